/*
 * A factory's code and display name, both read-only after parsing.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 工厂
 */
public class FactoryBean {
    private String factoryCode;
    private String factoryName;

    public String getFactoryCode() {
        return factoryCode;
    }

    public String getFactoryName() {
        return factoryName;
    }
}
