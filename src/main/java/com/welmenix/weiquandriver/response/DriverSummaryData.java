/*
 * Plain mutable holder for one summarized product line and its order code, with getters and
 * setters only.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 汇总Bean
 */
public class DriverSummaryData {
    private String productName;

    private String  productSpecs;     //产品规格
    /**
     * A separate field from productSpecs. Nothing here keeps the two in step, so each one must be
     * read or set on its own.
     */
    private String  specifications;     //规格
    private String productImage;
    /**
     * A primitive int, so it reads 0 until set rather than null.
     */
    private int productSum;

    /**
     * The only field here that DriverSummaryData2.TomorrowBean does not have.
     */
    private String orderCode;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductSpecs() {
        return productSpecs;
    }

    public void setProductSpecs(String productSpecs) {
        this.productSpecs = productSpecs;
    }

    public String getSpecifications() {
        return specifications;
    }

    public void setSpecifications(String specifications) {
        this.specifications = specifications;
    }

    public String getProductImage() {
        return productImage;
    }

    public void setProductImage(String productImage) {
        this.productImage = productImage;
    }

    public int getProductSum() {
        return productSum;
    }

    public void setProductSum(int productSum) {
        this.productSum = productSum;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }
}
