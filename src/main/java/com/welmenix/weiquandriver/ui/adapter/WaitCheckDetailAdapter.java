/*
 * Binds one CustomDetail order per row on the pending-upload detail screen: an order-type icon,
 * formatted money, order number, a payment label and two nested lists. Products go to a
 * WaitCheckDetailItemAdapter, where the driver edits quantities that are stored on each
 * WaitDispatDetailItem's modifyCount field; complaints go to a FeedBackDetailAdapter.
 * getProductCount later walks mData and turns those stored counts into request entries, so it
 * reports whatever quantities the child adapters have written onto the shared item objects.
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
import com.welmenix.weiquandriver.request.GoodsFeedBackReceivingCodeRequest;
import com.welmenix.weiquandriver.response.CustomDetail;
import com.welmenix.weiquandriver.response.WaitDispatDetailComplain;
import com.welmenix.weiquandriver.response.WaitDispatDetailItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 待上传界面详情页,recyclerview里嵌套的recyclerview
 */
public class WaitCheckDetailAdapter extends BaseQuickAdapter<CustomDetail> {

    public WaitCheckDetailAdapter(List<CustomDetail> data) {
        super(R.layout.item_custon_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomDetail item, int position) {


        //初始化recycler
        initProductRecylerview(helper, item.getDeliveryListViews());

        // The natural_order icon is the default; only orderType "04" switches to group_icon, and
        // TextUtils.equals treats a null type as no match.
        int orderType = R.drawable.natural_order;

        String orderTypeString = item.getOrderType();
        if (TextUtils.equals(orderTypeString,"04")){
            orderType = R.drawable.group_icon;
        }
        helper.setImageResource(R.id.order_type_img,orderType);


        initProblemRecylerview(helper, item.getOrderComplainViews());

        String money = MoneyUtil.formatMoney(item.getMoney());

        helper.setText(R.id.price, money)
                .setText(R.id.order_num, item.getOrderNumber());

        String accountType = item.getAccountType();

        // The payment group priceGp appears only for accountType "04" and is hidden otherwise,
        // which also clears it on a recycled row.
        if (accountType != null && accountType.equals("04")) {
            helper.setVisible(R.id.priceGp, true);
            String paymentType = item.getPaymentType();
            String paymentText;
            if (paymentType != null) {
                // "01" maps to balance payment and "02" to online payment; "03", any other code
                // and a null type all show 未付款.
                switch (paymentType) {
                    case "01":
                        paymentText = "余额支付";
                        break;
                    case "02":
                        paymentText = "在线支付";
                        break;
                    case "03":
                        paymentText = "未付款";
                        break;
                    default:
                        paymentText = "未付款";
                        break;
                }
            } else {
                paymentText = "未付款";
            }
            helper.setText(R.id.pay_way, paymentText);
        }else {
            helper.setVisible(R.id.priceGp, false);
        }

    }


    /**
     * An empty product list still gets an adapter, and the view_empty layout set below is shown in
     * place of rows; the parent is passed to inflate with attachToRoot false only to supply layout
     * params.
     */
    private void initProductRecylerview(BaseViewHolder helper, List<WaitDispatDetailItem> waitDispatDetailItemList) {
        RecyclerView productRecyclerView = helper.getView(R.id.recylerview);
        productRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        productRecyclerView.setLayoutManager(linearLayoutManager);
        WaitCheckDetailItemAdapter waitCheckDetailItemAdapter = new WaitCheckDetailItemAdapter(waitDispatDetailItemList);

        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) productRecyclerView.getParent(), false);
        waitCheckDetailItemAdapter.setEmptyView(emptyView);
        waitCheckDetailItemAdapter.openLoadAnimation();

        waitCheckDetailItemAdapter.isFirstOnly(false);
        productRecyclerView.setAdapter(waitCheckDetailItemAdapter);

    }

    /**
     * For a null or empty complaint list the view is hidden and the method returns before any
     * adapter is made, so the recycled view keeps whatever adapter it had while hidden.
     */
    private void initProblemRecylerview(BaseViewHolder helper, List<WaitDispatDetailComplain> waitDispatDetailComplainList) {
        RecyclerView problemRecyclerView = helper.getView(R.id.recylerview_problem);
        if (null == waitDispatDetailComplainList || waitDispatDetailComplainList.isEmpty()) {
            problemRecyclerView.setVisibility(View.GONE);
            return;
        }
        // A recycled row may have hidden it for an order without complaints.
        problemRecyclerView.setVisibility(View.VISIBLE);
        problemRecyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        problemRecyclerView.setLayoutManager(linearLayoutManager);
        FeedBackDetailAdapter waitCheckDetailProblemAdapter = new FeedBackDetailAdapter(waitDispatDetailComplainList);

        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) problemRecyclerView.getParent(), false);
        waitCheckDetailProblemAdapter.setEmptyView(emptyView);
        waitCheckDetailProblemAdapter.openLoadAnimation();

        waitCheckDetailProblemAdapter.isFirstOnly(false);
        problemRecyclerView.setAdapter(waitCheckDetailProblemAdapter);
    }

    /**
     * Builds one Inner per non-null product item across all non-null orders, with the item's order
     * code and its modifyCount as amount; null orders, null or empty product lists and null items
     * are skipped. Example: two orders holding 3 and 2 items give 5 entries, in list order.
     */
    public List<GoodsFeedBackReceivingCodeRequest.Inner> getProductCount(){
        List<GoodsFeedBackReceivingCodeRequest.Inner> inners = new ArrayList<>();

        for (CustomDetail customDetail:mData){
            if (customDetail==null) continue;

            List<WaitDispatDetailItem> waitDispatDetailItemList = customDetail.getDeliveryListViews();

            if (waitDispatDetailItemList ==null || waitDispatDetailItemList.isEmpty()) continue;

            for (WaitDispatDetailItem item: waitDispatDetailItemList){
                if (item==null) continue;
                // An item never bound by WaitCheckDetailItemAdapter still carries whatever
                // modifyCount it started with.
                int count = item.modifyCount;
                GoodsFeedBackReceivingCodeRequest.Inner inner = new GoodsFeedBackReceivingCodeRequest.Inner();
                inner.setAmount(count);
                inner.setOrderCode(item.getOrderCode());
                inners.add(inner);
            }
        }
        return inners;
    }
}
