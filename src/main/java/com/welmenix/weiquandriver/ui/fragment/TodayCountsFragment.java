/*
 * Shows one day's statistics, a total count, a time string and a list of items, loaded from
 * DayStatisticsPresenter when the view is created and again on each pull to refresh. onViewCreated
 * sets up the swipe layout and list, then initAdapter creates the adapter with an empty view
 * before initData sends the request, so the adapter exists when getDayStatisticsSuccess fills it.
 * mIsOnRefresh stops overlapping refreshes until a success or error callback clears it, and
 * onDestroyView unbinds the views and releases the presenter.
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
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.DayStatisticsContract;
import com.welmenix.weiquandriver.presenter.DayStatisticsPresenter;
import com.welmenix.weiquandriver.response.DayStatisticsInfo;
import com.welmenix.weiquandriver.response.DayStatisticsInfoItem;
import com.welmenix.weiquandriver.ui.adapter.DayCountsAdapter;

import java.util.ArrayList;
import java.util.List;

public class TodayCountsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DayStatisticsContract.View {

    private DayStatisticsContract.Presenter mPresenter;
    private DayCountsAdapter mAdapter;
    private boolean mIsOnRefresh;


    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    Unbinder unbinder;

    public static TodayCountsFragment newInstance() {
        return new TodayCountsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_today_counts, container, false);
        // Keeps the unbinder so that onDestroyView can null the bound views.
        unbinder = ButterKnife.bind(this, inflate);
        return inflate;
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
     * 初始化适配器
     */
    private void initAdapter() {

        mAdapter = new DayCountsAdapter(new ArrayList<>());
        // Inflated against the RecyclerView's parent without attaching it, so its layout params
        // fit that parent; the adapter shows it while the list has no items.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mRecylerview.setAdapter(mAdapter);
    }

    /**
     * Creates the presenter on first use and reuses it for every later refresh.
     */
    private void initData() {
        if (mPresenter==null){
            mPresenter = new DayStatisticsPresenter(mContext,this);
        }
        mPresenter.getDayStatistics();
    }


    @Override
    public void onRefresh() {
        // A pull while a request is still pending only stops the spinner.
        if (mIsOnRefresh) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        mIsOnRefresh = true;
        initData();
    }

    @Override
    public void getDayStatisticsSuccess(DayStatisticsInfo dayStatisticsInfo) {
        mIsOnRefresh = false;
        // A null result keeps the previously shown numbers; the flag is already cleared, so the
        // next pull can run.
        if (dayStatisticsInfo == null){
            return;
        }
        // Appending an empty string gives setText the count in text form.
        mTotal.setText(dayStatisticsInfo.getTotalCount()+"");
        mTime.setText(dayStatisticsInfo.getTime());

        List<DayStatisticsInfoItem> itemLists = dayStatisticsInfo.getDayStatisticsViews();
        mAdapter.setNewData(itemLists);
    }


    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        mIsOnRefresh = false;
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Also stops the swipe spinner once the request finishes.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        // Views are unbound first, then the presenter is released if one was created.
        super.onDestroyView();
        unbinder.unbind();
        if (mPresenter != null) {
            mPresenter.clear();
        }
    }
}
