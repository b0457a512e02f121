/*
 * Binds each monthly-statistics row with its delivery date, time consumed and order quantity, on a
 * background that alternates by position.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.graphics.Color;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.MonthStatisticsInfoItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MonthCountsAdapter extends BaseQuickAdapter<MonthStatisticsInfoItem> {

    public MonthCountsAdapter(List<MonthStatisticsInfoItem> data) {
        super(R.layout.item_month_counts, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MonthStatisticsInfoItem item, int position) {
        // Even adapter positions are white and odd ones light grey, so position 0 is white and 1
        // is #F9FAFB. Both branches set a color, so a recycled row never keeps the other stripe.
        if(helper.getAdapterPosition() %2 == 0){
            helper.setBackgroundColor(R.id.ll_background, Color.parseColor("#FFFFFF"));
        }else{
            helper.setBackgroundColor(R.id.ll_background,Color.parseColor("#F9FAFB"));
        }
        // The order quantity is turned into text by concatenating it with an empty string.
        helper.setText(R.id.date,item.getDeliveryDate())
        .setText(R.id.usetime,item.getTimeConsuming())
        .setText(R.id.count,item.getOrderQuantity() +"");
    }
}
