/*
 * Shows saved phone numbers as removable rows, reusing the card record row layout. Tapping a row's
 * close control removes that phone from the adapter's list, hides the host screen's phone record
 * view once the list is empty, redraws the rows, and deletes the phone from the database by its
 * number.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.db.DBManager;
import com.welmenix.weiquandriver.db.PhoneRecord;
import com.welmenix.weiquandriver.ui.activity.LeadGoodsDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PhoneRecordAdapter extends BaseQuickAdapter<PhoneRecord> {

    public PhoneRecordAdapter(List<PhoneRecord> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final PhoneRecord item, int position) {
        helper.setText(R.id.account, item.phone);
        helper.setOnClickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.remove(item);
                // The cast requires the adapter's context to be a LeadGoodsDetailActivity; any
                // other host fails here.
                if (mData.isEmpty())
                    ((LeadGoodsDetailActivity) mContext).setPhoneRecordViewGone();
                notifyDataSetChanged();
                DBManager.getInstance(mContext).deletePhone(item.phone);
            }
        });
    }


}
