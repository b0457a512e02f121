/*
 * Binds one finished-order row per CustomDetail: it shows the order number, the formatted money,
 * an icon for the order type, a payment label when the account type allows one, and a nested
 * vertical list of the order's delivery items. That nested list uses a DoneOrderDetailItemAdapter,
 * and this class registers itself as that adapter's batch-number listener. Each request the nested
 * adapter reports is passed to the listener the host sets through setEntryBatchNoListener. The
 * chain runs nested adapter, then this adapter, then host, and a request is dropped when no host
 * listener is set.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.util.MoneyUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.request.EntryBatchNoRequest;
import com.welmenix.weiquandriver.response.CustomDetail;
import com.welmenix.weiquandriver.response.WaitDispatDetailItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DoneOrderDetailAdapter extends BaseQuickAdapter<CustomDetail> implements DoneOrderDetailItemAdapter.EntryBatchNoListener {


    public DoneOrderDetailAdapter(List<CustomDetail> data) {
        super(R.layout.item_custon_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomDetail item, int position) {
        // A fresh nested adapter is built on every bind, so a recycled row never keeps the
        // delivery items of the order it showed before.
        initRecylerview(helper,item.getDeliveryListViews());
        helper.setVisible(R.id.problem,false);
        helper.setText(R.id.price, MoneyUtil.formatMoney(item.getMoney()))
                .setText(R.id.order_num,item.getOrderNumber());

        // TextUtils.equals accepts null, so a missing order type gets the natural-order icon just
        // like any value other than "04".
        helper.setImageResource(R.id.order_type_img, TextUtils.equals(item.getOrderType(),"04") ? R.drawable.group_icon : R.drawable.natural_order);

        String accountType = item.getAccountType();
        // The price group with its payment label is shown only for account type "04"; a null or
        // any other type hides the whole group.
        if (accountType != null && accountType.equals("04")){
            helper.setVisible(R.id.priceGp,true);
            String paymentType = item.getPaymentType();
            if (paymentType != null){
                //支付方式：01余额支付、02在线支付、03未付款
                switch (paymentType){
                    case "01":
                        helper.setText(R.id.pay_way,"余额支付");
                        break;
                    case "02":
                        helper.setText(R.id.pay_way,"在线支付");
                        break;
                    case "03":
                        helper.setText(R.id.pay_way,"未付款");
                        break;
                    // Codes outside "01" to "03" fall back to the unpaid label, and so does a null
                    // payment type in the else branch below.
                    default:
                        helper.setText(R.id.pay_way,"未付款");
                        break;
                }
            }else {
                helper.setText(R.id.pay_way,"未付款");
            }
        }else {
            helper.setVisible(R.id.priceGp,false);
        }

    }

    /**
     * Gives the row's inner RecyclerView a vertical linear layout and a new item adapter. The
     * empty view is inflated against the list's parent without being attached, so the adapter can
     * show it when the order has no delivery items. isFirstOnly(false) replays the load animation
     * each time an item scrolls into view, not only the first time.
     */
    private void initRecylerview(BaseViewHolder helper, List<WaitDispatDetailItem> deliveryListViews) {
        RecyclerView recyclerView = helper.getView(R.id.recylerview);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        final DoneOrderDetailItemAdapter itemAdapter = new DoneOrderDetailItemAdapter(deliveryListViews);
        // Registering this adapter is what routes batch-code selections from the inner rows to
        // entryBatchNo below.
        itemAdapter.setEntryBatchNoListener(this);
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) recyclerView.getParent(), false);
        itemAdapter.setEmptyView(emptyView);
        itemAdapter.openLoadAnimation();
        itemAdapter.isFirstOnly(false);
        recyclerView.setAdapter(itemAdapter);
    }



    @Override
    public void entryBatchNo(EntryBatchNoRequest request) {
        if (entryBatchNoListener != null) {
            entryBatchNoListener.entryBatchNo(request);
        }
    }
    private EntryBatchNoListener entryBatchNoListener;
    public void setEntryBatchNoListener(EntryBatchNoListener listener) {
        this.entryBatchNoListener = listener;
    }
    public interface EntryBatchNoListener {
        void entryBatchNo(EntryBatchNoRequest request);
    }
}
