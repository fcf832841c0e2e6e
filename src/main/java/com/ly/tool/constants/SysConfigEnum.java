package com.ly.tool.constants;

/** Keys of the backend config (GET api/config). */
public enum SysConfigEnum {
    FREE_TRIALS,
    USE_PHONE_ONEKEY_LOGIN,
    AITOOL_PPT_APPID,
    AITOOL_PPT_SECRET,
    IS_FREE;

    public String getKeyName() {
        return name();
    }
}
