/*
 * Drives the waiting-dispatch detail screen: loads the detail, confirms receipt either directly or
 * after compressing and uploading photos, and enters or checks a batch number. Except for the
 * photo upload, each service call takes request.params(), is composed with getTransformer and is
 * subscribed through add. confirmReceipt and confirmReceiptImg end in the same service call and
 * the same confirmReceiptSuccess callback; the photo path first runs upload and stores the
 * returned URLs on the request. The deprecated confirmationService reports success only through a
 * NeedRefreshEvent on the EventBus.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.luban.Luban;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.WaitDispatDetailContract;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.request.CheckBatchNoRequest;
import com.welmenix.weiquandriver.request.ConfirmationServiceRequest;
import com.welmenix.weiquandriver.request.CustomDetailRequest;
import com.welmenix.weiquandriver.request.EntryBatchNoRequest;
import com.welmenix.weiquandriver.request.GoodsReceivingCodeRequest;
import com.welmenix.weiquandriver.response.SharePayInfo;
import com.welmenix.weiquandriver.response.UploadImageData;
import com.welmenix.weiquandriver.response.WaitDispatDetailBo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads a waiting-dispatch detail, confirms receipt with or without photos, and enters or checks a
 * batch number. Unless noted below, errors are printed and reported to the view through onError.
 */
public class WaitDispatDetailPresenter extends PresenterWrapper<WaitDispatDetailContract.View> implements WaitDispatDetailContract.Presenter {
    public WaitDispatDetailPresenter(Context context, WaitDispatDetailContract.View view) {
        super(context, view);
    }

    @Override
    public void getWaitDispatDetail(CustomDetailRequest request) {
        // Shows no loading indicator itself; the detail object is passed through unchanged on
        // success.
        add(mService.getWaitDispatDetail(request.params()).compose(getTransformer()).subscribe(
                new SuccessConsumer<BaseResponse<WaitDispatDetailBo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<WaitDispatDetailBo> response) {
                        WaitDispatDetailBo waitDispatDetailBo = response.getData();
                        mView.getWaitDispatDetailSuccess(waitDispatDetailBo);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The trace is printed so the cause is kept, since the view only ever sees
                        // code -1 and a fixed network-error message.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    @Override
    @Deprecated
    public void confirmationService(ConfirmationServiceRequest request) {
        // The view gets no direct success callback here, only the refresh event, and this method
        // does not hide the indicator on success.
        mView.showLoading();
        add(mService.confirmationService(request.params()).compose(getTransformer()).subscribe(
                new SuccessConsumer<BaseResponse>(mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // Other NeedRefreshEvent subscribers on the default EventBus reload; no
                        // view method is called.
                        EventBus.getDefault().post(new NeedRefreshEvent());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    @Override
    public void confirmReceipt(GoodsReceivingCodeRequest request) {
        // Confirms without photos: request.imgUrl is left as the caller set it, unlike
        // confirmReceiptImg, which overwrites it.
        mView.showLoading();
        add(mService.confirmReceipt(request.params()).compose(getTransformer()).subscribe(
                new SuccessConsumer<BaseResponse<SharePayInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<SharePayInfo> response) {
                        SharePayInfo sharePayInfo = response.getData();
                        // Both confirm paths end in this same callback with the SharePayInfo
                        // payload.
                        mView.confirmReceiptSuccess(sharePayInfo);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    @Override
    public void confirmReceiptImg(GoodsReceivingCodeRequest request, List<String> list) {
        mView.showLoading();
        // The confirm call starts only after the upload answer arrives; a failure in compression,
        // upload or confirm goes to the single error consumer below.
        add(upload(list).flatMap(new Function<BaseResponse<List<UploadImageData>>, ObservableSource<BaseResponse<SharePayInfo>>>() {
            @Override
            public ObservableSource<BaseResponse<SharePayInfo>> apply(BaseResponse<List<UploadImageData>> listBaseResponse) throws Exception {
                List<UploadImageData> dataList = listBaseResponse.getData();
                // URLs are kept as a list in response order rather than joined into a string;
                // uploads returning u1 and u2 give imgUrl [u1, u2].
                List<String> imgUrlList = new ArrayList<>();
                for (UploadImageData data : dataList) {
                    imgUrlList.add(data.getUrl());
                }
                // Mutates the caller's request, replacing any imgUrl it carried before.
                request.imgUrl = imgUrlList;
                return mService.confirmReceipt(request.params()).compose(getTransformer());
            }
        }).subscribe(
                new SuccessConsumer<BaseResponse<SharePayInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<SharePayInfo> response) {
                        SharePayInfo sharePayInfo = response.getData();
                        mView.confirmReceiptSuccess(sharePayInfo);
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    @Override
    public void entryBatchNo(EntryBatchNoRequest request) {
        // No loading indicator is shown here, though a failure hides it.
        add(mService.entryBatchNo(request.params()).compose(getTransformer()).subscribe(
                new SuccessConsumer<BaseResponse>(mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A null response skips the callback, so in that case the view hears
                        // nothing at all.
                        if (null != response) {
                            mView.entryBatchNoSuccess();
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    @Override
    public void checkBatchNo(CheckBatchNoRequest request) {
        // Unlike the other methods, failure here neither hides the indicator nor calls onError;
        // the view learns of it through checkBatchNoSuccess(null).
        add(mService.checkBatchNo(request.params()).compose(getTransformer()).subscribe(
                new SuccessConsumer<BaseResponse>(mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        // A null response is dropped, so a null argument reaches
                        // checkBatchNoSuccess only from the error path.
                        if (null != response) {
                            mView.checkBatchNoSuccess(response);
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.checkBatchNoSuccess(null);
                    }
                }));
    }

    private Observable<BaseResponse<List<UploadImageData>>> upload(List<String> list) {
        // Same pipeline as in UnusualOrderFeedBackPresenter: Luban compresses the paths on an io
        // thread, results are observed on the main thread, each file becomes a JPEG multipart
        // body, and all are sent in one upload call.
        return Luban.get(mContext)
                .loadList(list)
                .asObservableList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<File>, Map<String, RequestBody>>() {
                    @Override
                    public Map<String, RequestBody> apply(List<File> files) throws Exception {
                        Map<String, RequestBody> map = new HashMap<>();
                        for (int i = 0; i < files.size(); i++) {
                            RequestBody fileBody = RequestBody.create(MediaType.parse("image/jpeg;charset=utf-8"), files.get(i));
                            // Keys run photo1, photo2 and so on, with the file name wrapped in
                            // quotes: a third file z.jpg gives photo3";filename="z.jpg.
                            map.put("photo" + (i + 1) + "\";filename=\"" + files.get(i).getName(), fileBody);
                        }
                        return map;
                    }
                })
                .flatMap(new Function<Map<String, RequestBody>, ObservableSource<BaseResponse<List<UploadImageData>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<UploadImageData>>> apply(Map<String, RequestBody> map) throws Exception {
                        return mService.upload(map).compose(getTransformer());
                    }
                });
    }
}
