/*
 * Fills item_driver_summary rows for take-product entries: image, name, a count line and a spec
 * line built from nullable parts. The name is styled by zhFlg.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welmenix.util.GlideUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.request.TakeProductInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TakeProductListAdapter extends BaseQuickAdapter<TakeProductInfo.ListBean> {

    public TakeProductListAdapter(List<TakeProductInfo.ListBean> data) {
        super(R.layout.item_driver_summary, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TakeProductInfo.ListBean item, int position) {
        GlideUtil.displayImage(mContext, item.getProductImage(), helper.getView(R.id.image));
        // The count is empty when the sum string is null. Otherwise it is "X" plus that string, so
        // "5" shows "X5".
        String countText = "";
        if (item.getProductSumStr() != null){
            countText = "X" + item.getProductSumStr();
        }
        // The spec comes first with two trailing spaces, then the specifications, and either part
        // is omitted when null.
        String specText = "";
        if (item.getProductSpecs() != null){
            specText = item.getProductSpecs() + "  ";
        }
        if (item.getSpecifications() != null){
            specText += item.getSpecifications();
        }
       helper.setText(R.id.name, item.getProductName())
               .setText(R.id.count, countText)
               .setText(R.id.status, specText);
       // A zhFlg of 1 gives the group colour and, below, a bold typeface. Every other value gets
       // the primary colour and the default typeface, which also clears styling left on a recycled
       // row.
       helper.setTextColor(R.id.name, ContextCompat.getColor(mContext, item.getZhFlg() == 1 ? R.color.group : R.color.colorPrimaryText));
        TextView view = helper.getView(R.id.name);
        // Text size is set to 14 whatever zhFlg holds.
        if (item.getZhFlg() == 0){
            view.setTextSize(14);
        }else {
            view.setTextSize(14);
        }
        view.setTypeface(item.getZhFlg() == 1 ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }
}
