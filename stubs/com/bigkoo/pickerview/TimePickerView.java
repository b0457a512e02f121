// Stand-in for Android-PickerView's TimePickerView (com.bigkoo.pickerview), written from this app's callers:
// the platform's DatePickerDialog picks the day and the chosen Date goes to the listener with the view given to show.
package com.bigkoo.pickerview;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView {
    private final Context mContext;
    private final OnTimeSelectListener mListener;
    private final String mTitle;
    private final Calendar mDate;

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    /** The platform date picker shows year, month and day. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public static class Builder {
        private final Context mContext;
        private final OnTimeSelectListener mListener;
        private String mTitle;
        private Calendar mDate;

        public Builder(Context context, OnTimeSelectListener listener) {
            mContext = context;
            mListener = listener;
        }

        /**
         * The type is ignored in this stub, which always shows the platform's year, month and day
         * picker; in Android-PickerView the type chooses which wheels the picker shows.
         */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setTitleText(String title) {
            mTitle = title;
            return this;
        }

        public Builder setDate(Calendar date) {
            mDate = date;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private TimePickerView(Builder builder) {
        mContext = builder.mContext;
        mListener = builder.mListener;
        mTitle = builder.mTitle;
        mDate = builder.mDate;
    }

    /** {@code v} is handed back to the listener with the picked date. */
    public void show(final View v) {
        Calendar start = mDate != null ? mDate : Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, dayOfMonth);
                mListener.onTimeSelect(picked.getTime(), v);
            }
        }, start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        if (!TextUtils.isEmpty(mTitle)) {
            dialog.setTitle(mTitle);
        }
        dialog.show();
    }
}
