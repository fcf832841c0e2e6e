package com.ly.tool.constants;

/** Keys of the backend config (GET api/config). */
public enum SysConfigEnum {
    FREE_TRIALS("FREE_TRIALS"),
    USE_PHONE_ONEKEY_LOGIN("USE_PHONE_ONEKEY_LOGIN"),
    AITOOL_PPT_APPID("AITOOL_PPT_APPID"),
    AITOOL_PPT_SECRET("AITOOL_PPT_SECRET"),
    IS_FREE("IS_FREE"),
    ;

    private final String keyName;

    SysConfigEnum(String keyName) {
        this.keyName = keyName;
    }

    public String getKeyName() {
        return keyName;
    }
}
