/*
 * Serves a detail view with two calls. getDoneDetail sends the CustomDetailRequest params and
 * returns a list of CustomDetail. entryBatchNo sends the EntryBatchNoRequest params and only
 * signals success. Both register their subscriptions with add() and fail the same way, with code
 * -1 and a fixed network-error message.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.DoneDetailContract;
import com.welmenix.weiquandriver.request.CustomDetailRequest;
import com.welmenix.weiquandriver.request.EntryBatchNoRequest;
import com.welmenix.weiquandriver.response.CustomDetail;

import io.reactivex.functions.Consumer;

import java.util.List;

public class DoneDetailPresenter extends PresenterWrapper<DoneDetailContract.View>
          implements DoneDetailContract.Presenter {

    public DoneDetailPresenter(Context mContext, DoneDetailContract.View mView) {
        super(mContext, mView);
    }

    @Override
    public void getDoneDetail(CustomDetailRequest request) {
        // No loading indicator is raised before this request, and the list is forwarded as
        // received.
        add(mService.getDoneDetail(request.params())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<List<CustomDetail>>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<List<CustomDetail>> baseResponse) {
                        List<CustomDetail> list = baseResponse.getData();
                        mView.getDoneDetailSuccess(list);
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
    public void entryBatchNo(EntryBatchNoRequest request) {
        // Only the presence of a response matters here; its data is never read.
        add(mService.entryBatchNo(request.params())
                .compose(getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse>(mView) {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // A null response skips the success callback entirely, so the view then
                        // hears neither success nor error.
                        if (baseResponse != null) {
                            mView.entryBatchNoSuccess();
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
}
