/*
 * Binds each returned product group into a row with its name, a nested ReturnGoods2Adapter list
 * built from the item's list, and its remark after the prefix "退货原因：". The GetData callback is
 * only stored and exposed through its getter and setter, and nothing in this class calls it. The
 * spinner selection callbacks do nothing.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.ReturnProduct;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DPReturnGoods2Adapter extends BaseQuickAdapter<ReturnProduct> implements AdapterView.OnItemSelectedListener {


    public GetData getGetData() {
        return getData;
    }

    public void setGetData(GetData getData) {
        this.getData = getData;
    }

    GetData getData;
    public DPReturnGoods2Adapter(List<ReturnProduct> data) {
        super(R.layout.item_rg_list2, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ReturnProduct item, int position) {
        helper.setText(R.id.tv_d_name,item.getName());
        // A new nested adapter is built on every bind, so a recycled row shows only the current
        // item's products.
        helper.setRecyclerView(R.id.recylerview_product,new ReturnGoods2Adapter(item.getList()));
        helper.setText(R.id.remark,"退货原因："+item.getRemark());

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
    public interface  GetData{
        void  getData();
    }
}
