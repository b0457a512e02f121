/*
 * Asks the service for the list of problem reasons, or compresses the chosen photos, uploads them
 * and then submits a problem report that carries their URLs. Every service call is composed with
 * getTransformer and each subscription is handed to add, with results going to the view's success
 * callbacks. In submitProblem the upload and the submit form one chain, so the submit starts only
 * after the upload answer arrives. A failure at any stage of that chain reaches the same error
 * handler, and a successful submit also posts a NeedRefreshEvent.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.luban.Luban;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.UnusualOrderFeedBackContract;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.request.ComplainTypeRequest;
import com.welmenix.weiquandriver.request.SubmitProblemRequest;
import com.welmenix.weiquandriver.response.ProblemReason;
import com.welmenix.weiquandriver.response.UploadImageData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads problem reasons and submits a problem report after uploading its photos. Failures are
 * printed and reported to the view through onError.
 */
public class UnusualOrderFeedBackPresenter extends PresenterWrapper<UnusualOrderFeedBackContract.View> implements UnusualOrderFeedBackContract.Presenter {
    public UnusualOrderFeedBackPresenter(Context context, UnusualOrderFeedBackContract.View view) {
        super(context, view);
    }

    @Deprecated
    @Override
    public void getProblemReason() {
        // Legacy variant that sends no request parameters; it and getProblemReasonV2 feed the same
        // getProblemReasonSuccess callback, so the view cannot tell which one answered.
        add(mService.getProblemReason().compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<ProblemReason>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProblemReason>> response) {
                        List<ProblemReason> problemReasons = response.getData();
                        mView.getProblemReasonSuccess(problemReasons);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Neither reason method shows the loading indicator, but a failure hides
                        // it anyway; the view then gets code -1 with a fixed network-error message
                        // whatever the cause.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    @Override
    public void getProblemReasonV2(ComplainTypeRequest request) {
        // Builds the query from request.params(), unlike getProblemReason, which sends none.
        add(mService.getProblemReasonV2(request.params()).compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<ProblemReason>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProblemReason>> response) {
                        List<ProblemReason> problemReasons = response.getData();
                        mView.getProblemReasonSuccess(problemReasons);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    @Override
    public void submitProblem(SubmitProblemRequest request, List<String> list) {
        // Shown before compression starts; in this method only the error path hides it.
        mView.showLoading();
        // flatMap swaps the upload answer for the submit request, so the report is not sent until
        // the photo URLs are known.
        add(upload(list).flatMap(new Function<BaseResponse<List<UploadImageData>>, ObservableSource<BaseResponse>>() {
            @Override
            public ObservableSource<BaseResponse> apply(BaseResponse<List<UploadImageData>> listBaseResponse) throws Exception {
                List<UploadImageData> dataList = listBaseResponse.getData();
                // Joins the returned URLs with commas: URLs a and b build "a,b," and the trailing
                // comma is cut below to give "a,b".
                StringBuilder sb = new StringBuilder();
                for(UploadImageData data:dataList){
                    sb.append(data.getUrl()).append(",");
                }
                // An empty upload result leaves the builder empty, and imgUrl is sent as "".
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length()-1);
                }
                // The caller's request object is mutated, so any earlier imgUrl value on it is
                // overwritten.
                request.imgUrl = sb.toString();
                return mService.submitProblem(request.params()).compose(getTransformer());
            }
        }).subscribe(
                new SuccessConsumer<BaseResponse>(mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.submitProblemSuccess();
                        // Posted after the view callback on the default EventBus so that other
                        // NeedRefreshEvent subscribers can reload their data.
                        EventBus.getDefault().post(new NeedRefreshEvent());
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Catches failures from compression, upload and submit alike, since all
                        // three stages share this one subscriber.
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    private Observable<BaseResponse<List<UploadImageData>>> upload(List<String> list) {
        // Compresses the local image paths with Luban off the main thread, turns the resulting
        // files into multipart bodies, then sends them all in one service call whose answer
        // carries UploadImageData entries with the URLs.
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
                            // Keys are numbered from 1 and embed quotes around a filename
                            // attribute: files x.jpg and y.jpg give photo1";filename="x.jpg and
                            // photo2";filename="y.jpg, so each part keeps its index even though
                            // HashMap has no order.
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
