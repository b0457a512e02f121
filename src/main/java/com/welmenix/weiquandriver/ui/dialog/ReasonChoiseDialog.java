/*
 * Shows a 200dp-tall dropdown popup listing ProblemReason items; tapping one passes it to the host
 * Activity's setReason and closes the popup. The host must be a FeedBackActivity or an
 * UnusualOrderFeedBackActivity, because any other context falls into the second cast and fails.
 * The views are bound in the constructor and unbound on every dismiss. show binds them again
 * before displaying, and closes the popup instead when it is already open.
 */
package com.welmenix.weiquandriver.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.welmenix.util.DensityUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.ProblemReason;
import com.welmenix.weiquandriver.ui.activity.FeedBackActivity;
import com.welmenix.weiquandriver.ui.activity.UnusualOrderFeedBackActivity;
import com.welmenix.weiquandriver.ui.adapter.ReasonChoiseAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ReasonChoiseDialog implements PopupWindow.OnDismissListener {
    private PopupWindow mPopup;
    private List<ProblemReason> mProblemReasons;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    private Context mContext;
    private ReasonChoiseAdapter mAdapter;
    private Unbinder mBind;

    public ReasonChoiseDialog(Context context, List<ProblemReason> problemReasons) {
        this.mContext = context;
        mProblemReasons = problemReasons;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_reason_choise, null);
        mBind = ButterKnife.bind(this, view);
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setAnimationStyle(R.style.popwin_anim_style);
        mPopup.setFocusable(true);
        mPopup.setOnDismissListener(this);
        // This height replaces the MATCH_PARENT passed to the constructor, so only the width fills
        // the screen; dip2px converts 200dp to pixels for the device density.
        mPopup.setHeight(DensityUtil.dip2px(mContext,200));
    }

    private void initAdapter() {
        // The click handler looks up the tapped position in mProblemReasons, which is the same
        // list given to this adapter.
        mAdapter = new ReasonChoiseAdapter(mProblemReasons);
        // The empty view is inflated against the list's parent without being attached, so it gets
        // layout params and shows while the list has no items.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mRecylerview.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (mContext instanceof FeedBackActivity) {
                    ((FeedBackActivity) mContext).setReason(mProblemReasons.get(position));
                } else {
                    ((UnusualOrderFeedBackActivity) mContext).setReason(mProblemReasons.get(position));
                }
                // Closing the popup here runs onDismiss, which unbinds the views.
                mPopup.dismiss();
            }
        });
    }

    public void show(View view) {
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        } else {
            // A dismiss unbinds the views, so a second show binds them again.
            if (mRecylerview == null) mBind = ButterKnife.bind(this, mPopup.getContentView());
            mPopup.showAsDropDown(view);
        }
    }


    @Override
    public void onDismiss() {
        mBind.unbind();
    }
}
