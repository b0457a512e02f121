/*
 * Drives the pending-dispatch and pending-delivery screen by turning each view action into one
 * server call through mService, shaped by getTransformer, registered with add(), and answered
 * through a matching mView callback. Every method except the two list loaders calls
 * mView.showLoading before the request is built. applyNewAddress and ocrPicData first run the
 * private upload chain, which turns local image paths into a multipart map and uploads it, then
 * flatMap the returned URLs into a second request. The second call is made only after the upload
 * emits, and a failure at any step reaches the same error consumer as a failure of the final call.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.luban.Luban;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.WaitDispatListContract;
import com.welmenix.weiquandriver.event.NeedRefreshEvent;
import com.welmenix.weiquandriver.request.ApplyNewAddressRequest;
import com.welmenix.weiquandriver.request.ClockRequest;
import com.welmenix.weiquandriver.request.OcrPicRequest;
import com.welmenix.weiquandriver.request.PageRequest;
import com.welmenix.weiquandriver.request.ProvinceRequest;
import com.welmenix.weiquandriver.response.ClockResultInfo;
import com.welmenix.weiquandriver.response.CustomerInfo;
import com.welmenix.weiquandriver.response.DeliveryCompleteInfo;
import com.welmenix.weiquandriver.response.OcrResultData;
import com.welmenix.weiquandriver.response.ProvinceInfo;
import com.welmenix.weiquandriver.response.UploadImageData;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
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
 * Presenter for the pending-dispatch screen. Every request is registered through add(), results go
 * to mView, and failures are printed and reported through mView.onError.
 */
public class WaitDispatListPresenter extends PresenterWrapper<WaitDispatListContract.View> implements WaitDispatListContract.Presenter {


    public WaitDispatListPresenter(Context context, WaitDispatListContract.View view) {
        super(context,view);
    }

    @Override
    public void getWaitDispatList(PageRequest request) {
        // The page request's parameter map is sent as built, and the response's data list goes to
        // the view unchanged, with no null or empty check.
        add(mService.getWaitDispatList(request.params())
                .compose(this.<BaseResponse<List<CustomerInfo>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<CustomerInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<CustomerInfo>> data) {
                        List<CustomerInfo> list = data.getData();
                        mView.getWaitDispatListSuccess(list);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        // hideLoading is called before onError so a spinner shown by the caller
                        // does not stay up; -1 is the code these handlers use for a failed
                        // request, unlike the 0 used by deliveryComplete for an empty answer.
                        mView.hideLoading();
                        mView.onError(-1, "网络异常，请稍后重试");
                    }
                }));
    }

    @Override
    public void getWaitDeliveryList(PageRequest request) {
        // Unlike getWaitDispatList, the PageRequest argument is not read: the service call takes
        // no parameters, so no page number is sent.
        add(mService.getWaitDeliveryList()
                .compose(this.<BaseResponse<List<CustomerInfo>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<CustomerInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<CustomerInfo>> data) {
                        List<CustomerInfo> list = data.getData();
                        mView.getWaitDeliveryListSuccess(list);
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
    public void deliveryComplete(double latitude, double longitude) {
        mView.showLoading();
        // The parameters arrive latitude first but go into the map under their own keys, so the
        // key names, not the order, decide what is sent; both are boxed as Double values.
        HashMap<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        add(mService.deliveryComplete(map)
                .compose(this.<BaseResponse<DeliveryCompleteInfo>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<DeliveryCompleteInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<DeliveryCompleteInfo> data) {
                        DeliveryCompleteInfo info = data.getData();
                        // A successful response with no data is reported through onError with code
                        // 0 and a message saying no delivery has been made today, so the view can
                        // tell it apart from the -1 network case.
                        if(info != null) {
                            mView.deliveryCompleteSuccess(info);
                        }else{
                            mView.onError(0,"您今日还没配送,请配送后再结束配送.");
                        }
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
    public void startWork(double latitude, double longitude) {
        mView.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        add(mService.startWork(map)
                .compose(this.<BaseResponse>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse>(mView) {
                    @Override
                    public void onSuccess(BaseResponse data) {
                        mView.startWorkSuccess();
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
    public void updateRemark(HashMap map) {
        mView.showLoading();
        add(mService.updateRemark(map)
                .compose(this.<BaseResponse<String>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<String>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        // The success text is fixed on the client; the String carried by the
                        // response is ignored.
                        mView.updateRemarkSuccess("添加备注成功！");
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
    public void clock(ClockRequest clockRequest) {
        mView.showLoading();
        add(mService.clock(clockRequest.params())
                .compose(this.<BaseResponse<ClockResultInfo>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<ClockResultInfo>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<ClockResultInfo> data) {
                        ClockResultInfo info = data.getData();
                        // The customer code is copied from the captured request onto the result,
                        // so clockSuccess receives it whatever the server put in that field.
                        info.setCustomerCode(clockRequest.customerCode);
                        mView.clockSuccess(info);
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
    public void getProvinceInfo(String  parentid, int type) {
        mView.showLoading();
        ProvinceRequest request = new ProvinceRequest();
        // Only parentid is sent; type never leaves the device and is handed back with the list so
        // the view can tell which of its requests a reply answers.
        request.parentid = parentid;
        add(mService.getProvince(request.params())
                .compose(this.<BaseResponse<List<ProvinceInfo>>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<ProvinceInfo>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<ProvinceInfo>> data) {
                        mView.onProvinceSuccess(type,data.getData());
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
    public void applyNewAddress(ApplyNewAddressRequest applyNewAddressRequest, List<String> pathList) {
        mView.showLoading();
        // The outer chain emits once per upload response; its URLs are written onto the caller's
        // request object, so that object keeps imgUrl after this call returns.
        add(upload(pathList).flatMap(new Function<BaseResponse<List<UploadImageData>>, ObservableSource<BaseResponse>>() {
            @Override
            public ObservableSource<BaseResponse> apply(@NonNull BaseResponse<List<UploadImageData>> response) throws Exception {
                List<UploadImageData> dataList = response.getData();
                StringBuilder imageUrl = new StringBuilder();
                // Joins the returned URLs with commas. For a then b, the builder holds "a,b," and
                // the trim below makes it "a,b". No uploaded image leaves imgUrl "".
                for (UploadImageData uploadImageData : dataList) {
                    imageUrl.append(uploadImageData.getUrl()).append(",");
                }
                if (imageUrl.length() > 0) {
                    imageUrl.deleteCharAt(imageUrl.length()-1);
                }
                applyNewAddressRequest.imgUrl = imageUrl.toString();
                // The inner request is passed through getTransformer as well, the same shaping
                // every other call in this class receives.
                return mService.applyNewAddress(applyNewAddressRequest.params())
                        .compose(WaitDispatListPresenter.this.getTransformer());
            }
        }).subscribe(new SuccessConsumer<BaseResponse>(mView) {
            @Override
            public void onSuccess(BaseResponse response) {

                mView.applySuccess();
                // The event is posted on the default EventBus after the view callback, so any
                // registered subscriber, not only this view, can reload.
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

    @Override
    public void ocrPicData(String type,List<String> ocrPathList) {
        mView.showLoading();
        add(upload(ocrPathList)
                .flatMap(new Function<BaseResponse<List<UploadImageData>>, ObservableSource<BaseResponse<OcrResultData>>>() {
                    @Override
                    public ObservableSource<BaseResponse<OcrResultData>> apply(@NonNull BaseResponse<List<UploadImageData>> data) throws Exception {
                        List<UploadImageData> list = data.getData();
                        OcrPicRequest request = new OcrPicRequest();
                        // Only the first uploaded URL is sent for recognition; an empty data list
                        // would make get(0) throw inside flatMap, which RxJava turns into an error
                        // that ends in the consumer below.
                        request.url = list.get(0).getUrl();
                        request.type = type;
                        return mService.ocrPicData(request.params())
                                .compose(WaitDispatListPresenter.this.getTransformer());

                    }
                }).subscribe(new SuccessConsumer<BaseResponse<OcrResultData>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<OcrResultData> data) {
                        // The same type that was sent is echoed to the view with the result, so it
                        // can route the recognised data.
                        mView.ocrPicDataSuccess(type,data.getData());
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
     * Builds the shared upload step: Luban emits the files for the given paths as one list, the
     * map step wraps each file as an image/jpeg part, and flatMap sends the whole map in a single
     * mService.upload call whose response lists the uploaded images.
     */
    private Observable<BaseResponse<List<UploadImageData>>> upload(List<String> pathList){
        return Luban.get(mContext)
                .loadList(pathList)
                .asObservableList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new Function<List<File>, Map<String, RequestBody>>() {
                    @Override
                    public Map<String, RequestBody> apply(@NonNull List<File> files) throws Exception {
                        // Keys are numbered by position, so two files with the same name still get
                        // separate entries.
                        Map<String, RequestBody> map = new HashMap<>();
                        for (int i = 0; i < files.size(); i++) {
                            RequestBody rb = RequestBody.create(MediaType.parse("image/jpeg;charset=utf-8"), files.get(i));
                            // For a second file named a.jpg the key is photo2";filename="a.jpg; if
                            // the key is written inside a quoted form-data name, the embedded
                            // quotes close it and add a filename attribute.
                            map.put("photo" + (i + 1) + "\";filename=\"" + files.get(i).getName(), rb);
                        }
                        return map;
                    }
                })
                .flatMap(new Function<Map<String, RequestBody>, ObservableSource<BaseResponse<List<UploadImageData>>>>() {
                    @Override
                    public ObservableSource<BaseResponse<List<UploadImageData>>> apply(@NonNull Map<String, RequestBody> stringRequestBodyMap) throws Exception {
                        return mService.upload(stringRequestBodyMap)
                                .compose(WaitDispatListPresenter.this.getTransformer());
                    }
                });
    }
}
