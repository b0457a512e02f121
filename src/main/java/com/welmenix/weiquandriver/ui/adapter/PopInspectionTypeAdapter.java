/*
 * Puts each string of the list unchanged into the tv view of the item_pop layout, the same row
 * layout that PopGoodsAdapter uses.
 */
package com.welmenix.weiquandriver.ui.adapter;

import com.welmenix.weiquandriver.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PopInspectionTypeAdapter extends BaseQuickAdapter<String> {

    public PopInspectionTypeAdapter(List<String> data) {
        super(R.layout.item_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item,int position) {
        helper.setText(R.id.tv,item);
    }
}
