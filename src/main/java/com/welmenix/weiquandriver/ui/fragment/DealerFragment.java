/*
 * Shows the customers waiting for delivery in a pull-to-refresh RecyclerView that loads page by
 * page and lets the user drag rows into a custom order. onResume, onRefresh and
 * onLoadMoreRequested each set mPageNo and call initData, which asks the presenter for that page.
 * The reply comes back through getWaitDeliveryListSuccess, which either appends the page or
 * replaces the list, putting customers in the order saved by the last drag. The flags mIsLoadmore
 * and mIsOnRefresh keep a refresh and a load-more from overlapping, and onError resets both.
 * EventBus is registered with the view: login and need-refresh events trigger a refresh, and
 * logout clears the list.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmenix.base.BaseFragment;
import com.welmenix.util.DialogUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.WaitDispatListContract;
import com.welmenix.weiquandriver.event.LoginEvent;
import com.welmenix.weiquandriver.event.LogoutEvent;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.manager.WaitDispatDataManager;
import com.welmenix.weiquandriver.presenter.WaitDispatListPresenter;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.response.ClockResultInfo;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.DeliveryCompleteInfo;
import com.welmenix.weiquandriver.response.OcrResultData;
import com.welmenix.weiquandriver.response.ProvinceInfo;
import com.welmenix.weiquandriver.ui.activity.WaitDispatDetailActivity;
import com.welmenix.weiquandriver.ui.adapter.WaitDispatAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description:处理业务页面
 */
public class DealerFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, WaitDispatListContract.View {
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.done)
    TextView mDone;
    Unbinder unbinder;
    @BindView(R.id.linear_c_order)
    LinearLayout linearCOrder;
    private WaitDispatAdapter mAdapter;
    /**
     * mIsLoadmore marks a load-more request in flight and mIsOnRefresh a refresh. The success
     * handler reads mIsLoadmore to choose between appending and replacing.
     */
    private boolean mIsLoadmore, mIsOnRefresh;
    /**
     * One PageRequest is created once and reused for every call, with only pageNo rewritten each
     * time.
     */
    private PageRequest mPageRequest;
    private WaitDispatListContract.Presenter mWaitDispatPresenter;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    /**
     * Set by newInstance and again from the parent in onCreateView, since the system recreates this
     * fragment without newInstance. onRefresh dereferences it.
     */
    MainFragment mainFragment;

    public static DealerFragment newInstance(MainFragment mainFragment) {
        DealerFragment dealerFragment = new DealerFragment();
        dealerFragment.mainFragment = mainFragment;
        return dealerFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_dispat, container, false);
        unbinder = ButterKnife.bind(this, view);
        mainFragment = (MainFragment) getParentFragment();
        // 注册广播
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeLayout.setOnRefreshListener(this);
        // 设置进度颜色
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Shows today's date followed by the weekday name.
        mTime.setText(TimeUtil.formatTime(new Date(), "yyyy-MM-dd EEEE"));
        initAdapter();
        // The done button and the order summary stay hidden, although the done click handler is
        // still bound.
        mDone.setVisibility(View.GONE);
        linearCOrder.setVisibility(View.GONE);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the current mPageNo on every resume with neither flag set, so the reply is
        // handled as a refresh and replaces the list.
        initData();
    }

    private void initAdapter() {
        mAdapter = new WaitDispatAdapter(new ArrayList<>());
        // Drag support: the callback drives an ItemTouchHelper on the list, and the adapter uses
        // it to start drags, reporting them to mDragListener.
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecylerview);
        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemDragListener(mDragListener);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it while the list is empty.
        View inflate = layoutInflater.inflate(R.layout.view_no_dispat, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(inflate);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this);
        // Enables paging by PAGE_SIZE, and the adapter calls onLoadMoreRequested when the end is
        // reached.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mRecylerview.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, WaitDispatDetailActivity.class);
                // The tapped CustomerInfo is passed to the detail screen as the Serializable extra
                // "info".
                intent.putExtra("info", (Serializable) mAdapter.getData().get(position));
                mContext.startActivity(intent);
            }
        });
    }

    private void initData() {
        // The presenter and request are created on the first call only.
        if (mWaitDispatPresenter == null) {
            mPageRequest = new PageRequest();
            mWaitDispatPresenter = new WaitDispatListPresenter(mContext, this);
        }
        mPageRequest.pageNo = mPageNo;
        mWaitDispatPresenter.getWaitDeliveryList(mPageRequest);
    }

    @Override
    public void onRefresh() {
        // A request is already running, so only the spinner is stopped and no second request is
        // sent.
        if (mIsLoadmore || mIsOnRefresh) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        // Reopens paging, since a short last page would have turned load-more off.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mIsOnRefresh = true;
        mPageNo = 1;
        initData();
        // Also asks the parent MainFragment to refresh through its onNeedRefreshEventEvent.
        mainFragment.onNeedRefreshEventEvent(null);
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted to the list's message queue, so the flag check and the request run after the
        // adapter's current callback returns.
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
    public void getWaitDeliveryListSuccess(List<CustomerInfo> data) {
        // The reply can arrive after the fragment is detached; its views must not be touched then.
        if (!isAdded()) {
            return;
        }
        //加载
        if (mIsLoadmore) {
            mIsLoadmore = false;
            // A null page ends paging without adding rows.
            if (data == null) {
                mAdapter.notifyDataChangedAfterLoadMore(false);
                return;
            }
            // A page shorter than PAGE_SIZE is the last one. For example, if the size were 10, a
            // reply of 7 items would be added and load-more switched off.
            if (data.size() < Constant.PAGE_SIZE) {
                mAdapter.notifyDataChangedAfterLoadMore(data, false);
            } else {
                mAdapter.notifyDataChangedAfterLoadMore(data, true);
            }

        } else {
            //刷新
            mIsOnRefresh = false;
            // On refresh, a null reply empties the list so the empty view shows.
            if (data == null) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                return;
            }

            List<CustomerInfo> oldData = new ArrayList<>();
            // CopyOnWriteArrayList iterates over a snapshot, so removing a matched customer inside
            // the loop below cannot throw ConcurrentModificationException.
            List<CustomerInfo> newData = new CopyOnWriteArrayList<>();
            List<CustomerInfo> savedData = WaitDispatDataManager.getData();
            newData.addAll(data);
            // With no saved order, the server order is kept as is.
            if (savedData == null || savedData.isEmpty()) {
                mAdapter.setNewData(data);
            } else {
                // 按已保存的顺序排列,其余追加在后
                for (CustomerInfo saved : savedData) {
                    for (CustomerInfo info : newData) {
                        if (info.getCustomerCode().equals(saved.getCustomerCode())) {
                            oldData.add(info);
                            newData.remove(info);
                            break;
                        }
                    }
                }
                // Customers left unmatched keep the server order after the saved ones. For
                // example, saved [B, A] and reply [A, B, C] give [B, A, C]; a saved customer
                // absent from the reply is dropped.
                oldData.addAll(newData);
                mAdapter.setNewData(oldData);
            }
        }
    }

    @Override
    public void deliveryCompleteSuccess(DeliveryCompleteInfo info) {
        // Shows the time taken and the number of orders delivered today.
        showAlertDialog("配送记录", "今日配送耗时" + info.getTimeConsuming() + "\n总计配送" +
                info.getOrderQuantity() + "单", "确定", "", true, new DialogUtil.DialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick(DialogInterface dialog) {
                // This fragment receives the event too, so confirming triggers its own onRefresh.
                EventBus.getDefault().post(new NeedRefreshEvent());
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog) {
            }
        });
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        // Clearing both flags lets the next refresh or load-more go through after a failure.
        mIsLoadmore = false;
        mIsOnRefresh = false;
        // Ends the load-more footer.
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull-to-refresh spinner, however the request ended.
        mSwipeLayout.setRefreshing(false);
    }

    @OnClick(R.id.done)
    public void onViewClicked() {
        showAlertDialog("配送完毕", "确认今日已完成配送?", "结束配送", "放弃", true, new DialogUtil.DialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick(DialogInterface dialog) {
                mWaitDispatPresenter.deliveryComplete(0.0, 0.0);
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog) {

            }
        });
    }

    /**
     * As a field initializer it is set when the fragment is constructed, before initAdapter hands
     * it to the adapter.
     */
    OnItemDragListener mDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            holder.setBackgroundColor(R.id.ll_background, mContext.getResources().getColor(R.color.colorAccent));
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            BaseViewHolder holder = ((BaseViewHolder) viewHolder);
            holder.setBackgroundColor(R.id.ll_background, mContext.getResources().getColor(R.color.white));
            mAdapter.notifyDataSetChanged();
            // Saves the reordered list to WaitDispatDataManager; the next refresh sorts the server
            // reply by this order.
            WaitDispatDataManager.add(mAdapter.getData());
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginEvent event) {
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Empties the list in place and redraws, which brings up the empty view.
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
        // Clears the bound view fields.
        unbinder.unbind();
        mWaitDispatPresenter.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void updateRemarkSuccess(String message) {

    }

    @Override
    public void applySuccess() {

    }

    @Override
    public void getWaitDispatListSuccess(List<CustomerInfo> data) {

    }

    @Override
    public void ocrPicDataSuccess(String tag, OcrResultData data) {

    }

    @Override
    public void startWorkSuccess() {

    }

    @Override
    public void onProvinceSuccess(int level, List<ProvinceInfo> data) {

    }

    @Override
    public void clockSuccess(ClockResultInfo result) {

    }
}
