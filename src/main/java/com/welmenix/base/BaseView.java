/*
 * Loading and error callbacks that screens such as BaseActivity implement.
 */
package com.welmenix.base;

public interface BaseView {
    /**
     * 显示加载
     */
    void showLoading();

    /**
     * 隐藏加载
     */
    void hideLoading();

    void onError(int code, String message);
}
