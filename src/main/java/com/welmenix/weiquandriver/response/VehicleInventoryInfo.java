/*
 * A product carried on the vehicle: name, both spec fields, image and quantity text, plus zhFlg
 * marking combination products. TakeProductInfo.ListBean extends this class, so fields added here
 * also appear in pickup rows.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 车载库存商品
 */
public class VehicleInventoryInfo {
    private String productName;
    private String productSpecs;
    private String specifications;
    private String productImage;
    private String productSumStr;
    private int zhFlg; //1 组合商品

    public String getProductName() {
        return productName;
    }

    public String getProductSpecs() {
        return productSpecs;
    }

    public String getSpecifications() {
        return specifications;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getProductSumStr() {
        return productSumStr;
    }

    public int getZhFlg() {
        return zhFlg;
    }
}
