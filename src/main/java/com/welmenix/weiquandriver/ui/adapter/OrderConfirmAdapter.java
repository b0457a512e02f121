/*
 * Shows the goods of an order with a step-based counter on each row and keeps a running order
 * total. Each row binds name, spec, formatted price, unit text, image and the item's current
 * total, and wires minus and plus buttons to setCount. setCount moves the count by the item's
 * getAcount step, stores it in item.total and calls calculatePrice. calculatePrice sums total
 * times price over every item and posts the sum as a TotalPriceEvent on the default EventBus.
 * item.total is the state that binding and the click handlers share.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.welmenix.util.GlideUtil;
import com.welmenix.util.MoneyUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.event.TotalPriceEvent;
import com.welmenix.weiquandriver.response.GoodsInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrderConfirmAdapter extends BaseQuickAdapter<GoodsInfo> {

    public OrderConfirmAdapter(List<GoodsInfo> data) {
        super(R.layout.item_order_confirm, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsInfo item,int position) {
        helper.setText(R.id.name,StringUtil.getValue(item.getProductName()))
        .setText(R.id.spec,StringUtil.getValue(item.getProductSpecs()))
        .setText(R.id.price, MoneyUtil.formatMoney(item.getPrice()))
        .setText(R.id.unit, StringUtil.getValue(item.getProductUnixConvertRule())+
                StringUtil.getValue(item.getProductUnitMin())+"/" + StringUtil.getValue(item.getProductUnitMax()))
        .setText(R.id.num, item.total+"");
        // A recycled row shows this item's count, so its reduce state follows it too.
        helper.getView(R.id.reduce).setEnabled(item.total!=0);
        GlideUtil.displayImage(mContext,item.getProductImage(), helper.getView(R.id.image));
        helper.setOnClickListener(R.id.reduce, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount("-",item,helper);
            }
        });
        helper.setOnClickListener(R.id.plus, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCount("+",item,helper);
            }
        });
    }
    /**
     * Reads the count from the num view, not from item.total, so the view must hold the bound
     * item's total, which convert sets. With a step of 6 and a shown count of 12, "+" gives 18 and
     * "-" gives 6. "-" is skipped when the count is already 0.
     */
    private void setCount(String type,GoodsInfo item,BaseViewHolder helper){
        int digit=item.getAcount();
        TextView tv=helper.getView(R.id.num);
        int count=Integer.parseInt(tv.getText().toString());
        switch (type){
            case "+":
                count+=digit;
                break;
            case "-":
                if(count>0){
                    count-=digit;
                }
                break;
        }
        tv.setText(""+count);
        TextView reduce=helper.getView(R.id.reduce);
        if(count==0){
            reduce.setEnabled(false);
        }else {
            reduce.setEnabled(true);
        }
        // item.total is written before calculatePrice runs because the sum reads item.total on
        // every row, this one included.
        item.total=count;
        calculatePrice();
    }

   /**
    * Sums over the whole list, not only the tapped row. For example, totals 2 at 3.5 and 1 at 10
    * post 17.0, and an empty list posts 0.
    */
   private void calculatePrice(){
       double total=0;
       for (GoodsInfo item:mData) {
           total+=item.total*item.getPrice();
       }
       EventBus.getDefault().post(new TotalPriceEvent(total));
    }
}
