/*
 * Shows one product line of a pending-upload order with name, specs and a quantity the driver can
 * step between 0 and the item's product sum. While shown, the quantity lives in the num TextView;
 * every bind and every tap writes it back to the item's modifyCount and sets countSet, which is
 * how the parent adapter later reads it. Items with flag "01" get both step buttons disabled.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.WaitDispatDetailItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 待上传界面详情页
 */

public class WaitCheckDetailItemAdapter extends BaseQuickAdapter<WaitDispatDetailItem> {

    public WaitCheckDetailItemAdapter(List<WaitDispatDetailItem> data) {
        super(R.layout.item_wait_check_detail, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WaitDispatDetailItem item, int position) {

        // Binding with an empty flag restores the stored count, or the product sum the first time,
        // so a recycled row never keeps the previous item's number.
        setCount("", helper, item);
        helper.setText(R.id.title, item.getProductName())
                .setText(R.id.property1, item.getProductSpecs())
                .setText(R.id.property2, item.getSpecifications());


        // A disabled view ignores taps, so listeners left on a recycled row do nothing in an "01"
        // row.
        if (!"01".equals(item.getFlg())) {
            helper.getView(R.id.reduce).setEnabled(true);
            helper.getView(R.id.plus).setEnabled(true);
            helper.setOnClickListener(R.id.reduce, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount("-", helper, item);

                }
            });

            helper.setOnClickListener(R.id.plus, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCount("+", helper, item);
                }
            });
        } else {
            helper.getView(R.id.reduce).setEnabled(false);
            helper.getView(R.id.plus).setEnabled(false);

        }

    }

    /**
     * "+" or "-" steps the shown quantity, and any other flag shows the kept quantity, or the full
     * product sum on the first bind. The result is stored in modifyCount, which getProductCount
     * reads back.
     */
    private void setCount(String flag, BaseViewHolder helper, WaitDispatDetailItem item) {

        int count = item.getProductSum();

        TextView textView = helper.getView(R.id.num);


        // Parsed even for the default flag, whose value is then overwritten, so the num view's
        // text must always be an integer, including the layout's initial text on the first bind.
        int num = Integer.parseInt(textView.getText().toString());

        switch (flag) {
            case "+":
                // "+" stops at the product sum: with sum 5 and 5 shown, the toast "不能超过5" appears
                // and num stays 5; "-" below stops at 0.
                if (num < count) {
                    num++;
                } else {
                    Toast.makeText(mContext, "不能超过" + count, Toast.LENGTH_SHORT).show();
                }
                break;
            case "-":
                if (num > 0) {
                    num--;
                }


                break;
            default:
                // the first binding shows the full product sum, a later one the kept count
                num = item.countSet ? item.modifyCount : count;
                break;

        }

        item.modifyCount = num;
        item.countSet = true;

        textView.setText(num + "");

        TextView reduceBtn = helper.getView(R.id.reduce);

        // The num > 0 check above also keeps the count from going negative.
        if (num == 0) {
            reduceBtn.setEnabled(false);
        } else {
            reduceBtn.setEnabled(true);
        }

    }


}
