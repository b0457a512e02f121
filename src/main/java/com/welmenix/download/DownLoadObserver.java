/*
 * Base observer for DownloadManager.download. Subclasses supply onComplete and may extend onNext,
 * calling super to keep downloadInfo current. Errors are only printed.
 */
package com.welmenix.download;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives download progress on the main thread; keeps the latest value in downloadInfo.
 */
public abstract class DownLoadObserver implements Observer<DownloadInfo> {
    /**
     * Null until the first progress event.
     */
    protected DownloadInfo downloadInfo;

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(DownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
