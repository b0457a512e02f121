/*
 * Lists order entries, each with its formatted money, order number, a type icon and, for one
 * account type, a payment label. Every entry also gets its own nested list of line items. Each
 * nested CustomDetailItemAdapter reports batch-number requests back to this adapter, which relays
 * them to one optional outer listener. getProductCount walks all entries and their line items to
 * collect each item's order code and modified count into request objects.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.util.GlideUtil;
import com.welmenix.util.MoneyUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.request.EntryBatchNoRequest;
import com.welmenix.weiquandriver.request.GoodsReceivingCodeRequest;
import com.welmenix.weiquandriver.response.CustomDetail;
import com.welmenix.weiquandriver.response.WaitDispatDetailItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CustomDetailAdapter extends BaseQuickAdapter<CustomDetail> implements CustomDetailItemAdapter.EntryBatchNoListener {

    public CustomDetailAdapter(List<CustomDetail> data) {

        super(R.layout.item_custon_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomDetail item, int position) {

        // A fresh nested adapter is built on every bind, so a recycled row never keeps the
        // previous entry's inner list.
        initRecylerview(helper, item.getDeliveryListViews(),item.getOrderType());

        helper.setText(R.id.price, MoneyUtil.formatMoney(item.getMoney()))
                .setText(R.id.order_num, item.getOrderNumber());

        // Only codes 01 to 04 set an icon, and any other code leaves the image view as it was. A
        // null order type throws, as a Java string switch does on null.
        switch (item.getOrderType()) {
            case "01":
                GlideUtil.displayImage(mContext, R.drawable.natural_order, helper.getView(R.id.order_type_img));
                break;
            case "02":
                GlideUtil.displayImage(mContext, R.drawable.sample_order, helper.getView(R.id.order_type_img));
                break;
            case "03":
                GlideUtil.displayImage(mContext, R.drawable.give_order, helper.getView(R.id.order_type_img));
                break;
            case "04":
                GlideUtil.displayImage(mContext, R.drawable.group_icon, helper.getView(R.id.order_type_img));
                break;
        }

        // The price group shows only for account type 04. Payment type 03, a null payment type and
        // any unlisted code all show the same unpaid label.
        if (item.getAccountType() != null && item.getAccountType().equals("04")) {
            helper.setVisible(R.id.priceGp, true);
            if (item.getPaymentType()!= null) {
                switch (item.getPaymentType()) {
                    case "01":
                        helper.setText(R.id.pay_way, "余额支付");
                        break;
                    case "02":
                        helper.setText(R.id.pay_way, "在线支付");
                        break;
                    case "03":
                        helper.setText(R.id.pay_way, "未付款");
                        break;
                    default:
                        helper.setText(R.id.pay_way, "未付款");
                        break;
                }
            } else {
                helper.setText(R.id.pay_way, "未付款");
            }
        } else {
            helper.setVisible(R.id.priceGp, false);
        }

        helper.setOnClickListener(R.id.problem, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initRecylerview(BaseViewHolder helper, List<WaitDispatDetailItem> data,String orderType) {

        RecyclerView recylerview = helper.getView(R.id.recylerview);
        recylerview.setHasFixedSize(true);
        recylerview.setLayoutManager(new LinearLayoutManager(mContext));

        CustomDetailItemAdapter adapter = new CustomDetailItemAdapter(data,orderType);
        adapter.setEntryBatchNoListener(this);

        // The empty view is inflated against the nested list's parent to get matching layout
        // params, but with attachToRoot false, so it is not added there.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) recylerview.getParent(), false);
        adapter.setEmptyView(view);
        // isFirstOnly(false) replays the load animation each time an item comes into view, not
        // only on first appearance.
        adapter.openLoadAnimation();
        adapter.isFirstOnly(false);

        recylerview.setAdapter(adapter);
    }

    public List<GoodsReceivingCodeRequest.Inner> getProductCount() {

        List<GoodsReceivingCodeRequest.Inner> list = new ArrayList<>();
        // Example: two entries with 2 and 3 line items yield 5 Inner objects in entry order. An
        // entry whose line-item list is null throws here.
        for (CustomDetail customDetail : mData) {
            List<WaitDispatDetailItem> deliveryListViews = customDetail.getDeliveryListViews();
            for (WaitDispatDetailItem item : deliveryListViews) {
                GoodsReceivingCodeRequest.Inner inner = new GoodsReceivingCodeRequest.Inner();
                inner.setAmount(item.modifyCount);
                inner.setOrderCode(item.getOrderCode());
                list.add(inner);
            }
        }
        return list;
    }

    @Override
    public void entryBatchNo(EntryBatchNoRequest request) {

        // Requests from nested adapters are dropped while no outer listener is set.
        if (listener != null){
            listener.entryBatchNo(request);
        }

    }

    private EntryBatchNoListener listener;
    public void setEntryBatchNoListener(EntryBatchNoListener listener){
        this.listener = listener;
    }
    public interface EntryBatchNoListener{
        void entryBatchNo(EntryBatchNoRequest request);
    }
}
