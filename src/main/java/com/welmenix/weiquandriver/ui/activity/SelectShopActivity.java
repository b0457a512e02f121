/*
 * Lists the driver's stores from CustomerPresenter and supports pull to refresh. On confirm it
 * opens OrderConfirmActivity with the selected CustomerInfo under the key "info". The list loads
 * once in onCreate and again on each refresh. mIsOnRefresh blocks a second refresh while one is
 * pending and is reset by either the success or the error callback. The screen closes on
 * OtherPayEvent, so it leaves the back stack together with the order screen once payment
 * completes.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.CustomerContract;
import com.welmenix.weiquandriver.event.OtherPayEvent;
import com.welmenix.weiquandriver.presenter.CustomerPresenter;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.ui.adapter.ShopListAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectShopActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, CustomerContract.View {

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.confirm)
    TextView mConfirm;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    private ShopListAdapter mAdapter;

    private CustomerContract.Presenter mCustomerPresenter;
    /**
     * True from the start of a refresh until the list result or an error arrives.
     */
    private boolean mIsOnRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_shop);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);

        setToolBarTitle("选择门店信息");

        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        initData();

    }

    private void initAdapter() {
        List<CustomerInfo> list = new ArrayList<>();
        mAdapter = new ShopListAdapter(list);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(view);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mRecylerview.setAdapter(mAdapter);
    }

    private void initData() {
        // The presenter is created once and reused by every refresh.
        if (mCustomerPresenter == null) {
            mCustomerPresenter = new CustomerPresenter(mContext, this);
        }
        mCustomerPresenter.getCustomerList();
    }


    @OnClick(R.id.confirm)
    public void onViewClicked() {
        // The adapter tracks the selection; without a choice the driver is prompted and nothing is
        // opened.
        CustomerInfo info = mAdapter.getSelectItem();
        if (info == null) {
            Toast.makeText(mContext, "请选择一个门店", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(mContext, OrderConfirmActivity.class);
        intent.putExtra("info", info);
        startActivity(intent);
    }

    @Override
    public void onRefresh() {
        // A repeated pull only hides the spinner; the pending request still delivers its result.
        if (mIsOnRefresh) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        mIsOnRefresh = true;
        initData();
    }

    @Override
    public void getCustomerListSuccess(List<CustomerInfo> customerInfos) {
        mIsOnRefresh = false;
        // A null list keeps the rows already shown.
        if (customerInfos == null) {
            return;
        }
        mAdapter.setNewData(customerInfos);
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        mIsOnRefresh = false;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull-to-refresh spinner together with the base loading indicator.
        mSwipeLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherPayEvent(OtherPayEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // No null check is needed because onCreate always creates the presenter before this can
        // run.
        mCustomerPresenter.clear();
        EventBus.getDefault().unregister(this);
    }
}
