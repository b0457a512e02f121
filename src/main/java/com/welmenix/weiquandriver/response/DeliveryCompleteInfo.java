/*
 * Plain mutable holder for one completed-delivery record. It has only getters and setters and does
 * no checking or conversion.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 完成配送详情
 */
public class DeliveryCompleteInfo {

    private int oid;  //ID
    private String dispatchManId; //配送员id
    private String deliveryDate; //配送完成时间
    private String timeConsuming; //配送完成耗时
    private int orderQuantity;//配送单完成数量
    /**
     * An int here, while MonthStatisticsInfoItem holds a field of the same name as a long. The
     * code states no unit for it.
     */
    private int time;
    /**
     * Defaults to 0 until set, so a zero does not show whether a value was ever received.
     */
    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public String getDispatchManId() {
        return dispatchManId;
    }

    public void setDispatchManId(String dispatchManId) {
        this.dispatchManId = dispatchManId;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getTimeConsuming() {
        return timeConsuming;
    }

    public void setTimeConsuming(String timeConsuming) {
        this.timeConsuming = timeConsuming;
    }

    public int getOrderQuantity() {
        return orderQuantity;
    }

    public void setOrderQuantity(int orderQuantity) {
        this.orderQuantity = orderQuantity;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
