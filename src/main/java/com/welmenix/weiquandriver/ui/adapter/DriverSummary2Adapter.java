/*
 * Binds each TongjiData.ListBean as a product row in the driver-summary layout, with a GlideUtil
 * image, the name, the quantity prefixed by "X" and both spec strings.
 */
package com.welmenix.weiquandriver.ui.adapter;


import com.welmenix.util.GlideUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.TongjiData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DriverSummary2Adapter extends BaseQuickAdapter<TongjiData.ListBean> {

    public DriverSummary2Adapter(List<TongjiData.ListBean> data) {
        super(R.layout.item_driver_summary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TongjiData.ListBean item, int position) {
        GlideUtil.displayImage(mContext,item.getProductImage(),helper.getView(R.id.image));
        // A sum of 3 shows as "X3", and the two spec strings are joined by two spaces.
        helper.setText(R.id.name,item.getProductName())
                .setText(R.id.count,"X"+item.getProductSum())
                .setText(R.id.status,item.getProductSpecs()+"  "+item.getSpecifications());
    }
}
