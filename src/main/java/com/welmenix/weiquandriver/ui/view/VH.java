package com.welmenix.weiquandriver.ui.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.NoticeInfo;

class VH extends RecyclerView.ViewHolder {

    private TextView tvLyric;

    VH(View itemView) {
        super(itemView);
        tvLyric = itemView.findViewById(R.id.tv_child);
    }

    void bind(NoticeInfo recommendBean) {
        tvLyric.setText(recommendBean.getContent());
        //添加这两行，否则文字不滚动
        tvLyric.setMarqueeRepeatLimit(-1);
        tvLyric.setSelected(true);
    }
}
