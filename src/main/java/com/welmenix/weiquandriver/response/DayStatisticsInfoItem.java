/*
 * One row of today's statistics: a customer name and its receive time as text.
 */
package com.welmenix.weiquandriver.response;

/**
 * 功能描述: 今日统计明细
 */
public class DayStatisticsInfoItem {
    private String receiveTime;
    private String customerName;

    public String getReceiveTime() {
        return receiveTime;
    }

    public String getCustomerName() {
        return customerName;
    }
}
