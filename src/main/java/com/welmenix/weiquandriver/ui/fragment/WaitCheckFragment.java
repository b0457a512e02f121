/*
 * Shows a paged list of customers waiting to be checked, with pull-to-refresh, load-more on
 * scroll, drag reordering and a tap that opens the detail screen. Each request goes through
 * WaitCheckPresenter with one reused PageRequest whose pageNo comes from the inherited mPageNo.
 * getWaitChecksSuccess appends rows when mIsLoadmore is set and otherwise replaces them. A drag
 * saves the whole list order in WaitCheckDataManager, and a later refresh puts customers found
 * there first, in that order. Refresh, login and need-refresh events all go through onRefresh,
 * which also asks the parent MainFragment to refresh.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmenix.base.BaseFragment;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.WaitCheckContract;
import com.welmenix.weiquandriver.event.LoginEvent;
import com.welmenix.weiquandriver.event.LogoutEvent;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.manager.WaitCheckDataManager;
import com.welmenix.weiquandriver.presenter.WaitCheckPresenter;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.ui.activity.WaitCheckDetailActivity;
import com.welmenix.weiquandriver.ui.adapter.WaitCheckAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitCheckFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, WaitCheckContract.View {

    /**
     * Created together with the presenter on the first initData call and reused for every page.
     */
    private PageRequest mRequest;
    private WaitCheckContract.Presenter mPresenter;

    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private WaitCheckAdapter mAdapter;

    /**
     * True from a load-more request until its success or error callback; while set, refresh and
     * further load-more requests are refused.
     */
    private boolean mIsLoadmore;
    /**
     * True from an accepted pull until its callback; it also blocks load-more while set.
     */
    private boolean mIsOnRefresh;

    Unbinder unbinder;

    private ItemDragAndSwipeCallback mItemDragAndSwipeCallback;
    private ItemTouchHelper mItemTouchHelper;
    MainFragment mainFragment;

    public static WaitCheckFragment newInstance(MainFragment mainFragment) {
        WaitCheckFragment fragment = new WaitCheckFragment();
        // Set here and again from the parent in onCreateView, since the system recreates this
        // fragment without this factory; onRefresh calls it directly.
        fragment.mainFragment = mainFragment;
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wait_check, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The parent must be a MainFragment or this cast throws; it is null if the fragment is
        // placed directly in an activity.
        mainFragment = (MainFragment) getParentFragment();
        // Paired with unregister in onDestroyView.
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
        // Runs after the swipe layout is set up; initAdapter needs the bound RecyclerView and its
        // parent.
        initAdapter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1, as a refresh does, since the response replaces the list.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mPageNo = 1;
        // mIsOnRefresh is not set here, so while no load-more is pending the response takes the
        // refresh branch and replaces the list.
        initData();
    }

    private void initAdapter() {
        List<CustomerInfo> list = new ArrayList<>();
        mAdapter = new WaitCheckAdapter(list);
        // The drag callback works on the adapter's data; the touch helper attached to the
        // RecyclerView lets the adapter start drags through it.
        mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecylerview);
        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemDragListener(mDragListener);
        // Inflated against the RecyclerView's parent for layout parameters only; the adapter shows
        // it when the data is empty.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_no_check, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(view);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this);
        // Turns on load-more with the page size; onLoadMoreRequested is the listener set just
        // above.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mRecylerview.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, so the tapped customer is sent
                // whole as the "info" extra, which requires CustomerInfo to be serializable or
                // parcelable.
                CustomerInfo customerInfo = mAdapter.getData().get(position);
                Intent intent = new Intent(mContext, WaitCheckDetailActivity.class);
                intent.putExtra("info", customerInfo);
                mContext.startActivity(intent);
            }
        });
    }

    OnItemDragListener mDragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            //更改 item本身的背景色 如果先移动 item 再换色 需要写对 position 位置
            holder.setBackgroundColor(R.id.gp_click, mContext.getResources().getColor(R.color.colorAccent));
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {

        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            holder.setBackgroundColor(R.id.gp_click, mContext.getResources().getColor(R.color.white));
            // Redraws every row after the drop, then stores the full current order so the next
            // refresh can restore it.
            mAdapter.notifyDataSetChanged();
            WaitCheckDataManager.add(mAdapter.getData());
        }
    };

    private void initData() {
        // The first call creates the request and the presenter; later calls reuse both and change
        // only the page number.
        if (mPresenter == null) {
            mRequest = new PageRequest();
            mPresenter = new WaitCheckPresenter(mContext, this);
        }
        mRequest.pageNo = mPageNo;
        mPresenter.getWaitChecks(mRequest);
    }

    @Override
    public void onRefresh() {
        // A refresh runs only when no request of either kind is pending; otherwise the spinner is
        // hidden and nothing is sent.
        if (!mIsLoadmore && !mIsOnRefresh) {
            mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
            mIsOnRefresh = true;
            mPageNo = 1;
            initData();
            // The parent is told directly with a null event; it must not be null here, or this
            // throws.
            mainFragment.onNeedRefreshEventEvent(null);
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    //上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        // Posting defers the work to a later pass of the UI thread, and the flags are checked
        // inside the runnable, not when the request arrives.
        mRecylerview.post(new Runnable() {
            @Override
            public void run() {
                if (mIsLoadmore || mIsOnRefresh) {
                    return;
                } else {
                    mIsLoadmore = true;
                    // The page advances before the request, so after page 1 this asks for page 2.
                    mPageNo = mPageNo + 1;
                    initData();
                }
            }
        });
    }

    @Override
    public void getWaitChecksSuccess(List<CustomerInfo> list) {
        // Ignores a reply that arrives after the fragment is detached, when its views and context
        // must not be used.
        if (!isAdded()) {
            return;
        }
        if (mIsLoadmore) {//加载更多
            mIsLoadmore = false;
            if (list == null) {
                mAdapter.notifyDataChangedAfterLoadMore(false);
            } else {
                // A page shorter than PAGE_SIZE is taken as the last one, so false stops further
                // load-more; a full page leaves it on.
                if (list.size() < Constant.PAGE_SIZE) {
                    mAdapter.notifyDataChangedAfterLoadMore(list, false);
                } else {
                    mAdapter.notifyDataChangedAfterLoadMore(list, true);
                }
            }
        } else {//刷新
            mIsOnRefresh = false;
            // A null refresh result empties the list in place, so the empty view shows.
            if (list == null) {
                mAdapter.getData().clear();
                mAdapter.notifyDataSetChanged();
            } else {
                List<CustomerInfo> listSaved = new ArrayList<>();// 保存已排在前面的数据
                // A copy-on-write list lets remove run inside the for-each over it without
                // disturbing that loop.
                List<CustomerInfo> listNew = new CopyOnWriteArrayList<>();// 新数据
                List<CustomerInfo> listAll = WaitCheckDataManager.getData();
                listNew.addAll(list);
                // With no saved drag order the server's order is used as is.
                if (listAll == null || listAll.isEmpty()) {
                    mAdapter.setNewData(list);
                } else {
                    // For each saved customer in saved order, the first new row with the same code
                    // is moved to listSaved; saved codes missing from the reply are skipped.
                    // Example: saved B, A and reply A, B, C give listSaved B, A, then C appended.
                    for (CustomerInfo saved : listAll) {
                        for (CustomerInfo info : listNew) {
                            if (info.getCustomerCode().equals(saved.getCustomerCode())) {
                                listSaved.add(info);
                                listNew.remove(info);
                                break;
                            }
                        }
                    }
                    listSaved.addAll(listNew);
                    mAdapter.setNewData(listSaved);
                }
            }
        }
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        // Clears both flags so the next request is accepted, and tells the adapter load-more is
        // over; after a failed refresh this also turns load-more off until onResume or onRefresh
        // opens it again.
        mIsLoadmore = false;
        mIsOnRefresh = false;
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Ends the pull spinner whenever the presenter finishes loading, whether the request
        // succeeded or failed.
        mSwipeLayout.setRefreshing(false);
    }

    //订阅刷新事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRefreshEventEvent(NeedRefreshEvent event) {
        // Goes through onRefresh, so the event is ignored while a request is pending.
        onRefresh();
    }

    //订阅登录成功事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccessEvent(LoginEvent event) {
        onRefresh();
    }

    //订阅登出事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {
        // Empties the adapter's backing list in place; the order saved in WaitCheckDataManager is
        // not touched here.
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbind nulls the view fields first, then the presenter is released and events stop, so
        // no callback can reach this fragment after its view is gone.
        unbinder.unbind();
        mPresenter.clear();
        EventBus.getDefault().unregister(this);
    }
}
