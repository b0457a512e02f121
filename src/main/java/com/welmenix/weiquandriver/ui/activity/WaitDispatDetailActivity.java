/*
 * Shows one customer's pending delivery and lets the driver confirm it was received, either by
 * typing a receiving code or by uploading photos of the goods at the store. After a location fix
 * it asks the presenter for the detail list, and the presenter's callbacks fill the list, report
 * the batch-number check and finish the receipt. Confirming takes two steps: checkBatchNo runs
 * first, and its result opens the dialog that sends the receipt request. The activity closes when
 * a receipt needs no further payment, when a NeedRefreshEvent or OtherPayEvent arrives, or when
 * locating fails.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.base.BaseResponse;
import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.user.UserInfoManager;
import com.welmenix.util.DensityUtil;
import com.welmenix.util.DialogUtil;
import com.welmenix.util.IntentUtil;
import com.welmenix.util.KeyBoardUtil;
import com.welmenix.weiquandriver.Constant;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.WaitDispatDetailContract;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.event.OtherPayEvent;
import com.welmenix.weiquandriver.manager.LocationClient;
import com.welmenix.weiquandriver.presenter.WaitDispatDetailPresenter;
import com.welmenix.weiquandriver.request.CheckBatchNoRequest;
import com.welmenix.weiquandriver.request.CustomDetailRequest;
import com.welmenix.weiquandriver.request.EntryBatchNoRequest;
import com.welmenix.weiquandriver.request.GoodsReceivingCodeRequest;
import com.welmenix.weiquandriver.response.CustomDetail;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.SharePayInfo;
import com.welmenix.weiquandriver.response.WaitDispatDetailBo;
import com.welmenix.weiquandriver.response.WaitDispatDetailItem;
import com.welmenix.weiquandriver.ui.adapter.AddPhotoAdapter;
import com.welmenix.weiquandriver.ui.adapter.CustomDetailAdapter;
import com.welmenix.weiquandriver.ui.spiner.AbstractSpinnerAdapter;
import com.welmenix.weiquandriver.ui.spiner.SpinnerPopWindow;
import com.welmenix.weiquandriver.ui.utils.G;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kelin.photoselector.OkPermission;
import com.kelin.photoselector.PhotoSelector;
import com.kelin.photoselector.cache.DistinctManager;
import com.kelin.photoselector.model.AlbumType;
import com.kelin.photoselector.model.Photo;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitDispatDetailActivity extends BaseToolBarActivity implements AbstractSpinnerAdapter.IOnItemSelectListener, AddPhotoAdapter.OnItemClickListener, WaitDispatDetailContract.View, CustomDetailAdapter.EntryBatchNoListener {
    @BindView(R.id.shopname)
    TextView mShopname;
    @BindView(R.id.adress)
    TextView mAdress;
    @BindView(R.id.phone_num)
    TextView mPhoneNum;
    @BindView(R.id.phone_shr)
    TextView phone_shr;
    @BindView(R.id.call_phone_layout)
    RelativeLayout callPhoneLayout;
    @BindView(R.id.image_layout)
    LinearLayout imageLayout;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.confirm)
    Button mConfirm;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.submit_type)
    TextView submitType;
    private SpinnerPopWindow mSpinerPopWindow;
    private List<String> submitTypes;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;

    // 获取到的图片路径 path
    private ArrayList<Photo> mImageItems = new ArrayList<>();
    private List<String> mImagePaths = new ArrayList<>();

    private CustomerInfo mInfo;
    private CustomDetailAdapter mAdapter;
    // Made here: a confirm or a batch entry before the first fix creates the presenter first.
    private CustomDetailRequest mRequest = new CustomDetailRequest();
    private WaitDispatDetailContract.Presenter mPresenter;
    private LocationClient locationClient;
    /**
     * Stay 0.0 until the first location callback, and those zeros are what a confirm sends if it
     * runs before any fix.
     */
    private double mLatitude;
    private double mLongitude;
    /**
     * Null until the first detail response, and the feedback button does nothing while it is null.
     */
    private List<CustomDetail> currentData;
    /**
     * Chooses which confirm check runs and which presenter call sends the receipt; it only changes
     * through the spinner.
     */
    private String subTypeStr = Constant.SHMQS;
    /**
     * Comes from the detail response; "02" locks the submit type so the spinner cannot open.
     */
    private String isNear;
    private String customerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_dispat_detail);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setToolBarTitle("订单详情");

        // The whole screen reads from this extra, so without it the activity closes before any
        // view is filled.
        mInfo = (CustomerInfo) getIntent().getSerializableExtra("info");
        if (mInfo == null) {
            finish();
            return;
        }
        customerCode = mInfo.getCustomerCode();

        mShopname.setText(mInfo.getCustomerName());
        mAdress.setText(mInfo.getCustomerAddress());
        mPhoneNum.setText(mInfo.getCustomerLink());
        phone_shr.setText(mInfo.getConsigneeLink());
        mRecylerview.setHasFixedSize(true);
        mRecylerview.setLayoutManager(new LinearLayoutManager(mContext));
        mRecylerview.setFocusable(false);
        mScrollView.smoothScrollBy(0, 0);

        // Franchiser "02" hides the feedback/call row.
        if ("02".equals(mInfo.getFranchiser())) {
            callPhoneLayout.setVisibility(View.GONE);
        } else {
            callPhoneLayout.setVisibility(View.VISIBLE);
        }

        mSpinerPopWindow = new SpinnerPopWindow(this);
        mSpinerPopWindow.setItemListener(this);
        submitTypes = new ArrayList<>();
        // Order matters: onItemClick maps the spinner position straight to an index in this list.
        submitTypes.add(Constant.SHMQS);
        submitTypes.add(Constant.DZWLQS);
        initAdapter();
        initLocation();
    }

    private void initAdapter() {
        mAdapter = new CustomDetailAdapter(new ArrayList<>());
        mAdapter.setEntryBatchNoListener(this);
        // Inflated against the list's parent so the layout params resolve, but not attached; the
        // adapter shows it while the list is empty.
        View noDataView = LayoutInflater.from(mContext).inflate(R.layout.view_empty, (ViewGroup) mRecylerview.getParent(), false);
        mAdapter.setEmptyView(noDataView);
        mAdapter.openLoadAnimation();
        mAdapter.isFirstOnly(false);
        mRecylerview.setAdapter(mAdapter);
    }

    private void initData() {
        // A missing presenter also means a fresh request, so the request built at the field is
        // only reused when a confirm or batch entry created the presenter earlier.
        if (mPresenter == null) {
            mRequest = new CustomDetailRequest();
            mPresenter = new WaitDispatDetailPresenter(mContext, this);
        }
        mRequest.customerCode = mInfo.getCustomerCode();
        mRequest.latitude = String.valueOf(mLatitude);
        mRequest.longitude = String.valueOf(mLongitude);
        mPresenter.getWaitDispatDetail(mRequest);
    }

    private void initLocation() {
        // The rationale dialog comes first and the system permission request starts from its
        // button; if permission is refused, getLocation never runs and no detail is requested.
        tipLocationDialog(v -> {
            RxPermissions rxPermission = new RxPermissions(this);
            rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION)
                    .subscribe(granted -> {
                        if (granted) {
                            getLocation();
                        }
                    });
        });
    }

    void getLocation() {
        // Every location callback stores the coordinates and requests the detail again, so the
        // list and isNear follow the newest fix.
        locationClient = new LocationClient(this, new LocationClient.ILocationCallBack() {
            @Override
            public void onLocationCallBack(double longitude, double latitude) {
                mLatitude = latitude;
                mLongitude = longitude;
                initData();
            }

            @Override
            public void onLocationFailed() {
                // Without a location the receipt cannot carry coordinates, so a failed fix closes
                // the screen.
                finish();
            }
        });
    }

    @OnClick({R.id.submit_type, R.id.confirm, R.id.call_phone, R.id.phone_num, R.id.phone_shr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.phone_num:
                IntentUtil.callPhone(mContext, mInfo.getCustomerLink());
                break;
            case R.id.phone_shr:
                IntentUtil.callPhone(mContext, mInfo.getConsigneeLink());
                break;
            case R.id.confirm:
                // Geofence mode needs at least one photo; code mode needs a code of at least 6
                // characters. Nothing is sent until checkBatchNoSuccess gets an answer and the
                // driver accepts the dialog.
                if (Constant.DZWLQS.equals(subTypeStr)) {
                    if (mImagePaths.isEmpty()) {
                        Toast.makeText(mContext, "请上传货物送达门店图片", Toast.LENGTH_SHORT).show();
                        return;
                    }
                } else {
                    String code = mCode.getText().toString();
                    if (code == null || code.length() < 6) {
                        Toast.makeText(mContext, "请输入正确的收货码", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }

                if (mPresenter == null) {
                    mPresenter = new WaitDispatDetailPresenter(mContext, this);
                }
                CheckBatchNoRequest checkBatchNoRequest = new CheckBatchNoRequest();
                checkBatchNoRequest.customerCode = customerCode;
                // The loading indicator is hidden in checkBatchNoSuccess.
                showLoading();
                mPresenter.checkBatchNo(checkBatchNoRequest);
                break;
            case R.id.call_phone:
                if (currentData == null) {
                    return;
                }
                StringBuilder builder = new StringBuilder();
                // Joins the order codes of every delivery item across all groups, skipping groups
                // without items; two items A1 and B2 give "A1,B2".
                for (CustomDetail customDetail : currentData) {
                    List<WaitDispatDetailItem> deliveryListViews = customDetail.getDeliveryListViews();
                    if (deliveryListViews == null) {
                        continue;
                    }
                    for (WaitDispatDetailItem detailItem : deliveryListViews) {
                        builder.append(detailItem.getOrderCode()).append(",");
                    }
                }
                // drop the trailing separator
                if (builder.length() > 0) {
                    builder.deleteCharAt(builder.length() - 1);
                }
                Intent intent = new Intent(mContext, FeedBackActivity.class);
                intent.putExtra("orderCodeS", builder.toString());
                intent.putExtra("userid", mInfo.getUserId());
                mContext.startActivity(intent);
                break;
            case R.id.submit_type:
                if ("02".equals(isNear)) {
                    return;
                }
                // Measures the clicked label at its natural size so the popup width can come from
                // its content.
                int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                view.measure(widthMeasureSpec, widthMeasureSpec);
                Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_arrow_down_black);
                // Popup width is the label width minus the arrow icon and 6dp, but at least 60dp;
                // with a 200px label, a 40px icon and a density of 3 this gives 200-40-18=142,
                // below 180, so 180 is used.
                int measuredWidth = view.getMeasuredWidth() - drawable.getIntrinsicWidth() - G.dp2px(this, 6.0);
                int minWidth = G.dp2px(this, 60.0);
                mSpinerPopWindow.setWidth(measuredWidth < minWidth ? minWidth : measuredWidth);
                // The popup opens with position 0 marked whatever type is current, and shows 5dp
                // left of the label.
                mSpinerPopWindow.refreshData(submitTypes, 0);
                mSpinerPopWindow.showAsDropDown(view,
                        -G.dp2px(this, 5.0),
                        0);
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_only_text, menu);
        // Assumes the menu resource has at least one item; its first item becomes the
        // customer-service button.
        MenuItem item = menu.getItem(0);
        item.setTitle("客服");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_do) {
            //拨打客服电话
            IntentUtil.callPhone(mContext, UserInfoManager.getInstance().getUserInfo().getCustomerService());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void getWaitDispatDetailSuccess(WaitDispatDetailBo data) {
        if (data != null) {
            // Null data leaves the earlier list, feedback source and isNear unchanged.
            currentData = data.getList();
            mAdapter.setNewData(data.getList());
            isNear = data.getIsNear();
        }
    }

    // 确认签收
    @Override
    public void confirmReceiptSuccess(SharePayInfo response) {
        // A non-null response means payment is still due: the balance screen opens and this one
        // stays until a finishing event arrives. A null response posts NeedRefreshEvent, which
        // other screens receive and which also reaches this activity's own subscriber before
        // finish.
        if (response != null) {
            Intent intent = new Intent(mContext, OrderBalanceActivity.class);
            intent.putExtra("info", response);
            startActivity(intent);
        } else {
            EventBus.getDefault().post(new NeedRefreshEvent());
            finish();
        }

    }

    @Override
    public void entryBatchNoSuccess() {
        Toast.makeText(mContext, "批次号录入成功!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void checkBatchNoSuccess(BaseResponse response) {
        hideLoading();
        KeyBoardUtil.closeKeybord(this);

        String cancel = "取消";
        String confirm = "确认提交";
        String desc = "一旦确认提交,将不在进行确认";
        String title = "确认送达";
        // Any data other than "01" means some items still lack a batch number; the dialog then
        // warns, and its negative button is labelled for entering batch numbers but does nothing
        // here.
        if (response != null && !"01".equals(response.getData().toString())) {
            title = "温馨提醒";
            desc = "当前门店存在品项未录入批次号，确定签收嘛？";
            confirm = "确认签收";
            cancel = "录入批次号";
        }

        showAlertDialog(title, desc, confirm, cancel, true, new DialogUtil.DialogButtonClickListener() {
            @Override
            public void onPositiveButtonClick(DialogInterface dialog) {
                // Built when the button is pressed, so it picks up the adapter's current product
                // counts and the latest coordinates.
                GoodsReceivingCodeRequest codeRequest = new GoodsReceivingCodeRequest();
                codeRequest.userId = mInfo.getUserId();
                List<GoodsReceivingCodeRequest.Inner> inners = mAdapter.getProductCount();
                codeRequest.inners.addAll(inners);
                codeRequest.latitude = mLatitude;
                codeRequest.longitude = mLongitude;
                // The code field's text is sent in both modes, even though geofence mode hides the
                // field.
                codeRequest.receivingCode = mCode.getText().toString();
                if (Constant.DZWLQS.equals(subTypeStr)) {
                    // mPresenter is set here because the confirm click creates it before
                    // checkBatchNo.
                    mPresenter.confirmReceiptImg(codeRequest, mImagePaths);
                } else {
                    mPresenter.confirmReceipt(codeRequest);
                }
            }

            @Override
            public void onNegativeButtonClick(DialogInterface dialog) {
            }
        });
    }

    /**
     * Receives the event this activity posts itself and also any posted elsewhere; both close the
     * screen.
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
        super.onDestroy();
        // Can be null if no detail request, confirm or batch entry ever happened.
        if (mPresenter != null) {
            mPresenter.clear();
        }
        EventBus.getDefault().unregister(this);
        if (locationClient != null) {
            locationClient.stop();
        }
    }

    /**
     * Called by the list adapter when the driver enters a batch number; success only shows a
     * toast, and the list is not reloaded.
     */
    @Override
    public void entryBatchNo(EntryBatchNoRequest request) {
        if (mPresenter == null) {
            mPresenter = new WaitDispatDetailPresenter(mContext, this);
        }
        mPresenter.entryBatchNo(request);
    }

    @Override
    public void onItemClick(int pos) {
        if (submitTypes != null) {
            // Position indexes submitTypes, which the spinner was filled from.
            subTypeStr = submitTypes.get(pos);
            submitType.setText(subTypeStr);
            if (Constant.SHMQS.equals(subTypeStr)) {
                // Leaving geofence mode only hides the photos; picked images stay in both lists
                // and show again when geofence is chosen.
                imageLayout.setVisibility(View.GONE);
                tvInfo.setVisibility(View.GONE);
                mCode.setVisibility(View.VISIBLE);
            } else if (Constant.DZWLQS.equals(subTypeStr)) {
                imageLayout.setVisibility(View.VISIBLE);
                tvInfo.setVisibility(View.VISIBLE);
                mCode.setVisibility(View.GONE);
                // Runs on every geofence selection, making a fresh adapter over the same
                // mImageItems so picked photos survive the switch.
                initImagePickAdapter();
            }
        }
    }

    private final void initImagePickAdapter() {
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        // The adapter shares mImageItems rather than holding a copy, which is why
        // notifyDataSetChanged is enough after the list changes.
        mRvPhoto.setAdapter(new AddPhotoAdapter(mImageItems, 5));
        // Choosing geofence again replaces the spacing instead of adding a second one.
        if (mRvPhoto.getItemDecorationCount() > 0) mRvPhoto.removeItemDecorationAt(0);
        mRvPhoto.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int totalSpacing = DensityUtil.dip2px(parent.getContext(), 8.0F);
                // Spreads an 8dp gap over three columns so each gap comes out equal: with 24px,
                // column 0 gets left 0 and right 16, column 1 gets 8 and 8, column 2 gets 16 and
                // 0, so each inner gap totals 24 and the outer edges stay flush.
                int columnIndex = parent.getChildAdapterPosition(view) % 3;
                outRect.left = columnIndex * totalSpacing / 3;
                outRect.right = totalSpacing - (columnIndex + 1) * totalSpacing / 3;
            }
        });
        ((AddPhotoAdapter) mRvPhoto.getAdapter()).setOnItemClickListener(this);
    }

    @Override
    public void onItemClickListener(View v, int position) {
        switch (v.getId()) {
            case R.id.iv:
                // A position equal to the photo count is the slot after the last photo, the only
                // one that opens the picker.
                if (position == mImageItems.size()) {
                    tipTakePicDialog(dialogView -> {
                        // The camera-and-picture permission group is requested after the tip
                        // dialog; only a grant opens the picker, and a denial shows a toast
                        // pointing to settings.
                        XXPermissions.with(this)
                                .permission(OkPermission.permission_group.INSTANCE.getCAMERA_FOR_PICTURE_OR_VIDEO())
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        imagePick();
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        OnPermissionCallback.super.onDenied(permissions, never);
                                        Toast.makeText(mContext, "无权使用相册和相机,请去设置打开", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    });
                }
                break;
            case R.id.iv_cha:
                // Removes from both lists at the same position so they stay aligned.
                mImageItems.remove(position);
                mImagePaths.remove(position);
                mRvPhoto.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    private final void imagePick() {
        // Clears the picker's remembered selection so each pick starts empty; onActivityResult
        // replaces the photo list instead of appending to it.
        DistinctManager.Companion.getInstance().removeAll();
        // Request code 200 is what onActivityResult matches.
        startActivityForResult(PhotoSelector.INSTANCE.buildIntent(this, AlbumType.PHOTO, 5, 0.0f, 60), 200);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == 200) {
                // The picker's full selection replaces the current photos, and the paths are
                // rebuilt from it so both lists match again.
                ArrayList<Photo> images = (ArrayList<Photo>) data.getSerializableExtra("PAGEFINISHRESULTOCDE");
                mImageItems.clear();
                mImageItems.addAll(images);
                mRvPhoto.getAdapter().notifyDataSetChanged();
                mImagePaths.clear();
                for (Photo image : mImageItems) {
                    mImagePaths.add(image.getUriS());
                }
            } else {
                // Also shown for a successful result with any request code other than 200; a
                // cancelled result shows nothing.
                Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
