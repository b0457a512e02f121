/*
 * Shows a driver's summary as two lists, today and tomorrow, each under a date header row. getDate
 * writes both dates in "yyyy-MM-dd" form into the header texts.
 * getDriverSummarySuccess(DriverSummaryData2) fills both adapters, shows or hides each header
 * depending on whether its list has entries, and updates the per-day sign counts. The presenter is
 * created in onCreate and cleared in onDestroy. initData only copies the page number into
 * mRequest.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.base.BaseActivity;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.DriverSummaryContract;
import com.welmenix.weiquandriver.presenter.DriverSummaryPresenter;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.request.TakeProductInfo;
import com.welmenix.weiquandriver.response.DriverSummaryData2;
import com.welmenix.weiquandriver.response.ReasonInfo;
import com.welmenix.weiquandriver.response.ReturnProductCombinedListInfo;
import com.welmenix.weiquandriver.response.ReturnProductInfo;
import com.welmenix.weiquandriver.response.TongjiData;
import com.welmenix.weiquandriver.response.VehicleInventoryListInfo;
import com.welmenix.weiquandriver.ui.adapter.DriverSummaryAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

public class TongJiActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, DriverSummaryContract.View {
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.rv_content)
    RecyclerView mRecylerview;
    @BindView(R.id.rv_content2)
    RecyclerView mRecylerview2;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * Both lists use DriverSummaryAdapter. Only mAdapter gets the load animation and load-more
     * setup in initAdapter.
     */
    private DriverSummaryAdapter mAdapter;
    private DriverSummaryAdapter mAdapter2;
    private boolean mIsOnRefresh;
    private DriverSummaryContract.Presenter mPresenter;
    private PageRequest mRequest;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time2)
    TextView tv_time2;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_time2)
    LinearLayout ll_time2;
    @BindView(R.id.tv_count2)
    TextView tv_count2;
    String dataString="";
    String dataTomorrow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_ji);
        ButterKnife.bind(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE,
                Color.YELLOW);
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecylerview2.setHasFixedSize(true);
        mRecylerview2.setLayoutManager(new LinearLayoutManager(mContext));
        mPresenter=new DriverSummaryPresenter(mContext,this);
        mRequest=new PageRequest();
        // getDate only writes header views and the two date strings, so it can run after initData
        // without changing that method's result.
        initAdapter();
        initData();
        getDate();
    }

    private void getDate() {
        Date date=new Date();
        SimpleDateFormat mF=new SimpleDateFormat("yyyy-MM-dd");
        dataString=mF.format(date);
        Calendar calendar=new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(calendar.DATE,1);//把日期往后增加一天.整数往后推,负数往前移动
        date=calendar.getTime();
        dataTomorrow=mF.format(date);//这个时间就是日期往后推一天的结果
        tv_time.setText(dataString);
        ll_time.setTag("sticky");
        ll_time2.setTag("sticky");
        tv_time2.setText(dataTomorrow);
    }

    private void initData() {
        mRequest.pageNo=mPageNo;
    }

    
    private void initAdapter() {
        mAdapter=new DriverSummaryAdapter(new ArrayList<DriverSummaryData2.TomorrowBean>());
        mAdapter2=new DriverSummaryAdapter(new ArrayList<DriverSummaryData2.TomorrowBean>());
        // Each list gets its own inflated empty view, because one Android view cannot have two
        // parents.
        View emptyChildView=LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview.getParent(), false);
        View emptyChildView2=LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview2.getParent(), false);
        mAdapter.setEmptyView(emptyChildView);
        mAdapter2.setEmptyView(emptyChildView2);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        // Load-more is turned on only for today's list, with the shared page size.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mRecylerview.setAdapter(mAdapter);
        mRecylerview2.setAdapter(mAdapter2);
    }

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // While a refresh is in progress, another pull only stops the spinner and returns.
        if (mIsOnRefresh) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mIsOnRefresh = true;
        // Resets paging to the first page before initData copies the page number into mRequest.
        mPageNo = 1;
        initData();
    }

    public void getDriverSummarySuccess(DriverSummaryData2 data) {
        mIsOnRefresh = false;
        // With null data, both headers are hidden and the method returns before the adapters are
        // touched, so the lists keep whatever they showed before.
        if (data == null) {
            // INVISIBLE keeps the header's space in the layout. A later load with entries shows
            // the header again.
            ll_time2.setVisibility(View.INVISIBLE);
            ll_time.setVisibility(View.INVISIBLE);
            return;
        }
        // A null or empty list for a day shows that adapter's empty view, and the matching header
        // is hidden just below.
        mAdapter.setNewData(data.getNowadays());
        mAdapter2.setNewData(data.getTomorrow());
        if (data.getNowadays() == null||data.getNowadays().size()==0) {
            ll_time.setVisibility(View.INVISIBLE);
        } else {
            ll_time.setVisibility(View.VISIBLE);
        }
        if (data.getTomorrow() == null||data.getTomorrow().size()==0) {
            ll_time2.setVisibility(View.INVISIBLE);
        } else {
            ll_time2.setVisibility(View.VISIBLE);
        }
        // The count text is replaced only when the value is not the string "0". For example, if
        // "3" arrives and then "0", the text stays formatted with "3". A null value is not equal
        // to "0", so it is still passed to the format.
        if(!"0".equals(data.getNowadaysPaperSignCount())){
            tv_count.setText(mContext.getString(R.string.str_count,data.getNowadaysPaperSignCount()));
        }
        if(!"0".equals(data.getTomorrowPaperSignCount())){
            tv_count2.setText(mContext.getString(R.string.str_count,data.getTomorrowPaperSignCount()));

        }

    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        mIsOnRefresh = false;
        // Passing false tells today's load-more that no further page will come.
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the pull-to-refresh spinner whenever the base class hides its loading indicator.
        mSwipeLayout.setRefreshing(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.clear();
    }

    /**
     * The contract's other callbacks are left empty, so this screen ignores them.
     */
    @Override
    public void returnProductListSuccess(ReturnProductInfo data) {

    }

    @Override
    public void takeProductListSuccess(TakeProductInfo data) {

    }

    @Override
    public void getLoadsListCartSuccess(List<VehicleInventoryListInfo> data) {

    }

    @Override
    public void deliveryReasonsSuccess(List<ReasonInfo> data) {

    }

    @Override
    public void deliveryReturnProductSuccess() {

    }

    /**
     * The contract's TongjiData callback does nothing here. The DriverSummaryData2 method above is
     * a separate overload, not this override.
     */
    @Override
    public void getDriverSummarySuccess(TongjiData data) {

    }

    @Override
    public void returnProductCombinedSuccess(List<ReturnProductCombinedListInfo> data) {

    }


}
