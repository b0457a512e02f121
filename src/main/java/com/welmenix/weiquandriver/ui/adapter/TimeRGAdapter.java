/*
 * One row per time string, labelled by position: 0 is today, 1 is yesterday, and 2 or more is the
 * day before yesterday. mSelectPosition chooses the highlighted row, which gets a bt_login
 * background and white text, while other rows get gray_F5 with normal colours. setSelectPosition
 * changes the selection and redraws every row.
 */
package com.welmenix.weiquandriver.ui.adapter;

import androidx.core.content.ContextCompat;

import com.welmenix.weiquandriver.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TimeRGAdapter extends BaseQuickAdapter<String> {
    /**
     * Defaults to 0, so today's row is highlighted until setSelectPosition is called.
     */
    private int mSelectPosition = 0;

    public TimeRGAdapter(List<String> data) {
        super(R.layout.item_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        String day = "";
        // Any position past 1 falls into the last branch, so rows 2, 3 and beyond all get the same
        // label.
        if (helper.getPosition() == 0) {
            day = "今天";
        } else if (helper.getPosition() == 1) {
            day = "昨天";
        } else {
            day = "前天";
        }
        // Each colour is chosen per state on every bind so that a recycled row drops an earlier
        // highlight.
        helper.setBackgroundColor(R.id.item_rv_first_class, ContextCompat.getColor(mContext,
                (mSelectPosition == helper.getAdapterPosition() ? R.color.bt_login : R.color.gray_F5)))
                .setTextColor(R.id.item_tv, ContextCompat.getColor(mContext,
                (mSelectPosition == helper.getAdapterPosition() ? R.color.white : R.color.colorPrimaryText)))
                .setTextColor(R.id.item_tv_title, ContextCompat.getColor(mContext,
                        (mSelectPosition == helper.getAdapterPosition() ? R.color.white : R.color.bt_login)))
                .setText(R.id.item_tv_title, item)
                .setText(R.id.item_tv, day);
    }

    /**
     * Uses a full redraw so that the previously selected row loses its highlight.
     */
    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
