/*
 * Shows a paged message list with pull-to-refresh and load-more. onCreate wires the swipe layout
 * and the adapter, then loads the current page. onRefresh restarts at page 1 and
 * onLoadMoreRequested advances mPageNo; each sets its own flag, so only one request runs at a
 * time. getMessageSuccess uses that flag to choose between appending and replacing the list.
 * onError and hideLoading reset the flags and stop the spinner.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.MessageContract;
import com.welmenix.weiquandriver.presenter.MessagePresenter;
import com.welmenix.weiquandriver.request.MessageRequest;
import com.welmenix.weiquandriver.response.MessageInfo;
import com.welmenix.weiquandriver.ui.adapter.MessageCenterAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MessageCenterActivity
 * @Description: 消息中心
 */
public class MessageCenterActivity extends BaseToolBarActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MessageContract.View {

    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout mSwipeLayout;
    private MessageCenterAdapter mAdapter;
    /**
     * True while a load-more request is in flight; cleared by getMessageSuccess or onError.
     */
    private boolean mIsLoadmore;
    /**
     * True while a refresh request is in flight; the first load from onCreate sets neither flag.
     */
    private boolean mIsOnRefresh;
    private MessageContract.Presenter mPresenter;
    private MessageRequest mPageRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        ButterKnife.bind(this);
        setToolBarTitle("操作手册/公告");
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setColorSchemeColors(Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW);

        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        mPresenter = new MessagePresenter(mContext, this);
        mPageRequest = new MessageRequest();
        initAdapter();
        initData();
    }

    private void initAdapter() {
        mAdapter = new MessageCenterAdapter(new ArrayList<>());
        // The empty view is inflated against the recycler view's parent so its layout params suit
        // that container, without being attached to it.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mAdapter.setOnLoadMoreListener(this);
        mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
        mRecylerview.setAdapter(mAdapter);

    }


    private void initData() {
        // Sends the current mPageNo; callers set it before calling.
        mPageRequest.pageNo = mPageNo;
        mPresenter.getMessage(mPageRequest);
    }

    @Override
    public void onRefresh() {
        // While another request is pending, the pull is refused and the spinner is stopped at
        // once. Reopening load-more lets a list that had reached its last page page again.
        if (!mIsLoadmore && !mIsOnRefresh) {
            mAdapter.openLoadMore(Constant.PAGE_SIZE, true);
            mIsOnRefresh = true;
            mPageNo = 1;
            initData();
        } else {
            mSwipeLayout.setRefreshing(false);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // The flag check and the request run on a later main-loop pass rather than inside the
        // adapter's callback.
        mRecylerview.post(new Runnable() {
            @Override
            public void run() {
                if (!mIsLoadmore && !mIsOnRefresh) {
                    mIsLoadmore = true;
                    mPageNo++;
                    initData();
                }
            }
        });
    }

    @Override
    public void getMessageSuccess(List<MessageInfo> messageInfos) {
        // In load-more mode, a page shorter than Constant.PAGE_SIZE ends load-more and a full page
        // keeps it open; a null page also ends it. On refresh or the first load, a null list keeps
        // the current data, and any other list replaces it.
        if (mIsLoadmore) {
            mIsLoadmore = false;
            if (messageInfos == null) {
                mAdapter.notifyDataChangedAfterLoadMore(false);
                return;
            }

            if (messageInfos.size() < Constant.PAGE_SIZE) {
                mAdapter.notifyDataChangedAfterLoadMore(messageInfos, false);
            } else {
                mAdapter.notifyDataChangedAfterLoadMore(messageInfos, true);
            }
        } else {
            mIsOnRefresh = false;
            if (messageInfos == null) {
                return;
            }
            mAdapter.setNewData(messageInfos);
        }
    }

    @Override
    public void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        // Clears both flags so the next pull or scroll can request again, and ends load-more for
        // the current list.
        mIsLoadmore = false;
        mIsOnRefresh = false;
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
}
