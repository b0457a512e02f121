/*
 * Shows each inspection-report page as an image loaded by Glide, with a download button under it
 * labelled by page number. Taps on the button go to the listener set through setOnDownListener,
 * with the page URL and position, and are ignored when no listener is set.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.widget.ImageView;

import com.welmenix.weiquandriver.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class InspectReportAdapter extends BaseQuickAdapter<String> {
    public InspectReportAdapter(List<String> data) {
        super(R.layout.report_list_item, data);
    }

    private ItemOnclickListener itemOnclickListener;


    public void setOnDownListener(ItemOnclickListener itemOnclickListener) {
        this.itemOnclickListener = itemOnclickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item, int position) {
        Glide.with(mContext).load(item).into(((ImageView)helper.getView(R.id.inspection_report)));

        // The label counts from the layout position plus one, so the first row reads "第1页下载".
        helper.setText(R.id.save_inspection, "第" + (helper.getLayoutPosition() + 1) + "页下载");

        // The callback gets the URL and position captured when this row was bound.
        helper.setOnClickListener(R.id.save_inspection, v -> {
            if (itemOnclickListener != null) {
                itemOnclickListener.onDown(item, position);
            }
        });
    }

    public interface ItemOnclickListener {
        void onDown(String url, int position);
    }
}
