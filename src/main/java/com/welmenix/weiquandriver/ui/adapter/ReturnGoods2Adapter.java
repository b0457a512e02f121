/*
 * Read-only list of return products. Each row shows the name with the spec appended, a detail line
 * built from the spec, the sum string and the specifications with null parts skipped, and a
 * labelled return count.
 */
package com.welmenix.weiquandriver.ui.adapter;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.ReturnProduct;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ReturnGoods2Adapter extends BaseQuickAdapter<ReturnProduct.ListBean> {
    public ReturnGoods2Adapter(List<ReturnProduct.ListBean> data) {
        super(R.layout.item_driver_rg_goods2, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReturnProduct.ListBean item, final int position) {
        helper.setText(R.id.name, item.getProductName() + item.getProductSpecs());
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
        // A cSum of 0 is replaced by maxSum on every bind and written into the item itself, so a
        // cSum of 0 with a maxSum of 5 shows and keeps 5.
        if (item.getcSum() == 0) {
            item.setcSum(item.getMaxSum());
        }
        helper.setText(R.id.tv_count, "退货数量：" + item.getcSum());
    }
}
