/*
 * Binds completed orders with the customer's name, address and dispatch time. Tapping the row area
 * opens DoneOrderDetailActivity with the whole CustomerInfo under the extra "info". The clock
 * button calls the listener unless the clock status is 2. When the clock image flag is set,
 * statuses 0 to 3 each pick an icon and a button style, and status 2 alone uses the gray style
 * with hint-coloured text.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.ui.activity.DoneOrderDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DoneOrderAdapter extends BaseQuickAdapter<CustomerInfo> {
    public DoneOrderAdapter(List<CustomerInfo> data) {
        super(R.layout.item_done_order, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CustomerInfo item, int position) {
        helper.setText(R.id.name, item.getCustomerName())
                .setText(R.id.address, item.getCustomerAddress())
                .setText(R.id.time, item.getDispatchTime())
        ;
        helper.setOnClickListener(R.id.gp_click, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, DoneOrderDetailActivity.class);
                intent.putExtra("info",item);
                mContext.startActivity(intent);
            }
        });
        helper.setOnClickListener(R.id.tv_clock, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onClockClickListener!=null){
                    // Status 2, shown with the gray button, ignores taps, and so does every tap
                    // when no listener is set.
                    if(item.getClockStatus()!=2){
                        onClockClickListener.onClockClick(item);
                    }
                }
            }
        });
        if(item.isClockImgFlg()){
            helper.setVisible(R.id.iv_clock_status,true);
            // A status outside 0 to 3 leaves the icon and button as the previous bind of this row
            // left them.
            int status=item.getClockStatus();
            if(status==0){
                helper.setImageResource(R.id.iv_clock_status,R.drawable.icon_not_complete);
                helper.setBackgroundRes(R.id.tv_clock,R.drawable.seach_button1);
                helper.setTextColor(R.id.tv_clock, ContextCompat.getColor(mContext,R.color.white));
            }else if(status==1){
                helper.setImageResource(R.id.iv_clock_status,R.drawable.icon_confirm);
                helper.setBackgroundRes(R.id.tv_clock,R.drawable.seach_button1);
                helper.setTextColor(R.id.tv_clock, ContextCompat.getColor(mContext,R.color.white));
            }else if(status==2){
                helper.setImageResource(R.id.iv_clock_status,R.drawable.icon_complete);
                helper.setBackgroundRes(R.id.tv_clock,R.drawable.shape_gray);
                helper.setTextColor(R.id.tv_clock, ContextCompat.getColor(mContext,R.color.colorHintText));
            }else if(status==3){
                helper.setImageResource(R.id.iv_clock_status,R.drawable.icon_need_complete);
                helper.setBackgroundRes(R.id.tv_clock,R.drawable.seach_button1);
                helper.setTextColor(R.id.tv_clock, ContextCompat.getColor(mContext,R.color.white));
            }
        }else{
            // Only the icon is hidden here, and the clock button keeps whatever style it had
            // before.
            helper.setVisible(R.id.iv_clock_status,false);
        }
    }

    /**
     * Receives the tapped order whenever its clock status is not 2.
     */
    public interface OnClockClickListener {
        void onClockClick(CustomerInfo info);
    }
    private OnClockClickListener onClockClickListener;

    public void setOnClockClickListener(OnClockClickListener onClockClickListener) {
        this.onClockClickListener = onClockClickListener;
    }
}
