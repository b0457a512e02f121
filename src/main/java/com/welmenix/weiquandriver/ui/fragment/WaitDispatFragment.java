/*
 * Shows the driver's list of customers still to be delivered, with pull-to-refresh, paging, drag
 * reordering, per-customer check-in by location, a start/finish-workday button and remark entry.
 * onResume, onRefresh, onLoadMoreRequested and clockSuccess set mPageNo and call initData.
 * initData asks WaitDispatListPresenter for that page and ListCountPresenter for the counts. The
 * replies come back through getWaitDispatListSuccess and getListQuantitySuccess. The flags
 * mIsOnRefresh and mIsLoadmore keep refresh and load-more from overlapping, and they also tell the
 * list reply whether to replace or append. The order the user sets by dragging is saved to
 * WaitDispatDataManager and applied again on each page-1 load.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmenix.base.BaseFragment;
import com.welmenix.dialog.SureDialogNoTitle;
import com.welmenix.util.DialogUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.ListCountContract;
import com.welmenix.weiquandriver.contract.WaitDispatListContract;
import com.welmenix.weiquandriver.event.LoginEvent;
import com.welmenix.weiquandriver.event.LogoutEvent;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.event.WaitDispatEvent;
import com.welmenix.weiquandriver.manager.LocationClient;
import com.welmenix.weiquandriver.manager.WaitDispatDataManager;
import com.welmenix.weiquandriver.popu.InputRemarkPopup;
import com.welmenix.weiquandriver.presenter.ListCountPresenter;
import com.welmenix.weiquandriver.presenter.WaitDispatListPresenter;
import com.welmenix.weiquandriver.request.ClockRequest;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.response.ClockResultInfo;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.DeliveryCompleteInfo;
import com.welmenix.weiquandriver.response.ListCount;
import com.welmenix.weiquandriver.response.OcrResultData;
import com.welmenix.weiquandriver.response.ProvinceInfo;
import com.welmenix.weiquandriver.ui.activity.ApplyNewAddressAct;
import com.welmenix.weiquandriver.ui.activity.WaitDispatDetailActivity;
import com.welmenix.weiquandriver.ui.adapter.WaitDispatAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//待配送列表
public class WaitDispatFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, WaitDispatListContract.View, ListCountContract.View {
    /**
     * ButterKnife binds these views in onCreateView, and unbinder releases them in onDestroyView.
     */
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.done)
    TextView mDone;
    Unbinder unbinder;
    private WaitDispatAdapter mAdapter;
    WaitDispatListContract.Presenter mWaitDispatPresenter;
    private ListCountContract.Presenter mPresenter;

    private View view;
    private boolean hasLoadData = false;
    /**
     * Set by newInstance and overwritten from getParentFragment in onCreateView; onRefresh calls
     * its onNeedRefreshEventEvent so the parent reloads too.
     */
    MainFragment mainFragment;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Highlights the row while it is dragged. On release, the row turns white again and the whole
     * adapter list, now in the dragged order, is saved.
     */
    OnItemDragListener mDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            holder.setBackgroundColor(R.id.ll_background,mContext.getResources().getColor(R.color.colorAccent));
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            holder.setBackgroundColor(R.id.ll_background,mContext.getResources().getColor(R.color.white));
            mAdapter.notifyDataSetChanged();
            // This saved list is what getWaitDispatListSuccess reads back to order each page-1
            // reply.
            WaitDispatDataManager.add(mAdapter.getData());
        }

    };
    /**
     * Created together with mWaitDispatPresenter on the first initData call; its pageNo is
     * overwritten before every request.
     */
    private PageRequest mPageRequest;
    /**
     * Written by the location callback in getLocation just before startClock reads them into the
     * clock request.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * onRefresh and onLoadMoreRequested set these and refuse to start while either is set.
     * getWaitDispatListSuccess or onError clears them.
     */
    private boolean mIsOnRefresh;
    private boolean mIsLoadmore;


    /**
     * The parent reference is kept for onRefresh to call back into. onCreateView takes it again from
     * the parent, since the system recreates this fragment without newInstance.
     */
    public static WaitDispatFragment newInstance(MainFragment fragment) {
        WaitDispatFragment waitDispatFragment = new WaitDispatFragment();
        waitDispatFragment.mainFragment = fragment;
        return waitDispatFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wait_dispat, container, false);
        unbinder = ButterKnife.bind(this, view);
        mainFragment = (MainFragment) getParentFragment();
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeLayout.setOnRefreshListener(this);
        // Colors that the refresh spinner cycles through.
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The header shows today's date followed by the full weekday name.
        mTime.setText(TimeUtil.formatTime(new Date(),"yyyy-MM-dd EEEE"));
        // Must run before onResume, because onResume calls mAdapter.openLoadMore.
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the list and the counts reload every time the fragment resumes. The list reloads from
        // page 1, as a refresh does, since the response replaces the list.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mPageNo = 1;
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (view == null) {
            return;
        }

        if (!hasLoadData && isVisibleToUser) {
            hasLoadData = false;
        }
        onFragmentVisibleChange(isVisibleToUser);
    }

    /**
     * Reloads only the counts each time the fragment becomes visible; the presenter is created
     * lazily and shared with initData.
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
        if (isVisible) {
            if (mPresenter == null) {
                mPresenter = new ListCountPresenter(mContext, this);
            }
            mPresenter.getListQuantity();
        }
    }

    /**
     * Starts with an empty list that the first list reply fills. Dragging goes through an
     * ItemTouchHelper attached to the RecyclerView, and load-more is opened with PAGE_SIZE as the
     * page size.
     */
    private void initAdapter() {
        List<CustomerInfo> data = new ArrayList<>();
        mAdapter = new WaitDispatAdapter(data);
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecylerview);

        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemDragListener(mDragListener);
        // The empty view is inflated against the RecyclerView's parent for layout params, but not
        // attached there.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_dispat, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mRecylerview.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, WaitDispatDetailActivity.class);
                // The tapped customer goes to the detail screen as the "info" extra, so
                // CustomerInfo must be Serializable for this cast to hold.
                intent.putExtra("info", (Serializable) mAdapter.getData().get(position));
                mContext.startActivity(intent);
            }
        });

        // A row's clock button starts the location check-in flow for that row's customer.
        mAdapter.setOnClockClickListener((CustomerInfo info) -> {
            initLocation(info);
        });
    }

    /**
     * Sends the current mPageNo. Because the list presenter and mPageRequest are created in the
     * same branch, mPageRequest is never null past this point. Every list load also reloads the
     * counts.
     */
    private void initData() {
        if (mWaitDispatPresenter == null) {
            mPageRequest = new PageRequest();
            mWaitDispatPresenter = new WaitDispatListPresenter(mContext, this);
        }
        mPageRequest.pageNo = mPageNo;
        mWaitDispatPresenter.getWaitDispatList(mPageRequest);
        if (mPresenter == null) {
            mPresenter = new ListCountPresenter(mContext, this);
        }
        mPresenter.getListQuantity();
    }

    /**
     * Chain for a customer check-in: explain dialog if needed, runtime permission request,
     * location fix, startClock, presenter.clock, then clockSuccess. If permission is denied, the
     * chain ends with no message.
     */
    private void initLocation(CustomerInfo customerInfo) {
        tipLocationDialog(view -> {
            new RxPermissions(getActivity())
                    .request(Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            getLocation(customerInfo);
                        }
                    });
        });
    }

    /**
     * Each location flow replaces this field with a new client; the field keeps a reference to the
     * latest one.
     */
    LocationClient locationClient;
    private void getLocation(CustomerInfo customerInfo) {
        // The client reports through this callback; a failure shows only a toast and no request is
        // sent.
        locationClient = new LocationClient(getActivity(), new LocationClient.ILocationCallBack() {
            @Override
            public void onLocationCallBack(double longitude, double latitude) {
                mLatitude = latitude;
                mLongitude = longitude;
                startClock(customerInfo);
            }

            @Override
            public void onLocationFailed() {
                Toast.makeText(mContext,"获取位置信息失败！",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Relies on mWaitDispatPresenter having been created by an earlier initData call.
     */
    private void startClock(CustomerInfo customerInfo) {
        ClockRequest request = new ClockRequest();
        request.customerCode = customerInfo.getCustomerCode();
        request.latitude = mLatitude;
        request.longitude = mLongitude;
        mWaitDispatPresenter.clock(request);
    }

    @Override
    public void clockSuccess(ClockResultInfo info) {
        if (info.getStatus().equals("1")) {
            // Clearing mIsLoadmore makes getWaitDispatListSuccess treat the reply as a page-1
            // replacement, not an append.
            mIsLoadmore = false;
            mPageNo = 1;
            initData();
            Toast.makeText(mContext,"打卡成功！",Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(mContext, ApplyNewAddressAct.class);
            intent.putExtra("data", new Gson().toJson(info));
            startActivity(intent);
        }
    }

    /**
     * If either location permission is missing, a dialog explains why, and the listener runs only
     * when the user confirms; cancel drops the action. With both granted, the listener runs at
     * once. The listener is always passed a null view.
     */
    public void tipLocationDialog(View.OnClickListener listener) {
        boolean fineDenied = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED;
        boolean coarseDenied = ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED;
        if (fineDenied || coarseDenied) {
            new SureDialogNoTitle(mContext)
                    .setText("\"示例配送助手\"需要向您申请本地位置权限,以便您进行打卡操作", new SureDialogNoTitle.SetSure() {

                        @Override
                        public void sure() {
                            listener.onClick(null);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
        } else {
            listener.onClick(null);
        }
    }

    @Override
    public void onRefresh() {
        if (mIsLoadmore || mIsOnRefresh) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mIsOnRefresh = true;
        mPageNo = 1;
        initData();
        mainFragment.onNeedRefreshEventEvent(null);
    }

    @Override
    public void onLoadMoreRequested() {
        // The check and page increment are posted to run as a later main-thread message rather
        // than inside the adapter's callback. For example, after page 1 has loaded, mPageNo
        // becomes 2 and page 2 is requested.
        mRecylerview.post(new Runnable() {
            @Override
            public void run() {
                if (mIsLoadmore || mIsOnRefresh) {
                    return;
                }
                mIsLoadmore = true;
                mPageNo = mPageNo + 1;
                initData();
            }
        });
    }

    @Override
    public void getWaitDispatListSuccess(List<CustomerInfo> infos) {
        if (!isAdded()) {
            return;
        }
        if (mIsLoadmore) {
            mIsLoadmore = false;
            if (infos == null) {
                mAdapter.notifyDataChangedAfterLoadMore(false);
                return;
            }

            // A short page is the last one. If PAGE_SIZE were 10, 7 items would be appended and
            // load-more closed, while 10 items would keep it open.
            if (infos.size() < Constant.PAGE_SIZE) {
                mAdapter.notifyDataChangedAfterLoadMore(infos, false);
            } else {
                mAdapter.notifyDataChangedAfterLoadMore(infos, true);
            }
        } else {
            mIsOnRefresh = false;
            if (infos == null) {
                // A null page-1 reply empties the list in place.
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                return;
            }
            // A CopyOnWriteArrayList iterates over a snapshot, so removing matched entries inside
            // the loop below does not throw ConcurrentModificationException.
            List<CustomerInfo> newDatas = new CopyOnWriteArrayList(infos);
            List<CustomerInfo> savedDatas = WaitDispatDataManager.getData();
            List<CustomerInfo> datas = new ArrayList();
            // keep the order the user arranged by dragging, new entries go last
            if (savedDatas != null&&!savedDatas.isEmpty()) {
                for (CustomerInfo info : savedDatas) {
                    for (CustomerInfo newInfo : newDatas) {
                        if (newInfo.getCustomerCode().equals(info.getCustomerCode())) {
                            datas.add(newInfo);
                            newDatas.remove(newInfo);
                            break;
                        }
                    }
                 }
                datas.addAll(newDatas);
                mAdapter.setNewData(datas);
            } else {
                mAdapter.setNewData(infos);
            }
        }
    }

    @Override
    public void getWaitDeliveryListSuccess(List<CustomerInfo> infos) {

    }

    @Override
    public void deliveryCompleteSuccess(DeliveryCompleteInfo deliveryCompleteInfo) {
        showAlertDialog("配送记录", "今日配送耗时"+deliveryCompleteInfo.getTimeConsuming()
                        +"\n总计配送"+deliveryCompleteInfo.getOrderQuantity()+"单",
                "确定","", true, new DialogUtil.DialogButtonClickListener() {
                    @Override
                    public void onPositiveButtonClick(DialogInterface dialog) {
                        EventBus.getDefault().post(new NeedRefreshEvent());
                    }

                    @Override
                    public void onNegativeButtonClick(DialogInterface dialog) {

                    }
                });
    }

    @Override
    public void updateRemarkSuccess(String message) {
        hideLoading();
        onRefresh();
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        mIsLoadmore = false;
        mIsOnRefresh = false;
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * The latest counts reply. The done button reads its start flag, and startWorkSuccess changes
     * it in place.
     */
    private ListCount listCount;
    @Override
    public void getListQuantitySuccess(ListCount listCount) {
        this.listCount = listCount;
        if (TextUtils.equals(listCount.getStartFlg(), "0")) {
            mDone.setText("开始配送打卡");
        } else if (TextUtils.equals(listCount.getStartFlg(), "1")) {
            mDone.setText("今日配送完毕");
        }
    }


    @OnClick(R.id.done)
    public void onViewClicked() {
        // The same flag picks the action. "0" starts work at the current location. "1" asks for
        // confirmation and then completes delivery. listCount is only set by
        // getListQuantitySuccess; until the counts have come, a tap does nothing.
        if (listCount == null) {
            return;
        }
        if (TextUtils.equals(listCount.getStartFlg(), "0")) {
            // Start-work path: the same permission and location chain as a check-in, ending in
            // presenter.startWork, whose success calls startWorkSuccess.
            tipLocationDialog(view -> {
                new RxPermissions(getActivity())
                        .request(Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(granted -> {
                            if (granted) {
                                locationClient = new LocationClient(getActivity(), new LocationClient.ILocationCallBack() {
                                    @Override
                                    public void onLocationCallBack(double longitude, double latitude) {
                                        mWaitDispatPresenter.startWork(latitude, longitude);
                                    }

                                    @Override
                                    public void onLocationFailed() {
                                        Toast.makeText(mContext,"获取位置信息失败！",Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        });});
        } else if (TextUtils.equals(listCount.getStartFlg(),"1")){
            // Finish path: a confirm dialog comes first, then the permission and location chain,
            // then deliveryComplete, whose success calls deliveryCompleteSuccess.
            showAlertDialog("配送完毕", "确认今日已完成配送?","结束配送",
                    "放弃",true, new DialogUtil.DialogButtonClickListener() {
                        @Override
                        public void onPositiveButtonClick(DialogInterface dialog) {
                            tipLocationDialog(view -> {
                                new RxPermissions(getActivity())
                                        .request(Manifest.permission.ACCESS_FINE_LOCATION,
                                                Manifest.permission.ACCESS_COARSE_LOCATION)
                                        .subscribe(granted -> {
                                            if (granted) {
                                                locationClient = new LocationClient(getActivity(), new LocationClient.ILocationCallBack() {
                                                    @Override
                                                    public void onLocationCallBack(double longitude, double latitude) {
                                                        mWaitDispatPresenter.deliveryComplete(latitude, longitude);
                                                    }

                                                    @Override
                                                    public void onLocationFailed() {
                                                        Toast.makeText(mContext,"获取位置信息失败！",Toast.LENGTH_SHORT).show();
                                                    }
                                                });
                                            }
                                        });
                            });
                        }

                        @Override
                        public void onNegativeButtonClick(DialogInterface dialog) {

                        }
                    });

        }
    }

    @Override
    public void startWorkSuccess() {
        listCount.setStartFlg("1");
        getListQuantitySuccess(listCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginEvent event) {
        onRefresh();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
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
        unbinder.unbind();
        mWaitDispatPresenter.clear();
        EventBus.getDefault().unregister(this);
    }

    private InputRemarkPopup inputRemarkPopup;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWaitDispatEvent(WaitDispatEvent event) {
        int position = event.position;
        // The item is looked up when the popup opens, so a reload while the remark is typed cannot
        // hand it to another customer. If no item exists there, the remark is sent without a
        // customerCode.
        CustomerInfo item = mAdapter.getItem(position);
        inputRemarkPopup = new InputRemarkPopup(getActivity());
        inputRemarkPopup.setOnClickDismiss(new InputRemarkPopup.OnClickDismiss() {
            @Override
            public void onClickVlues(String remark) {
                HashMap<String, String> map = new HashMap<>();
                if (item != null) {
                    map.put("customerCode", item.getCustomerCode());
                }
                map.put("remark", remark);
                mWaitDispatPresenter.updateRemark(map);
            }
        });
        inputRemarkPopup.showPopupWindow();
    }

    @Override
    public void applySuccess() {

    }

    @Override
    public void onProvinceSuccess(int type, List<ProvinceInfo> infos) {

    }

    @Override
    public void ocrPicDataSuccess(String tag, OcrResultData data) {

    }
}
