/*
 * A return reason as a key and a display value; only value can be changed after parsing.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 退货理由
 */
public class ReasonInfo {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
