/*
 * Handles the goods-pickup screen: looking up a device by car number, requesting an SMS code, and
 * submitting the pickup with optional photos. When photos are given, the submit runs as two
 * chained network steps. First upload compresses the files and posts them as multipart parts. Then
 * flatMap writes the returned URLs into the caller's request map and calls takeProduct. A failure
 * in either step reaches the same error Consumer, and the submit is not sent if the upload fails.
 * Both takeProduct overloads end in takeProductSuccess, or in onError with code -1.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.luban.Luban;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.LeadGoodsDetailContract;
import com.welmenix.weiquandriver.response.UploadImageData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LeadGoodsDetailPresenter extends PresenterWrapper<LeadGoodsDetailContract.View> implements LeadGoodsDetailContract.Presenter{

    public LeadGoodsDetailPresenter(Context context, LeadGoodsDetailContract.View view) {
        super(context, view);
    }

    /**
     * Wraps the car number in a new map under the key "carNo" and passes the returned string to
     * getDeviceIdSuccess.
     */
    @Override
    public void getDeviceId(String carNo) {
        Map<String,Object> map = new HashMap<>();
        map.put("carNo",carNo);
        add(mService.getDeviceId(map)
                .compose(this.<BaseResponse<String>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<String>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<String> response) {
                        mView.getDeviceIdSuccess(response.getData());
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
     * Uploads the photos first, then submits with the returned URLs under "pic". A null or empty
     * path list skips the upload and submits the request as given. The caller's map is changed in
     * place.
     */
    @Override
    public void takeProduct(final Map<String,Object>request, List<String> path) {
        // Loading is shown before the branch, so it covers both the upload-then-submit path and
        // the direct submit.
        mView.showLoading();
        if (null != path && path.size() > 0) {
            add(upload(path)
                    .flatMap(new Function<BaseResponse<List<UploadImageData>>, ObservableSource<BaseResponse>>() {
                        @Override
                        public ObservableSource<BaseResponse> apply(BaseResponse<List<UploadImageData>> baseResponse) throws Exception {
                            // The URLs are joined with commas, e.g. "a,b". With an empty data list,
                            // pic is sent as "".
                            String url = "";
                            for (UploadImageData urlData : baseResponse.getData()){
                                url = url.isEmpty() ? urlData.getUrl() : url + "," + urlData.getUrl();
                            }
                            request.put("pic",url);
                            // This runs inside flatMap, so the submit starts only after the upload
                            // response arrives. Its own transformer is applied to the inner
                            // request.
                            return mService.takeProduct(request)
                                    .compose(LeadGoodsDetailPresenter.this.<BaseResponse>getTransformer());
                        }
                    }).subscribe(new SuccessConsumer<BaseResponse>(mView) {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            mView.takeProductSuccess();
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            throwable.printStackTrace();
                            mView.hideLoading();
                            mView.onError(-1, "网络异常，请稍后重试");
                        }
                    }));
        } else {
            add(mService.takeProduct(request)
                    .compose(this.<BaseResponse>getTransformer())
                    .subscribe(new SuccessConsumer<BaseResponse>(mView) {
                        @Override
                        public void onSuccess(BaseResponse response) {
                            mView.takeProductSuccess();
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
    }

    /**
     * Unlike the list overload, this one does not call showLoading. The two files fill two
     * different keys: file1 goes to "pic" and file2 goes to "deviceUrl". If both are null, the map
     * is submitted untouched.
     */
    @Override
    public void takeProduct(final Map<String,Object>request, final File file1, File file2) {

        if (file1 == null && file2 == null) {
            add(mService.takeProduct(request)
                .compose(this.<BaseResponse>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse>(mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.takeProductSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
        } else {
            // Paths are added in the order file1, then file2. The URL mapping below depends on
            // that order.
            List<String> paths = new ArrayList<>();
            if (file1 != null) {
                paths.add(file1.getAbsolutePath());
            }
            if (file2 != null) {
                paths.add(file2.getAbsolutePath());
            }
            add(upload(paths)
                .flatMap(new Function<BaseResponse<List<UploadImageData>>, ObservableSource<BaseResponse>>() {
                    @Override
                    public ObservableSource<BaseResponse> apply(BaseResponse<List<UploadImageData>> listBaseResponse) throws Exception {
                        String pic = "", deviceUrl = "";
                        List<UploadImageData> urlList = listBaseResponse.getData();
                        for (UploadImageData urlData : urlList) {
                            urlData.getUrl();
                        }
                        // Maps URLs by position, on the assumption that they come back in upload
                        // order. With one URL, the key depends on which file was given: only
                        // file2, for example, gives paths [file2] and one URL, which is stored as
                        // deviceUrl. With two URLs, index 0 goes to pic and index 1 to deviceUrl.
                        // Any later index would also write deviceUrl, so the last one would win.
                        // An empty list sets neither key.
                        for (int i = 0; i < urlList.size(); i++) {
                            if (urlList.size() == 1) {
                                if (file1 != null){
                                    pic = urlList.get(i).getUrl();
                                    request.put("pic",pic);
                                } else {
                                    deviceUrl = urlList.get(i).getUrl();
                                    request.put("deviceUrl",deviceUrl);
                                }
                            } else {
                                if (i == 0) {
                                    pic = urlList.get(i).getUrl();
                                    request.put("pic",pic);
                                } else {
                                    deviceUrl = urlList.get(i).getUrl();
                                    request.put("deviceUrl",deviceUrl);
                                }
                            }
                        }
                        return mService.takeProduct(request)
                                .compose(LeadGoodsDetailPresenter.this.<BaseResponse>getTransformer());
                    }
                }).subscribe(new SuccessConsumer<BaseResponse>(mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.takeProductSuccess();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
        }
    }

    /**
     * Shows loading, then sends the caller's map to sendCode as given. Success calls
     * sendMsgSuccess and ignores the response body.
     */
    @Override
    public void getTelCode(Map<String, Object> params) {
        mView.showLoading();
        add(mService.sendCode(params)
                .compose(this.<BaseResponse>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse>(mView) {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        mView.sendMsgSuccess();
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
     * Builds a cold Observable, so nothing is compressed or sent until a caller subscribes. The
     * Luban step runs on the io scheduler. observeOn moves the map step, which builds the
     * multipart body, to the main thread before the upload request is made.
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
                        // A LinkedHashMap keeps the parts in file order, so photo1, photo2 and so
                        // on match the order of paths.
                        Map<String, RequestBody> params = new LinkedHashMap<>();
                        for (int i = 0; i < files.size(); i++) {
                            // Every part is labelled image/jpeg, whatever the actual file format.
                            RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg;charset=utf-8"), files.get(i));
                            // The key puts the part name and then a filename clause in one string.
                            // For example, the first file named a.jpg gives
                            // photo1";filename="a.jpg. The index starts at 1, not 0.
                            params.put("photo" + (i + 1) + "\";filename=\"" + files.get(i).getName(), requestBody);
                        }
                        return params;
                    }
                })
                .flatMap(new Function<Map<String, RequestBody>, ObservableSource<BaseResponse<List<UploadImageData>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<UploadImageData>>> apply(Map<String, RequestBody> stringRequestBodyMap) throws Exception {
                        return mService.upload(stringRequestBodyMap)
                                .compose(LeadGoodsDetailPresenter.this.<BaseResponse<List<UploadImageData>>>getTransformer());
                    }
                });
    }
}
