/*
 * Lets the user request a new address for a customer whose current one arrives as ClockResultInfo
 * JSON in the "data" intent extra. Province, city and area start with the old names and can be
 * changed through one shared popup list that cascades: picking a level stores the chosen
 * ProvinceInfo, clears the levels below it and asks the presenter for the next level's list. That
 * list comes back through onProvinceSuccess, keyed by the same type number (0 province, 1 city, 2
 * area). Photos come from PhotoSelector. Submitting checks the fields, asks for location
 * permission, adds coordinates and passes the request and image paths to the presenter, whose
 * applySuccess closes the screen.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.util.DensityUtil;
import com.welmenix.util.GsonUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.WaitDispatListContract;
import com.welmenix.weiquandriver.manager.LocationClient;
import com.welmenix.weiquandriver.presenter.WaitDispatListPresenter;
import com.welmenix.weiquandriver.request.ApplyNewAddressRequest;
import com.welmenix.weiquandriver.response.ClockResultInfo;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.DeliveryCompleteInfo;
import com.welmenix.weiquandriver.response.OcrResultData;
import com.welmenix.weiquandriver.response.ProvinceInfo;
import com.welmenix.weiquandriver.ui.adapter.AddPhotoAdapter;
import com.welmenix.weiquandriver.ui.adapter.DevelopmentPupAdapter;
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

/**
 * 申请新地址
 */
public class ApplyNewAddressAct extends BaseToolBarActivity implements AddPhotoAdapter.OnItemClickListener, WaitDispatListContract.View , DevelopmentPupAdapter.OnItemClickListener{
    /**
     * Photos returned by the selector; mImagePaths holds each photo's getUriS() at the same index,
     * so both lists must be rebuilt or shrunk together to stay aligned.
     */
    private ArrayList<Photo> mImageItems = new ArrayList<>();
    private List<String> mImagePaths = new ArrayList<>();
    @BindView(R.id.rv_photo)
    RecyclerView mRvPhoto;
    private WaitDispatListContract.Presenter mWaitDispatPresenter;
    private TextView tvProvince;
    private LinearLayout llProvince;
    private TextView tvCity;
    private LinearLayout llCity;
    private TextView tvArea;
    private LinearLayout llArea;
    /**
     * Latest popup opened by popupWindow, kept so onItemClicked can dismiss it when a list entry
     * is picked.
     */
    private PopupWindow popup;
    private RecyclerView provinceView;
    /**
     * Current selection per level: initData fills these with placeholders that carry only the old
     * names, onItemClicked replaces them with list entries and nulls the lower levels, and the
     * commit handler reads only their names.
     */
    private ProvinceInfo provinceInfo;
    private ProvinceInfo cityInfo;
    private ProvinceInfo areaInfo;
    private DevelopmentPupAdapter provinceAdapter;
    /**
     * Option lists per level, assigned in onProvinceSuccess; they stay null until the matching
     * response arrives, which the city and area click handlers check before opening a list.
     */
    private List<ProvinceInfo> provinces;

    private List<ProvinceInfo> cityInfos; // 城市数据
    private List<ProvinceInfo> areaInfos; // 区县数据
    /**
     * Parsed in initData; supplies the old address parts, customer name and code, and the ids used
     * for the first city and area requests.
     */
    private ClockResultInfo clockResultInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_new_address);
        setToolBarTitle("申请更新地址");
        ButterKnife.bind(this);
        // initData must run before the presenter calls below, because those calls read ids from
        // clockResultInfo.
        initImagePickAdapter();
        initProvince();
        initData();

        mWaitDispatPresenter = new WaitDispatListPresenter(this, this);
        // The type passed with each request comes back in onProvinceSuccess and picks the list to
        // fill: type 0 with id "0" becomes the province list, while the old province and old city
        // ids load the city and area lists so both can be changed without re-picking the province.
        mWaitDispatPresenter.getProvinceInfo("0", 0);
        mWaitDispatPresenter.getProvinceInfo(clockResultInfo.getOldProvinceId(), 1);
        mWaitDispatPresenter.getProvinceInfo(clockResultInfo.getOldCityId(), 2);
    }

    private void initData() {
        String dataJson = getIntent().getStringExtra("data");
        clockResultInfo = GsonUtil.parseJson(dataJson, ClockResultInfo.class);
        TextView tvAddressTitle = findViewById(R.id.tv_address_title);
        tvProvince = findViewById(R.id.tv_province);
        llProvince = findViewById(R.id.ll_province);
        tvCity = findViewById(R.id.tv_city);
        llCity = findViewById(R.id.ll_city);
        tvArea = findViewById(R.id.tv_area);
        llArea = findViewById(R.id.ll_area);

        // Placeholder selections hold only the old names and no id, so a submit without changes
        // sends the old names back.
        provinceInfo = new ProvinceInfo();
        provinceInfo.setCname(clockResultInfo.getOldProvince());
        cityInfo = new ProvinceInfo();
        cityInfo.setCname(clockResultInfo.getOldCity());
        areaInfo = new ProvinceInfo();
        areaInfo.setCname(clockResultInfo.getOldArea());

        tvProvince.setText(provinceInfo.getCname());
        tvCity.setText(cityInfo.getCname());
        tvArea.setText(areaInfo.getCname());

        tvAddressTitle.setText(clockResultInfo.getCustomerName());
        TextView tvAddress = findViewById(R.id.tv_address_detail);
        // The old parts and the street address are joined with no separator for display.
        tvAddress.setText(clockResultInfo.getOldProvince()
                +clockResultInfo.getOldCity()
                +clockResultInfo.getOldArea()
                +clockResultInfo.getAddress());
        llProvince.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each dropdown reuses the one adapter; the type set here is the type
                // onItemClicked receives, so it decides which selection a click replaces.
                provinceAdapter.setType(0);
                provinceAdapter.setNewData(provinces);
                provinceAdapter.notifyDataSetChanged();
                popupWindow(tvProvince, provinceView);
            }
        });
        llCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cityInfos is still null until the type 1 response has arrived, so the list
                // cannot open before that.
                if (cityInfos == null) {
                    Toast.makeText(mContext, "请选择省", Toast.LENGTH_SHORT).show();
                    return;
                }
                provinceAdapter.setType(1);
                provinceAdapter.setNewData(cityInfos);
                provinceAdapter.notifyDataSetChanged();
                popupWindow(tvCity, provinceView);
            }
        });
        llArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaInfos == null) {
                    Toast.makeText(mContext, "请选择市", Toast.LENGTH_SHORT).show();
                    return;
                }
                provinceAdapter.setType(2);
                provinceAdapter.setNewData(areaInfos);
                provinceAdapter.notifyDataSetChanged();
                popupWindow(tvArea, provinceView);
            }
        });
        EditText etAddress = findViewById(R.id.et_address);

        findViewById(R.id.tv_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholders are non-null, so these checks fail only after a higher level
                // was re-picked and a lower one not yet chosen, e.g. picking a new province and
                // then committing shows the city prompt.
                if (provinceInfo == null) {
                    Toast.makeText(mContext, "请选择省", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (cityInfo == null) {
                    Toast.makeText(mContext, "请选择市", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (areaInfo == null) {
                    Toast.makeText(mContext, "请选择区", Toast.LENGTH_SHORT).show();
                    return;
                }
                String address = etAddress.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    Toast.makeText(mContext, "请输入详细地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                // At least one picked photo is required.
                if (mImagePaths.size() == 0) {
                    Toast.makeText(mContext, "请上传图片", Toast.LENGTH_SHORT).show();
                    return;
                }
                ApplyNewAddressRequest applyNewAddressRequest = new ApplyNewAddressRequest();
                applyNewAddressRequest.customerCode = clockResultInfo.getCustomerCode();
                applyNewAddressRequest.newProvince = provinceInfo.getCname();
                applyNewAddressRequest.newCity = cityInfo.getCname();
                applyNewAddressRequest.newArea = areaInfo.getCname();
                applyNewAddressRequest.newAddress = address;
                // Latitude and longitude are still unset here; getLocation fills them before the
                // request is sent.
                initLocation(applyNewAddressRequest, mImagePaths);
            }
        });
    }

    /**
     * 定位
     * @param applyNewAddressRequest
     * @param imagePaths
     */
    private void initLocation(ApplyNewAddressRequest applyNewAddressRequest, List<String> imagePaths) {
        // Order: the tip dialog's button starts the permission request, and only a granted result
        // goes on to getLocation.
        tipLocationDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions rxPermissions = new RxPermissions(ApplyNewAddressAct.this);
                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                getLocation(applyNewAddressRequest, imagePaths);
                            }
                        });
            }
        });
    }

    /**
     * 获取定位信息
     * @param applyNewAddressRequest
     * @param imagePaths
     */
    private void getLocation(ApplyNewAddressRequest applyNewAddressRequest, List<String> imagePaths) {
        // On success the coordinates are stored as strings and the request is submitted; on
        // failure only a toast is shown and nothing is sent.
        new LocationClient(this, new LocationClient.ILocationCallBack() {
            @Override
            public void onLocationCallBack(double longitude, double latitude) {
                applyNewAddressRequest.latitude = String.valueOf(latitude);
                applyNewAddressRequest.longitude = String.valueOf(longitude);
                mWaitDispatPresenter.applyNewAddress(applyNewAddressRequest, imagePaths);
            }

            @Override
            public void onLocationFailed() {
                Toast.makeText(mContext, "获取位置信息失败！", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void popupWindow(View anchor, RecyclerView contentView) {
        // A new PopupWindow is built on every open, but its content is always the shared
        // provinceView, and its width copies the anchor's current width in pixels.
        popup = new PopupWindow(mContext); // 创建一个popupWindow，里面的是布局
        popup.setBackgroundDrawable(mContext.getDrawable(R.color.background));
        popup.setWidth(anchor.getWidth());// 设置宽高
        popup.setHeight(600);
        popup.setContentView(contentView); // 设置内容
        popup.setOutsideTouchable(true); // 点击外面时 popupwindow 消失
        popup.showAsDropDown(anchor, 0, 0);
    }

    private void initImagePickAdapter() {
        // Three-column grid over mImageItems; the item decoration below spaces the columns.
        mRvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
        mRvPhoto.setAdapter(new AddPhotoAdapter(mImageItems, 3));
        mRvPhoto.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int columnPadding = 8;
                // The 8 dp gap is converted to pixels; if that gives 24, columns 0, 1 and 2 get
                // left/right offsets of 0/16, 8/8 and 16/0.
                int padding = DensityUtil.dip2px(parent.getContext(), columnPadding);
                int position = parent.getChildAdapterPosition(view);
                int column = position % 3;

                // These formulas make every gap between neighbouring columns equal to padding
                // (16+8 and 8+16 in the example) with no offset at the outer edges, while each
                // cell loses the same 16 in width.
                outRect.left = padding * column / 3;
                outRect.right = padding - (column + 1) * padding / 3;
            }
        });
        ((AddPhotoAdapter) mRvPhoto.getAdapter()).setOnItemClickListener(this);
    }

    public void initProvince() {
        // One RecyclerView and adapter serve all three levels; provinces is still null here, and
        // the real list is supplied with setNewData when a dropdown opens.
        provinceView = new RecyclerView(this);
        provinceView.setLayoutManager(new LinearLayoutManager(mContext));
        provinceAdapter = new DevelopmentPupAdapter(provinces, 0);
        provinceAdapter.setOnItemClickListener(this);
        provinceView.setAdapter(provinceAdapter);
    }

    @Override
    public void onItemClicked(View view, int index, int type) {
        // A click can only come from the list shown inside the popup, so popup is set by then.
        popup.dismiss();
        String name, id;
        // type is the level set on the adapter when the list opened, and index points into that
        // level's list.
        switch (type) {
            case 0:
                provinceInfo = provinces.get(index);
                name = provinceInfo.getCname();
                id = provinceInfo.getId();
                tvProvince.setText(name);
                // A new province makes the old city and area invalid, so they are cleared and the
                // city list for the new id is requested.
                cityInfo = null;
                areaInfo = null;
                tvCity.setText("请选择");
                tvArea.setText("请选择");
                mWaitDispatPresenter.getProvinceInfo(id, 1);
                break;
            case 1:
                cityInfo = cityInfos.get(index);
                name = cityInfo.getCname();
                id = cityInfo.getId();
                tvCity.setText(name);
                areaInfo = null;
                tvArea.setText("请选择");
                mWaitDispatPresenter.getProvinceInfo(id, 2);
                break;
            case 2:
                // Area is the last level, so no further list is requested.
                areaInfo = areaInfos.get(index);
                name = areaInfo.getCname();
                tvArea.setText(name);
                break;
        }
    }

    /**
     * Presenter callbacks left empty; this screen acts only on onProvinceSuccess and applySuccess.
     */
    @Override
    public void clockSuccess(ClockResultInfo clockResultInfo) {

    }

    @Override
    public void getWaitDispatListSuccess(List<CustomerInfo> customerInfos) {

    }

    @Override
    public void startWorkSuccess() {

    }

    @Override
    public void updateRemarkSuccess(String customerCode) {

    }

    @Override
    public void deliveryCompleteSuccess(DeliveryCompleteInfo deliveryCompleteInfo) {

    }

    @Override
    public void ocrPicDataSuccess(String picType, OcrResultData ocrResultData) {

    }

    @Override
    public void onProvinceSuccess(int type, List<ProvinceInfo> provinceInfos) {
        // Each response replaces the list for its level; other type values are ignored.
        if (type == 0) {
            provinces = provinceInfos;
        } else if (type == 1) {
            cityInfos = provinceInfos;
        } else if (type == 2) {
            areaInfos = provinceInfos;
        }
    }

    @Override
    public void applySuccess() {
        // Closes the screen once the presenter reports the application succeeded.
        finish();
    }

    @Override
    public void getWaitDeliveryListSuccess(List<CustomerInfo> convertToCustomerInfoList) {

    }

    @Override
    public void onItemClickListener(View view, int position) {
        switch (view.getId()) {
            case R.id.iv:
                // A position equal to the photo count is the cell past the last photo, which
                // starts camera and album permission and then the picker.
                if (position == mImageItems.size()) {
                    tipTakePicDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            XXPermissions.with(ApplyNewAddressAct.this)
                                    .permission(OkPermission.permission_group.INSTANCE.getCAMERA_FOR_PICTURE_OR_VIDEO())
                                    .request(new OnPermissionCallback() {
                                        @Override
                                        public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                                            imagePick();
                                        }

                                        @Override
                                        public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                                            OnPermissionCallback.super.onDenied(permissions, doNotAskAgain);
                                            Toast.makeText(mContext, "无权使用相册和相机,请去设置打开", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });
                }
                break;
            case R.id.iv_cha:
                // Removing the same index from both lists keeps photos and paths aligned.
                mImageItems.remove(position);
                mImagePaths.remove(position);
                mRvPhoto.getAdapter().notifyDataSetChanged();

                break;
        }
    }

    final void imagePick() {
        //清理缓存
        DistinctManager.Companion.getInstance().removeAll();
        // Request code 200 is the one onActivityResult matches to read the picked photos.
        Intent intent = PhotoSelector.INSTANCE.buildIntent(this, AlbumType.PHOTO, 3, 0, 60);
        startActivityForResult(intent, 200);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored; an OK result without data or with another
        // request code only shows a toast.
        if (Activity.RESULT_OK == resultCode) {
            if (data != null && requestCode == 200) {
                ArrayList<Photo> images = (ArrayList<Photo>) data.getSerializableExtra("PAGEFINISHRESULTOCDE");
                // The returned photos replace the earlier selection rather than being added to it.
                mImageItems.clear();
                mImageItems.addAll(images);
                mRvPhoto.getAdapter().notifyDataSetChanged();
                // Paths are rebuilt from the new photos so both lists match by index.
                mImagePaths.clear();
                for (Photo image : mImageItems) {
                    mImagePaths.add(image.getUriS());
                }
            } else {
                Toast.makeText(mContext, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
