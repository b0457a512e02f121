/*
 * Renders each return product row with three parts: a check state toggled by tapping the name, a
 * nested quantity list, and a reason picker. The picker is built from the labels and reasons the
 * screen passes in through setReasons. Every choice is written straight into the ReturnProduct
 * item, so the list data itself carries what the user picked.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.ReasonInfo;
import com.welmenix.weiquandriver.response.ReturnProduct;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Editable twin of DPReturnGoods2Adapter: a tap on the shop name checks it for return, a tap on
 * the reason picks one of the reasons, and the nested ReturnGoodsAdapter edits the quantities.
 */
public class DPReturnGoodsAdapter extends DPReturnGoods2Adapter {
    /**
     * Index-aligned with mReasons: label i is shown to the user and reason i supplies the key.
     */
    private List<String> mLabels;
    private List<ReasonInfo> mReasons;

    public DPReturnGoodsAdapter(List<ReturnProduct> data) {
        super(data);
    }

    public void setReasons(List<String> labels, List<ReasonInfo> reasons) {
        mLabels = labels;
        mReasons = reasons;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ReturnProduct item, int position) {
        final TextView name = helper.getView(R.id.tv_d_name);
        name.setText(item.getName());
        showCheck(name, item.isCheck());
        name.setOnClickListener(v -> {
            // Toggles the item itself, not just the view, so the choice survives the row being
            // rebound.
            item.setCheck(!item.isCheck());
            showCheck(name, item.isCheck());
        });
        // Each bind creates a new ReturnGoodsAdapter over the item's own product list.
        helper.setRecyclerView(R.id.recylerview_product, new ReturnGoodsAdapter(item.getList()));
        final TextView remark = helper.getView(R.id.remark);
        // A null reason shows the prompt text in place of a chosen reason.
        remark.setText("退货原因：" + (item.getReason() == null ? "请选择退货理由" : item.getReason()));
        remark.setOnClickListener(v -> {
            // Reasons not loaded yet: ask the screen to load them again.
            if (mLabels == null || mLabels.size() < 2) {
                // With no data loader attached, the tap does nothing.
                if (getGetData() != null) {
                    getGetData().getData();
                }
                return;
            }
            // With three labels, for example, the dialog lists three rows; which indexes both
            // lists, so mReasons must be at least as long as mLabels.
            new AlertDialog.Builder(mContext)
                    .setItems(mLabels.toArray(new String[0]), (dialog, which) -> {
                        item.setReason(mLabels.get(which));
                        item.setKeyReason(mReasons.get(which).getKey());
                        remark.setText("退货原因：" + item.getReason());
                    })
                    .show();
        });
    }

    private void showCheck(TextView name, boolean check) {
        // Draws the platform checkbox at the start of the text in place of a real checkbox.
        name.setCompoundDrawablesWithIntrinsicBounds(check ? android.R.drawable.checkbox_on_background
                : android.R.drawable.checkbox_off_background, 0, 0, 0);
    }
}
