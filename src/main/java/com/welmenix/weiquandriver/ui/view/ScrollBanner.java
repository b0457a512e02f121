/*
 * Cycles two view holders from one adapter. The current one is shown while the other waits
 * invisible behind it. Each flip binds the next position into the waiting holder, slides it in
 * from the far edge as the current one slides out, then swaps the two. One runnable, re-posted
 * after every flip, drives the cycle. setAdapter, attaching and detaching each remove it before
 * posting, so only one chain runs.
 */
package com.welmenix.weiquandriver.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Shows an adapter's items one at a time and slides to the next one every flip interval,
 * vertically or horizontally (LinearLayout orientation values).
 */
public class ScrollBanner extends FrameLayout {
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mCurrent;
    private RecyclerView.ViewHolder mNext;
    private int mPosition;
    private long mFlipInterval = 5000;
    private int mOrientation = LinearLayout.VERTICAL;
    /**
     * Kept as a single instance so removeCallbacks can cancel exactly the pending flip.
     */
    private final Runnable mFlipRunnable = this::flip;

    public ScrollBanner(Context context) {
        super(context);
    }

    public ScrollBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(RecyclerView.Adapter adapter, long flipInterval) {
        removeCallbacks(mFlipRunnable);
        removeAllViews();
        mAdapter = adapter;
        mPosition = 0;
        if (adapter.getItemCount() == 0) {
            return;
        }
        // Both holders are created with view type 0, so every position is bound into views of that
        // one type.
        mCurrent = adapter.createViewHolder(this, 0);
        mNext = adapter.createViewHolder(this, 0);
        mNext.itemView.setVisibility(INVISIBLE);
        // mNext goes in first, so mCurrent, added after it, draws on top.
        addView(mNext.itemView);
        addView(mCurrent.itemView);
        adapter.bindViewHolder(mCurrent, 0);
        // The interval is stored only when there are items. With an empty adapter the earlier
        // interval stays and no flip is posted.
        mFlipInterval = flipInterval;
        postDelayed(mFlipRunnable, mFlipInterval);
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    public void setFlipInterval(long flipInterval) {
        mFlipInterval = flipInterval;
    }

    @SuppressWarnings("unchecked")
    private void flip() {
        int count = mAdapter.getItemCount();
        if (count > 1) {
            // Wraps around: with 3 items the positions run 0, 1, 2, 0.
            mPosition = (mPosition + 1) % count;
            mAdapter.bindViewHolder(mNext, mPosition);
            boolean vertical = mOrientation == LinearLayout.VERTICAL;
            // Read at flip time. Before layout it is 0, and the next item simply appears in place
            // without sliding.
            int distance = vertical ? getHeight() : getWidth();
            View in = mNext.itemView;
            in.setTranslationX(vertical ? 0 : distance);
            in.setTranslationY(vertical ? distance : 0);
            in.setVisibility(VISIBLE);
            in.animate().translationX(0).translationY(0);
            mCurrent.itemView.animate().translationX(vertical ? 0 : -distance).translationY(vertical ? -distance : 0);
            RecyclerView.ViewHolder shown = mNext;
            // The outgoing view stays visible but translated off-screen. The next flip resets its
            // translation to the far edge before sliding it back in.
            mNext = mCurrent;
            mCurrent = shown;
        }
        // Re-posted even when there are fewer than two items, so items added to the same adapter
        // later start flipping without another setAdapter.
        postDelayed(mFlipRunnable, mFlipInterval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAdapter != null && mCurrent != null) {
            removeCallbacks(mFlipRunnable);
            postDelayed(mFlipRunnable, mFlipInterval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mFlipRunnable);
        super.onDetachedFromWindow();
    }
}
