/*
 * Editable return list in which each row's plus and minus buttons move the item's cSum within 0 to
 * maxSum. cSum is the count that is shown and changed. cSumSet records that the row has been bound
 * once. Clicks store the item back into getData at the bound position and update the count view
 * directly, without notifying the adapter.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.ReturnProduct;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReturnGoodsAdapter extends BaseQuickAdapter<ReturnProduct.ListBean> {

    public ReturnGoodsAdapter(List<ReturnProduct.ListBean> data) {
        super(R.layout.item_driver_rg_goods, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ReturnProduct.ListBean item,final int position) {
        helper.setText(R.id.name, item.getProductName());
        // Pieces are joined in a fixed order and null parts are skipped. A spec of "A", a sum
        // string of "B" and null specifications give "A   B".
        String content = "";
        if (item.getProductSpecs() != null) {
            content = item.getProductSpecs() + "   ";
        }
        if (item.getProductSumStr() != null){
            content += item.getProductSumStr();
        }
        if (item.getSpecifications() != null) {
            content += item.getSpecifications();
        }
        helper.setText(R.id.tv_gg, content);
        // A cSum of 0 is replaced by maxSum on the first bind only, so a row taken down to 0
        // keeps its 0 when it is rebound.
        if (item.getcSum() == 0 && !item.cSumSet) {
            item.setcSum(item.getMaxSum());
        }
        // Set after the check on every bind, so only the first bind can apply the maxSum default.
        item.cSumSet = true;
        helper.setText(R.id.tv_count, String.valueOf(item.getcSum()));

        helper.getView(R.id.tv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数量加一
                int s = item.getcSum() + 1;
                // The count stops at maxSum. With cSum 5 and maxSum 5, s is 6 and nothing changes.
                if (s <= item.getMaxSum()) {
                    item.setcSum(s);
                    getData().set(position,item);
                    helper.setText(R.id.tv_count, String.valueOf(item.getcSum()));
                }
            }
        });
        helper.getView(R.id.tv_j).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //数量减一
                int s = item.getcSum() - 1;
                // The count stops at 0. A tap at 0 gives s of -1 and nothing changes.
                if (s >= 0) {
                    item.setcSum(s);
                    getData().set(position,item);
                    helper.setText(R.id.tv_count, String.valueOf(item.getcSum()));
                }
            }
        });

    }
}
