/*
 * Asks the server for list counts with an empty parameter map and passes the resulting ListCount
 * to getListQuantitySuccess. This presenter does not show loading, and on failure the error is
 * only printed. The view gets neither hideLoading nor onError, so the screen keeps whatever it
 * showed before.
 */
package com.welmenix.weiquandriver.presenter;

import android.content.Context;

import com.welmenix.base.BaseResponse;
import com.welmenix.net.SuccessConsumer;
import com.welmenix.weiquandriver.contract.ListCountContract;
import com.welmenix.weiquandriver.response.ListCount;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class ListCountPresenter extends PresenterWrapper<ListCountContract.View> implements ListCountContract.Presenter {

    public ListCountPresenter(Context context, ListCountContract.View view) {
        super(context, view);
    }

    @Override
    public void getListQuantity() {
        // The map is empty, so the request carries no parameters.
        Map<String,Object> params = new HashMap<>();
        add(mService.getListQuantity(params)
                .compose(this.<BaseResponse<ListCount>>getTransformer())
                .subscribe(new SuccessConsumer<BaseResponse<ListCount>>(mView) {
                    @Override
                    public void onSuccess(BaseResponse<ListCount> listCountBaseResponse) {
                        ListCount result = listCountBaseResponse.getData();
                        mView.getListQuantitySuccess(result);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                    }
                }));
    }
}
