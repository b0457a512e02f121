/*
 * One product line for a store: name, spec and unit, with the quantity held as a String.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 门店商品
 */
public class CustomerProductInfo {
    private String productName;
    private String sum;
    private String productSpecs;
    private String productUnit;

    public String getProductName() {
        return productName;
    }

    public String getSum() {
        return sum;
    }

    public String getProductSpecs() {
        return productSpecs;
    }

    public String getProductUnit() {
        return productUnit;
    }
}
