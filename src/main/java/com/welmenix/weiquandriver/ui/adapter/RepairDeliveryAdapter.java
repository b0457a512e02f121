/*
 * Binds customers into draggable delivery rows, each with a checkbox, name, address, remark and a
 * set of badges shown or hidden from the customer's flag fields. The simple-info area opens an
 * OrderSimpleInfoDialog for that customer. The remark area posts a RepairDeliveryEvent carrying
 * the row position. The radio area flips the customer's checked flag. The checked flag lives on
 * the CustomerInfo itself and convert re-reads it on every bind, so the check stays with the
 * customer through recycling and drags.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.event.RepairDeliveryEvent;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.ui.dialog.OrderSimpleInfoDialog;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RepairDeliveryAdapter extends BaseItemDraggableAdapter<CustomerInfo> {
    public RepairDeliveryAdapter(List<CustomerInfo> data) {
        super(R.layout.item_repair_delivery, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CustomerInfo item,final int position) {
        // Set from the model on every bind so that a recycled row never keeps the check of the
        // customer it showed before.
        helper.setChecked(R.id.radio_bt,item.isChecked());
        helper.setText(R.id.shopname, StringUtil.getValue(item.getCustomerName()))
                .setText(R.id.adress, StringUtil.getValue(item.getCustomerAddress()))
                .setText(R.id.remark,"备注：")
                .setText(R.id.remark_text, StringUtil.getValue(item.getRemark()));
        helper.setOnClickListener(R.id.simple_info, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new OrderSimpleInfoDialog(mContext, item).show();
            }
        });
        helper.setOnClickListener(R.id.remark_layout, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the row's position at the tap, which a drag may have changed since the bind.
                EventBus.getDefault().post(new RepairDeliveryEvent(helper.getAdapterPosition()));
            }
        });
        // The receipt and cash badges follow their boolean flags directly.
        helper.setVisible(R.id.zhiQian,item.isReceipt());
        helper.setVisible(R.id.cash,item.isCash());

        // Each badge is set both ways rather than only shown, because a recycled row could
        // otherwise keep a badge from an earlier customer. Calling equals on the literal means a
        // null flag simply hides the badge.
        if("01".equals(item.getEntryFlg())){
            helper.setVisible(R.id.entry_flg,true);
        }else {
            helper.setVisible(R.id.entry_flg,false);
        }

        // One field drives two badges: "02" shows yangping, "01" shows coffee, and any other
        // value, null included, hides both.
        if("02".equals(item.getSample())){
            helper.setVisible(R.id.yangping,true);
        }else {
            helper.setVisible(R.id.yangping,false);
        }
        if("01".equals(item.getSample())){
            helper.setVisible(R.id.coffee,true);
        }else {
            helper.setVisible(R.id.coffee,false);
        }
        if("01".equals(item.getIsTpm())){
            helper.setVisible(R.id.istpm,true);
        }else {
            helper.setVisible(R.id.istpm,false);
        }

        // A franchiser of "02" shows its badge and recolours name and address. The else branch
        // resets both colours so a recycled row does not keep the alternate colour.
        if("02".equals(item.getFranchiser())){
            helper.setVisible(R.id.jingxiaoshang,true);
            TextView name=helper.getView(R.id.shopname);
            name.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText_hlue));
            TextView address=helper.getView(R.id.adress);
            address.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText_hlue));
        }else {
            helper.setVisible(R.id.jingxiaoshang,false);
            TextView name=helper.getView(R.id.shopname);
            name.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText));
            TextView address=helper.getView(R.id.adress);
            address.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryText));
        }

        // Toggling allows any number of checked rows, unlike ShopListAdapter. notifyDataSetChanged
        // rebinds every row, which redraws the radio button from the flag.
        helper.getView(R.id.layout_radio_bt).setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               item.setChecked(!item.isChecked());
               notifyDataSetChanged();
           }
        });
    }
}
