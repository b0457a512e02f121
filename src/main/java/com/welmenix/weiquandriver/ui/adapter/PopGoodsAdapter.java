/*
 * Binds each product entity to an item_pop row, showing only its product name in the tv view. No
 * click handling is set here.
 */
package com.welmenix.weiquandriver.ui.adapter;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.event.ProductGoodsEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PopGoodsAdapter extends BaseQuickAdapter<ProductGoodsEntity> {

    public PopGoodsAdapter(List<ProductGoodsEntity> data) {
        super(R.layout.item_pop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductGoodsEntity item,int position) {
        helper.setText(R.id.tv,""+item.getProductName());
    }
}
