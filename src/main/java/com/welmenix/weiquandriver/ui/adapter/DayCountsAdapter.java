/*
 * Binds daily statistics rows showing each receive time and customer name on striped backgrounds.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.graphics.Color;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.DayStatisticsInfoItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DayCountsAdapter extends BaseQuickAdapter<DayStatisticsInfoItem> {

    public DayCountsAdapter(List<DayStatisticsInfoItem> data) {
        super(R.layout.item_day_counts, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DayStatisticsInfoItem item,int position) {
        // Even adapter positions get #F9FAFB and odd ones white. Both branches set a colour, so a
        // recycled row never keeps the stripe of its earlier position.
        if(helper.getAdapterPosition()%2==0){
            helper.setBackgroundColor(R.id.ll_background, Color.parseColor("#F9FAFB"));
        }else{
            helper.setBackgroundColor(R.id.ll_background, Color.parseColor("#FFFFFF"));
        }
        helper.setText(R.id.time, item.getReceiveTime())
                .setText(R.id.shop, item.getCustomerName());
    }
}
