/*
 * Date summary: the unsigned-ticket count as a String, an expiration value as text, and summary
 * rows that reuse DriverSummaryData2.TomorrowBean.
 */
package com.welmenix.weiquandriver.response;

import java.util.List;

/**
 * 功能描述: 按日期汇总Bean
 */
public class TongjiData {
    private String paperSignCount; //未签收票数
    private String expiration;
    private List<ListBean> list;

    public String getPaperSignCount() {
        return paperSignCount;
    }

    public String getExpiration() {
        return expiration;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean extends DriverSummaryData2.TomorrowBean {
    }
}
