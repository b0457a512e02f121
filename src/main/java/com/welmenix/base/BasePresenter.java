/*
 * Base for presenters that hold a context and a view and collect their Rx subscriptions in one
 * CompositeDisposable. add registers each subscription and clear disposes all of them, so the
 * owner calls clear when the view goes away.
 */
package com.welmenix.base;

import android.content.Context;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class BasePresenter<V extends BaseView> implements IClear {
    protected Context mContext;
    protected V mView;
    private CompositeDisposable mDisposables = new CompositeDisposable();

    public BasePresenter(Context context, V view) {
        mContext = context;
        mView = view;
    }

    protected void add(Disposable disposable) {
        mDisposables.add(disposable);
    }

    /**
     * Runs the request on the io scheduler and delivers the result on the main thread.
     */
    public <T> ObservableTransformer getTransformer() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void clear() {
        // clear() rather than dispose() keeps the container usable, so later add calls still work.
        mDisposables.clear();
    }
}
