/*
 * Loads problem reasons and submits a problem report with photos. Two reason loaders differ only
 * in the service call: the first takes no parameters, the V2 one sends a ComplainTypeRequest, and
 * both deliver through getProblemReasonSuccess. Submitting chains three stages into one
 * subscription. The private upload turns local paths into files and posts them as multipart
 * bodies, then the returned URLs are joined into request.imgUrl before the report itself is
 * posted. On success the view is told and a NeedRefreshEvent is broadcast on EventBus.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.luban.Luban;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.FeedBackContract;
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

public class FeedBackPresenter extends PresenterWrapper<FeedBackContract.View> implements FeedBackContract.Presenter {

    public FeedBackPresenter(Context mContext, FeedBackContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getProblemReason() {
        // Both loaders call the same view method, so the view cannot tell which one answered.
        add(mService.getProblemReason()
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<ProblemReason>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProblemReason>> baseResponse) {
                        List<ProblemReason> list = baseResponse.getData();
                        mView.getProblemReasonSuccess(list);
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
    public void getProblemReasonV2(ComplainTypeRequest request) {
        add(mService.getProblemReasonV2(request.params())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<ProblemReason>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProblemReason>> baseResponse) {
                        List<ProblemReason> list = baseResponse.getData();
                        mView.getProblemReasonSuccess(list);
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
    public void pendingDeliveryComplain(final SubmitProblemRequest request, List<String> paths) {
        // Loading is shown once for the whole chain. A failure in building files, uploading or
        // submitting lands in the single error consumer below, which hides it.
        mView.showLoading();
        // flatMap waits for the upload response and then switches to the complain request, so the
        // report is posted only once the image URLs are known.
        add(upload(paths).flatMap(new Function<BaseResponse<List<UploadImageData>>, ObservableSource<BaseResponse>>() {
            @Override
            public ObservableSource<BaseResponse> apply(BaseResponse<List<UploadImageData>> response) throws Exception {
                List<UploadImageData> list = response.getData();
                StringBuilder urlBuilder = new StringBuilder();
                // The URLs are joined in the order the upload response lists them.
                for (UploadImageData data : list) {
                    urlBuilder.append(data.getUrl()).append(",");
                }
                // Drops the trailing comma, so urls a and b give "a,b," and then "a,b". No upload
                // result leaves imgUrl "".
                if (urlBuilder.length() > 0) {
                    urlBuilder.deleteCharAt(urlBuilder.length() - 1);
                }
                request.imgUrl = urlBuilder.toString();
                // The submit observable also goes through getTransformer(), like the upload call
                // before it.
                return mService.pendingDeliveryComplain(request.params()).compose(getTransformer());
            }
        }).subscribe(new SuccessConsumer<BaseResponse>(mView) {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // The view callback comes first, then NeedRefreshEvent is posted to every EventBus
                // subscriber so other registered listeners learn of the new report.
                mView.submitProblemSuccess();
                EventBus.getDefault().post(new NeedRefreshEvent());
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

    /**
     * Returns an observable without subscribing to it. Luban turns the paths into Files on the io
     * scheduler, the chain switches to the main thread, one multipart body is built per file, and
     * all of them are posted in one mService.upload call. The caller owns subscription and error
     * handling.
     */
    private Observable<BaseResponse<List<UploadImageData>>> upload(List<String> paths) {
        return Luban.get(mContext)
                .loadList(paths)
                .asObservableList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<File>, Map<String, RequestBody>>() {
                    @Override
                    public Map<String, RequestBody> apply(List<File> files) throws Exception {
                        Map<String, RequestBody> params = new HashMap<>();
                        for (int i = 0; i < files.size(); i++) {
                            // Every part is declared image/jpeg with a utf-8 charset, whatever the
                            // source file format.
                            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg;charset=utf-8"), files.get(i));
                            // Keys count from 1 and embed the file name after a closing quote. For
                            // i = 0 and a.jpg the key is photo1";filename="a.jpg, so a header
                            // written as name="key" becomes name="photo1";filename="a.jpg". The
                            // index keeps keys distinct even when two files share a name.
                            params.put("photo" + (i + 1) + "\";filename=\"" + files.get(i).getName(), body);
                        }
                        return params;
                    }
                })
                .flatMap(new Function<Map<String, RequestBody>, ObservableSource<BaseResponse<List<UploadImageData>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<UploadImageData>>> apply(Map<String, RequestBody> map) throws Exception {
                        // This runs for each emitted map, and one map holds every file of a list,
                        // so those files go up in a single request.
                        return mService.upload(map).compose(getTransformer());
                    }
                });
    }
}
