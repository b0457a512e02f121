/*
 * Shows the driver's pickup list for today or tomorrow and lets the driver confirm today's pickup.
 * onCreateView binds the views, builds a display label and a request date for each day in getDate,
 * and sets up both adapters. After that, each onResume, date tap and swipe refresh calls initData,
 * which sends a paged request through the presenter. The presenter answers through
 * takeProductListSuccess, which stores the result for the confirm button, fills the lower list and
 * shows the button only when today's list has rows. initSecondPosition holds the chosen day: 0
 * means today and any other position means tomorrow, for both the request and the confirm screen.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmenix.base.BaseFragment;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.DriverSummaryContract;
import com.welmenix.weiquandriver.presenter.DriverSummaryPresenter;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.request.TakeProductInfo;
import com.welmenix.weiquandriver.response.ReasonInfo;
import com.welmenix.weiquandriver.response.ReturnProductCombinedListInfo;
import com.welmenix.weiquandriver.response.ReturnProductInfo;
import com.welmenix.weiquandriver.response.TongjiData;
import com.welmenix.weiquandriver.response.VehicleInventoryListInfo;
import com.welmenix.weiquandriver.ui.activity.ConfirmGetOrderAct;
import com.welmenix.weiquandriver.ui.adapter.TakeProductListAdapter;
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

/**
 * Also acts as the refresh listener, so a swipe-down restarts the list at page one.
 */
public class LeadGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DriverSummaryContract.View {

    @BindView(R.id.rv_first_class)
    RecyclerView rv_first_class;
    @BindView(R.id.rv_second_class)
    RecyclerView rv_second_class;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.btn_comf)
    Button btnComf;
    @BindView(R.id.edt_code)
    EditText edtCode;
    private DriverSummaryContract.Presenter mPresenter;
    /**
     * Set when a swipe refresh starts and cleared by takeProductListSuccess,
     * getDriverSummarySuccess and onError, so a second swipe while a request is in flight only
     * stops the spinner.
     */
    private boolean mIsOnRefresh;
    private PageRequest mRequest;
    private TimeAdapter mAdapter;
    private TakeProductListAdapter mAdapter2;
    /**
     * Row index chosen in the date list: 0 selects today's date with flag "01", any other index
     * selects tomorrow's date with "02".
     */
    int initSecondPosition = 0;
    String dataString = "";//今天的日期(MM月dd日)
    String dataReq;//今天的日期(yyyy-MM-dd)
    String dataTomorrow;//明天的日期(MM月dd日)
    String dataTomorrowReq;//明天的日期(yyyy-MM-dd)
    List<String> listTime;
    View inflate;
    TextView tv_nodata;
    /**
     * Latest pickup result. The confirm button reads its delivery detail ids when tapped, and a
     * null response is stored as an empty TakeProductInfo.
     */
    TakeProductInfo mDeliveryLists;

    /**
     * Attaches an empty argument bundle; nothing in this class reads arguments.
     */
    public static LeadGoodsFragment newInstance() {
        LeadGoodsFragment fragment = new LeadGoodsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    public LeadGoodsFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_lead_goods, container, false);
        ButterKnife.bind(this, inflate);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        rv_first_class.setHasFixedSize(true);
        rv_first_class.setLayoutManager(new LinearLayoutManager(mContext));
        rv_second_class.setHasFixedSize(true);
        rv_second_class.setLayoutManager(new LinearLayoutManager(mContext));
        // The presenter must exist before onResume, because initData calls it there.
        mPresenter = new DriverSummaryPresenter(mContext, this);
        mRequest = new PageRequest();
        // getDate must run before initAdapter, since it creates the date adapter that initAdapter
        // configures.
        getDate();
        initAdapter();
        return inflate;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the list for the chosen day each time the fragment resumes, such as after
        // returning from ConfirmGetOrderAct.
        initData();

    }
    //获取时间  今天明天的
    private void getDate() {
        // Formats one instant twice, as a month-day label for the list and as a yyyy-MM-dd string
        // for requests.
        Date now = new Date();
        //获取今天时间
        SimpleDateFormat labelFormat = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat requestFormat = new SimpleDateFormat("yyyy-MM-dd");
        dataString = labelFormat.format(now);
        dataReq = requestFormat.format(now);
        //获取明天时间
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(now);
        // Calendar.add carries over into the month and year, so the day after the last day of a
        // month comes out as day 1 of the next month.
        calendar.add(Calendar.DATE, 1);//把日期往后增加一天.整数往后推,负数往前移动
        Date tomorrow = calendar.getTime();
        dataTomorrow = labelFormat.format(tomorrow);
        dataTomorrowReq = requestFormat.format(tomorrow);
        // Position 0 is today and position 1 is tomorrow, which is the index that
        // initSecondPosition later holds.
        listTime = new ArrayList();
        listTime.add(dataString);
        listTime.add(dataTomorrow);
        mAdapter = new TimeAdapter(listTime);
    }


    /**
     * Builds the request map; pageNo comes from the inherited mPageNo, which onRefresh resets to
     * 1.
     */
    private void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("pageNo", mPageNo);
        map.put("limit", Constant.PAGE_SIZE);
        if (initSecondPosition == 0) {
            map.put("date", dataReq);
            map.put("flg", "01");
        } else {
            map.put("date", dataTomorrowReq);
            map.put("flg", "02");
        }

        mPresenter.takeDeliveryList(map);
        btnComf.setText("确认领货");
        // A new listener is set on every call. It reads initSecondPosition and mDeliveryLists when
        // tapped, not when set, so it uses the latest day and result.
        btnComf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ConfirmGetOrderAct.class);
                if (initSecondPosition == 0) {//今天
                    intent.putExtra("date", dataReq);
                } else {//明天
                    intent.putExtra("date", dataTomorrowReq);
                }
                intent.putExtra("deliveryDetailIds", mDeliveryLists.getDeliveryDetailId());
                startActivity(intent);
            }
        });
    }


    private void initAdapter() {
        mAdapter2 = new TakeProductListAdapter(new ArrayList<>());
        // Inflated against the lower list's parent only to get layout params, without attaching.
        // tv_nodata is kept so takeProductListSuccess can set its text.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_empty_tj, (ViewGroup) rv_second_class.getParent(), false);
        tv_nodata = inflate.findViewById(R.id.tv_nodata);
        mAdapter2.setEmptyView(inflate);

        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        rv_first_class.setAdapter(mAdapter);
        rv_second_class.setAdapter(mAdapter2);
        // A date tap stores the row and sends a new request, then sets the button at once from the
        // current data. takeProductListSuccess sets it again when the new result arrives.
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mAdapter.setSelectPosition(position);
                initSecondPosition = position;
                initData();
                if (initSecondPosition == 0) {
                    // Right after the tap, the list still holds the rows of the previously chosen
                    // day, and those decide whether the button shows.
                    if (mAdapter2.getData() != null && mAdapter2.getData().size() > 0) {
                        btnComf.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnComf.setVisibility(View.GONE);
                }
            }
        });

    }


    @Override
    public void onRefresh() {
        if (mIsOnRefresh) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        // Reopens load-more on the date adapter and restarts from page 1 before requesting.
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mIsOnRefresh = true;
        mPageNo = 1;
        initData();
    }

    @Override
    public void getDriverSummarySuccess(TongjiData data) {
        mIsOnRefresh = false;
    }

    @Override
    public void onError(int code, String error_msg) {
        super.onError(code, error_msg);
        mIsOnRefresh = false;
        // Ends the date adapter's load-more state, passing false as the next-load flag.
        mAdapter.notifyDataChangedAfterLoadMore(false);
    }

    @Override
    public void hideLoading() {
        super.hideLoading();
        // Stops the swipe spinner whenever the base class hides loading.
        mSwipeLayout.setRefreshing(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter when the fragment is destroyed.
        mPresenter.clear();
    }

    @Override
    public void takeProductListSuccess(TakeProductInfo result) {
        mIsOnRefresh = false;
        // A null result and a null list are both replaced with empty values, so setNewData and the
        // size checks below never get null.
        if (result == null) {
            result = new TakeProductInfo();
        }
        mDeliveryLists=result;
        if (result.getList() == null) {
            result.setList(new ArrayList<>());
        }
        mAdapter2.setNewData(result.getList());
        // For today, an empty list shows the no-data text and hides the button, and a non-empty
        // list shows the button. In both cases the code field stays hidden and cleared. For
        // tomorrow the button is always hidden.
        if (initSecondPosition == 0) {
            if (result.getList() == null || result.getList().size() == 0) {
                tv_nodata.setText("暂无数据");
                btnComf.setVisibility(View.GONE);
                edtCode.setVisibility(View.GONE);
                btnComf.setText("确认领货");
                edtCode.setText("");
            } else {
                edtCode.setVisibility(View.GONE);
                edtCode.setText("");
                btnComf.setText("确认领货");
                btnComf.setVisibility(View.VISIBLE);
            }
        } else {
            btnComf.setVisibility(View.GONE);
        }
    }

    @Override
    public void returnProductListSuccess(ReturnProductInfo result) {

    }

    @Override
    public void deliveryReturnProductSuccess() {

    }

    @Override
    public void getLoadsListCartSuccess(List<VehicleInventoryListInfo> data) {

    }

    @Override
    public void returnProductCombinedSuccess(List<ReturnProductCombinedListInfo> data) {

    }

    @Override
    public void deliveryReasonsSuccess(List<ReasonInfo> data) {

    }
}
