/*
 * One row per time string with a day label above it: position 0 is labelled today and every later
 * position tomorrow. mSelectPosition marks the highlighted row, which gets a bt_login background
 * and white text, while other rows get gray_F5 with normal colours. setSelectPosition stores a new
 * selection and redraws every row.
 */
package com.welmenix.weiquandriver.ui.adapter;

import androidx.core.content.ContextCompat;

import com.welmenix.weiquandriver.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TimeAdapter extends BaseQuickAdapter<String> {
    /**
     * Starts at 0, so the first row is highlighted before any call to setSelectPosition.
     */
    private int mSelectPosition = 0;

    public TimeAdapter(List<String> data) {
        super(R.layout.item_time, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item,int position) {
        String day = "";
        if (helper.getPosition() == 0){
            day = "今天";
        }else{
            day="明天";
        }
        // Every colour is set for both states on each bind so that recycled rows lose an old
        // highlight.
        helper.setBackgroundColor(R.id.item_rv_first_class, ContextCompat.getColor(mContext,
                (mSelectPosition == helper.getAdapterPosition() ? R.color.bt_login : R.color.gray_F5)))
        .setTextColor(R.id.item_tv,ContextCompat.getColor(mContext,
                (mSelectPosition == helper.getAdapterPosition() ? R.color.white : R.color.colorPrimaryText)))
        .setTextColor(R.id.item_tv_title,ContextCompat.getColor(mContext,
                (mSelectPosition == helper.getAdapterPosition() ? R.color.white : R.color.bt_login)))
        .setText(R.id.item_tv_title, item)
        .setText(R.id.item_tv, day);
    }

    /**
     * Redraws all rows because both the old and the new selected row must change colour.
     */
    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
