/*
 * Shows one customer's pending-receipt orders and sends the driver on to the exception feedback
 * screen. onCreate reads the CustomerInfo passed as "info", fills the header, sets up the list and
 * asks the presenter for the detail. getWaitCheckDetailSuccess then keeps that list in currentData
 * and hands it to the adapter. The confirm and call_phone_btn clicks read currentData, so they do
 * nothing until a list has arrived. Refresh and other-payment events close the screen, and
 * registering in onCreate is paired with unregistering in onDestroy.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.util.AppUtil;
import com.welmenix.util.IntentUtil;
import com.welmenix.util.KeyBoardUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.WaitCheckDetailContract;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.event.OtherPayEvent;
import com.welmenix.weiquandriver.presenter.WaitCheckDetailPresenter;
import com.welmenix.weiquandriver.request.CustomDetailRequest;
import com.welmenix.weiquandriver.request.GoodsFeedBackReceivingCodeRequest;
import com.welmenix.weiquandriver.response.CustomDetail;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.SharePayInfo;
import com.welmenix.weiquandriver.response.WaitDispatDetailItem;
import com.welmenix.weiquandriver.ui.adapter.WaitCheckDetailAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 待签收详情
 */
public class WaitCheckDetailActivity extends BaseToolBarActivity implements WaitCheckDetailContract.View {


    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.confirm)
    TextView mConfirm;
    @BindView(R.id.shopname)
    TextView mShopname;
    @BindView(R.id.adress)
    TextView mAdress;
    @BindView(R.id.phone_num)
    TextView mPhoneNum;
    @BindView(R.id.call_phone_layout)
    RelativeLayout callPhoneLayout;
    @BindView(R.id.call_phone_btn)
    TextView mCallPhone;
    @BindView(R.id.view)
    ImageView view;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.phone_shr)
    TextView phone_shr;
    /**
     * Starts empty in initAdapter, and the confirm click uses its per-product counts as the
     * request body.
     */
    private WaitCheckDetailAdapter mAdapter;

    private WaitCheckDetailContract.Presenter mPresenter;
    /**
     * Customer passed by the caller. initData and every click handler read it, which is why
     * onCreate finishes when it is missing.
     */
    private CustomerInfo mInfo;
    private double mLongitude;
    private double mLatitude;
    /**
     * Created once together with the presenter and reused afterwards; only its customerCode is
     * rewritten on each initData call.
     */
    private CustomDetailRequest mRequest;
    /**
     * Stays null until the first non-null detail result, and the click handlers treat null as not
     * loaded yet.
     */
    private List<CustomDetail> currentData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_check_detail);
        ButterKnife.bind(this);
        // Registered before the null check below. finish() still leads to onDestroy, which
        // unregisters, so registration and unregistration stay balanced on the early exit.
        EventBus.getDefault().register(this);

        setToolBarTitle("订单详情");

        mInfo = (CustomerInfo) getIntent().getSerializableExtra("info");
        if (mInfo == null) {
            finish();
            return;
        }

        // The exception-report button, its container and the image start hidden, so the
        // call_phone_btn branch of onViewClicked cannot be tapped until they are shown again.
        mCallPhone.setVisibility(View.GONE);
        callPhoneLayout.setVisibility(View.GONE);
        view.setVisibility(View.GONE);

        // Shows the device's current date in pattern yyyy-MM-dd followed by the full weekday name.
        // It is not a value taken from the order.
        mDate.setText(TimeUtil.formatTime(new Date(), "yyyy-MM-dd EEEE"));
        mShopname.setText(mInfo.getCustomerName());
        mAdress.setText(mInfo.getCustomerAddress());
        mPhoneNum.setText(mInfo.getCustomerLink());
        phone_shr.setText(mInfo.getConsigneeLink());
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Keeps the list from taking focus, so focus changes do not scroll the enclosing
        // NestedScrollView to it when rows appear.
        mRecylerview.setFocusable(false);
        mScrollView.smoothScrollBy(0,0);
        initAdapter();
        initData();
    }

    /**
     * Places a text-only action in the accent colour at the right end of the given toolbar. It
     * uses WRAP_CONTENT width and the toolbar's full height.
     */
    private void addTextMenu(Toolbar toolbar) {
        View inflate = getLayoutInflater().inflate(R.layout.menu_only_text, null);
        TextView actionDo = inflate.findViewById(R.id.action_do);
        actionDo.setTextColor(ContextCompat.getColor(AppUtil.INSTANCE, R.color.colorAccent));
        actionDo.setText("问题反馈");
        Toolbar.LayoutParams lp = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.RIGHT;
        toolbar.addView(inflate, lp);
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The adapter starts with an empty list so it shows the view_no_check layout until data
     * arrives. That layout is inflated against the recycler's parent only to get layout params; it
     * is not attached there.
     */
    private void initAdapter(){
        List<CustomDetail> data = new ArrayList<>();
        mAdapter=new WaitCheckDetailAdapter(data);
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_no_check, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(view);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mRecylerview.setAdapter(mAdapter);

    }


    /**
     * Creates the request and the presenter together on the first call only, so mRequest is never
     * null once mPresenter exists. Later calls just reset customerCode and ask again.
     */
    private void initData() {
        if (mPresenter == null) {
            mRequest = new CustomDetailRequest();
            mPresenter = new WaitCheckDetailPresenter(mContext, this);
        }
        mRequest.customerCode = mInfo.getCustomerCode();
        mPresenter.getWaitCheckDetail(mRequest);
    }


    @Override
    protected void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
    }

    /**
     * One handler serves four bound views, chosen by view id. The binding class routes each of
     * these clicks here through a debouncing listener.
     */
    @OnClick({R.id.phone_num, R.id.call_phone_btn,  R.id.confirm,  R.id.phone_shr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both numbers are dialled from mInfo rather than read back from the text views, so
            // the call uses the value shown at load time.
            case R.id.phone_shr:
                IntentUtil.callPhone(mContext, mInfo.getConsigneeLink());
                break;
            case R.id.phone_num:
                IntentUtil.callPhone(mContext, mInfo.getCustomerLink());
                break;

            case R.id.call_phone_btn:
//                存在异常订单，点击事件逻辑处理
                if(currentData==null){
                    return;
                }

                // Joins every order code from all details into one comma list. For details with
                // orders A1, A2 and B1, the builder holds "A1,A2,B1," before the last comma is
                // removed.
                StringBuilder sb1 = new StringBuilder();
                for (CustomDetail value : currentData) {
                    List<WaitDispatDetailItem> deliveryListViews = value.getDeliveryListViews();
                    if(deliveryListViews!=null){
                        for (WaitDispatDetailItem detailItem : deliveryListViews) {
                            sb1.append(detailItem.getOrderCode());
                            sb1.append(",");
                        }
                    }
                }
                sb1.deleteCharAt(sb1.length() - 1);
                // Unlike confirm, this path leaves the current screen open.
                Intent intent1 = new Intent(mContext, UnusualOrderFeedBackActivity.class);
                intent1.putExtra("orderCodeS", sb1.toString());
                intent1.putExtra("userid", mInfo.getUserId());
                mContext.startActivity(intent1);
                break;
            case R.id.confirm:
                //点击确定执行事件
                KeyBoardUtil.closeKeybord(this);
                // Nothing to confirm until the detail has loaded.
                if (currentData == null) {
                    return;
                }
                // Same joining as above, but details without delivery items are skipped. The
                // trailing comma is removed only when something was appended, so no orders gives
                // an empty string.
                StringBuilder sb = new StringBuilder();
                for (CustomDetail value : currentData) {
                    List<WaitDispatDetailItem> deliveryListViews = value.getDeliveryListViews();
                    if (deliveryListViews == null) {
                        continue;
                    }
                    for (WaitDispatDetailItem detailItem : deliveryListViews) {
                        sb.append(detailItem.getOrderCode());
                        sb.append(",");
                    }
                }
                if (sb.length() > 0) sb.deleteCharAt(sb.length() - 1);
                // The request is the user id plus the adapter's per-product counts. It is
                // serialized to JSON with Gson and sent as a string extra next to the joined order
                // codes.
                GoodsFeedBackReceivingCodeRequest request = new GoodsFeedBackReceivingCodeRequest();
                request.userId = mInfo.getUserId();
                List<GoodsFeedBackReceivingCodeRequest.Inner> productCount = mAdapter.getProductCount();
                request.confirmReceiptViews.addAll(productCount);
                Intent intent = new Intent(mContext, UnusualOrderFeedBackActivity.class);
                intent.putExtra("goodsReceivingCodeJson", new Gson().toJson(request));
                intent.putExtra("orderCodeS", sb.toString());
                intent.putExtra("userid", mInfo.getUserId());
                mContext.startActivity(intent);
                // The screen closes after handing off, so leaving the feedback screen does not
                // return here.
                finish();

                break;
        }
    }


    @Override
    public void getWaitCheckDetailSuccess(List<CustomDetail> data) {
        // A null result is ignored and the previous list stays. A non-null one replaces both
        // currentData and the adapter contents.
        if(data!=null){
            this.currentData=data;
            mAdapter.setNewData(data);
        }
    }
    @Override
    public void goodsReceivingCodeSuccess(SharePayInfo sharePayInfo) {
        // A non-null result opens the balance screen with it. A null one posts NeedRefreshEvent,
        // which onNeedRefreshEventEvent below also receives, so this screen finishes as well.
        if(sharePayInfo!=null) {
            Intent intent = new Intent(mContext, OrderBalanceActivity.class);
            intent.putExtra("info", sharePayInfo);
            startActivity(intent);
        }else{
            EventBus.getDefault().post(new NeedRefreshEvent());
        }
    }

    /**
     * Runs on the main thread. Any refresh or other-payment event posted while this screen is
     * registered finishes it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRefreshEventEvent(NeedRefreshEvent event) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOtherPayEvent(OtherPayEvent event) {
        finish();
    }
    @Override
    protected void onDestroy() {
        // Unregisters even when onCreate exited early. The presenter is cleared only if initData
        // created it.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mPresenter != null) {
            mPresenter.clear();
        }
    }
}
