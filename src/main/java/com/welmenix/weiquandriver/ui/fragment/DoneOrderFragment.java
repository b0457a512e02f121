/*
 * Shows a paged list of CustomerInfo rows with pull-to-refresh and load-more, and lets a row's
 * clock button send a clock request tagged with the current location. List and clock requests go
 * through a DoneOrderPresenter, which answers through the DoneOrderContract.View callbacks here.
 * The flags mIsLoadmore and mIsOnRefresh allow one list request at a time, and mPageNo picks the
 * page. A clock tap runs the permission dialog, then the RxPermissions request, then a location
 * fix, then the clock request; the result either reloads page one or opens ApplyNewAddressAct.
 * EventBus login, logout and need-refresh events reload or clear the list while the view exists.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmenix.base.BaseFragment;
import com.welmenix.dialog.SureDialogNoTitle;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.DoneOrderContract;
import com.welmenix.weiquandriver.event.LoginEvent;
import com.welmenix.weiquandriver.event.LogoutEvent;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.manager.LocationClient;
import com.welmenix.weiquandriver.presenter.DoneOrderPresenter;
import com.welmenix.weiquandriver.request.ClockRequest;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.response.ClockResultInfo;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.ui.activity.ApplyNewAddressAct;
import com.welmenix.weiquandriver.ui.adapter.DoneOrderAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoneOrderFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, DoneOrderContract.View {
    Unbinder unbinder;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private DoneOrderAdapter mAdapter;
    private DoneOrderContract.Presenter mPresenter;
    /**
     * Set from a load-more request until its answer or error; while set, refreshes and further
     * load-more requests are refused.
     */
    private boolean mIsLoadmore;
    /**
     * Set from a page-one refresh until its answer or error; getDoneOrdersSuccess checks
     * mIsLoadmore to decide whether to append or replace rows.
     */
    private boolean mIsOnRefresh;
    /**
     * Created once in initData and reused; only pageNo changes between calls.
     */
    private PageRequest mRequest;
    /**
     * Last fix from LocationClient, read by startClock when it builds the request.
     */
    private double mLatitude;
    private double mLongitude;
    MainFragment mainFragment;

    /**
     * onRefresh calls into mainFragment. onCreateView takes it again from the parent, since the
     * system recreates this fragment without newInstance.
     */
    public static DoneOrderFragment newInstance(MainFragment mainFragment) {
        DoneOrderFragment fragment = new DoneOrderFragment();
        fragment.mainFragment = mainFragment;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_check, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The parent must be a MainFragment, or this cast throws.
        mainFragment = (MainFragment) getParentFragment();
        // Registered here and unregistered in onDestroyView, so the @Subscribe handlers only run
        // while the bound views exist.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Must run after binding, because initAdapter reads mRecylerview's parent for the empty
        // view.
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, as a refresh does (the response replaces the list), so the
        // list also updates after returning from ApplyNewAddressAct.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mPageNo = 1;
        initData();
    }

    private void initAdapter() {
        ArrayList<CustomerInfo> arrayList = new ArrayList<>();
        mAdapter = new DoneOrderAdapter(arrayList);
        // Each row's clock button passes its CustomerInfo into the permission and location chain.
        mAdapter.setOnClockClickListener(info -> {
            initLocation(info);
        });
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it when the list has no rows.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_no_done, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(view);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this);
        // Pages of Constant.PAGE_SIZE rows; onLoadMoreRequested fires when the list end is reached
        // while load-more is open.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mRecylerview.setAdapter(mAdapter);
        mRecylerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // A 1-pixel bottom offset leaves a thin gap under every row.
                outRect.set(0, 0, 0, 1);
            }
        });

    }


    /**
     * Holds the client built by the latest clock tap; each tap replaces it.
     */
    private LocationClient locationClient;

    private void initLocation(CustomerInfo customerInfo) {

        // tipLocationDialog runs this callback at once when both permissions are held, otherwise
        // only after the user confirms; a location fix is sought only when RxPermissions reports
        // the requested permissions granted.
        tipLocationDialog((v) -> {
            new RxPermissions(getActivity()).request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                if (granted) {
                    getLocation(customerInfo);
                }
            });
        });
    }

    private void getLocation(CustomerInfo customerInfo) {
        // The fix arrives through this callback: success stores the coordinates and sends the
        // clock request, failure shows a toast and sends nothing.
        locationClient = new LocationClient(getActivity(), new LocationClient.ILocationCallBack() {
            @Override
            public void onLocationCallBack(double longitude, double latitude) {
                mLatitude = latitude;
                mLongitude = longitude;
                startClock(customerInfo);
            }

            @Override
            public void onLocationFailed() {
                Toast.makeText(mContext, "获取位置信息失败！", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startClock(CustomerInfo customerInfo) {

        ClockRequest clockRequest = new ClockRequest();
        clockRequest.customerCode = customerInfo.getCustomerCode();
        clockRequest.latitude = mLatitude;
        clockRequest.longitude = mLongitude;
        // The presenter answers through clockSuccess or onError.
        mPresenter.clock(clockRequest);
    }

    @Override
    public void clockSuccess(ClockResultInfo clockResultInfo) {
        // Status "1" reloads page one with a toast; any other status passes the whole result, as
        // JSON under the "data" extra, to ApplyNewAddressAct.
        if (clockResultInfo.getStatus().equals("1")) {
            // Clearing mIsLoadmore makes getDoneOrdersSuccess treat the answer as a refresh that
            // replaces the list.
            mIsLoadmore = false;
            mPageNo = 1;
            Toast.makeText(mContext, "打卡成功！", Toast.LENGTH_SHORT).show();
            initData();
        } else {
            Intent intent = new Intent(mContext, ApplyNewAddressAct.class);
            intent.putExtra("data", new Gson().toJson(clockResultInfo));
            startActivity(intent);
        }

    }

    public void tipLocationDialog(View.OnClickListener onClickListener) {

        int fineLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION);
        int coarseLocation = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Both fine and coarse location must be granted to skip the dialog; either one missing
        // counts as denied.
        boolean isLocationDenied = fineLocation != PackageManager.PERMISSION_GRANTED || coarseLocation != PackageManager.PERMISSION_GRANTED;
        if (!isLocationDenied) {
            // The listener receives a null View, so it must not use its argument.
            onClickListener.onClick(null);
        } else {
            new SureDialogNoTitle(mContext).setText("\"运达通\"需要向您申请本地位置权限,以便您进行打卡操作", new SureDialogNoTitle.SetSure() {
                @Override
                public void sure() {
                    onClickListener.onClick(null);
                }

                // Dismissing does nothing: no permission request and no clock.
                @Override
                public void cancel() {

                }
            });
        }
    }

    private void initData() {
        // Presenter and request are created on the first call, normally from onResume, and reused
        // afterwards.
        if (mPresenter == null) {
            mRequest = new PageRequest();
            mPresenter = new DoneOrderPresenter(mContext, this);
        }
        mRequest.pageNo = mPageNo;
        mPresenter.getDoneOrders(mRequest);

    }

    @Override
    public void onRefresh() {
        // A refresh while any request is in flight is dropped and the spinner stopped, so two
        // answers never compete for the same list.
        if (!mIsLoadmore && !mIsOnRefresh) {
            mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
            mIsOnRefresh = true;
            mPageNo = 1;
            initData();
            // Also asks the parent MainFragment to refresh, passing no event.
            mainFragment.onNeedRefreshEventEvent(null);
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted to the view's queue so the flag check, page bump and request run after the
        // adapter's callback returns. Example: on page 2 with nothing in flight, mPageNo becomes
        // 3, page 3 is requested and getDoneOrdersSuccess appends it.
        mRecylerview.post(new Runnable() {
            @Override
            public void run() {
                if (!mIsLoadmore && !mIsOnRefresh) {
                    mIsLoadmore = true;
                    mPageNo++;
                    initData();
                }
            }
        });
    }

    @Override
    public void getDoneOrdersSuccess(List<CustomerInfo> customerInfos) {
        // Answers that arrive after the fragment is detached are dropped.
        if (!isAdded()) {
            return;
        }
        if (mIsLoadmore) {
            mIsLoadmore = false;
            if (customerInfos == null) {
                mAdapter.notifyDataChangedAfterLoadMore(false);
                return;
            }
            // A short page, say 7 rows with PAGE_SIZE at 10, is appended and load-more is closed;
            // a full page keeps it open.
            if (customerInfos.size() < Constant.PAGE_SIZE) {
                mAdapter.notifyDataChangedAfterLoadMore(customerInfos, false);
            } else {
                mAdapter.notifyDataChangedAfterLoadMore(customerInfos, true);
            }
        } else {
            mIsOnRefresh = false;
            if (customerInfos == null) {
                // A null refresh answer empties the list in place instead of keeping the old rows.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                return;
            }
            mAdapter.setNewData(customerInfos);
        }
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        // Both flags are cleared so the next refresh or load-more is accepted; load-more stays
        // closed until a refresh reopens it.
        mIsLoadmore = false;
        mIsOnRefresh = false;
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull-to-refresh spinner along with the base loading state.
        mSwipeLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginEvent event) {
        // Login reloads page one through the same in-flight guard as a pull.
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Logout clears the rows in place without sending a request.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRefreshEventEvent(NeedRefreshEvent event) {
        onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter, clears the bound views and stops event delivery; mPresenter
        // exists once onResume has run initData.
        mPresenter.clear();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
