/*
 * Shows statistics for a chosen date range: a total, a time label and a list of rows fetched in
 * pages through MonthStatisticsPresenter. One DatePickerDialog serves both the start and end
 * fields. currentClick records which field opened it, mCalendar holds the picked date, and
 * mPreStartCalendar and mPreEndCalendar hold the accepted range. A pick that keeps start no later
 * than end is shown and triggers a page-one request, but getData sends nothing until both range
 * calendars exist. Refresh and load-more share the same one-request-at-a-time flags, and answers
 * come back through getMonthStatisticsSuccess or onError.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.app.DatePickerDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmenix.base.BaseFragment;
import com.welmenix.util.TimeUtil;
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
import java.util.Calendar;
import java.util.List;

public class FreeCountsFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener, SwipeRefreshLayout.OnRefreshListener, MonthStatisticsContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    Unbinder unbinder;
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.total)
    TextView mTotal;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.start_time)
    TextView mStartTime;
    @BindView(R.id.start_time_arrow)
    ImageView mStartTimeArrow;
    @BindView(R.id.start_time_ll)
    LinearLayout mStartTimeLl;
    @BindView(R.id.end_time)
    TextView mEndTime;
    @BindView(R.id.end_time_arrow)
    ImageView mEndTimeArrow;
    @BindView(R.id.end_time_ll)
    LinearLayout mEndTimeLl;
    private MonthCountsAdapter mAdapter;
    private MonthStatisticsContract.Presenter mPresenter;
    private boolean mIsLoadmore;
    private boolean mIsOnRefresh;
    private MonthStatisticsRequest mRequest;
    /**
     * Built once in onViewCreated with today's date and reused for both fields.
     */
    private DatePickerDialog mDatePickerDialog;
    /**
     * Scratch calendar, overwritten by each pick before it is checked.
     */
    private Calendar mCalendar;
    /**
     * Created at the current time when its field is first tapped, so a dismissed dialog still
     * leaves that side set for validation and getData.
     */
    private Calendar mPreStartCalendar;
    private Calendar mPreEndCalendar;
    /**
     * View id of the field whose tap opened the dialog; onDateSet branches on it.
     */
    private int currentClick;

    public static FreeCountsFragment newInstance() {
        return new FreeCountsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_free_counts, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mCalendar = Calendar.getInstance();
        mDatePickerDialog = new DatePickerDialog(mContext, this, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        // Only prepares the presenter; no request goes out until both dates are picked.
        init();
    }

    private void initAdapter() {
        ArrayList<MonthStatisticsInfoItem> arrayList = new ArrayList<>();
        mAdapter = new MonthCountsAdapter(arrayList);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(view);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mRecylerview.setAdapter(mAdapter);

    }

    private void init() {
        // Guarded so a later call keeps the same request object.
        if (mPresenter == null) {
            mRequest = new MonthStatisticsRequest();
            mPresenter = new MonthStatisticsPresenter(mContext, this);
        }
    }

    @OnClick({R.id.start_time_ll, R.id.end_time_ll})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.start_time_ll:
                // Created before the dialog shows, so onDateSet can call setTime on it without a
                // null check.
                if (mPreStartCalendar == null) {
                    mPreStartCalendar = Calendar.getInstance();
                }
                currentClick = R.id.start_time_ll;
                mDatePickerDialog.show();
                break;
            case R.id.end_time_ll:
                if (mPreEndCalendar == null) {
                    mPreEndCalendar = Calendar.getInstance();
                }
                currentClick = R.id.end_time_ll;
                mDatePickerDialog.show();
                break;
        }
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Any new pick restarts paging at page one.
        mPageNo = 1;
        mCalendar.set(year, month, dayOfMonth);
        switch (currentClick) {
            case R.id.start_time_ll:
                // Rejects a start later than an existing end; the start text and calendar stay
                // unchanged.
                if (mPreEndCalendar != null && mPreEndCalendar.before(mCalendar)) {
                    Toast.makeText(mContext, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
                } else {
                    mStartTime.setText(TimeUtil.formatTime(mCalendar.getTime(), "yyyy-MM-dd"));
                    // The up arrow marks a field that holds a chosen date.
                    mStartTimeArrow.setImageResource(R.drawable.ic_arrow_up);
                    mPreStartCalendar.setTime(mCalendar.getTime());
                    getData();
                }
                break;
            case R.id.end_time_ll:
                // Accepts an end when no start exists or the start is not after it; an end on the
                // same day as a picked start passes, since both take their time of day from
                // mCalendar.
                if (mPreStartCalendar == null || !mPreStartCalendar.after(mCalendar)) {
                    mEndTime.setText(TimeUtil.formatTime(mCalendar.getTime(), "yyyy-MM-dd"));
                    mEndTimeArrow.setImageResource(R.drawable.ic_arrow_up);
                    mPreEndCalendar.setTime(mCalendar.getTime());
                    getData();
                } else {
                    Toast.makeText(mContext, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }


    private void getData() {
        // Both sides must exist, otherwise only the spinner is stopped; dates go out as yyyy-MM-dd
        // strings together with the current mPageNo.
        if (mPreStartCalendar != null && mPreEndCalendar != null) {
            Log.d("FreeCountsFragment", "mPreStartCalendar:" + mPreStartCalendar.getTime());
            Log.d("FreeCountsFragment", "mPreEndCalendar:" + mPreEndCalendar.getTime());
            mRequest.pageNo = mPageNo;
            mRequest.start = TimeUtil.formatTime(mPreStartCalendar.getTime(), "yyyy-MM-dd");
            mRequest.end = TimeUtil.formatTime(mPreEndCalendar.getTime(), "yyyy-MM-dd");
            mPresenter.getMonthStatistics(mRequest);
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onRefresh() {
        // A refresh while a request is in flight is dropped and the spinner stopped.
        if (!mIsLoadmore && !mIsOnRefresh) {
            // Reopens load-more, which a short page or an error had closed.
            mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
            mIsOnRefresh = true;
            mPageNo = 1;
            getData();
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Deferred to the view's queue; mPageNo is bumped before the request, so page n+1 is asked
        // for over the same range.
        mRecylerview.post(new Runnable() {
            @Override
            public void run() {
                if (!mIsLoadmore && !mIsOnRefresh) {
                    mIsLoadmore = true;
                    mPageNo++;
                    getData();
                }
            }
        });
    }

    @Override
    public void getMonthStatisticsSuccess(MonthStatisticsInfo monthStatisticsInfo) {
        // A detached fragment or a null result resets the screen: no rows, total "0", blank time.
        // The request is over, so the next refresh or load-more may start.
        if (!isAdded() || monthStatisticsInfo == null) {
            mIsLoadmore = false;
            mIsOnRefresh = false;
            mAdapter.getData().clear();
            mAdapter.notifyDataSetChanged();
            mTotal.setText("0");
            mTime.setText("");
            return;
        }
        // Total and time are written before the branch, so a load-more page also updates them.
        mTotal.setText(monthStatisticsInfo.getTotalCount() + "");
        mTime.setText(monthStatisticsInfo.getTime());
        List<MonthStatisticsInfoItem> statisticsInfoItems = monthStatisticsInfo.getStatisticsViews();
        if (mIsLoadmore) {
            mIsLoadmore = false;
            if (statisticsInfoItems == null) {
                mAdapter.notifyDataChangedAfterLoadMore(false);
                return;
            }
            // A page shorter than PAGE_SIZE is appended and closes load-more; a full page keeps it
            // open.
            if (statisticsInfoItems.size() < Constant.PAGE_SIZE) {
                mAdapter.notifyDataChangedAfterLoadMore(statisticsInfoItems, false);
            } else {
                mAdapter.notifyDataChangedAfterLoadMore(statisticsInfoItems, true);
            }
        } else {
            mIsOnRefresh = false;
            // A refresh with null rows keeps the rows already shown, while total and time still
            // change.
            if (statisticsInfoItems == null) {
                return;
            }
            mAdapter.setNewData(statisticsInfoItems);
        }
    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        // Both flags are cleared so the next refresh or load-more is accepted.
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Releases the presenter after the views are unbound.
        if (mPresenter != null) {
            mPresenter.clear();
        }
    }
}
