/*
 * Shows saved card numbers as removable rows of a record list. Tapping a row's close control
 * removes that card from the adapter's list, hides the host screen's card record view once no
 * cards remain, redraws the rows, and deletes the card from the database by its number.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.db.CardRecord;
import com.welmenix.weiquandriver.db.DBManager;
import com.welmenix.weiquandriver.ui.activity.LeadGoodsDetailActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class CardRecordAdapter extends BaseQuickAdapter<CardRecord> {

    public CardRecordAdapter(List<CardRecord> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CardRecord item, int position) {
        helper.setText(R.id.account, item.card_no);
        helper.setOnClickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mData.remove(item);
                // The cast requires the adapter's context to be a LeadGoodsDetailActivity; any
                // other host fails here.
                if (mData.isEmpty())
                    ((LeadGoodsDetailActivity) mContext).setCardRecordViewGone();
                notifyDataSetChanged();
                DBManager.getInstance(mContext).deleteCard(item.card_no);
            }
        });
    }


}
