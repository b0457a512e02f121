/*
 * Builds a year-month-day picker that opens at a batch date, and formats picked dates back with
 * the same yyyy-MM-dd pattern, so a picked value and the parsed one share one text form.
 */
package com.welmenix.weiquandriver.ui.utils;

import android.content.Context;

import com.bigkoo.pickerview.TimePickerView;
import com.welmenix.weiquandriver.response.WaitDispatDetailItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {
    private static final String BATCH_DATE_FORMAT = "yyyy-MM-dd";

    /**
     * Year-month-day picker for a batch code; it opens at the item's first batch date if that
     * parses, otherwise today.
     */
    public static TimePickerView getDatePickerView(String title, Context context, WaitDispatDetailItem item,
                                                   TimePickerView.OnTimeSelectListener listener) {
        Calendar calendar = Calendar.getInstance();
        if (item != null && item.getFirstBatchCode() != null) {
            try {
                // DateFormat.parse reads from the start of the string and may stop before its end,
                // so a batch code with text after the date still seeds the picker. A code that
                // fails to parse leaves the calendar at now.
                calendar.setTime(new SimpleDateFormat(BATCH_DATE_FORMAT).parse(item.getFirstBatchCode()));
            } catch (ParseException e) {
            }
        }
        return new TimePickerView.Builder(context, listener)
                .setType(TimePickerView.Type.YEAR_MONTH_DAY)
                .setTitleText(title)
                .setDate(calendar)
                .build();
    }

    /**
     * A new formatter is made on each call, so no formatter state is shared between callers.
     */
    public static String getDateTimeByDate(Date date) {
        return new SimpleDateFormat(BATCH_DATE_FORMAT).format(date);
    }
}
