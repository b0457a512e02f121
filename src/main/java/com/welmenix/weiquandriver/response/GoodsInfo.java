/*
 * A product offered for ordering: id, name, spec, image, price and unit fields from the response,
 * plus a selected count the client changes while choosing.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 商品
 */
public class GoodsInfo {
    /**
     * total is public with no getter, so screens change it directly; it starts at 0.
     */
    public int total; //已选数量
    private String productId;
    private String productName;
    private String productSpecs;
    private String productImage;
    private double price;
    private String productUnixConvertRule;
    private String productUnitMin;
    private String productUnitMax;
    /**
     * acount is read-only here, and nothing in this class ties total to it.
     */
    private int acount; //每次加减的数量

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductSpecs() {
        return productSpecs;
    }

    public String getProductImage() {
        return productImage;
    }

    public double getPrice() {
        return price;
    }

    public String getProductUnixConvertRule() {
        return productUnixConvertRule;
    }

    public String getProductUnitMin() {
        return productUnitMin;
    }

    public String getProductUnitMax() {
        return productUnitMax;
    }

    public int getAcount() {
        return acount;
    }
}
