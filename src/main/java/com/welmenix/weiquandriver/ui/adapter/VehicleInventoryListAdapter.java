/*
 * Binds each VehicleInventoryListInfo row by putting its delivery and out times into two text
 * views and showing its list of VehicleInventoryInfo in a nested vertical RecyclerView. Every bind
 * builds a new layout manager and a new VehicleInventoryAdapter for that inner list, so a recycled
 * row drops the adapter of the item it showed before.
 */
package com.welmenix.weiquandriver.ui.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.VehicleInventoryInfo;
import com.welmenix.weiquandriver.response.VehicleInventoryListInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VehicleInventoryListAdapter extends BaseQuickAdapter<VehicleInventoryListInfo> {
    public VehicleInventoryListAdapter(List<VehicleInventoryListInfo> data) {
        super(R.layout.item_driver_summary_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final VehicleInventoryListInfo item, final int position) {
        helper.setText(R.id.deliveryTime, item.getDeliveryTime())
                .setText(R.id.outTime, item.getOutTime());
        initRecylerview(helper, item.getList());
    }

    /**
     * Looks up the nested list inside the row's own view, so each row holds an independent inner
     * RecyclerView fed by the current item's list.
     */
    private void initRecylerview(BaseViewHolder helper, List<VehicleInventoryInfo> vehicleInventoryInfoList){
        RecyclerView recyclerview=helper.getView(R.id.recylerview);
        recyclerview.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        recyclerview.setLayoutManager(linearLayoutManager);
        VehicleInventoryAdapter vehicleInventoryAdapter = new VehicleInventoryAdapter(vehicleInventoryInfoList);
        vehicleInventoryAdapter.isFirstOnly(false);
        recyclerview.setAdapter(vehicleInventoryAdapter);
    }
}
