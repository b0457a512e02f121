/*
 * Shows each factory as a single text row in the pop-up item layout, with only its factory name.
 */
package com.welmenix.weiquandriver.ui.adapter;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.FactoryBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class FactoryAdapter extends BaseQuickAdapter<FactoryBean> {

    public FactoryAdapter(List<FactoryBean> data) {
        super(R.layout.item_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FactoryBean item, int position) {
        helper.setText(R.id.tv,item.getFactoryName());
    }
}
