/*
 * Shows a driver's return-goods screen for today, yesterday or the day before: a row of three date
 * labels selects the day, and the presenter's returnProductList result fills one list from getNot
 * and a second from getStay. onCreateView wires the views, builds the date strings and adapters
 * and requests return reasons. onResume, a pull to refresh and each date tap all go through
 * initData, which sends the selected date and re-arms the confirm button. The confirm button
 * checks every ticked shop in the first list for a reason and nonzero quantities, packs the rows
 * into mListBeans and sends them as JSON; the success callback opens ReturnProductListActivity
 * with that list and the server's answer. mIsOnRefresh blocks a second pull until a list result or
 * error arrives, and a LogoutEvent empties both lists.
 */
package com.welmenix.weiquandriver.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmenix.base.BaseFragment;
import com.welmenix.util.GsonUtil;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.DriverSummaryContract;
import com.welmenix.weiquandriver.event.LogoutEvent;
import com.welmenix.weiquandriver.presenter.DriverSummaryPresenter;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.request.ReturnProductCombinedInfo;
import com.welmenix.weiquandriver.request.TakeProductInfo;
import com.welmenix.weiquandriver.response.ReasonInfo;
import com.welmenix.weiquandriver.response.ReturnProduct;
import com.welmenix.weiquandriver.response.ReturnProductCombinedListInfo;
import com.welmenix.weiquandriver.response.ReturnProductInfo;
import com.welmenix.weiquandriver.response.TongjiData;
import com.welmenix.weiquandriver.response.VehicleInventoryListInfo;
import com.welmenix.weiquandriver.ui.activity.ReturnProductListActivity;
import com.welmenix.weiquandriver.ui.adapter.DPReturnGoods2Adapter;
import com.welmenix.weiquandriver.ui.adapter.DPReturnGoodsAdapter;
import com.welmenix.weiquandriver.ui.adapter.TimeRGAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the View side of DriverSummaryContract; only the reasons, return-list and
 * combined-return callbacks do work here, and the summary, loads-cart, take-product and
 * delivery-return callbacks are empty.
 */
public class ReturnGoodsFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, DriverSummaryContract.View {

    /**
     * Display labels for the three selectable days, index 0 today, 1 yesterday, 2 the day before;
     * filled once in getDate and shown by mAdapter.
     */
    List<String> listTime;
    private DriverSummaryContract.Presenter mPresenter;
    private PageRequest mRequest;
    private boolean mIsOnRefresh;
    /**
     * Reason objects from the last deliveryReasonsSuccess, with a placeholder inserted at index 0
     * so that positions line up with the string list handed to the shop adapter.
     */
    List<ReasonInfo> mReasonInfos;
    View inflate;
    private DPReturnGoodsAdapter dpReturnGoodsAdapter;
    private DPReturnGoods2Adapter dpReturnGoods2Adapter;

    /**
     * Rows built by the most recent confirm click, one per item of each ticked shop; the same list
     * is forwarded to ReturnProductListActivity after the combined request succeeds.
     */
    List<ReturnProductCombinedInfo> mListBeans;



    public static ReturnGoodsFragment newInstance() {
        ReturnGoodsFragment fragment = new ReturnGoodsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @BindView(R.id.rv_first_class)
    RecyclerView rv_first_class;

    @BindView(R.id.rv_second_class)
    RecyclerView rv_second_class;

    @BindView(R.id.rv_second_class_ok)
    RecyclerView rv_second_class_ok;

    @BindView(R.id.list_layout)
    NestedScrollView list_layout;

    @BindView(R.id.no_return_title)
    TextView no_return_title;

    @BindView(R.id.ok_return_title)
    TextView ok_return_title;

    @BindView(R.id.btn_comf)
    TextView btnComf;

    /**
     * This is an index into listTime. initData maps 0 to dataReq, 1 to dataYesterdayReq and any
     * other value to datadayBefore.
     */
    int initSecondPosition = 0; //该变量用来保存切换的日期：0,1,2;
    /**
     * Today's label in month-day form, used as the first entry of listTime.
     */
    String  dataString = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate = inflater.inflate(R.layout.fragment_return_goods, container, false);
        ButterKnife.bind(this, inflate);
        // Paired with the unregister in onDestroyView. onLogoutEvent only fires while this fragment
        // is registered.
        EventBus.getDefault().register(this);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);
        rv_first_class.setHasFixedSize(true);
        rv_first_class.setLayoutManager(new LinearLayoutManager(mContext));
        rv_second_class.setHasFixedSize(true);
        rv_second_class.setLayoutManager(new LinearLayoutManager(mContext));
        rv_second_class_ok.setHasFixedSize(true);
        rv_second_class_ok.setLayoutManager(new LinearLayoutManager(mContext));

        mPresenter = new DriverSummaryPresenter(mContext, this);
        mRequest = new PageRequest();
        getDate();
        initAdapter();
        return inflate;
    }

    /**
     * Request dates in yyyy-MM-dd form (dataReq, dataYesterdayReq, datadayBefore) and matching
     * month-day labels (dataYesterday, dataBefore), all set once in getDate when the view is
     * created.
     */
    String dataReq;
    String dataYesterday;
    String dataBefore;
    String datadayBefore;
    String dataYesterdayReq;
    /**
     * Computes the three days from the device clock, each one day earlier than the last through
     * Calendar.add, so month and year boundaries roll over correctly: going back from the first of
     * a month gives the last day of the previous month. It must run before initAdapter, because it
     * creates mAdapter, which initAdapter then configures.
     */
    private void getDate() {

        Date curDate =  new Date(System.currentTimeMillis());
        // Both formats use the default locale and time zone, so the days follow the device
        // settings.
        SimpleDateFormat  labelFormat = new SimpleDateFormat("MM月dd日");
        SimpleDateFormat  requestFormat = new SimpleDateFormat("yyyy-MM-dd");
        dataString=labelFormat.format(curDate);
        dataReq = requestFormat.format(curDate);
        Calendar calendar=new GregorianCalendar();
        calendar.setTime(curDate);
        calendar.add(Calendar.DATE,-1);
        Date yesterday=calendar.getTime();
        dataYesterday = labelFormat.format(yesterday);
        dataYesterdayReq = requestFormat.format(yesterday);

        Calendar calendar2=new GregorianCalendar();
        calendar2.setTime(yesterday);
        calendar2.add(Calendar.DATE,-1);
        Date dayBefore=calendar2.getTime();
        dataBefore = labelFormat.format(dayBefore);
        datadayBefore = requestFormat.format(dayBefore);

        listTime = new ArrayList<>();
        listTime.add(dataString);
        listTime.add(dataYesterday);
        listTime.add(dataBefore);

        mAdapter = new TimeRGAdapter(listTime);
        mPresenter.deliveryReasons();
    }



    /**
     * Requests the return list for the day at initSecondPosition, then resets the confirm button
     * and reloads the reasons. Each call replaces the button's previous click listener, so
     * repeated reloads do not stack handlers.
     */
    private void initData() {

        Map<String, Object> param = new HashMap<>();
        if (initSecondPosition == 0){
            param.put("date",dataReq);
        }else if (initSecondPosition == 1){
            param.put("date",dataYesterdayReq);
        }else {
            param.put("date",datadayBefore);
        }
        mPresenter.returnProductList(param);


        // The click handler below acts only while the button shows this confirm label.
        btnComf.setText("确认退货");
        btnComf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ("确认退货".equals(btnComf.getText().toString())){
                    dpReturnGoodsAdapter.notifyDataSetChanged();
                    mListBeans = new ArrayList<>();
                    // Walks every shop row; unticked rows are skipped, and the first ticked row
                    // that fails a check shows a toast and aborts the whole submission without
                    // sending anything.
                    List<ReturnProduct> datas= dpReturnGoodsAdapter.getData();

                    boolean isShow = false;
                    for (int i = 0 ; i < datas.size() ; i++ ) {
                        ReturnProduct rp =  datas.get(i);
                        if (rp.isCheck()){
                            // The placeholder string is also entry 0 of the reason list, so
                            // leaving the picker on it counts as no reason chosen.
                            if (rp.getReason()==null||TextUtils.isEmpty(rp.getReason())||
                                    "请选择退货理由".equals(rp.getReason())){
                                Toast.makeText(getActivity(),"请选择"+rp.getName()+"店铺订单的退货理由",Toast.LENGTH_SHORT).show();
                                return;
                            }
                            for (int j = 0 ; j < rp.getList().size(); j++){
                                ReturnProduct.ListBean listBean = rp.getList().get(j);
                                // Any item with a zero quantity stops the submission, even when
                                // earlier items of the same shop passed.
                                if (listBean.getcSum()==0){
                                    Toast.makeText(getActivity(),"请填写"+rp.getName()+"店铺订单的退货数量",Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // Each item row carries its shop's reason key, so one ticked shop
                                // with three items adds three entries.
                                ReturnProductCombinedInfo info = new ReturnProductCombinedInfo(listBean,rp.getKeyReason());
                                mListBeans.add(info);
                            }
                            isShow = true;
                        }
                    }


                    // No shop was ticked at all.
                    if (!isShow){
                        Toast.makeText(getActivity(),"请选择要退货的店铺",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Reached when the ticked shops had no items; for example, one ticked shop
                    // whose getList is empty sets isShow but adds nothing.
                    if (mListBeans==null || mListBeans.size() == 0){
                        Toast.makeText(getActivity(),"请选择要退货的店铺订单的退货理由",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mPresenter.returnProductCombined(GsonUtil.toJsonStr(mListBeans));

                }

            }
        });

        // Reasons are re-requested on every reload, and deliveryReasonsSuccess pushes them into
        // the shop adapter again.
        mPresenter.deliveryReasons();


    }



    private TimeRGAdapter mAdapter;
    @BindView(R.id.list_layout_nodata)
    LinearLayout list_layout_nodata;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout mSwipeLayout;
    /**
     * 初始化适配器
     */
    private void initAdapter() {


        list_layout.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // Without this, an upward scroll in the middle of the list would be taken as a
                // pull gesture and start a refresh.
                boolean enable = list_layout.getScrollY() == 0;
                mSwipeLayout.setEnabled(enable);//在Y轴顶端时激活SwipeRefreshLayout
            }
        });

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {



                // Tapping a date highlights it, stores its index and reloads; tapping the third
                // label, for example, sets position 2, so initData sends datadayBefore.
                mAdapter.setSelectPosition(position);
                initSecondPosition = position;
                initData();
            }
        });


        dpReturnGoodsAdapter = new DPReturnGoodsAdapter(new ArrayList<ReturnProduct>());

        // Lets the shop adapter ask for the reasons again; the answer arrives in
        // deliveryReasonsSuccess.
        dpReturnGoodsAdapter.setGetData(new DPReturnGoodsAdapter.GetData() {
            @Override
            public void getData() {

                mPresenter.deliveryReasons();
            }
        });
        rv_second_class.setAdapter(dpReturnGoodsAdapter);




        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);

        rv_first_class.setAdapter(mAdapter);


        dpReturnGoods2Adapter = new DPReturnGoods2Adapter(new ArrayList<ReturnProduct>());



        rv_second_class_ok.setAdapter(dpReturnGoods2Adapter);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogoutEvent(LogoutEvent event) {


            dpReturnGoodsAdapter.getData().clear();
            dpReturnGoodsAdapter.notifyDataSetChanged();
            dpReturnGoods2Adapter.getData().clear();
            dpReturnGoods2Adapter.notifyDataSetChanged();
            btnComf.setVisibility(View.GONE);

    }

    @Override
    public void onRefresh() {
        if (mIsOnRefresh) {
            mSwipeLayout.setRefreshing(false);
            return;
        }
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mIsOnRefresh = true;
        mPageNo = 1;
        initData();
    }

    @Override
    public void deliveryReasonsSuccess(List<ReasonInfo> reasonInfos) {//退货理由

        this.mReasonInfos = reasonInfos;
        List<String> data = new ArrayList<>();
        data.add("请选择退货理由");
        for (int i = 0; i < mReasonInfos.size(); i++) {
            data.add(mReasonInfos.get(i).getValue());
        }
            ReasonInfo reasonInfo = new ReasonInfo();
            reasonInfo.setValue("请选择退货理由");
            mReasonInfos.add(0, reasonInfo);
        dpReturnGoodsAdapter.setReasons(data, mReasonInfos);
        dpReturnGoodsAdapter.notifyDataSetChanged();
    }

    @Override
    public void returnProductListSuccess(ReturnProductInfo returnProductInfo) {//退货信息
        // Cleared before any null check, so a later pull is allowed even when the result is null.
        mIsOnRefresh = false;
        // The empty view depends only on getNot: a null result or a null getNot shows it even when
        // getStay has rows, while an empty but non-null getNot still shows the lists.
        if (returnProductInfo == null || (returnProductInfo.getNot() == null)) {
            list_layout_nodata.setVisibility(View.VISIBLE);
            list_layout.setVisibility(View.GONE);
        } else {
            list_layout.setVisibility(View.VISIBLE);
            list_layout_nodata.setVisibility(View.GONE);
        }
        if (returnProductInfo == null) {
            return;
        }
        if (returnProductInfo.getNot()!=null){
         List<ReturnProduct> data = new ArrayList<>();

            data.addAll(returnProductInfo.getNot());
            // The title and the confirm button appear only when there is at least one shop to
            // submit.
            if (data.size() == 0){
                no_return_title.setVisibility(View.GONE);
                btnComf.setVisibility(View.GONE);

            }else {

                no_return_title.setVisibility(View.VISIBLE);
                btnComf.setVisibility(View.VISIBLE);
            }
            dpReturnGoodsAdapter.setNewData(data);


        }else {
            dpReturnGoodsAdapter.setNewData(null);
            no_return_title.setVisibility(View.GONE);

        }
        // getStay feeds the second list, whose title shows only when it has rows; that list has no
        // confirm action here.
        if (returnProductInfo.getStay()!=null){
            List<ReturnProduct> data = new ArrayList<>();
            data.addAll(returnProductInfo.getStay());
            if (data.size() == 0){
                ok_return_title.setVisibility(View.GONE);

            }else {

                ok_return_title.setVisibility(View.VISIBLE);
            }
            dpReturnGoods2Adapter.setNewData(data);
        }else {
            ok_return_title.setVisibility(View.GONE);
            dpReturnGoods2Adapter.setNewData(null);
        }


    }

    @Override
    public void getDriverSummarySuccess(TongjiData tongjiData) {

    }

    @Override
    public void getLoadsListCartSuccess(List<VehicleInventoryListInfo> loadsListCartInfoList) {

    }

    @Override
    public void takeProductListSuccess(TakeProductInfo takeProductInfo) {

    }

    /**
     * Reloads the selected day each time the fragment resumes, including its first display after
     * onCreateView and the return from ReturnProductListActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }




    @Override
    public void returnProductCombinedSuccess(List<ReturnProductCombinedListInfo> returnProductCombinedList) {

        startActivity(new Intent(getActivity(), ReturnProductListActivity.class)
                .putExtra("mListBeans",GsonUtil.toJsonStr(mListBeans))
                .putExtra("ReturnProductList",GsonUtil.toJsonStr(returnProductCombinedList)));

    }

    @Override
    public void deliveryReturnProductSuccess() {

    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
        mIsOnRefresh = false;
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
        mPresenter.clear();
        EventBus.getDefault().unregister(this);
    }

}
