/*
 * Shows the goods chosen for return and sends the return to the server after the driver confirms
 * in an InputPopup. Two JSON lists arrive in the intent: one fills ReturnProductListAdapter for
 * display, and the other supplies the delivery detail rows that are submitted.
 * DriverSummaryPresenter carries the request. Of its view callbacks, only
 * deliveryReturnProductSuccess does anything here: it shows a toast and closes the screen.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.util.GsonUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.DriverSummaryContract;
import com.welmenix.weiquandriver.popu.InputPopup;
import com.welmenix.weiquandriver.presenter.DriverSummaryPresenter;
import com.welmenix.weiquandriver.request.ReturnProductCombinedInfo;
import com.welmenix.weiquandriver.request.RpRequest;
import com.welmenix.weiquandriver.request.TakeProductInfo;
import com.welmenix.weiquandriver.response.ReasonInfo;
import com.welmenix.weiquandriver.response.ReturnProductCombinedListInfo;
import com.welmenix.weiquandriver.response.ReturnProductInfo;
import com.welmenix.weiquandriver.response.TongjiData;
import com.welmenix.weiquandriver.response.VehicleInventoryListInfo;
import com.welmenix.weiquandriver.ui.adapter.ReturnProductListAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class ReturnProductListActivity extends BaseToolBarActivity implements DriverSummaryContract.View {
    @BindView(R.id.recylerview_product)
    RecyclerView recylerviewProduct;
    /**
     * Display rows parsed from the ReturnProductList extra; used only to fill the adapter.
     */
    List<ReturnProductCombinedListInfo> returnProductCombinedListInfos;
    /**
     * Rows parsed from the mListBeans extra; each becomes one RpRequest when the return is
     * confirmed.
     */
    List<ReturnProductCombinedInfo> mListBeans;
    @BindView(R.id.btn_comf)
    Button btnComf;
    ReturnProductListAdapter returnProductListAdapter;
    private DriverSummaryContract.Presenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_product_list);
        ButterKnife.bind(this);
        setToolBarTitle(R.string.str_th);
        mPresenter = new DriverSummaryPresenter(mContext, this);
        String jsonshping = getIntent().getStringExtra("ReturnProductList");
        String json = getIntent().getStringExtra("mListBeans");
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type, so Gson builds
        // ReturnProductCombinedListInfo objects rather than generic maps.
        Type jsonType = new TypeToken<List<ReturnProductCombinedListInfo>>() {
        }.getType();
        returnProductCombinedListInfos = gson.fromJson(jsonshping, jsonType);
        Type beansType = new TypeToken<List<ReturnProductCombinedInfo>>() {
        }.getType();
        mListBeans = new Gson().fromJson(json, beansType);
        // The adapter starts empty and receives the parsed list through addData below.
        returnProductListAdapter = new ReturnProductListAdapter(new ArrayList<ReturnProductCombinedListInfo>());
        recylerviewProduct.setLayoutManager(new LinearLayoutManager(this));
        recylerviewProduct.setAdapter(returnProductListAdapter);
        returnProductListAdapter.addData(returnProductCombinedListInfos);
        btnComf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputPopup inputPopup = new InputPopup(ReturnProductListActivity.this);
                // The request is built only from the popup's callback, so tapping the button alone
                // sends nothing.
                inputPopup.setOnClickDismiss(new InputPopup.OnClickDismiss() {
                    @Override
                    public void onClickVlues() {
                        List<RpRequest> rpRequests = new ArrayList<>();
                        // Values are read from mListBeans as received, not from the adapter rows.
                        // For example, two beans with product sums 3 and 1 give two requests whose
                        // sum fields are the strings "3" and "1".
                        for (int i = 0; i < mListBeans.size(); i++) {
                            ReturnProductCombinedInfo returnProductCombinedInfo = mListBeans.get(i);
                            RpRequest rpRequest = new RpRequest();
                            rpRequest.setDeliveryDetailId(returnProductCombinedInfo.getDeliveryDetailId());
                            rpRequest.setSum(returnProductCombinedInfo.getProductSum() + "");
                            rpRequest.setRemark(returnProductCombinedInfo.getRemark());
                            rpRequests.add(rpRequest);
                        }
                        // The whole list goes out as one JSON string in a single presenter call.
                        mPresenter.deliveryReturnProduct(GsonUtil.toJsonStr(rpRequests));
                    }
                });
                inputPopup.showPopupWindow();
            }
        });
    }

    /**
     * The remaining DriverSummaryContract callbacks have no use on this screen and are left empty.
     */
    @Override
    public void getDriverSummarySuccess(TongjiData info) {
    }

    @Override
    public void getLoadsListCartSuccess(List<VehicleInventoryListInfo> infos) {
    }

    @Override
    public void takeProductListSuccess(TakeProductInfo infos) {
    }

    @Override
    public void returnProductCombinedSuccess(List<ReturnProductCombinedListInfo> vis) {
    }

    @Override
    public void returnProductListSuccess(ReturnProductInfo info) {
    }

    @Override
    public void deliveryReasonsSuccess(List<ReasonInfo> vis) {
    }

    /**
     * The only response handled here: it confirms the return to the driver and closes the screen.
     */
    @Override
    public void deliveryReturnProductSuccess() {
        Toast.makeText(ReturnProductListActivity.this,"退货成功！",Toast.LENGTH_SHORT).show();
        finish();
    }
}
