/*
 * Shows each CustomerInfo on the pending-upload list as a draggable row with name, address and a
 * remark line.
 */
package com.welmenix.weiquandriver.ui.adapter;

import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 待上传
 */

public class WaitCheckAdapter extends BaseItemDraggableAdapter<CustomerInfo> {

    public WaitCheckAdapter(List<CustomerInfo> data) {
        super(R.layout.item_wait_check_02, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomerInfo item, int position) {
        // The remark is passed through StringUtil.getValue before the "备注:" prefix is added, and
        // the address is set as returned.
        helper.setText(R.id.shopname, item.getCustomerName())
                .setText(R.id.address, item.getCustomerAddress())
                .setText(R.id.date,"备注:"+ StringUtil.getValue(item.getRemark()));



    }

}
