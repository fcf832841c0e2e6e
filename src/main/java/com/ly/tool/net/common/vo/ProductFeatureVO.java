/*
 * A read-only feature of a ProductVO, arriving with it from api/user/products; with getters only,
 * its fields come from deserialization. limitAmount says whether amount applies, and amountDesc is
 * its display text. limitExpireTime says whether expireLength counted in expireUnit applies.
 */
package com.ly.tool.net.common.vo;

/** A feature a product grants: a number of uses, a time span, both or neither (no end). */
public class ProductFeatureVO {
    private boolean limitAmount;
    private int amount;
    private String amountDesc;
    private boolean limitExpireTime;
    private int expireLength;
    private ExpireUnit expireUnit;

    public boolean isLimitAmount() {
        return limitAmount;
    }

    public int getAmount() {
        return amount;
    }

    public String getAmountDesc() {
        return amountDesc;
    }

    public boolean isLimitExpireTime() {
        return limitExpireTime;
    }

    public int getExpireLength() {
        return expireLength;
    }

    public ExpireUnit getExpireUnit() {
        return expireUnit;
    }

    public enum ExpireUnit {
        /**
         * desc is the display suffix written after expireLength.
         */
        DAY("天"), MONTH("个月"), YEAR("年");

        private final String desc;

        ExpireUnit(String desc) {
            this.desc = desc;
        }

        public String getDesc() {
            return desc;
        }
    }
}
