/*
 * A store's return order: its name, remark and product rows, plus three fields the client fills in
 * while the driver chooses what to return. check marks the order as selected, reason holds the
 * chosen reason text and keyReason that reason's key, so the two are set together to stay
 * consistent. Each ListBean row carries the order and customer it belongs to, display fields, the
 * delivered and maximum returnable quantities, and a client-side returned quantity.
 */
package com.welmenix.weiquandriver.response;

import java.util.List;

/**
 * 功能描述: 店铺退货单
 */
public class ReturnProduct {
    private String name; //店铺名
    private String remark;
    private List<ListBean> list;
    /**
     * check, reason and keyReason have setters because the client sets them; they default to false
     * and null.
     */
    private boolean check; //是否勾选退货
    private String reason; //退货理由
    private String keyReason; //退货理由key

    public String getName() {
        return name;
    }

    public String getRemark() {
        return remark;
    }

    public List<ListBean> getList() {
        return list;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getKeyReason() {
        return keyReason;
    }

    public void setKeyReason(String keyReason) {
        this.keyReason = keyReason;
    }

    /**
     * One product row of a return order; ReturnProductCombinedListInfo reuses exactly this shape
     * for merged rows.
     */
    public static class ListBean {
        private String orderCode;
        private String customerCode;
        private String customerName;
        private String deliveryDetailId;
        private String productName;
        private String productSpecs;
        private String specifications;
        private String productImage;
        private String productUnit;
        private String productUnitConvertRule;
        private String productSumStr;
        /**
         * logisticsSum and maxSum are read-only ints from the response and read 0 when absent.
         */
        private int logisticsSum;
        /**
         * setcSum stores any int; nothing here keeps cSum between 0 and maxSum, so a caller must
         * check that bound, e.g. refusing 6 when maxSum is 5.
         */
        private int maxSum; //可退最大数量
        private int cSum; //退货数量
        /**
         * cSumSet starts false; setting it after the first assignment lets a screen give cSum its
         * initial value once without overwriting the driver's later edits.
         */
        public boolean cSumSet; //cSum 已取初值

        public String getOrderCode() {
            return orderCode;
        }

        public String getCustomerCode() {
            return customerCode;
        }

        public String getCustomerName() {
            return customerName;
        }

        public String getDeliveryDetailId() {
            return deliveryDetailId;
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

        public String getProductUnit() {
            return productUnit;
        }

        public String getProductUnitConvertRule() {
            return productUnitConvertRule;
        }

        public String getProductSumStr() {
            return productSumStr;
        }

        public int getLogisticsSum() {
            return logisticsSum;
        }

        public int getMaxSum() {
            return maxSum;
        }

        /**
         * getcSum and setcSum keep the lower-case c after get and set, matching the field name
         * cSum.
         */
        public int getcSum() {
            return cSum;
        }

        public void setcSum(int cSum) {
            this.cSum = cSum;
        }
    }
}
