/*
 * Lets a user change their bound phone number, which needs the current password and an SMS code
 * sent to the new number. The send button checks the new number's length, asks SendCodePresenter
 * for a code, and runs a 60-tick, one-second countdown on the main thread that keeps the button
 * disabled and shows the seconds left. Submit copies password, new phone and code into a reused
 * ModifyPhoneRequest for ModifyPhonePresenter. The phone field is filled from cache and then from
 * InfoPresenter, as on the password screen. A NeedLoginAgainEvent closes the screen, and onDestroy
 * disposes the countdown, clears presenters and unregisters from the EventBus.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.user.UserInfo;
import com.welmenix.user.UserInfoManager;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.InfoContract;
import com.welmenix.weiquandriver.contract.ModifyPhoneContract;
import com.welmenix.weiquandriver.contract.SendCodeContract;
import com.welmenix.weiquandriver.event.NeedLoginAgainEvent;
import com.welmenix.weiquandriver.presenter.InfoPresenter;
import com.welmenix.weiquandriver.presenter.ModifyPhonePresenter;
import com.welmenix.weiquandriver.presenter.SendCodePresenter;
import com.welmenix.weiquandriver.request.ModifyPhoneRequest;
import com.welmenix.weiquandriver.request.SendCodeRequest;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.functions.Predicate;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPhoneActivity extends BaseToolBarActivity implements SendCodeContract.View, ModifyPhoneContract.View, InfoContract.View {

    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.eye)
    ImageView mEye;
    @BindView(R.id.new_phone)
    EditText mNewPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.send)
    TextView mSend;
    @BindView(R.id.modify)
    TextView mModify;
    /**
     * Holds the subscription of the latest countdown. The send button is disabled from the first
     * tick, so a new countdown normally starts only after the previous one has ended.
     */
    private Disposable mSendCodeDisposable;
    private SendCodeContract.Presenter mSendCodePresenter;
    private SendCodeRequest mSendCodeRequest;
    private ModifyPhoneContract.Presenter mModifyPhonePresenter;
    private ModifyPhoneRequest mModifyPhoneRequest;
    /**
     * Created lazily in initData; its result arrives through getInfoSuccess.
     */
    InfoContract.Presenter mInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setToolBarTitle("修改手机号");
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // The cached number is shown first and replaced by getInfoSuccess.
        mPhone.setText(userInfo.getTel());
        initData();
        // Submit is enabled only while phone, password, new phone and code all have text. Because
        // textChanges emits the current value on subscribe, the initial state is set immediately.
        Observable.combineLatest(RxTextView.textChanges(mPhone), RxTextView.textChanges(mPassword), RxTextView.textChanges(mNewPhone), RxTextView.textChanges(mCode), new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
            @Override
            public Boolean apply(CharSequence charSequence, CharSequence charSequence2, CharSequence charSequence3, CharSequence charSequence4) throws Exception {
                return charSequence.length() > 0 && charSequence2.length() > 0 && charSequence3.length() > 0 && charSequence4.length() > 0;
            }
        }).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    mModify.setEnabled(true);
                } else {
                    mModify.setEnabled(false);
                }
            }
        });
        mSendCodeRequest = new SendCodeRequest();
        mSendCodePresenter = new SendCodePresenter(mContext, this);
        mModifyPhoneRequest = new ModifyPhoneRequest();
        mModifyPhonePresenter = new ModifyPhonePresenter(mContext, this);
    }

    @OnClick({R.id.eye, R.id.send, R.id.modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eye:
                // Toggles masking of the password field; any type other than the exact masked
                // combination is treated as visible and gets masked.
                if (mPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    mEye.setImageResource(R.drawable.ic_psw_open);
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEye.setImageResource(R.drawable.ic_psw_close);
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                mPassword.setSelection(mPassword.getText().toString().length());
                break;
            case R.id.send:
                // Observable.just captures the new-number text at the moment of the click, so
                // later edits don't affect this send.
                Observable.just(mNewPhone.getText().toString()).filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        // Only the length is checked. "1234567890" (10 chars) shows the toast and
                        // is dropped, so no code is requested and no countdown starts; any string
                        // of 11 or more characters passes.
                        if (s.length() < 11) {
                            Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                        }
                        return s.length() >= 11;
                    }
                }).flatMap(new Function<String, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(String s) throws Exception {
                        // This runs only for values that passed the filter. The countdown returned
                        // below starts at once, whether or not sending succeeds.
                        mSendCodeRequest.mobileTel = s;
                        mSendCodeRequest.smsType = SendCodeRequest.MODIFY_PHONE;
                        mSendCodePresenter.sendCode(mSendCodeRequest);
                        // Emits 0 through 59 on the main thread, the first tick immediately, and
                        // completes after the 60th.
                        return Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(60);
                    }
                }).map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Turns tick n into seconds left, 59 - n: tick 0 shows 59, tick 58 shows
                        // 1, and tick 59 gives 0, which resets the button.
                        return 60 - aLong - 1;
                    }
                }).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so onDestroy can stop the countdown.
                        mSendCodeDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Log.d("MainActivity", "aLong:" + aLong);
                        // A positive value disables the button and shows the number; 0, the final
                        // tick, re-enables it and restores the label.
                        if (aLong > 0) {
                            mSend.setEnabled(false);
                            mSend.setText(aLong + "");
                        } else {
                            mSend.setEnabled(true);
                            mSend.setText("发送验证码");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
                break;
            case R.id.modify:
                // There is no extra check here; the enabled state of the button already guarantees
                // that the fields are non-empty.
                String password = mPassword.getText().toString();
                String newPhone = mNewPhone.getText().toString();
                String code = mCode.getText().toString();
                mModifyPhoneRequest.mobile = newPhone;
                mModifyPhoneRequest.password = password;
                mModifyPhoneRequest.mobileCode = code;
                mModifyPhonePresenter.modifyPhone(mModifyPhoneRequest);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the interval, so no further ticks update the views of a destroyed
        // activity.
        if (mSendCodeDisposable != null && !mSendCodeDisposable.isDisposed()) {
            mSendCodeDisposable.dispose();
        }
        mSendCodePresenter.clear();
        mModifyPhonePresenter.clear();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void sendCodeSuccess() {
        // Only confirms sending; the countdown started at click time is already running.
        Toast.makeText(mContext, "短信验证码发送成功", Toast.LENGTH_SHORT).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedLoginAgainEvent(NeedLoginAgainEvent event) {
        finish();
    }

    @Override
    public void getInfoSuccess(UserInfo userInfo) {
        if (userInfo != null) {
            mPhone.setText(userInfo.getTel());
        }
    }

    private void initData() {
        if (mInfoPresenter == null) {
            mInfoPresenter = new InfoPresenter(this, this);
        }
        mInfoPresenter.getInfo();
    }
}
