/*
 * Shows the store picked on the previous screen, lets the driver set quantities for that store's
 * goods, and submits them as an order. Goods arrive page by page from GoodsPresenter into
 * OrderConfirmAdapter. The running total is not computed here: it is pushed in by TotalPriceEvent,
 * shown in mPrice, and checked by the confirm click. A successful order opens
 * OrderBalanceActivity, and this screen stays open until an OtherPayEvent closes it. The EventBus
 * registration in onCreate is paired with the unregister in onDestroy.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.util.MoneyUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.GoodsContract;
import com.welmenix.weiquandriver.event.OtherPayEvent;
import com.welmenix.weiquandriver.event.TotalPriceEvent;
import com.welmenix.weiquandriver.presenter.GoodsPresenter;
import com.welmenix.weiquandriver.request.CreateOrderRequest;
import com.welmenix.weiquandriver.request.GoodsListRequest;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.GoodsInfo;
import com.welmenix.weiquandriver.response.SharePayInfo;
import com.welmenix.weiquandriver.ui.adapter.OrderConfirmAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderConfirmActivity extends BaseToolBarActivity implements GoodsContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.phone)
    TextView mPhone;
    @BindView(R.id.address)
    TextView mAddress;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.confirm)
    TextView mConfirm;

    /**
     * Store taken from the intent; its user id is sent with every goods-list and create-order
     * request.
     */
    private CustomerInfo mCustomerInfo;
    private OrderConfirmAdapter mAdapter;
    private GoodsContract.Presenter mGoodsPresenter;
    private GoodsListRequest mGoodsListRequest;
    /**
     * True while a next-page request is pending. It is set in onLoadMoreRequested and cleared by
     * the next getGoodsListSuccess, so that result is appended rather than replacing the list.
     */
    private boolean mIsLoadmore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        ButterKnife.bind(this);

        // Registered before the missing-info check, so the unconditional unregister in onDestroy
        // has a matching registration even when the screen finishes at once.
        EventBus.getDefault().register(this);
        setToolBarTitle("确认订单");

        // Expects the CustomerInfo serializable under "info", as put by SelectShopActivity. Without
        // it the screen closes before any view is filled or any request is sent.
        mCustomerInfo = (CustomerInfo) getIntent().getSerializableExtra("info");
        if (mCustomerInfo == null) {
            finish();
            return;
        }

        mName.setText(StringUtil.getValue(mCustomerInfo.getCustomerName()));
        mPhone.setText(StringUtil.getValue(mCustomerInfo.getCustomerLinkTel()));
        mAddress.setText(StringUtil.getValue(mCustomerInfo.getCustomerAddress()));

        // The delivery date shown is always the current day with its weekday, not a value taken
        // from the store.
        mTime.setText(TimeUtil.formatTime(new Date(), "yyyy-MM-dd") + " " + TimeUtil.getWeek(new Date()));

        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        mScrollView.smoothScrollBy(0, 0);

        initAdapter();
        initData();
    }

    private void initAdapter() {
        List<GoodsInfo> list = new ArrayList<>();
        mAdapter = new OrderConfirmAdapter(list);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(view);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this);
        // Enables paging with Constant.PAGE_SIZE, the same size getGoodsListSuccess compares
        // against to detect the last page; the adapter then calls onLoadMoreRequested.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mRecylerview.setAdapter(mAdapter);
    }

    /**
     * Creates the presenter and request on the first call only, then reuses the same request
     * object and overwrites page and user id each time. Later calls come from onLoadMoreRequested
     * after it has advanced mPageNo.
     */
    private void initData() {
        if (mGoodsListRequest == null) {
            mGoodsListRequest = new GoodsListRequest();
            mGoodsPresenter = new GoodsPresenter(mContext, this);
        }
        mGoodsListRequest.pageNo = mPageNo;
        mGoodsListRequest.userId = mCustomerInfo.getUserId();
        mGoodsPresenter.getGoodsList(mGoodsListRequest);
    }

    /**
     * Builds the order from the adapter rows. Nothing happens with an empty list, and a total
     * shown as 0.00 is refused with a prompt to change quantities.
     */
    @OnClick(R.id.confirm)
    public void onViewClicked() {
        List<GoodsInfo> goodsInfos = mAdapter.getData();
        if (goodsInfos.isEmpty()) {
            return;
        }
        // The check is on the formatted text, so it relies on MoneyUtil.formatMoney producing
        // exactly 0.00 for a zero total.
        if (mPrice.getText().toString().equals("0.00")) {
            Toast.makeText(mContext, "请修改配送商品的数量", Toast.LENGTH_SHORT).show();
            return;
        }

        CreateOrderRequest createOrderRequest = new CreateOrderRequest();
        createOrderRequest.userId = mCustomerInfo.getUserId();
        for (GoodsInfo info : goodsInfos) {
            // Rows left at zero are not sent. For example, three goods with totals 2, 0 and 5 give
            // two entries, with amounts 2 and 5.
            if (info.total == 0) {
                continue;
            }
            CreateOrderRequest.Inner inner = new CreateOrderRequest.Inner();
            inner.setAmount(info.total);
            inner.setProductId(info.getProductId());
            createOrderRequest.inners.add(inner);
        }

        mGoodsPresenter.creatOrder(createOrderRequest);
    }

    /**
     * Passes the server's SharePayInfo to the balance screen under the same "info" key; this
     * screen is not finished here.
     */
    @Override
    public void creatOrderSuccess(SharePayInfo info) {
        Intent intent = new Intent(mContext, OrderBalanceActivity.class);
        intent.putExtra("info", info);
        startActivity(intent);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting moves the work out of the adapter callback onto the RecyclerView's queue. The
        // flag stops a second page request while one is pending, and the page number advances
        // before the request is built.
        mRecylerview.post(new Runnable() {
            @Override
            public void run() {
                if (mIsLoadmore) {
                    return;
                }
                mIsLoadmore = true;
                mPageNo++;
                initData();
            }
        });
    }

    @Override
    public void getGoodsListSuccess(List<GoodsInfo> goodsInfos) {
        if (mIsLoadmore) {
            mIsLoadmore = false;
            // A null result during load more turns further loading off without adding rows.
            if (goodsInfos == null) {
                mAdapter.notifyDataChangedAfterLoadMore(false);
                return;
            }
            // A page shorter than Constant.PAGE_SIZE is taken as the last and turns load more off.
            // A full page keeps it on, so a final page of exactly that size costs one more
            // request.
            if (goodsInfos.size() < Constant.PAGE_SIZE) {
                mAdapter.notifyDataChangedAfterLoadMore(goodsInfos, false);
            } else {
                mAdapter.notifyDataChangedAfterLoadMore(goodsInfos, true);
            }
        } else {
            if (goodsInfos == null) {
                return;
            }
            // The first load replaces the adapter data; a null result leaves the current list as
            // it is.
            mAdapter.setNewData(goodsInfos);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTotalPriceEvent(TotalPriceEvent event) {
        // The only place the total is updated; the price comes from the event and is formatted for
        // display.
        mPrice.setText(MoneyUtil.formatMoney(event.price));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherPayEvent(OtherPayEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null when onCreate finished early for lack of store info, since
        // initData never ran.
        if (mGoodsPresenter != null) {
            mGoodsPresenter.clear();
        }
        EventBus.getDefault().unregister(this);
    }
}
