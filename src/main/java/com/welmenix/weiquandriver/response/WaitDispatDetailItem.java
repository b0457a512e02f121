/*
 * A product line of an order awaiting delivery. Most fields are read-only response data, while
 * modifyCount and countSet are public and changed by the client when a quantity is edited. When
 * full is "01" the line has two batches, each given as a batch code and a count held as Strings in
 * the first and second field pairs.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 订单商品
 */
public class WaitDispatDetailItem {
    /**
     * modifyCount starts at 0, not at productSum; until a screen copies the first value in and
     * sets countSet, reading modifyCount gives 0.
     */
    public int modifyCount; //修改后的数量
    public boolean countSet; //modifyCount 已取初值
    private String orderCode;
    private String productName;
    private String productSpecs;
    private String specifications;
    private String productImage;
    /**
     * productSum is the ordered quantity as an int, while the batch counts below are Strings that
     * need parsing before arithmetic.
     */
    private int productSum;
    private String productUnitConvertRule;
    private String unit;
    /**
     * flg is compared as text, and this class does not itself stop modifyCount from changing when
     * it is "01".
     */
    private String flg; //"01" 不可修改数量
    private int zhFlg;
    private String bwBatchNo;
    private int redTag;
    private String entryFlg; //"01" 录入批次
    private String full; //"01" 两个批次
    private String firstBatchCode;
    private String firstNum;
    private String secondBatchCode;
    private String secondNum;

    public String getOrderCode() {
        return orderCode;
    }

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

    public int getProductSum() {
        return productSum;
    }

    public String getProductUnitConvertRule() {
        return productUnitConvertRule;
    }

    public String getUnit() {
        return unit;
    }

    public String getFlg() {
        return flg;
    }

    public int getZhFlg() {
        return zhFlg;
    }

    public String getBwBatchNo() {
        return bwBatchNo;
    }

    public int getRedTag() {
        return redTag;
    }

    public String getEntryFlg() {
        return entryFlg;
    }

    public String getFull() {
        return full;
    }

    public String getFirstBatchCode() {
        return firstBatchCode;
    }

    public String getFirstNum() {
        return firstNum;
    }

    public String getSecondBatchCode() {
        return secondBatchCode;
    }

    public String getSecondNum() {
        return secondNum;
    }
}
