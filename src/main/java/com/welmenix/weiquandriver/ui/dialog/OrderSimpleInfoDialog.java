/*
 * Shows a full-screen popup over a blurred copy of the host Activity's content, with a customer's
 * avatar, name and a paged list of that customer's products. Building the object inflates and
 * binds the layout, sets up the adapter and asks CustomerProductPresenter for page 1; the
 * presenter answers through the View methods below. Reaching the end of the list requests the next
 * page, and a flag allows only one such request at a time. Dismissing clears the presenter and
 * unbinds the views, and show binds them again before the next display.
 */
package com.welmenix.weiquandriver.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welmenix.roundimageview.RoundedImageView;
import com.welmenix.util.GlideUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.CustomerProductContract;
import com.welmenix.weiquandriver.presenter.CustomerProductPresenter;
import com.welmenix.weiquandriver.request.CustomerProductRequest;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.CustomerProductInfo;
import com.welmenix.weiquandriver.ui.adapter.SimpleInfoAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eightbitlab.supportrenderscriptblur.SupportRenderScriptBlur;

import eightbitlab.com.blurview.BlurView;

import java.util.ArrayList;
import java.util.List;

public class OrderSimpleInfoDialog implements PopupWindow.OnDismissListener, CustomerProductContract.View, BaseQuickAdapter.RequestLoadMoreListener {
    private PopupWindow mPopup;
    @BindView(R.id.blurView)
    BlurView mBlurView;
    @BindView(R.id.detail)
    TextView mDetail;
    @BindView(R.id.close)
    ImageView mClose;
    @BindView(R.id.img_head)
    RoundedImageView mImgHead;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.shopname)
    TextView mShopname;
    private Context mContext;
    private SimpleInfoAdapter mAdapter;
    private final CustomerInfo mCustomerInfo;
    private Unbinder mBind;
    private CustomerProductContract.Presenter mPresenter;
    private CustomerProductRequest mRequest;
    /**
     * Page number sent with each request; it starts at 1 and only ever goes up, by one per
     * load-more.
     */
    private int mPageNo = 1;
    private boolean mIsLoadmore; //防止滑动刷新出现重复数据

    public OrderSimpleInfoDialog(Context mContext, CustomerInfo customerInfo) {
        this.mContext = mContext;
        mCustomerInfo = customerInfo;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_order_simle_info, null);
        mBind = ButterKnife.bind(this, view);
        GlideUtil.displayImage(mContext, mCustomerInfo.getHeadPic(), mImgHead);
        mShopname.setText(StringUtil.getValue(mCustomerInfo.getCustomerName()));
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        initAdapter();
        initData();
        // The context must be an Activity because the blur source comes from its window; any other
        // Context fails this cast.
        View decorView = ((Activity) mContext).getWindow().getDecorView();
        ViewGroup rootView = decorView.findViewById(android.R.id.content);
        Drawable windowBackground = decorView.getBackground();
        mBlurView.setupWith(rootView)
                .windowBackground(windowBackground)
                .blurAlgorithm(new SupportRenderScriptBlur(mContext))
                .blurRadius(4);
        mPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopup.setAnimationStyle(R.style.popwin_anim_style);
        // Making the popup focusable lets a back press dismiss it, which also runs onDismiss.
        mPopup.setFocusable(true);
        mPopup.setOnDismissListener(this);
    }

    private void initAdapter() {
        List<CustomerProductInfo> data = new ArrayList<>();
        mAdapter = new SimpleInfoAdapter(data);
        // The empty view is inflated against the RecyclerView's parent without being attached, so
        // it gets proper layout params; the adapter shows it while the list is empty.
        View emptyView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(emptyView);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mRecylerview.setAdapter(mAdapter);
    }

    private void initData() {
        // The request and presenter are created once; later calls reuse the same request object
        // and only overwrite its page number and customer code.
        if (mPresenter == null) {
            mRequest = new CustomerProductRequest();
            mPresenter = new CustomerProductPresenter(mContext, this);
        }
        mRequest.pageNo = mPageNo;
        mRequest.customerCode = mCustomerInfo.getCustomerCode();
        mPresenter.getCustomerProducts(mRequest);
    }

    public void show() {
        // Calling show while the popup is visible closes it instead, so show acts as a toggle.
        if (mPopup.isShowing()) {
            mPopup.dismiss();
        } else {
            // A dismiss unbinds the views, so a second show binds them again.
            if (mBlurView == null) mBind = ButterKnife.bind(this, mPopup.getContentView());
            mPopup.showAtLocation(mBlurView, Gravity.TOP, 0, 0);
        }
    }

    @OnClick({R.id.detail, R.id.close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detail:
                break;
            case R.id.close:
                mPopup.dismiss();
                break;
        }
    }


    //解决快速滑动刷新两遍请求
    @Override
    public void onLoadMoreRequested() {
        // Posting moves the check onto the RecyclerView's message queue. While the flag is set,
        // any further trigger does nothing until a response arrives, so the page number goes up
        // once per request. Example: two triggers while on page 1 send a single request, for page
        // 2.
        mRecylerview.post(new Runnable() {
            @Override
            public void run() {
                if (mIsLoadmore){
                    return;
                }
                mIsLoadmore = true;
                mPageNo++;
                initData();
            }
        });
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void getCustomerProductsSuccess(List<CustomerProductInfo> response) {
        // The flag is cleared before the response is handled, so the next scroll to the end can
        // request again.
        if (mIsLoadmore){
            mIsLoadmore = false;
            if (response == null) {
                mAdapter.notifyDataChangedAfterLoadMore(false);
            } else {
                // A page shorter than Constant.PAGE_SIZE is appended and load-more is turned off;
                // a full page is appended and load-more stays on. A null response turns load-more
                // off without adding data.
                if (response.size() < Constant.PAGE_SIZE) {
                    mAdapter.notifyDataChangedAfterLoadMore(response, false);
                } else {
                    mAdapter.notifyDataChangedAfterLoadMore(response, true);
                }
            }
        } else {
            // A null first-page result leaves the current list as it is; any other result replaces
            // the whole list.
            if (response == null) return;
            mAdapter.setNewData(response);
        }
    }

    @Override
    public void onError(int code, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDismiss() {
        // This runs on every dismiss, whether from the close button, a back press or a second call
        // to show.
        mPresenter.clear();
        mBind.unbind();
    }
}
