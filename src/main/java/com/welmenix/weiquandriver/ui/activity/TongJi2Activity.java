/*
 * Shows a driver's summary for one day, chosen from a two-row list holding today and tomorrow.
 * getDate builds both a "MM月dd日" label and a "yyyy-MM-dd" request date for each day, and puts the
 * labels in the TimeAdapter of the first list. Tapping a row stores its position and calls
 * initData, which asks the presenter for that day's page. getDriverSummarySuccess then fills the
 * second list and the sign count, or fills in the empty-view text. getDate must run before
 * initAdapter, because initAdapter configures the adapter that getDate creates.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.welmenix.weiquandriver.ui.adapter.DriverSummary2Adapter;
import com.welmenix.weiquandriver.ui.adapter.TimeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TongJi2Activity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, DriverSummaryContract.View {
    @BindView(R.id.time)
    TextView mTime;
    @BindView(R.id.rv_first_class)
    RecyclerView rv_first_class;
    /**
     * Not bound by ButterKnife: it is found inside the inflated empty view in initAdapter, and the
     * success callback writes to it.
     */
    TextView tv_nodata;
    @BindView(R.id.rv_second_class)
    RecyclerView rv_second_class;

    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;
    private TimeAdapter mAdapter;
    private DriverSummary2Adapter mAdapter2;
    private boolean mIsOnRefresh;
    private DriverSummaryContract.Presenter mPresenter;
    private PageRequest mRequest;
    @BindView(R.id.tv_qs_count)
    TextView tv_qs_count;
    /**
     * The label fields use the "MM月dd日" format and the Req fields use "yyyy-MM-dd". For example,
     * if today is the 5th of March, dataReq is "…-03-05" and dataTomorrowReq is "…-03-06".
     */
    String dataString="";
    String dataReq;
    String dataTomorrow;
    String dataTomorrowReq;
    private List<DriverSummaryData2.TomorrowBean> list;
    /**
     * The selected row of the date list: 0 means today and any other value means tomorrow.
     * initData reads it to pick the request date, and the success callback reads it to pick the
     * empty text.
     */
    int initSecondPosition=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tong_ji2);
        ButterKnife.bind(this);
        // Shows a count of "0 " until the first response arrives. The resource string is formatted
        // first and then parsed as HTML, so markup in it is rendered.
        tv_qs_count.setText(Html.fromHtml(getResources().getString(R.string.str_qs,"0 ")));
        list=new ArrayList<>();
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE,
                Color.YELLOW);
        rv_first_class.setHasFixedSize(true);
        rv_first_class.setLayoutManager(new LinearLayoutManager(mContext));
        rv_second_class.setHasFixedSize(true);
        rv_second_class.setLayoutManager(new LinearLayoutManager(mContext));
        mPresenter=new DriverSummaryPresenter(mContext,this);
        mRequest=new PageRequest();
        // Order matters here: getDate creates mAdapter, initAdapter configures it, and initData
        // then sends the first request for position 0 (today).
        getDate();
        initAdapter();
        initData();
    }
//获取时间
    private void getDate() {
        Date date=new Date();
        SimpleDateFormat mF=new SimpleDateFormat("MM月dd日");
        SimpleDateFormat reqF=new SimpleDateFormat("yyyy-MM-dd");//服务器端参数时间
        dataString=mF.format(date);
        dataReq=reqF.format(date);
        Calendar calendar=new GregorianCalendar();
        calendar.setTime(date);
        calendar.add(calendar.DATE,1);//把日期往后增加一天.整数往后推,负数往前移动
        date=calendar.getTime();
        dataTomorrow=mF.format(date);//这个时间就是日期往后推一天的结果
        dataTomorrowReq=reqF.format(date);
        listTime=new ArrayList<>();
        listTime.add(dataString);
        listTime.add(dataTomorrow);
        // Only the adapter is created here; it is attached to rv_first_class later, in
        // initAdapter.
        mAdapter=new TimeAdapter(listTime);

    }

    private void initData() {
        // Every request carries the current page number, the fixed page size and one date string.
        Map<String,Object> params=new HashMap<>();
        params.put("pageNo",mPageNo);
        params.put("limit",Constant.PAGE_SIZE);
        String data="";
        // For example, tapping row 1 sets initSecondPosition to 1, so dataTomorrowReq is sent; row
        // 0 sends dataReq.
        if(initSecondPosition==0){
            data=dataReq;
        }else {
            data=dataTomorrowReq;
        }
        params.put("date",data);
        mPresenter.getDriverSummary(params);
    }


    private void initAdapter() {
        mAdapter2=new DriverSummary2Adapter(new ArrayList<TongjiData.ListBean>());
        // Inflated against the list's parent without attaching it, so its layout params fit that
        // parent. The adapter shows this view whenever its data is empty.
        View emptyChildView=LayoutInflater.from(mContext).inflate(R.layout.view_empty_tj, (ViewGroup) rv_second_class.getParent(), false);
        tv_nodata=emptyChildView.findViewById(R.id.tv_nodata);
        mAdapter2.setEmptyView(emptyChildView);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        rv_first_class.setAdapter(mAdapter);
        rv_second_class.setAdapter(mAdapter2);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is stored before initData, because initData reads
                // initSecondPosition to choose the date.
                mAdapter.setSelectPosition(position);
                initSecondPosition=position;
                initData();
            }
        });
    }
    List<String> listTime;

    @OnClick(R.id.back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onRefresh() {
        // A pull that arrives while a refresh is still in flight only hides the spinner and sends
        // no second request.
        if (mIsOnRefresh) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mIsOnRefresh = true;
        // The page number goes back to 1 before initData reads it, so a refresh always starts from
        // the first page.
        mPageNo = 1;
        initData();
    }

    TongjiData mData;
    @Override
    public void getDriverSummarySuccess(TongjiData data) {
        mIsOnRefresh = false;
        tv_qs_count.setText(Html.fromHtml(getResources().getString(R.string.str_qs,data.getPaperSignCount()+" ")));
        // setNewData runs before the empty check, so an empty or null list switches the adapter to
        // the empty view whose text is set below.
        mAdapter2.setNewData(data.getList());
        if(data.getList()==null||data.getList().size()==0){
            if(initSecondPosition==0){
                tv_nodata.setText("暂无数据");
            }else {
                // For tomorrow, the empty text is built from the str_nodata_tj resource with
                // data.getExpiration() inserted, and it is rendered as HTML.
                tv_nodata.setText(Html.fromHtml(getResources().getString(R.string.str_nodata_tj,""+data.getExpiration())));
            }
        }

    }
    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        mIsOnRefresh = false;
        // Passing false tells the date adapter's load-more that no further page is coming.
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // The swipe spinner stops whenever the base class hides its loading indicator.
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

    @Override
    public void returnProductCombinedSuccess(List<ReturnProductCombinedListInfo> data) {

    }
}
