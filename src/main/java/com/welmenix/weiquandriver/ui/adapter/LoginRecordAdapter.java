/*
 * Lists saved login accounts. Each row's close button removes its record from the list, tells
 * LoginActivity to hide the record panel once the list is empty, refreshes the list, and deletes
 * the account through DBManager. The context must be a LoginActivity for the emptying case, since
 * it is cast.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.view.View;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.db.DBManager;
import com.welmenix.weiquandriver.db.LoginRecord;
import com.welmenix.weiquandriver.ui.activity.LoginActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class LoginRecordAdapter extends BaseQuickAdapter<LoginRecord> {

    public LoginRecordAdapter(List<LoginRecord> data) {
        super(R.layout.item_login_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LoginRecord item, int position) {
        helper.setText(R.id.account, item.account);
        helper.setOnClickListener(R.id.close, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removing from mData changes the adapter's own list before notifyDataSetChanged
                // redraws it, so the row disappears at once.
                mData.remove(item);
                if (mData.isEmpty()) {
                    ((LoginActivity)mContext).setLoginRecordViewGone();
                }
                notifyDataSetChanged();
                // The database delete is keyed on the account string, so it affects the stored
                // record for that account.
                DBManager.getInstance(mContext).delete(item.account);
            }
        });
    }
}
