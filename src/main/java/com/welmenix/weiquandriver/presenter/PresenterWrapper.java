/*
 * Base for these presenters: on top of BasePresenter, it gives each instance a MainApi service
 * field, taken from NetClient when the instance is built.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BasePresenter;
import com.welmenix.base.BaseView;
import com.welmenix.net.NetClient;
import com.welmenix.weiquandriver.MainApi;

public class PresenterWrapper<V extends BaseView> extends BasePresenter<V> {

    protected MainApi mService = NetClient.getInstance(MainApi.class);

    public PresenterWrapper(Context context, V view) {
        super(context, view);
    }
}
