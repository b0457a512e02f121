/*
 * Binds a customer's products to item_simple_info rows, putting name, sum, specs and unit into
 * four text views with no extra formatting. No click handlers are set.
 */
package com.welmenix.weiquandriver.ui.adapter;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.CustomerProductInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SimpleInfoAdapter extends BaseQuickAdapter<CustomerProductInfo> {

    public SimpleInfoAdapter(List<CustomerProductInfo> data) {
        super(R.layout.item_simple_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerProductInfo item,int position) {
        helper.setText(R.id.name,item.getProductName())
        .setText(R.id.num,item.getSum())
        .setText(R.id.property1,item.getProductSpecs())
        .setText(R.id.property2,item.getProductUnit());
    }
}
