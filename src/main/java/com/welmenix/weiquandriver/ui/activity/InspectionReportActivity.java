/*
 * Shows the inspection report pages for a chosen product and batch code, and saves a chosen page
 * to the shared Pictures folder. On create it loads the product list and the factory list through
 * the presenter, which calls back into complaintProductList and onFactoryGet; the first product is
 * the default pick. Three popups, each built on first tap and then toggled, set the picks held in
 * goodsPos, inspectionType and factoryBean. A search turns those picks and the typed batch code
 * into an InspectionReportRequest, and inspectionReportInfo either fills the page list or shows
 * the placeholder. A page's download tap reaches onDown, which asks for storage permission, loads
 * the full-size bitmap off the main thread and hands it to saveImageToGallery.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.user.UserInfo;
import com.welmenix.util.GlideUtil;
import com.welmenix.util.GsonUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.InspectionReportContract;
import com.welmenix.weiquandriver.event.ProductGoodsEntity;
import com.welmenix.weiquandriver.presenter.InspectionReportPresenter;
import com.welmenix.weiquandriver.request.InspectionReportRequest;
import com.welmenix.weiquandriver.response.FactoryBean;
import com.welmenix.weiquandriver.ui.adapter.FactoryAdapter;
import com.welmenix.weiquandriver.ui.adapter.InspectReportAdapter;
import com.welmenix.weiquandriver.ui.adapter.PopGoodsAdapter;
import com.welmenix.weiquandriver.ui.adapter.PopInspectionTypeAdapter;
import com.welmenix.weiquandriver.ui.utils.G;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.kelin.photoselector.OkPermission;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Serves as the contract's View, so presenter results and errors arrive here, and as the report
 * adapter's item listener, so download taps on a page arrive at onDown.
 */
public class InspectionReportActivity extends BaseToolBarActivity implements InspectionReportContract.View, InspectReportAdapter.ItemOnclickListener {

    @BindView(R.id.customer_goods_tv)
    TextView customerGoodsTv;
    @BindView(R.id.customer_goods_ll)
    LinearLayout customerGoodsLl;
    @BindView(R.id.inspection_type_tv)
    TextView inspectionTypeTv;
    @BindView(R.id.inspection_type_ll)
    LinearLayout inspectionTypeLl;
    @BindView(R.id.repeat_search)
    EditText repeatSearch;
    @BindView(R.id.seach_report_btn)
    Button seachReportBtn;
    @BindView(R.id.inspection_report_list)
    RecyclerView inspectionReportList;
    @BindView(R.id.search_rl)
    RelativeLayout searchRl;
    @BindView(R.id.iv_show)
    ImageView ivShow;
    @BindView(R.id.ll_factory)
    LinearLayout llFactory;
    @BindView(R.id.tv_factory)
    TextView tvFactory;

    /**
     * Created in init with this activity as both context and view; onCreate calls init before
     * getFactorys, which needs this field set.
     */
    InspectionReportContract.Presenter inspectionReportPresenter;

    /**
     * The three popups stay null until first opened; after that the same window, adapter and
     * listeners are reused, and a tap only shows or dismisses it.
     */
    PopupWindow goodsPopupWindow;
    PopupWindow factoryPop;
    PopupWindow inspctionTypePopupWindow;

    RecyclerView goodsRecyler;
    EditText goodsSearch;
    RecyclerView inspectionTypeRecyler;
    PopGoodsAdapter goodsAdapter;
    PopInspectionTypeAdapter inspectionTypeAdapter;
    /**
     * The full product list from the presenter; goodsPos indexes it, and the filter rebuilds the
     * popup list from it.
     */
    List<ProductGoodsEntity> productGoodsEntities = new ArrayList<>();
    /**
     * The goods popup adapter holds this same list. Filtering rebuilds it in place.
     */
    List<ProductGoodsEntity> newProductGoodsEntities = new ArrayList<>();
    /**
     * Popup rows for the type picker; row 0 maps to code "01" and row 1 to code "02" in the type
     * popup's listener.
     */
    List<String> inspectionTypeEntities = new ArrayList<>();
    private InspectReportAdapter inspectReportAdapter;
    /**
     * Shared with inspectReportAdapter: it is cleared and refilled in place, followed by
     * notifyDataSetChanged, so the adapter never needs a new list.
     */
    private List<String> images;
    /**
     * This indexes productGoodsEntities, the full list, not the filtered one: the product that a row
     * tap picked stays chosen whatever the filter shows later.
     */
    int goodsPos = 0;
    int inspectionTypePos = 0;
    /**
     * Starts at "01" to match the first type row; the code assigns only "01" or "02".
     */
    String inspectionType="01";
    /**
     * Set from the chosen product at each search; saveImageToGallery reads it to name saved files.
     */
    String productCode;
    /**
     * Null until onFactoryGet runs; initFactoryPop refuses to open while it is null or empty.
     */
    private List<FactoryBean> factorys;
    /**
     * Reset to null whenever type "02" is picked or the product changes under type "02"; the
     * button searches send its code only when it is set.
     */
    private FactoryBean factoryBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pinspection_report);
        // Views must be bound before init, which attaches listeners and an adapter to repeatSearch
        // and inspectionReportList.
        ButterKnife.bind(this);
        setToolBarTitle("检验报告单");
        init();
        // User info is stored as JSON; when nothing is stored, no placeholder image is loaded into
        // ivShow, the view shown whenever there are no pages.
        String userInfoJson = (String) SPUtil.get(mContext, "userInfo", "");
        Log.d("UserInfoManager", userInfoJson);
        if (!TextUtils.isEmpty(userInfoJson)) {
            String qualityPlaceholderImg = GsonUtil.parseJson(userInfoJson, UserInfo.class).getQualityPlaceholderImg();
            GlideUtil.displayImage(this, qualityPlaceholderImg, ivShow);
        }
        // Relies on the presenter made in init; the result arrives in onFactoryGet.
        getFactorys();
    }

    private void getFactorys() {
        inspectionReportPresenter.getFactory();
    }


    private void init() {

        inspectionTypeEntities.add("出厂检验报告");
        inspectionTypeEntities.add("外检报告");
        inspectionReportPresenter = new InspectionReportPresenter(this, this);
        // Asks for the product list; the presenter answers through complaintProductList.
        inspectionReportPresenter.complaintProductList();

        //搜索监听
        repeatSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 判断输入法按键是搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    final String str = repeatSearch.getText().toString();
                    if (StringUtil.isEmpty(str)) {
                        Toast.makeText(InspectionReportActivity.this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                        // Every branch returns false, so the editor action is never reported as
                        // handled.
                        return false;
                    }

                    // goodsPos is only read while the list has entries, so an empty or not yet
                    // loaded list shows a toast instead of failing.
                    if (productGoodsEntities.size() > 0) {
                        productCode = productGoodsEntities.get(goodsPos).getProductCode();
                        InspectionReportRequest request = new InspectionReportRequest();
                        request.productCode = productCode;
                        request.batchCode = str;
                        request.inspectionType = inspectionType;
                        inspectionReportPresenter.inspectionReportInfo(request);
                    } else {
                        Toast.makeText(InspectionReportActivity.this, "暂无可选择的商品！", Toast.LENGTH_SHORT).show();
                    }
                    return false;
                }
                return false;
            }
        });
        images = new ArrayList<>();
        inspectReportAdapter = new InspectReportAdapter(images);
        inspectReportAdapter.setOnDownListener(this);

        inspectionReportList.setLayoutManager(new LinearLayoutManager(this));
        inspectionReportList.setItemAnimator(new DefaultItemAnimator());
        inspectionReportList.setAdapter(inspectReportAdapter);
    }

    //客户商品列表
    @Override
    public void complaintProductList(List<ProductGoodsEntity> beans) {
        // The full list is replaced, while the popup list is appended to. goodsPos is left at 0,
        // so the first product is the pick until a row is tapped.
        productGoodsEntities.clear();
        productGoodsEntities.addAll(beans);
        newProductGoodsEntities.addAll(beans);
        if (newProductGoodsEntities.size() != 0) {
            customerGoodsTv.setText(newProductGoodsEntities.get(0).getProductName());
        }
    }

    @Override
    public void inspectionReportInfo(List<String> beans) {
        // A non-empty result replaces the pages and swaps the placeholder for the list. A null or
        // empty result only swaps the views back and does not clear images, which is why the
        // button searches call resetReports first.
        if (beans != null && beans.size() > 0) {
            images.clear();
            images.addAll(beans);
            inspectReportAdapter.notifyDataSetChanged();
            ivShow.setVisibility(View.GONE);
            inspectionReportList.setVisibility(View.VISIBLE);
        } else {
            ivShow.setVisibility(View.VISIBLE);
            inspectionReportList.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFactoryGet(List<FactoryBean> factorys) {
        // Only stored here. The factory popup reads it when first built and keeps that list.
        this.factorys = factorys;

    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideDialog();
    }

    @Override
    public void onError(int code, String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }


    /**
     * One handler for the three popup toggles and both search controls.
     */
    @OnClick({R.id.customer_goods_ll, R.id.inspection_type_ll, R.id.seach_report, R.id.seach_report_btn, R.id.ll_factory})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.customer_goods_ll:
                initGoodsPop();
                break;
            case R.id.inspection_type_ll:
                initInspectionTypesPop();
                break;
            case R.id.ll_factory:
                initFactoryPop();
                break;
            // The seach_report control rejects empty text. The seach_report_btn case below has no
            // such check and sends an empty batch code as it is.
            case R.id.seach_report:
                final String str = repeatSearch.getText().toString();
                if (StringUtil.isEmpty(str)) {
                    Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (productGoodsEntities.size() > 0) {
                    ProductGoodsEntity entity = productGoodsEntities.get(goodsPos);
                    // A factory is required only when type "02" is chosen and the picked product's
                    // type is "01". For example, type "02" with product type "03" proceeds with
                    // factoryCode unset.
                    if (TextUtils.equals("02", inspectionType)) {
                        if (TextUtils.equals("01", entity.getProductType())) {
                            if (factoryBean == null) {
                                Toast.makeText(this, "请选择工厂！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    // Clearing before the request keeps earlier pages from staying on screen when
                    // the new result is empty, since inspectionReportInfo does not clear on that
                    // path.
                    resetReports();
                    productCode = entity.getProductCode();
                    InspectionReportRequest request = new InspectionReportRequest();

                    request.productCode = productCode;
                    request.batchCode = str;
                    if (factoryBean != null)
                        request.factoryCode = factoryBean.getFactoryCode();
                    request.inspectionType = inspectionType;
                    inspectionReportPresenter.inspectionReportInfo(request);


                } else {
                    Toast.makeText(this, "暂无可选择的商品！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.seach_report_btn:
                // This button is made visible only when type "02" is picked in the type popup,
                // where the search row is hidden.
                final String batchCode = repeatSearch.getText().toString();

                if (productGoodsEntities.size() > 0) {
                    ProductGoodsEntity entity = productGoodsEntities.get(goodsPos);
                    if (TextUtils.equals("02", inspectionType)) {
                        if (TextUtils.equals("01", entity.getProductType())) {
                            if (factoryBean == null) {
                                Toast.makeText(this, "请选择工厂！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    resetReports();
                    productCode = entity.getProductCode();
                    InspectionReportRequest request = new InspectionReportRequest();

                    request.productCode = productCode;
                    request.batchCode = batchCode;
                    request.inspectionType = inspectionType;
                    if (factoryBean != null)
                        request.factoryCode = factoryBean.getFactoryCode();
                    inspectionReportPresenter.inspectionReportInfo(request);


                } else {
                    Toast.makeText(this, "暂无可选择的商品！", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Puts the screen back to the no-report state: placeholder shown, list hidden, pages emptied.
     */
    private void resetReports() {
        ivShow.setVisibility(View.VISIBLE);
        inspectionReportList.setVisibility(View.GONE);
        images.clear();
        inspectReportAdapter.notifyDataSetChanged();
    }

    /**
     * Builds the factory popup once over the factory list held at that time; later taps only
     * toggle it.
     */
    private void initFactoryPop() {
        if (factorys == null || factorys.size() == 0) {
            Toast.makeText(this, "获取工厂是失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (factoryPop != null) {
            if (factoryPop.isShowing()) {
                factoryPop.dismiss();
            } else {
                factoryPop.showAsDropDown(llFactory);
            }
            return;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.pop_layout, null);
        RecyclerView recyler = view.findViewById(R.id.recyler);
        recyler.setLayoutManager(new LinearLayoutManager(this));
        factoryPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        factoryPop.setContentView(view);
        factoryPop.setOutsideTouchable(false);
        factoryPop.setFocusable(true);
        factoryPop.setBackgroundDrawable(new BitmapDrawable());
        FactoryAdapter factoryAdapter = new FactoryAdapter(factorys);
        recyler.setAdapter(factoryAdapter);
        factoryAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The pick is kept for the next search and shown in the factory row.
                factoryBean = factoryAdapter.getItem(position);
                tvFactory.setText(factoryBean.getFactoryName());
                factoryPop.dismiss();


            }
        });
        factoryPop.showAsDropDown(llFactory);

    }

    /**
     * Builds the product picker with a search field on first tap; later taps only toggle it.
     */
    public void initGoodsPop() {
        if (null != goodsPopupWindow) {
            if (goodsPopupWindow.isShowing()) {
                goodsPopupWindow.dismiss();
            } else {
                goodsPopupWindow.showAsDropDown(customerGoodsLl);
            }

        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_seach_layout, null);
            goodsRecyler = view.findViewById(R.id.recyler);
            goodsSearch = view.findViewById(R.id.goods_search);
            goodsRecyler.setLayoutManager(new LinearLayoutManager(this));
            goodsPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            goodsPopupWindow.setContentView(view);
            goodsPopupWindow.setOutsideTouchable(false);
            goodsPopupWindow.setFocusable(true);
            goodsPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The adapter shares newProductGoodsEntities, so a tap's position is found again in
            // the full list.
            goodsAdapter = new PopGoodsAdapter(newProductGoodsEntities);
            goodsRecyler.setAdapter(goodsAdapter);


            goodsAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Maps a filtered row back to the full list. For example, with full list [A,
                    // B, C] and filter showing [C], tapping row 0 gives C, indexOf returns 2, so
                    // goodsPos becomes 2. indexOf uses equals, so equal entries resolve to the
                    // first one.
                    goodsPos = productGoodsEntities.indexOf(newProductGoodsEntities.get(position));
                    ProductGoodsEntity entity = productGoodsEntities.get(goodsPos);
                    // Under type "02", a new product clears the factory pick, and the factory row
                    // shows only for product type "01". Under type "01", the factory pick and row
                    // are left as they are.
                    if (TextUtils.equals("02", inspectionType)) {
                        factoryBean = null;
                        tvFactory.setText("请选择出货工厂");
                        if (TextUtils.equals("01", entity.getProductType())) {
                            llFactory.setVisibility(View.VISIBLE);
                        } else {
                            llFactory.setVisibility(View.GONE);
                        }
                    }
                    customerGoodsTv.setText(newProductGoodsEntities.get(position).getProductName());
                    goodsPopupWindow.dismiss();
                }
            });
            goodsSearch.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    //输入前
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    //输入中
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //输入后
                    String content = s.toString();
                    // The filtered list is rebuilt in place. An entry is kept when the match call
                    // returns more than zero, and empty text restores the whole list.
                    newProductGoodsEntities.clear();
                    if (!StringUtil.isEmpty(content)) {
                        for (int i = 0; i < productGoodsEntities.size(); i++) {
                            if (G.matchStringByRegular(productGoodsEntities.get(i).getProductName(), content) > 0) {
                                newProductGoodsEntities.add(productGoodsEntities.get(i));
                            }
                        }

                    } else {
                        newProductGoodsEntities.addAll(productGoodsEntities);
                    }
                    // Passes the same list instance the adapter already holds, so this mainly
                    // refreshes the rows.
                    goodsAdapter.setNewData(newProductGoodsEntities);
                }
            });

            goodsPopupWindow.showAsDropDown(customerGoodsLl);


        }


    }

    /**
     * Builds the type picker once over the two fixed rows; later taps only toggle it.
     */
    public void initInspectionTypesPop() {
        if (null != inspctionTypePopupWindow) {
            if (inspctionTypePopupWindow.isShowing()) {
                inspctionTypePopupWindow.dismiss();
            } else {
                inspctionTypePopupWindow.showAsDropDown(inspectionTypeLl);
            }

        } else {
            View view = LayoutInflater.from(this).inflate(R.layout.pop_layout, null);
            inspectionTypeRecyler = view.findViewById(R.id.recyler);
            inspectionTypeRecyler.setLayoutManager(new LinearLayoutManager(this));
            inspctionTypePopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            inspctionTypePopupWindow.setContentView(view);
            inspctionTypePopupWindow.setOutsideTouchable(false);
            inspctionTypePopupWindow.setFocusable(true);
            inspctionTypePopupWindow.setBackgroundDrawable(new BitmapDrawable());
            inspectionTypeAdapter = new PopInspectionTypeAdapter(inspectionTypeEntities);
            inspectionTypeRecyler.setAdapter(inspectionTypeAdapter);
            inspectionTypeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    inspectionTypePos = position;
                    // Row 0 selects "01": the search row shows, and the factory row and search
                    // button hide. Any other row selects "02" and swaps them.
                    if (inspectionTypePos == 0) {
                        inspectionType = "01";
                        searchRl.setVisibility(View.VISIBLE);
                        llFactory.setVisibility(View.GONE);
                        seachReportBtn.setVisibility(View.GONE);

                    } else {
                        inspectionType = "02";
                        searchRl.setVisibility(View.GONE);
                        seachReportBtn.setVisibility(View.VISIBLE);
                        tvFactory.setText("请选择出货工厂");
                        // The product list may be empty or not loaded yet; then no factory row.
                        ProductGoodsEntity entity = productGoodsEntities.size() > 0 ? productGoodsEntities.get(goodsPos) : null;
                        if (entity != null && TextUtils.equals(entity.getProductType(), "01")) {
                            llFactory.setVisibility(View.VISIBLE);
                        } else {
                            llFactory.setVisibility(View.GONE);
                        }
                        // Dropping the factory pick keeps one chosen under an earlier product or
                        // type from being sent with this type.
                        factoryBean = null;
                    }
                    inspectionTypeTv.setText(inspectionTypeEntities.get(position));
                    inspctionTypePopupWindow.dismiss();
                }
            });

            inspctionTypePopupWindow.showAsDropDown(inspectionTypeLl);


        }

    }


    @Override
    public void onDown(String url, int pos) {
        // The storage permission request runs inside the callback handed to tiExternalPicDialog.
        tiExternalPicDialog(v -> {
            XXPermissions.with(this)
                    .permission(OkPermission.permission_group.INSTANCE.getEXTERNAL_STORAGE())
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Glide's get() blocks until the image is loaded, so the load runs on
                            // a new thread. SIZE_ORIGINAL requests the image at its source size.
                            new Thread(() -> {
                                try {
                                    Bitmap bitmap = Glide.with(InspectionReportActivity.this)
                                            .asBitmap()
                                            .load(url)
                                            // 加载原图详图
                                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                    if (bitmap != null) {
                                        // On API 23 and above, write permission is checked again.
                                        // If it is missing, it is requested with request code 1
                                        // and this save stops; the user must tap again.
                                        if (Build.VERSION.SDK_INT >= 23) {
                                            int writePermission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                                                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                                                return;
                                            } else {//有权限  保存图片到相册
                                                saveImageToGallery(bitmap, pos + 1);
                                            }
                                        } else {
                                            //有权限  保存图片到相册
                                            saveImageToGallery(bitmap, pos + 1);
                                        }


                                    } else {
                                        Toast.makeText(InspectionReportActivity.this, "保存失败", Toast.LENGTH_SHORT).show();

                                    }
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    runOnUiThread(() -> Toast.makeText(InspectionReportActivity.this, "保存失败", Toast.LENGTH_SHORT).show());
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                    runOnUiThread(() -> Toast.makeText(InspectionReportActivity.this, "保存失败", Toast.LENGTH_SHORT).show());
                                }
                            }).start();


                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Runs the interface's default handling, then tells the user the
                            // permission is needed.
                            OnPermissionCallback.super.onDenied(permissions, never);
                            Toast.makeText(mContext, "无权使用相册和相机,请去设置打开", Toast.LENGTH_SHORT).show();
                        }
                    });
        });

    }

    public void saveImageToGallery(Bitmap bmp, int pos) {
        // Saves go to a subfolder of the public Pictures directory, created when it does not exist
        // yet.
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsoluteFile();
        File file = new File(appDir, "质检报告文件夹");
        if (!file.exists()) {
            file.mkdirs();
        }
        // The file is named after productCode as it stands when the save runs (the product of the last
        // search) and the page: page 2 of "P100" is written to Pictures/质检报告文件夹/P100_2.jpg.
        String fileName = productCode + "_" + pos + ".jpg";
        // A local, not a field: two downloads can run at once, each on its own worker thread.
        File currentFile = new File(file, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(currentFile);
            // JPEG at quality 100, the highest setting, so the saved page loses as little detail
            // as the format allows.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(InspectionReportActivity.this, "保存失败", Toast.LENGTH_SHORT).show());
            return;
        } catch (IOException e) {
            e.printStackTrace();
            runOnUiThread(() -> Toast.makeText(InspectionReportActivity.this, "保存失败", Toast.LENGTH_SHORT).show());
            return;
        } finally {
            // The stream is closed on every path, including after a failed write; a failing close
            // is only logged.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Runs on the UI thread because this method is called from the download worker thread. The
        // scan broadcast lets the gallery list the new file, and the toast shows the one-based
        // page number.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // 最后通知图库更新
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(currentFile.getPath()))));
                Toast.makeText(InspectionReportActivity.this, "保存第" + pos + "页质检报告成功！", Toast.LENGTH_SHORT).show();

            }
        });
    }


}
