/*
 * Lists province names, taken from getCname. A row click reports the clicked view, its position
 * and the adapter's type value to the listener set through setOnItemClickListener. Type is set at
 * construction and can be changed through setType.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.ProvinceInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DevelopmentPupAdapter extends BaseQuickAdapter<ProvinceInfo> {
    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClicked(View caller, int position,int type);
    }
    private int type;

    public DevelopmentPupAdapter( List<ProvinceInfo> data,int type) {
        super(R.layout.city_list_item, data);
        this.type=type;
    }
    @Override
    protected void convert(final BaseViewHolder helper, ProvinceInfo item, int position) {
        helper.setText(R.id.tv, item.getCname());
        // The click listener is replaced on each bind, so only one is ever attached to a row.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read when the click happens, not when the row was bound, and
                    // type is read from the field at that moment, so a setType call affects later
                    // clicks.
                    mOnItemClickListener.onItemClicked(v, helper.getLayoutPosition(),type);
                }

            }
        });
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
