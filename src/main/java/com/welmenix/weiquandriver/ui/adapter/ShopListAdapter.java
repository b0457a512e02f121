/*
 * Single-choice customer list in which each row shows its checked state, name and head image. A
 * tap clears every customer's flag and then sets the tapped one to the opposite of its earlier
 * state. As a result at most one row is checked, and tapping the checked row leaves none checked.
 * getSelectItem returns the checked customer.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;

import com.welmenix.util.GlideUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ShopListAdapter extends BaseQuickAdapter<CustomerInfo> {

    public ShopListAdapter(List<CustomerInfo> data) {
        super(R.layout.item_shop_list, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CustomerInfo item,int position) {
        helper.setChecked(R.id.radio_bt,item.isChecked());
        helper.setText(R.id.title, item.getCustomerName());
        GlideUtil.displayImage(mContext, item.getHeadPic(), helper.getView(R.id.img_head));
        helper.setOnClickListener(R.id.click_gp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before the loop because the loop clears this item's flag too, which would
                // make the toggle always check it.
                boolean wasChecked= item.isChecked();
                for (CustomerInfo info:mData) {
                    info.setChecked(false);
                }
                item.setChecked(!wasChecked);
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns the first checked customer, or null when none is checked or the list is empty.
     */
    public CustomerInfo getSelectItem(){
        for (CustomerInfo item:mData) {
            if(item.isChecked()){
                return item;
            }
        }
        return null;
    }
}
