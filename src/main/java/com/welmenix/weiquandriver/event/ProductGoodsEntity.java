/*
 * Holds one product's code, name and type as read-only strings; no setter or constructor in this
 * class assigns them.
 */
package com.welmenix.weiquandriver.event;

/**
 * 功能描述: 商品
 */
public class ProductGoodsEntity {
    private String productCode;
    private String productName;
    private String productType;

    public String getProductCode() {
        return productCode;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductType() {
        return productType;
    }
}
