/*
 * Uploads local images and reports either the resulting UploadImageData list or a plain failure to
 * the view. One subscription chains three stages. Luban yields Files on the io scheduler, a map
 * turns them into named multipart bodies on the main thread, and a flatMap posts all the bodies in
 * one mService.upload call.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.luban.Luban;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.ImageContract;
import com.welmenix.weiquandriver.response.UploadImageData;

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

public class ImagePresenter extends PresenterWrapper<ImageContract.View> implements ImageContract.Presenter {

    public ImagePresenter(Context mContext, ImageContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void upload(List<String> paths) {
        // No loading indicator is shown here; the view hears back only through uploadSuccess or
        // uploadFailed.
        add(Luban.get(mContext)
                .loadList(paths)
                .asObservableList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<File>, Map<String, RequestBody>>() {
                    @Override
                    public Map<String, RequestBody> apply(List<File> files) throws Exception {
                        Map<String, RequestBody> params = new HashMap<>();
                        for (int i = 0; i < files.size(); i++) {
                            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg;charset=utf-8"), files.get(i));
                            // Keys count from 1 and embed the file name after a closing quote, so
                            // a second file b.jpg yields photo2";filename="b.jpg. The index keeps
                            // keys unique when names repeat.
                            params.put("photo" + (i + 1) + "\";filename=\"" + files.get(i).getName(), body);
                        }
                        return params;
                    }
                })
                .flatMap(new Function<Map<String, RequestBody>, ObservableSource<BaseResponse<List<UploadImageData>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<UploadImageData>>> apply(Map<String, RequestBody> map) throws Exception {
                        // An error from Luban, from body building or from this request all end in
                        // the consumer below.
                        return mService.upload(map).compose(getTransformer());
                    }
                })
                .subscribe(new SuccessConsumer<BaseResponse<List<UploadImageData>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<UploadImageData>> baseResponse) {
                        List<UploadImageData> list = baseResponse.getData();
                        mView.uploadSuccess(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // Failure calls neither hideLoading nor onError; uploadFailed is the only
                        // signal.
                        mView.uploadFailed();
                    }
                }));
    }
}
