/*
 * Sets up an order detail screen with a code field, a confirm button and two vertical lists, one
 * for products and one for problems, plus a text action added to the right of the toolbar. The
 * confirm button is enabled only while the code field holds at least one character. Both lists
 * start with empty data and show an inflated empty-state view. The activity is registered on the
 * default EventBus from onCreate to onDestroy, and any NeedRefreshEvent posted in that window
 * closes it. View fields are filled by ButterKnife.bind, so every step that touches them must run
 * after that call.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.response.CustomDetail;
import com.welmenix.weiquandriver.response.WaitDispatDetailComplain;
import com.welmenix.weiquandriver.ui.adapter.DoneOrderDetailAdapter;
import com.welmenix.weiquandriver.ui.adapter.FeedBackDetailAdapter;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class FeedBackDetailActivity extends BaseToolBarActivity {

    @BindView(R.id.date)
    TextView mDate;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.confirm)
    TextView mConfirm;

    @BindView(R.id.price)
    TextView mPrice;
    @BindView(R.id.order_num)
    TextView mOrderNum;
    @BindView(R.id.image_one)
    ImageView mImageOne;
    @BindView(R.id.image_two)
    ImageView mImageTwo;
    @BindView(R.id.shopname)
    TextView mShopname;
    @BindView(R.id.recylerview_product)
    RecyclerView mRecylerviewProduct;
    @BindView(R.id.recylerview_problem)
    RecyclerView mRecylerviewProblem;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    /**
     * Created by initProductAdapter with an empty list, so only its empty view shows until items
     * are added.
     */
    private DoneOrderDetailAdapter mProductAdapter;
    private FeedBackDetailAdapter mProblemAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because bind looks up each field's
        // view by ID in it.
        setContentView(R.layout.activity_feed_back_detail);
        ButterKnife.bind(this);
        // Registering here and unregistering in onDestroy limits NeedRefreshEvent delivery to the
        // activity's lifetime.
        EventBus.getDefault().register(this);
        setToolBarTitle("订单详情");
        addTextMenu(mToolbar);
        mRecylerviewProduct.setHasFixedSize(true);
        mRecylerviewProduct.setLayoutManager(new LinearLayoutManager(mContext));
        mRecylerviewProblem.setHasFixedSize(true);
        mRecylerviewProblem.setLayoutManager(new LinearLayoutManager(mContext));
        mScrollView.smoothScrollBy(0, 0);
        // RxBinding's textChanges emits the current text as soon as it is subscribed, so the
        // button state is set at once. Empty text maps to false and disables the button, while "1"
        // maps to true and enables it.
        RxTextView.textChanges(mCode).map(new Function<CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence) throws Exception {
                return charSequence.length() > 0;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    mConfirm.setEnabled(true);
                } else {
                    mConfirm.setEnabled(false);
                }
            }
        });
        // Layout managers are set above, before each adapter is attached to its list.
        initProductAdapter();
        initProblemAdapter();
        initData();
    }

    private void initData() {
    }

    /**
     * Inflates the text-only menu layout with no parent and adds it to the given toolbar.
     * Wrap-content width, full height and RIGHT gravity place it at the toolbar's right edge.
     */
    private void addTextMenu(Toolbar toolbar) {
        View menuView = getLayoutInflater().inflate(R.layout.menu_only_text, null);
        TextView textDo = menuView.findViewById(R.id.action_do);
        // Resolves colorAccent through AppUtil.INSTANCE, which is passed as the Context.
        textDo.setTextColor(ContextCompat.getColor(AppUtil.INSTANCE, R.color.colorAccent));
        textDo.setText("问题反馈");
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.RIGHT;
        toolbar.addView(menuView, params);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Builds the product adapter over a new empty list of CustomDetail. The empty view is inflated
     * against the RecyclerView's parent with attachToRoot false, so it takes that parent's layout
     * params without being added to it. isFirstOnly(false) asks for the load animation on each
     * appearance of an item, not only the first.
     */
    private void initProductAdapter() {
        List<CustomDetail> list = new ArrayList<>();
        mProductAdapter = new DoneOrderDetailAdapter(list);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View empty = layoutInflater.inflate(R.layout.view_empty, (ViewGroup) mRecylerviewProduct.getParent(), false);
        mProductAdapter.setEmptyView(empty);
        mProductAdapter.openLoadAnimation();
        mProductAdapter.isFirstOnly(false);
        mRecylerviewProduct.setAdapter(mProductAdapter);
    }

    /**
     * Same setup as initProductAdapter, applied to the problem list and WaitDispatDetailComplain
     * items.
     */
    private void initProblemAdapter() {
        List<WaitDispatDetailComplain> list = new ArrayList<>();
        mProblemAdapter = new FeedBackDetailAdapter(list);
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);
        View empty = layoutInflater.inflate(R.layout.view_empty, (ViewGroup) mRecylerviewProblem.getParent(), false);
        mProblemAdapter.setEmptyView(empty);
        mProblemAdapter.openLoadAnimation();
        mProblemAdapter.isFirstOnly(false);
        mRecylerviewProblem.setAdapter(mProblemAdapter);
    }

    /**
     * Called through the binding's debouncing click listener on the confirm view.
     */
    @OnClick({R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.confirm:
                break;
        }
    }

    /**
     * MAIN thread mode runs finish on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedRefreshEventEvent(NeedRefreshEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
