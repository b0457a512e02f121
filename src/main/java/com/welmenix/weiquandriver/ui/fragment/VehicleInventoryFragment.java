/*
 * Shows the driver's vehicle inventory as a list that can be pulled to refresh, filled through the
 * driver summary presenter. Each resume and each accepted pull calls getLoadsListCart with an
 * empty parameter map. The presenter answers through getLoadsListCartSuccess or onError, and
 * hideLoading stops the spinner. The flag mIsOnRefresh blocks a second pull until one of those
 * callbacks arrives. A logout event empties the list, and the other result callbacks of the
 * contract do nothing here.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmenix.base.BaseFragment;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.DriverSummaryContract;
import com.welmenix.weiquandriver.event.LogoutEvent;
import com.welmenix.weiquandriver.presenter.DriverSummaryPresenter;
import com.welmenix.weiquandriver.request.TakeProductInfo;
import com.welmenix.weiquandriver.response.ReasonInfo;
import com.welmenix.weiquandriver.response.ReturnProductCombinedListInfo;
import com.welmenix.weiquandriver.response.ReturnProductInfo;
import com.welmenix.weiquandriver.response.TongjiData;
import com.welmenix.weiquandriver.response.VehicleInventoryListInfo;
import com.welmenix.weiquandriver.ui.adapter.VehicleInventoryListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VehicleInventoryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DriverSummaryContract.View {
    @BindView(R.id.rv_second_class)
    RecyclerView rv_second_class;
    private VehicleInventoryListAdapter mAdapter;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;
    private DriverSummaryContract.Presenter mPresenter;
    /**
     * Set by onRefresh and cleared by the success or error callback, so at most one pull-started
     * request is pending at a time.
     */
    private boolean mIsOnRefresh;
    View inflate;
    TextView tv_nodata;
    /**
     * Nothing in this class changes it from 0, so an empty result always sets the no-data text.
     */
    int initSecondPosition = 0;

    public static VehicleInventoryFragment newInstance() {
        VehicleInventoryFragment fragment = new VehicleInventoryFragment();
        // The argument bundle is empty; the fragment needs no arguments to work.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_vehicle_inventory, container, false);
        ButterKnife.bind(this, inflate);
        // Registration here pairs with unregister in onDestroyView, so a view that is created
        // again registers once more without being registered twice.
        EventBus.getDefault().register(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);

        rv_second_class.setHasFixedSize(true);
        rv_second_class.setLayoutManager(new LinearLayoutManager(mContext));

        // A new presenter is made each time the view is created; it is released only in onDestroy.
        mPresenter = new DriverSummaryPresenter(mContext, this);
        // Must run after ButterKnife.bind, because initAdapter reads the parent of
        // rv_second_class.
        initAdapter();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, including a return from another screen, not only on first
        // display.
        initData();
    }

    private void initData() {
        HashMap<String, Object> params = new HashMap<>();
        mPresenter.getLoadsListCart(params);
    }

    private void initAdapter() {
        List<VehicleInventoryListInfo> list = new ArrayList<>();
        mAdapter = new VehicleInventoryListAdapter(list);

        // Inflated against the RecyclerView's parent only for layout parameters and not attached;
        // tv_nodata is kept so the success callback can set its text.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_empty_tj, (ViewGroup) rv_second_class.getParent(), false);
        tv_nodata = view.findViewById(R.id.tv_nodata);
        mAdapter.setEmptyView(view);

        rv_second_class.setAdapter(mAdapter);
    }

    @Override
    public void getDriverSummarySuccess(TongjiData data) {

    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        // Clears the flag so the next pull is accepted; the spinner itself is stopped in
        // hideLoading.
        mIsOnRefresh = false;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void getLoadsListCartSuccess(List<VehicleInventoryListInfo> vechicleList) {
        mIsOnRefresh = false;
        if (vechicleList != null) {
            // Replaces the whole list; a null result skips this and leaves the previous rows
            // shown.
            mAdapter.setNewData(vechicleList);
            if (vechicleList == null || vechicleList.size() == 0) {
                if (initSecondPosition == 0) {
                    tv_nodata.setText("暂无数据");
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.clear();
    }

    //订阅登出事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Empties the adapter's own backing list in place, then redraws, so the empty view
        // appears.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // A pull while a request is pending only hides the spinner and sends nothing.
        if (mIsOnRefresh) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        mIsOnRefresh = true;
        // mPageNo is inherited and reset for consistency, though the request built in initData
        // carries no page number.
        mPageNo = 1;
        initData();
    }

    @Override
    public void takeProductListSuccess(TakeProductInfo data) {

    }

    @Override
    public void returnProductListSuccess(ReturnProductInfo data) {

    }

    @Override
    public void deliveryReasonsSuccess(List<ReasonInfo> data) {

    }

    @Override
    public void deliveryReturnProductSuccess() {

    }

    @Override
    public void returnProductCombinedSuccess(List<ReturnProductCombinedListInfo> data) {

    }
}
