/*
 * Adds a start and end date to the paging keys, both formatted as yyyy-MM-dd.
 */
package com.welmenix.weiquandriver.request;

import com.welmenix.util.TimeUtil;

import java.util.Date;

public class MonthStatisticsRequest extends PageRequest {
    /**
     * The defaults are computed when the object is built: the first day of the current month
     * through today, so a request kept past midnight still covers the earlier range.
     */
    public String start = TimeUtil.formatTime(TimeUtil.getFirstDayOfMonth(), "yyyy-MM-dd");
    public String end = TimeUtil.formatTime(new Date(), "yyyy-MM-dd");
    @Override
    protected void putParams() {
        super.putParams();
        params.put("start", start);
        params.put("end", end);
    }
}
