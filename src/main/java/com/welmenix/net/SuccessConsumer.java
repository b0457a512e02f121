/*
 * Subscribe-side handler for BaseResponse streams that routes each response by its envelope code.
 */
package com.welmenix.net;

import com.welmenix.base.BaseResponse;
import com.welmenix.base.BaseView;

import io.reactivex.functions.Consumer;

/**
 * Ends the view's loading state on every response; only a success code reaches onSuccess,
 * anything else goes to view.onError.
 */
public abstract class SuccessConsumer<T extends BaseResponse> implements Consumer<T> {
    private static final int SUCCESS_CODE = 200;
    private BaseView mView;

    public SuccessConsumer(BaseView view) {
        mView = view;
    }

    @Override
    public void accept(T response) throws Exception {
        // Runs before the code check so loading ends for failures too. Transport errors never
        // reach accept, so the error consumer has to hide loading as well.
        mView.hideLoading();
        if (response.getCode() == SUCCESS_CODE) {
            onSuccess(response);
        } else {
            mView.onError(response.getCode(), response.getMsg());
        }
    }

    public abstract void onSuccess(T response);
}
