/*
 * Reuses FeedBackActivity's form for the abnormal-order case. It supplies a presenter that loads
 * problem reasons through getProblemReasonV2 and submits the problem with the received-goods JSON
 * from the intent attached.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.os.Bundle;

import com.welmenix.weiquandriver.contract.UnusualOrderFeedBackContract;
import com.welmenix.weiquandriver.presenter.UnusualOrderFeedBackPresenter;
import com.welmenix.weiquandriver.request.ComplainTypeRequest;
import com.welmenix.weiquandriver.request.SubmitProblemRequest;

import java.util.List;

/**
 * 异常订单反馈: the feedback screen for an abnormal order, sent with the received counts in extra
 * "goodsReceivingCodeJson".
 */
public class UnusualOrderFeedBackActivity extends FeedBackActivity implements UnusualOrderFeedBackContract.View {
    /**
     * Created lazily in getProblemReason; submit calls it without a null check, so it relies on
     * that method having run first.
     */
    private UnusualOrderFeedBackContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolBarTitle("异常订单反馈");
    }

    // Runs from super.onCreate, so the presenter is made here.
    @Override
    protected void getProblemReason(ComplainTypeRequest request) {
        if (mPresenter == null) {
            mPresenter = new UnusualOrderFeedBackPresenter(mContext, this);
        }
        mPresenter.getProblemReasonV2(request);
    }

    @Override
    protected void submit(SubmitProblemRequest request, List<String> paths) {
        // Copies the extra into the request on every submit; if the extra is missing, the field
        // becomes null.
        request.goodsReceivingCodeJson = getIntent().getStringExtra("goodsReceivingCodeJson");
        mPresenter.submitProblem(request, paths);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is still null if getProblemReason never ran, and then the clear is
        // skipped.
        if (mPresenter != null) {
            mPresenter.clear();
        }
    }
}
