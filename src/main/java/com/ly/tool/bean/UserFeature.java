package com.ly.tool.bean;

/** A feature the user holds; expireTime in epoch ms, 0 = no end. */
public class UserFeature {
    private final String feature;
    private final long expireTime;

    public UserFeature(String feature, long expireTime) {
        this.feature = feature;
        this.expireTime = expireTime;
    }

    public String getFeature() {
        return feature;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
