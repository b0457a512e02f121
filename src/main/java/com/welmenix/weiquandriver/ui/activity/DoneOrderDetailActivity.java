/*
 * Shows one customer's completed orders, read from the Serializable "info" extra, and passes
 * batch-number entries from the list on to the presenter. onCreate fills in the header, builds the
 * list with an empty data set and an empty view, and then asks DoneDetailPresenter for the details
 * by customer code. getDoneDetailSuccess swaps the rows in. Rows call entryBatchNo through the
 * adapter's listener, and the presenter reports back through entryBatchNoSuccess.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.DoneDetailContract;
import com.welmenix.weiquandriver.presenter.DoneDetailPresenter;
import com.welmenix.weiquandriver.request.CustomDetailRequest;
import com.welmenix.weiquandriver.request.EntryBatchNoRequest;
import com.welmenix.weiquandriver.response.CustomDetail;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.ui.adapter.DoneOrderDetailAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成订单详情: the orders of the store in extra "info", where batch numbers can still be entered.
 */
public class DoneOrderDetailActivity extends BaseToolBarActivity implements DoneDetailContract.View, DoneOrderDetailAdapter.EntryBatchNoListener {
    private RecyclerView mRecylerview;
    private DoneOrderDetailAdapter mAdapter;
    private DoneDetailContract.Presenter mPresenter;
    private CustomerInfo mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_order_detail);
        setToolBarTitle("订单详情");
        mInfo = (CustomerInfo) getIntent().getSerializableExtra("info");
        // Without the extra there is no customer code to query and no name to show, so the screen
        // closes before any view or presenter is set up.
        if (mInfo == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.shopname)).setText(mInfo.getCustomerName());
        ((TextView) findViewById(R.id.adress)).setText(mInfo.getCustomerAddress());
        mRecylerview = findViewById(R.id.recylerview);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Starts empty so the empty view shows until the presenter answers; setNewData later
        // replaces the whole list.
        mAdapter = new DoneOrderDetailAdapter(new ArrayList<CustomDetail>());
        mAdapter.setEntryBatchNoListener(this);
        // The list's parent is passed only so the inflated view gets layout params; false leaves
        // attaching it to the adapter.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.openLoadAnimation();
        // With isFirstOnly(false) the load animation plays every time a row scrolls into view, not
        // just the first time.
        mAdapter.isFirstOnly(false);
        mRecylerview.setAdapter(mAdapter);
        CustomDetailRequest request = new CustomDetailRequest();
        request.customerCode = mInfo.getCustomerCode();
        // Created only after the early return, so this activity is the view that receives both
        // replies.
        mPresenter = new DoneDetailPresenter(mContext, this);
        mPresenter.getDoneDetail(request);
    }

    @Override
    public void getDoneDetailSuccess(List<CustomDetail> doneDetailList) {
        // A null reply leaves the current rows as they are, so the empty view or the earlier data
        // stays on screen.
        if (doneDetailList != null) {
            mAdapter.setNewData(doneDetailList);
        }
    }

    @Override
    public void entryBatchNo(EntryBatchNoRequest request) {
        mPresenter.entryBatchNo(request);
    }

    @Override
    public void entryBatchNoSuccess() {
        Toast.makeText(mContext, "批次号录入成功!", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early for a missing extra.
        if (mPresenter != null) {
            mPresenter.clear();
        }
    }
}
