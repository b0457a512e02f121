/*
 * Today's statistics: a total count, a time label and per-customer receipt rows; totalCount comes
 * from the response, not from the list size.
 */
package com.welmenix.weiquandriver.response;

import java.util.List;

/**
 * 功能描述: 今日统计
 */
public class DayStatisticsInfo {
    private int totalCount;
    private String time;
    private List<DayStatisticsInfoItem> dayStatisticsViews;

    public int getTotalCount() {
        return totalCount;
    }

    public String getTime() {
        return time;
    }

    public List<DayStatisticsInfoItem> getDayStatisticsViews() {
        return dayStatisticsViews;
    }
}
