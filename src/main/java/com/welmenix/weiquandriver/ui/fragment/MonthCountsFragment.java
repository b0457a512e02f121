/*
 * Shows one month's statistics: a total, a time label and a paged list, all fetched through a
 * presenter. onViewCreated sets up the swipe layout and adapter, then requests the current page.
 * Refresh resets to page 1 and load-more moves to the next page, and both go through initData. The
 * flags mIsOnRefresh and mIsLoadmore allow one request at a time and tell the success callback
 * whether to replace the list or append to it. onError clears both flags so that a failed call
 * does not block later ones.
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
import butterknife.Unbinder;

import com.welmenix.base.BaseFragment;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.MonthStatisticsContract;
import com.welmenix.weiquandriver.presenter.MonthStatisticsPresenter;
import com.welmenix.weiquandriver.request.MonthStatisticsRequest;
import com.welmenix.weiquandriver.response.MonthStatisticsInfo;
import com.welmenix.weiquandriver.response.MonthStatisticsInfoItem;
import com.welmenix.weiquandriver.ui.adapter.MonthCountsAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

public class MonthCountsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MonthStatisticsContract.View, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    Unbinder unbinder;

    private MonthStatisticsRequest mRequest;
    private MonthStatisticsContract.Presenter mPresenter;
    /**
     * True from an accepted pull-to-refresh until its response or error arrives; while it is set,
     * further refresh and load-more requests are ignored.
     */
    private boolean mIsOnRefresh;
    /**
     * True while a next-page request is in flight; it makes the next success append to the list
     * instead of replacing it.
     */
    private boolean mIsLoadmore;

    private MonthCountsAdapter mAdapter;

    public static MonthCountsFragment newInstance() {
        return new MonthCountsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_month_counts, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();

        initData();
    }

    /**
     * The adapter starts with an empty list, so the empty view shows until the first response.
     * isFirstOnly(false) replays the load animation whenever a row is bound, not only the first
     * time.
     */
    private void initAdapter() {
        mAdapter = new MonthCountsAdapter(new ArrayList<>());
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mRecylerview.setAdapter(mAdapter);
    }

    /**
     * The request and presenter are created on the first call and reused after that, so later
     * calls only update pageNo on the same request object before sending it.
     */
    private void initData() {
        if (mPresenter == null) {
            mRequest = new MonthStatisticsRequest();
            mPresenter = new MonthStatisticsPresenter(mContext, this);
        }
        mRequest.pageNo = mPageNo;
        mPresenter.getMonthStatistics(mRequest);
    }

    @Override
    public void onRefresh() {
        // A refresh is refused while any request is in flight; the else branch only stops the
        // spinner that the swipe gesture started.
        if (!mIsLoadmore && !mIsOnRefresh) {
            // Reopens load-more, which an earlier short page or an error may have closed.
            mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
            mIsOnRefresh = true;
            mPageNo = 1;
            initData();
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Posted to the RecyclerView, so the flag check and page increment run after the current
        // adapter callback returns.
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
    public void getMonthStatisticsSuccess(MonthStatisticsInfo info) {
        // A response that arrives after the fragment is detached is dropped, as is a null info;
        // neither case clears the flags.
        if (!isAdded() || info == null) return;
        mTotal.setText("" + info.getTotalCount());
        mTime.setText(info.getTime());
        List<MonthStatisticsInfoItem> data = info.getStatisticsViews();
        if (mIsLoadmore) {
            mIsLoadmore = false;
            if (data == null) {
                mAdapter.notifyDataChangedAfterLoadMore(false);
                return;
            }
            // A page shorter than Constant.PAGE_SIZE is taken as the last one, so load-more
            // closes; a full page leaves it open.
            if (data.size() < Constant.PAGE_SIZE) {
                mAdapter.notifyDataChangedAfterLoadMore(data, false);
            } else {
                mAdapter.notifyDataChangedAfterLoadMore(data, true);
            }
        } else {
            mIsOnRefresh = false;
            // A null list on refresh keeps the items already shown.
            if (data == null) return;
            mAdapter.setNewData(data);
        }
    }

    @Override
    public void onError(int ret, String msg) {
        super.onError(ret, msg);
        mIsLoadmore = false;
        mIsOnRefresh = false;
        // This also runs for refresh errors, so any failure closes load-more until the next
        // refresh reopens it.
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        if (mPresenter != null) {
            mPresenter.clear();
        }
    }
}
