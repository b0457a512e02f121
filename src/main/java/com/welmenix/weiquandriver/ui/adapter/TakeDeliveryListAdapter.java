/*
 * Fills item_driver_summary rows for take-delivery items: the product image through GlideUtil, the
 * name, a count prefixed with "X" so that a sum of 3 reads "X3", and the specs followed by two
 * spaces in the status view. The rows are display only.
 */
package com.welmenix.weiquandriver.ui.adapter;


import com.welmenix.util.GlideUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.TakeDeliveryList;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TakeDeliveryListAdapter extends BaseQuickAdapter<TakeDeliveryList> {

    public TakeDeliveryListAdapter(List<TakeDeliveryList> data) {
        super(R.layout.item_driver_summary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeDeliveryList item, int position) {
        GlideUtil.displayImage(mContext, item.getProductImage(), helper.getView(R.id.image));
        helper.setText(R.id.name, item.getProductName())
                .setText(R.id.count, "X" + item.getProductSum())
                .setText(R.id.status, item.getProductSpecs() +"  " );
    }
}
