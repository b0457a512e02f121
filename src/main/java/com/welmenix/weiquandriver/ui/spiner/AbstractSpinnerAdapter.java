/*
 * Keeps a list and answers the count, item and id queries from it; refreshData swaps the list and
 * redraws.
 */
package com.welmenix.weiquandriver.ui.spiner;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter behind SpinnerPopWindow; subclasses build the row views.
 */
public abstract class AbstractSpinnerAdapter<T> extends BaseAdapter {
    protected List<T> mObjects = new ArrayList<>();

    public void refreshData(List<T> objects) {
        // Takes the caller's list as it is, not a copy; it must not be null, since getCount calls
        // size on it.
        mObjects = objects;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public T getItem(int position) {
        return mObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not follow items across a refresh.
        return position;
    }

    public interface IOnItemSelectListener {
        void onItemClick(int pos);
    }
}
