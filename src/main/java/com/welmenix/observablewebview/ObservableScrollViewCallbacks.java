/*
 * Listener fed by ObservableWebView with scroll offsets and with the start and end of touches.
 */
package com.welmenix.observablewebview;

public interface ObservableScrollViewCallbacks {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);

    void onDownMotionEvent();

    void onUpOrCancelMotionEvent(ScrollState scrollState);
}
