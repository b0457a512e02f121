/*
 * Lists customers waiting for a repair delivery. The driver can drag rows to reorder them, tick
 * some, and send the ticked customer codes together with a receive code. Page 1 is fetched on
 * every onResume, on pull-to-refresh and on some EventBus events; load-more appends later pages,
 * and the flags mIsOnRefresh and mIsLoadmore allow only one request at a time. Each response takes
 * over the ticked state of customers already shown, and a page-1 load is reordered to follow the
 * order saved by RepairDeliveryDataManager after the last drag. The fragment registers with
 * EventBus in onCreateView and unregisters in onDestroyView.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmenix.base.BaseFragment;
import com.welmenix.util.StringUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.RepairDeliveryListContract;
import com.welmenix.weiquandriver.event.LoginEvent;
import com.welmenix.weiquandriver.event.LogoutEvent;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.event.RepairDeliveryEvent;
import com.welmenix.weiquandriver.manager.RepairDeliveryDataManager;
import com.welmenix.weiquandriver.popu.InputRemarkPopup;
import com.welmenix.weiquandriver.presenter.RepairDeliveryListPresenter;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.request.RepairRequest;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.ui.activity.WaitDispatDetailActivity;
import com.welmenix.weiquandriver.ui.adapter.RepairDeliveryAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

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

public class RepairDeliveryFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, RepairDeliveryListContract.View {
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.code)
    EditText mCode;
    Unbinder unbinder;
    /**
     * Holds the latest remark popup; each RepairDeliveryEvent replaces it with a new one.
     */
    private InputRemarkPopup inputRemarkPopup;

    private RepairDeliveryAdapter mAdapter;
    private PageRequest mPageRequest;
    private RepairDeliveryListContract.Presenter mRepairDeliveryListPresenter;
    private boolean mIsOnRefresh;
    private boolean mIsLoadmore;
    /**
     * The parent fragment, whose onNeedRefreshEventEvent is called on every accepted refresh. The
     * cast in onCreateView throws if the parent is of another type.
     */
    MainFragment mainFragment;
    private ItemTouchHelper mItemTouchHelper;
    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_repair_delivery, container, false);
        unbinder = ButterKnife.bind(this, view);
        mainFragment = (MainFragment) getParentFragment();
        // Registration lasts from here until onDestroyView, so events are delivered only while the
        // fragment has a view.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * onRefresh calls mainFragment. onCreateView takes it again from the parent, since the system
     * recreates this fragment without this factory.
     */
    public static RepairDeliveryFragment newInstance(MainFragment mainFragment) {
        RepairDeliveryFragment repairDeliveryFragment = new RepairDeliveryFragment();
        repairDeliveryFragment.mainFragment = mainFragment;
        return repairDeliveryFragment;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Formatted once when the view is created, as the current date followed by the full
        // weekday name.
        mTime.setText(TimeUtil.formatTime(new Date(), "yyyy-MM-dd EEEE"));
        initAdapter();
    }

    /**
     * Set by initBackData and cleared nowhere in this class. After the first resume, every
     * response, load-more included, therefore takes over the ticked state of matching shown items.
     */
    private boolean isDetailBack;

    /**
     * Page 1 reloads each time the fragment resumes, including on return from the detail screen, as
     * a refresh does, since the response replaces the list.
     */
    @Override
    public void onResume() {
        super.onResume();
        // mIsOnRefresh is not set here, so the response is handled as a page-1 replacement only if
        // no load-more is in flight at that moment; otherwise it is appended.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mPageNo = 1;
        initBackData();
    }

    private void initAdapter() {
        mAdapter = new RepairDeliveryAdapter(new ArrayList<>());
        // The callback passes drag gestures from the touch helper to the adapter, and
        // enableDragItem below ties the adapter's drags to this helper.
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecylerview);

        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemDragListener(mDragListener);

        // Inflated against the RecyclerView's parent only to get layout params; the view is not
        // attached there.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_no_dispat, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this);
        // Load-more is opened before the first page arrives; a short page or an error closes it.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mRecylerview.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(mContext, WaitDispatDetailActivity.class);
                // The extra is the CustomerInfo at the clicked position; the cast throws at
                // runtime if that object is not Serializable.
                intent.putExtra("info", (Serializable) mAdapter.getData().get(position));
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Highlights the row being dragged. On drop it restores the row's colour and saves the
     * adapter's current order, which the next page-1 load applies.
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
            // Remember the user's custom order
            RepairDeliveryDataManager.add(mAdapter.getData());
        }
    };

    private void initData() {
        if (mRepairDeliveryListPresenter == null) {
            mPageRequest = new PageRequest();
            mRepairDeliveryListPresenter = new RepairDeliveryListPresenter(mContext, this);
        }
        mPageRequest.pageNo = mPageNo;
        mRepairDeliveryListPresenter.getRepairDeliveryList(mPageRequest);
    }

    /**
     * Same as initData, except that it first sets isDetailBack; onResume uses this path.
     */
    private void initBackData() {
        isDetailBack = true;
        if (mRepairDeliveryListPresenter == null) {
            mPageRequest = new PageRequest();
            mRepairDeliveryListPresenter = new RepairDeliveryListPresenter(mContext, this);
        }
        mPageRequest.pageNo = mPageNo;
        mRepairDeliveryListPresenter.getRepairDeliveryList(mPageRequest);
    }

    /**
     * Builds a comma-separated string of the ticked items' customer codes. For example, with A, B
     * and C shown and A and C ticked, idStrs becomes "A,C". It stops with a toast if nothing is
     * ticked or the receive code is shorter than 6 characters; otherwise it shows loading and
     * calls repair, whose success reloads the list.
     */
    @OnClick(R.id.confirm)
    public void onConfirm(View view) {
        List<CustomerInfo> mData = mAdapter.getData();
        if (mData == null || mData.size() == 0) {
            return;
        }
        String shopCodeStr = "";
        // The single-item branch gives the same result the loop would.
        if (mData.size() == 1) {
            if (mData.get(0).isChecked()) {
                shopCodeStr = mData.get(0).getCustomerCode();
            }
        } else {
            for (int i = 0; i < mData.size(); i++) {
                CustomerInfo info = mData.get(i);
                if (info.isChecked()) {
                    if (StringUtil.isEmpty(shopCodeStr)) {
                        shopCodeStr = info.getCustomerCode();
                    } else {
                        shopCodeStr += "," + info.getCustomerCode();
                    }
                }
            }
        }

        if (StringUtil.isEmpty(shopCodeStr)) {
            Toast.makeText(mContext, "请选择要补签的门店", Toast.LENGTH_SHORT).show();
            return;
        }

        // toString never returns null, so only the length check can fail, and any text of 6 or
        // more characters passes.
        if (mCode.getText().toString() == null || mCode.getText().toString().length() < 6) {
            Toast.makeText(mContext, "请输入正确的收货码", Toast.LENGTH_SHORT).show();
            return;
        }

        RepairRequest request = new RepairRequest();
        request.reviceCode = mCode.getText().toString();
        request.idStrs = shopCodeStr;
        showLoading();
        // The presenter exists at this point because onResume has already run initBackData.
        mRepairDeliveryListPresenter.repair(request);

    }

    @Override
    public void onRefresh() {
        if (!mIsLoadmore && !mIsOnRefresh) {
            mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
            mIsOnRefresh = true;
            mPageNo = 1;
            initData();
            // Also asks the parent to refresh, with a null event. This happens on every accepted
            // refresh, including those triggered by login, repair success and remark success.
            mainFragment.onNeedRefreshEventEvent(null);
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted so that the flag check and page increment run after the adapter's callback
        // returns.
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
    public void getRepairDeliveryListSuccess(List<CustomerInfo> data) {
        // A detached fragment ignores the response and leaves both flags as they are.
        if (!isAdded()) return;
        // Keep the checked state of items that are still in the list
        if (isDetailBack && data != null) {
            // Compares every shown item with every item in the new page by customer code and
            // copies a tick across. Ticks are only added, never removed, and the work grows as
            // shown count times page size.
            for (CustomerInfo shown : mAdapter.getData()) {
                for (int j = 0; j < data.size(); j++) {
                    CustomerInfo info = data.get(j);
                    if (shown.getCustomerCode().equals(info.getCustomerCode())) {
                        if (shown.isChecked()) {
                            info.setChecked(true);
                            data.set(j, info);
                        }
                    }
                }
            }
        }
        if (mIsLoadmore) {
            mIsLoadmore = false;
            if (data == null) {
                mAdapter.notifyDataChangedAfterLoadMore(false);
                return;
            }
            // A page shorter than Constant.PAGE_SIZE is the last one, so load-more closes.
            if (data.size() < Constant.PAGE_SIZE) {
                mAdapter.notifyDataChangedAfterLoadMore(data, false);
            } else {
                mAdapter.notifyDataChangedAfterLoadMore(data, true);
            }
        } else {
            mIsOnRefresh = false;
            // A null page-1 result empties the shown list.
            if (data == null) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
                return;
            }
            // Put items in the saved order first, then the rest
            List<CustomerInfo> list = new ArrayList<>();
            // newData is a CopyOnWriteArrayList, so removing the matched item while its loop is
            // open does not throw, and the break moves on to the next saved code. For example,
            // saved order B, A and response A, B, C give B, A, C. Saved codes that are absent from
            // the response are skipped, and for a duplicate code only the first match is moved.
            List<CustomerInfo> newData = new CopyOnWriteArrayList<>();
            List<CustomerInfo> savedData = RepairDeliveryDataManager.getData();
            newData.addAll(data);
            if (savedData != null && !savedData.isEmpty()) {
                for (CustomerInfo saved : savedData) {
                    for (CustomerInfo info : newData) {
                        if (info.getCustomerCode().equals(saved.getCustomerCode())) {
                            list.add(info);
                            newData.remove(info);
                            break;
                        }
                    }
                }
                list.addAll(newData);
                mAdapter.setNewData(list);
            } else {
                mAdapter.setNewData(data);
            }
        }


    }

    @Override
    public void repairSuccess() {
        // Hides the loading shown in onConfirm, then reloads page 1. If a load is already running,
        // the refresh is dropped and only the spinner stops.
        hideLoading();
        onRefresh();
    }

    @Override
    public void updateRemarkSuccess(String data) {
        // The message returned by the presenter is shown as a toast after the reload starts.
        hideLoading();
        onRefresh();
        Toast.makeText(mContext, data, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        mIsLoadmore = false;
        mIsOnRefresh = false;
        // Runs for any failed call, so a refresh error also closes load-more until the next
        // refresh reopens it.
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mSwipeLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginEvent event) {
        onRefresh();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Logout empties the shown list without sending a request.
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
        mRepairDeliveryListPresenter.clear();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRepairDeliveryEvent(RepairDeliveryEvent event) {
        // The item is looked up when the popup opens, so a reload while the remark is typed cannot
        // hand it to another customer. If no item is found there, the request goes without customerCode.
        final int position = event.position;
        final CustomerInfo item = mAdapter.getItem(position);
        inputRemarkPopup = new InputRemarkPopup(getActivity());
        inputRemarkPopup.setOnClickDismiss(new InputRemarkPopup.OnClickDismiss() {
            @Override
            public void onClickVlues(String text) {
                HashMap<String, String> maps = new HashMap<>();
                if (item != null) {
                    maps.put("customerCode", item.getCustomerCode());
                }
                maps.put("remark", text);
                // No loading is shown before this call, but updateRemarkSuccess still calls
                // hideLoading and refreshes the list.
                mRepairDeliveryListPresenter.updateRemark(maps);
            }
        });
        inputRemarkPopup.showPopupWindow();
    }
}
