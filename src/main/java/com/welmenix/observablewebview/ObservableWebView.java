/*
 * Turns WebView scroll and touch events into callback calls. onTouchEvent marks the start and end
 * of a drag, and onScrollChanged passes each vertical offset on and works out the direction from
 * the previous offset. onUpOrCancelMotionEvent receives the direction seen when the finger lifts.
 * With no callbacks set, nothing is tracked.
 */
package com.welmenix.observablewebview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that reports scrolling and touch down/up to ObservableScrollViewCallbacks.
 */
public class ObservableWebView extends WebView {
    private ObservableScrollViewCallbacks mCallbacks;
    private int mPrevScrollY;
    private ScrollState mScrollState = ScrollState.STOP;
    /**
     * True from ACTION_DOWN until the first scroll change after it.
     */
    private boolean mFirstScroll;
    private boolean mDragging;

    public ObservableWebView(Context context) {
        super(context);
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mCallbacks == null) {
            return;
        }
        mCallbacks.onScrollChanged(t, mFirstScroll, mDragging);
        mFirstScroll = false;
        // A larger offset means the content moved up, e.g. 100 then 140 gives UP and 140 then 90
        // gives DOWN. Equal offsets keep the previous state.
        if (t > mPrevScrollY) {
            mScrollState = ScrollState.UP;
        } else if (t < mPrevScrollY) {
            mScrollState = ScrollState.DOWN;
        }
        mPrevScrollY = t;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCallbacks != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mFirstScroll = true;
                    mDragging = true;
                    // Reset on each down, so a tap without scrolling reports STOP on up.
                    mScrollState = ScrollState.STOP;
                    mCallbacks.onDownMotionEvent();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mDragging = false;
                    mCallbacks.onUpOrCancelMotionEvent(mScrollState);
                    break;
            }
        }
        // Always forwarded so the WebView keeps its own touch handling.
        return super.onTouchEvent(event);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    public int getCurrentScrollY() {
        return getScrollY();
    }
}
