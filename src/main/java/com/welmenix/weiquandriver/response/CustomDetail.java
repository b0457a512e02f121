/*
 * Order detail: number, type and payment codes, amount, and the product lines and complaints
 * attached to the order.
 */
package com.welmenix.weiquandriver.response;

import java.util.List;

/**
 * 功能描述: 订单详情
 */
public class CustomDetail {
    private String orderNumber;
    private String orderType; //01 常规 02 样品 03 赠送 04 团购
    /**
     * money is a double, so sums built from it can carry floating-point rounding.
     */
    private double money;
    private String accountType;
    private String paymentType; //01 余额支付 02 在线支付 03 未付款
    /**
     * Both lists stay null, not empty, unless the response sets them, so callers check before
     * iterating.
     */
    private List<WaitDispatDetailItem> deliveryListViews;
    private List<WaitDispatDetailComplain> orderComplainViews;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getOrderType() {
        return orderType;
    }

    public double getMoney() {
        return money;
    }

    public String getAccountType() {
        return accountType;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public List<WaitDispatDetailItem> getDeliveryListViews() {
        return deliveryListViews;
    }

    public List<WaitDispatDetailComplain> getOrderComplainViews() {
        return orderComplainViews;
    }
}
