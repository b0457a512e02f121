/*
 * Binds each CustomerInfo on the draggable to-deliver list to name, address, remark, a set of tag
 * views and the clock-in controls. Three taps are wired: simple_info opens an
 * OrderSimpleInfoDialog for the item, remark_layout posts a WaitDispatEvent on the default
 * EventBus, and tv_clock hands the item to the listener set through setOnClockClickListener. The
 * clock status code picks the status icon and button styling; status 2 also makes the clock tap do
 * nothing.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.event.WaitDispatEvent;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.ui.dialog.OrderSimpleInfoDialog;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WaitDispatAdapter extends BaseItemDraggableAdapter<CustomerInfo> {

    /**
     * Null until setOnClockClickListener is called; the clock tap checks for null, so taps before
     * then are ignored.
     */
    private OnClockClickListener onClockClickListener;

    public interface OnClockClickListener {

        void onClockClick(CustomerInfo customerInfo);

    }

    public WaitDispatAdapter(List<CustomerInfo> data) {
        super(R.layout.item_wait_dispat_02, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CustomerInfo item, final int position) {

        helper.setText(R.id.shopname, StringUtil.getValue(item.getCustomerName()))
                .setText(R.id.adress, StringUtil.getValue(item.getCustomerAddress()))
                .setText(R.id.remark, "备注：")
                .setText(R.id.remark_text, StringUtil.getValue(item.getRemark()));

        // Listeners are attached again on every bind so each closure captures the item now shown
        // in that row.
        helper.setOnClickListener(R.id.simple_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OrderSimpleInfoDialog(mContext, item).show();
            }
        });


        helper.setOnClickListener(R.id.remark_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event identifies the row by its position at the tap, which a drag may have
                // changed since the bind.
                EventBus.getDefault().post(new WaitDispatEvent(helper.getAdapterPosition()));
            }
        });

        // The receipt and cash tags follow the item's boolean flags directly.
        helper.setVisible(R.id.zhiQian,item.isReceipt());
        helper.setVisible(R.id.cash,item.isCash());

        // entry_flg appears only for code "01"; null or any other code hides it.
        if ("01".equals(item.getEntryFlg())){
            helper.setVisible(R.id.entry_flg,true);
        }else {
            helper.setVisible(R.id.entry_flg,false);

        }


        // The button group is shown only when isClockBtnFlg is true and hidden otherwise,
        // resetting recycled rows.
        if (item.isClockBtnFlg()) {
            helper.setVisible(R.id.ll_btn, true);
        } else {
            helper.setVisible(R.id.ll_btn, false);
        }

        //打卡按钮添加监听
        helper.setOnClickListener(
                R.id.tv_clock,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //状态2表示已经打卡完成
                        if (onClockClickListener != null && item.getClockStatus() != 2) {
                            onClockClickListener.onClockClick(item);
                        }
                    }
                });

        //判断是否显示打卡状态
        if (item.isClockImgFlg()) {
            helper.setVisible(R.id.iv_clock_status, true);
            int status = item.getClockStatus();
            // Statuses 0, 1 and 3 share the seach_button1 background and white text and differ
            // only in icon; 2 uses the gray shape and hint color. A status outside 0 to 3 leaves
            // the icon and button styling from the item bound before.
            if (status == 0) {
                helper.setImageResource(R.id.iv_clock_status, R.drawable.icon_not_complete);
                helper.setBackgroundRes(R.id.tv_clock, R.drawable.seach_button1);
                helper.setTextColor(R.id.tv_clock, ContextCompat.getColor(mContext, R.color.white));
            } else if (status == 1) {
                helper.setImageResource(R.id.iv_clock_status, R.drawable.icon_confirm);
                helper.setBackgroundRes(R.id.tv_clock, R.drawable.seach_button1);
                helper.setTextColor(R.id.tv_clock, ContextCompat.getColor(mContext, R.color.white));
            } else if (status == 2) {
                helper.setImageResource(R.id.iv_clock_status, R.drawable.icon_complete);
                helper.setBackgroundRes(R.id.tv_clock, R.drawable.shape_gray);
                helper.setTextColor(R.id.tv_clock, ContextCompat.getColor(mContext, R.color.colorHintText));
            } else if (status == 3) {
                helper.setImageResource(R.id.iv_clock_status, R.drawable.icon_need_complete);
                helper.setBackgroundRes(R.id.tv_clock, R.drawable.seach_button1);
                helper.setTextColor(R.id.tv_clock, ContextCompat.getColor(mContext, R.color.white));
            }
        } else {

            helper.setVisible(R.id.iv_clock_status, false);

        }



        //处理送货样品标签
        if ("02".equals(item.getSample())){
            helper.setVisible(R.id.yangping, true);
        }else{
            helper.setVisible(R.id.yangping, false);
        }

        //处理coffee标签
        if ("01".equals(item.getSample())){
            helper.setVisible(R.id.coffee, true);
        }else{
            helper.setVisible(R.id.coffee, false);
        }

        //居间商户
        if ("01".equals(item.getIsTpm())){
            helper.setVisible(R.id.istpm, true);
        }else{
            helper.setVisible(R.id.istpm, false);
        }

        //售卖方经销商
        if ("02".equals(item.getFranchiser())){
            helper.setVisible(R.id.jingxiaoshang, true);
            ((TextView)helper.getView(R.id.shopname)).setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText_hlue));
            ((TextView)helper.getView(R.id.adress)).setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText_hlue));
        }else{
            helper.setVisible(R.id.jingxiaoshang, false);
            ((TextView)helper.getView(R.id.shopname)).setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText));
            ((TextView)helper.getView(R.id.adress)).setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText));
        }

    }

    /**
     * Replaces any earlier listener; passing null turns clock taps off again.
     */
    public void setOnClockClickListener(OnClockClickListener onClockClickListener) {
        this.onClockClickListener = onClockClickListener;
    }


}
