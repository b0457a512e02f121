/*
 * Binds message-center rows: the title, description and time pass through StringUtil.getValue, and
 * the image loads through GlideUtil. Tapping a row opens WebViewActivity with that message's post
 * URL.
 */
package com.welmenix.weiquandriver.ui.adapter;

import android.content.Intent;
import android.view.View;

import com.welmenix.util.GlideUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.MessageInfo;
import com.welmenix.weiquandriver.ui.activity.WebViewActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MessageCenterAdapter extends BaseQuickAdapter<MessageInfo> {

    public MessageCenterAdapter(List<MessageInfo> data) {
        super(R.layout.item_message_center, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MessageInfo item, int position) {
        helper.setText(R.id.title, StringUtil.getValue(item.getPostTitle()))
                .setText(R.id.content, StringUtil.getValue(item.getPostDesc()))
                .setText(R.id.time, StringUtil.getValue(item.getCreateTime()));
        GlideUtil.displayImage(mContext, item.getImageUrl(), helper.getView(R.id.image));
        // The listener is set again on every bind, and item is captured final, so a recycled row
        // always opens the URL of the message it currently shows.
        helper.setOnClickListener(R.id.click_gp, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentWebDetail = new Intent(mContext, WebViewActivity.class);
                // The web page is passed under the extra key "url", which WebViewActivity reads
                // from the intent.
                intentWebDetail.putExtra("url", item.getPostUrl());
                mContext.startActivity(intentWebDetail);
            }
        });
    }
}
