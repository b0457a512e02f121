/*
 * Holds the single text view of a banner row and shows a notice's content in it as endlessly
 * scrolling marquee text.
 */
package com.welmenix.weiquandriver.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.NoticeInfo;

class VH extends RecyclerView.ViewHolder {

    private TextView tvContent;

    VH(View itemView) {
        super(itemView);
        tvContent = itemView.findViewById(R.id.tv_child);
    }

    void bind(NoticeInfo notice) {
        tvContent.setText(notice.getContent());
        //添加这两行，否则文字不滚动
        tvContent.setMarqueeRepeatLimit(-1);
        tvContent.setSelected(true);
    }
}
