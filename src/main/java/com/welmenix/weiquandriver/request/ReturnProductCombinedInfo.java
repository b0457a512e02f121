/*
 * Copies one ReturnProduct.ListBean entry and a caller-supplied remark into a flat, mutable
 * holder. The constructor is the only place that reads the source entry; after that, every getter
 * and setter works on this object's own fields. The product count and the maximum are stored as
 * text through String.valueOf, while the logistics count stays an int.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.weiquandriver.response.ReturnProduct;

public class ReturnProductCombinedInfo {
    private String orderCode;  //订单编号
    private String productName;    //产品名称
    private String productSpecs;   //规格
    /**
     * Typed Object, so whatever the entry returns for its image is kept as-is, with no conversion
     * to a string.
     */
    private Object productImage;    //产品图片
    /**
     * Holds text rather than a number, so a consumer must parse it before doing arithmetic.
     */
    private String productSum;    //产品数量
    private String productUnit;    //产品单位
    private String productUnitConvertRule; //单位换算规则
    private String customerName;    //客户名
    private String customerCode;
    private int logisticsSum; //物流数量
    private String deliveryDetailId;
    private String remark;
    /**
     * Text form of the entry's maximum, filled by the constructor in the same way as productSum.
     */
    private String maxSum;

    /**
     * listBean is dereferenced at once, so it must not be null. remark is the only field that does
     * not come from the entry.
     */
    public ReturnProductCombinedInfo(ReturnProduct.ListBean listBean, String remark) {
        this.orderCode = listBean.getOrderCode();
        this.productName = listBean.getProductName();
        this.productSpecs = listBean.getProductSpecs();
        this.productImage = listBean.getProductImage();
        // Converts the entry's count to text, for example 5 becomes "5", so it matches the
        // String-typed field.
        this.productSum = String.valueOf(listBean.getcSum());
        this.productUnit = listBean.getProductUnit();
        this.productUnitConvertRule = listBean.getProductUnitConvertRule();
        this.customerName = listBean.getCustomerName();
        this.customerCode = listBean.getCustomerCode();
        // Copied as a plain int with no conversion, unlike productSum and maxSum.
        this.logisticsSum = listBean.getLogisticsSum();
        this.deliveryDetailId = listBean.getDeliveryDetailId();
        this.remark = remark;
        this.maxSum = String.valueOf(listBean.getMaxSum());
    }

    public String getMaxSum() {
        return maxSum;
    }

    /**
     * Accepts any string. Nothing checks it against productSum or requires it to be numeric.
     */
    public void setMaxSum(String maxSum) {
        this.maxSum = maxSum;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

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

    public Object getProductImage() {
        return productImage;
    }

    public void setProductImage(Object productImage) {
        this.productImage = productImage;
    }

    public String getProductSum() {
        return productSum;
    }

    public void setProductSum(String productSum) {
        this.productSum = productSum;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getProductUnitConvertRule() {
        return productUnitConvertRule;
    }

    public void setProductUnitConvertRule(String productUnitConvertRule) {
        this.productUnitConvertRule = productUnitConvertRule;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCustomerCode() {
        return customerCode;
    }

    public void setCustomerCode(String customerCode) {
        this.customerCode = customerCode;
    }

    public int getLogisticsSum() {
        return logisticsSum;
    }

    public void setLogisticsSum(int logisticsSum) {
        this.logisticsSum = logisticsSum;
    }



    public String getDeliveryDetailId() {
        return deliveryDetailId;
    }

    public void setDeliveryDetailId(String deliveryDetailId) {
        this.deliveryDetailId = deliveryDetailId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
