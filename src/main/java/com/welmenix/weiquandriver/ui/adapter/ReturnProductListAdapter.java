/*
 * Read-only rows for combined return products. The title is the name plus the spec. The second
 * line is the spec, three spaces, the convert rule and the unit. The number line is the sum string
 * followed by the specifications, with null parts left out.
 */
package com.welmenix.weiquandriver.ui.adapter;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.ReturnProductCombinedListInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReturnProductListAdapter extends BaseQuickAdapter<ReturnProductCombinedListInfo> {
    public ReturnProductListAdapter(List<ReturnProductCombinedListInfo> data) {
        super(R.layout.item_list_rg_goods, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReturnProductCombinedListInfo item, int position) {
        helper.setText(R.id.name, item.getProductName() + item.getProductSpecs());
        // Unlike tv_num below, this line has no null checks, and each part is concatenated as it
        // is.
        helper.setText(R.id.tv_gg, item.getProductSpecs()
                + "   " + item.getProductUnitConvertRule() + item.getProductUnit());
        String content = "";
        if (item.getProductSumStr() != null){
            content += item.getProductSumStr();
        }
        if (item.getSpecifications() != null) {
            content += item.getSpecifications();
        }
        helper.setText(R.id.tv_num, content);
    }
}
