/*
 * Runs a password recovery screen. The user types a phone number, an SMS code and a new password
 * twice, and the modify button is enabled only while all four fields are non-empty. Pressing
 * modify checks that the two passwords match, fills a FindPswRequest and passes it to
 * FindPswPresenter, which reports back through findPswSuccess. Pressing send requires at least
 * eleven characters in the phone field, asks SendCodePresenter to send a code and then counts down
 * 60 seconds on the send button. Both presenters and requests are created at the end of onCreate
 * and must exist before any click. onDestroy stops the countdown and clears both presenters.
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
import com.welmenix.util.KeyBoardUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.FindPswContract;
import com.welmenix.weiquandriver.contract.SendCodeContract;
import com.welmenix.weiquandriver.presenter.FindPswPresenter;
import com.welmenix.weiquandriver.presenter.SendCodePresenter;
import com.welmenix.weiquandriver.request.FindPswRequest;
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

/**
 * Implements both contract views so each presenter can call back into this screen.
 */
public class ForgetPasswordActivity extends BaseToolBarActivity implements
        FindPswContract.View, SendCodeContract.View {
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.new_password)
    EditText mNewPassword;
    @BindView(R.id.modify)
    TextView mModify;
    @BindView(R.id.eye)
    ImageView mEye;
    @BindView(R.id.send)
    TextView mSend;

    private SendCodeContract.Presenter mCodePresenter;
    private FindPswContract.Presenter mPresenter;
    /**
     * A single request object is reused and refilled on each send.
     */
    private SendCodeRequest mSendCodeRequest;
    private FindPswRequest mRequest;
    /**
     * Holds the countdown subscription so onDestroy can stop it.
     */
    private Disposable mSendCodeDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        ButterKnife.bind(this);
        setToolBarTitle("忘记密码");
        // combineLatest emits only after each of the four sources has emitted once, and
        // textChanges emits the current text immediately. The first result therefore arrives on
        // subscribe: with all fields empty it is false and the button starts disabled. If three
        // fields are filled and the new password is empty, the result is false.
        Observable.combineLatest(RxTextView.textChanges(mPhone), RxTextView.textChanges(mCode),
                RxTextView.textChanges(mPassword),
                RxTextView.textChanges(mNewPassword), new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
                    @Override
                    public Boolean apply(CharSequence charSequence, CharSequence charSequence2,
                                         CharSequence charSequence3, CharSequence charSequence4) throws Exception {
                        return charSequence.length() > 0 && charSequence2.length() > 0 &&
                                charSequence3.length() > 0 && charSequence4.length() > 0;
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
        // onViewClicked relies on these four objects being non-null.
        mSendCodeRequest = new SendCodeRequest();
        mCodePresenter = new SendCodePresenter(mContext, this);
        mRequest = new FindPswRequest();
        mPresenter = new FindPswPresenter(mContext, this);
    }


    @OnClick({R.id.modify, R.id.eye, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.modify:
                KeyBoardUtil.closeKeybord(this);
                String password = mPassword.getText().toString();
                String password2 = mNewPassword.getText().toString();
                // An exact string comparison: "abc" and "abc " count as different, so the toast
                // shows and no request is sent.
                if (!password.equals(password2)) {
                    Toast.makeText(mContext, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                String phone = mPhone.getText().toString();
                String code = mCode.getText().toString();
                mRequest.mobile = phone;
                mRequest.mobileCode = code;
                mRequest.password = password2;
                //请求找回密码
                mPresenter.findPsw(mRequest);
                break;
            case R.id.eye:
                // Only the exact masked-password flag combination switches the field to visible
                // text. Any other input type, including the visible one, switches it back to
                // masked.
                if (mPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    mEye.setImageResource(R.drawable.ic_psw_open);
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEye.setImageResource(R.drawable.ic_psw_close);
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Places the cursor after the last character once the input type has changed.
                mPassword.setSelection(mPassword.getText().toString().length());
                break;
            case R.id.send:
                // The filter checks only the length, and any 11 characters pass. A shorter value
                // shows a toast and ends the chain, so no code is sent and no countdown starts.
                Observable.just(mPhone.getText().toString()).filter(new Predicate<String>() {
                    @Override
                    public boolean test(String s) throws Exception {
                        if (s.length() < 11) {
                            Toast.makeText(mContext, "请输入正确手机号", Toast.LENGTH_SHORT).show();
                        }
                        return s.length() >= 11;
                    }
                }).flatMap(new Function<String, ObservableSource<Long>>() {
                    @Override
                    public ObservableSource<Long> apply(String s) throws Exception {
                        mSendCodeRequest.mobileTel = s;
                        mSendCodeRequest.smsType = SendCodeRequest.MODIFY_PSW;
                        // The code request goes out once per accepted press, before the countdown
                        // begins.
                        mCodePresenter.sendCode(mSendCodeRequest);
                        // Emits 0 through 59 at one-second intervals on the main thread, with the
                        // first value right away; take(60) completes the stream after the 60th
                        // value.
                        return Observable.interval(0, 1, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).take(60);
                    }
                }).map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Turns the tick index into the seconds left: 0 becomes 59, 58 becomes 1
                        // and 59 becomes 0.
                        return 60 - aLong - 1;
                    }
                }).subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mSendCodeDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        Log.d("MainActivity", "aLong:" + aLong);
                        // While the count is above zero the button stays disabled and shows the
                        // number. The final 0 re-enables it and restores its label.
                        if (aLong > 0) {
                            mSend.setEnabled(false);
                            mSend.setText("" + aLong);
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
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops further ticks from touching the views of a destroyed activity.
        if (mSendCodeDisposable != null && !mSendCodeDisposable.isDisposed()) {
            mSendCodeDisposable.dispose();
        }
        mCodePresenter.clear();
        mPresenter.clear();
    }

    @Override
    public void sendCodeSuccess() {
        Toast.makeText(mContext, "短信验证码发送成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void findPswSuccess() {
        Toast.makeText(mContext, "密码修改成功,请使用新密码登录", Toast.LENGTH_SHORT).show();
        finish();
    }
}
