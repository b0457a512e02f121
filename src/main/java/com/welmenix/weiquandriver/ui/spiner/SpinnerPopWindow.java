/*
 * Builds a popup that holds a single-choice ListView over an anonymous string adapter. refreshData
 * loads the strings and marks the selected row. A tap dismisses the popup, then reports the
 * position to the listener set through setItemListener.
 */
package com.welmenix.weiquandriver.ui.spiner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

/**
 * Drop-down list of strings; a tap closes it and reports the position.
 */
public class SpinnerPopWindow extends PopupWindow {
    private final ListView mListView;
    private final AbstractSpinnerAdapter<String> mAdapter;
    private AbstractSpinnerAdapter.IOnItemSelectListener mItemListener;

    public SpinnerPopWindow(final Context context) {
        super(context);
        mAdapter = new AbstractSpinnerAdapter<String>() {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Rows are recycled and only new rows are inflated; the cast below relies on the
                // platform row layout's root being a TextView.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
                }
                ((TextView) convertView).setText(getItem(position));
                return convertView;
            }
        };
        mListView = new ListView(context);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // Dismisses before notifying, so the listener sees the popup already closed.
            dismiss();
            if (mItemListener != null) {
                mItemListener.onItemClick(position);
            }
        });
        setContentView(mListView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable let a tap outside close the popup; on older Android
        // versions PopupWindow also needs the background drawable set below for that to work.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setItemListener(AbstractSpinnerAdapter.IOnItemSelectListener listener) {
        mItemListener = listener;
    }

    public void refreshData(List<String> list, int selIndex) {
        mAdapter.refreshData(list);
        // Marks selIndex as checked after the data swap; for example, 2 checks the third string.
        mListView.setItemChecked(selIndex, true);
    }
}
