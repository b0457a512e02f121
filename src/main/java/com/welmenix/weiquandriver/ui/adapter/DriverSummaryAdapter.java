/*
 * Binds each DriverSummaryData2.TomorrowBean to the same driver-summary row as
 * DriverSummary2Adapter, showing the image, name, quantity and specs.
 */
package com.welmenix.weiquandriver.ui.adapter;


import com.welmenix.util.GlideUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.DriverSummaryData2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DriverSummaryAdapter extends BaseQuickAdapter<DriverSummaryData2.TomorrowBean> {

    public DriverSummaryAdapter(List<DriverSummaryData2.TomorrowBean> data) {
        super(R.layout.item_driver_summary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DriverSummaryData2.TomorrowBean item, int position) {
        GlideUtil.displayImage(mContext,item.getProductImage(),helper.getView(R.id.image));
        // The quantity reads as "X" followed by the sum, and the product specs and specifications
        // are separated by two spaces.
        helper.setText(R.id.name,item.getProductName())
                .setText(R.id.count,"X"+item.getProductSum())
                .setText(R.id.status,item.getProductSpecs()+"  "+item.getSpecifications());
    }
}
