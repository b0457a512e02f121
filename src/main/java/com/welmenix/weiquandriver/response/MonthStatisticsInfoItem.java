/*
 * Plain mutable holder for one monthly statistics entry. It has the same fields as
 * DeliveryCompleteInfo, except that time is held as a long.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 月度统计信息
 */
public class MonthStatisticsInfoItem {

    private int oid;
    private String dispatchManId;
    private String deliveryDate;
    private String timeConsuming;
    private int orderQuantity;

    /**
     * A long, so it can hold values beyond the int range that DeliveryCompleteInfo's time field
     * allows. It defaults to 0.
     */
    private long time;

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

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
