/*
 * Statistics for a date range: total count, a time label and per-item rows in statisticsViews;
 * totalCount comes from the response, not the list size.
 */
package com.welmenix.weiquandriver.response;

import java.util.List;

/**
 * 功能描述: 区间统计
 */
public class MonthStatisticsInfo {
    private int totalCount;
    private String time;
    private List<MonthStatisticsInfoItem> statisticsViews;

    public int getTotalCount() {
        return totalCount;
    }

    public String getTime() {
        return time;
    }

    public List<MonthStatisticsInfoItem> getStatisticsViews() {
        return statisticsViews;
    }
}
