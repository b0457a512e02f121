/*
 * Lets a signed-in user change their password. onCreate shows the cached phone number, then asks
 * InfoPresenter for fresh user info, which replaces it through getInfoSuccess. A combineLatest
 * over the four text fields keeps the submit button enabled only while every field has text. On
 * submit, the two new-password entries must match; a reused ModifyPswRequest is then filled and
 * handed to ModifyPswPresenter. The screen closes when a ModifyPswSuccessEvent arrives on the
 * EventBus, and onDestroy clears the presenters and unregisters from the bus.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.os.Bundle;
import android.text.InputType;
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
import com.welmenix.util.KeyBoardUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.InfoContract;
import com.welmenix.weiquandriver.contract.ModifyPswContract;
import com.welmenix.weiquandriver.event.ModifyPswSuccessEvent;
import com.welmenix.weiquandriver.presenter.InfoPresenter;
import com.welmenix.weiquandriver.presenter.ModifyPswPresenter;
import com.welmenix.weiquandriver.request.ModifyPswRequest;
import com.jakewharton.rxbinding2.widget.RxTextView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function4;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyPasswordActivity extends BaseToolBarActivity implements ModifyPswContract.View, InfoContract.View {

    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.old_password)
    EditText mOldPassword;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.eye)
    ImageView mEye;
    @BindView(R.id.new_password)
    EditText mNewPassword;
    @BindView(R.id.modify)
    TextView mModify;
    /**
     * Created at the end of onCreate. The same request object is reused for every submit, and its
     * fields are overwritten each time.
     */
    private ModifyPswContract.Presenter mPresenter;
    private ModifyPswRequest mRequest;
    /**
     * Package-private and created lazily in initData, which is why onDestroy null-checks it before
     * clearing.
     */
    InfoContract.Presenter mInfoPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ButterKnife.bind(this);
        // Registration lets onModifyPswSuccessEvent receive posts; it is paired with unregister in
        // onDestroy.
        EventBus.getDefault().register(this);
        setToolBarTitle("修改密码");
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        // Shows the cached number at once; getInfoSuccess overwrites it when fresh info arrives.
        mPhone.setText(StringUtil.getValue(userInfo.getTel()));
        initData();
        // combineLatest emits only after each source has emitted once. textChanges emits the
        // current text on subscribe, so the button state is set right away; for example, a filled
        // phone field with three empty fields yields false and the button is disabled.
        Observable.combineLatest(RxTextView.textChanges(mPhone), RxTextView.textChanges(mOldPassword), RxTextView.textChanges(mPassword), RxTextView.textChanges(mNewPassword), new Function4<CharSequence, CharSequence, CharSequence, CharSequence, Boolean>() {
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

        mRequest = new ModifyPswRequest();
        mPresenter = new ModifyPswPresenter(mContext, this);
    }

    @OnClick({R.id.eye, R.id.modify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eye:
                // Only the exact text-plus-password type counts as masked; any other input type
                // falls to the else branch and is masked.
                if (mPassword.getInputType() == (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
                    mEye.setImageResource(R.drawable.ic_psw_open);
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    mEye.setImageResource(R.drawable.ic_psw_close);
                    mPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // Puts the caret back at the end of the text after the input type is switched.
                mPassword.setSelection(mPassword.getText().toString().length());
                break;
            case R.id.modify:
                // Hides the keyboard first, so it closes even when the mismatch check returns
                // early.
                KeyBoardUtil.closeKeybord(this);
                String oldPsw = mOldPassword.getText().toString();
                String newPsw = mPassword.getText().toString();
                String repeatNewPsw = mNewPassword.getText().toString();
                // The comparison is exact, with no trimming, so "abc" and "abc " count as a
                // mismatch and nothing is sent.
                if (!newPsw.equals(repeatNewPsw)) {
                    Toast.makeText(mContext, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Both strings are equal here, so the repeat value stands for the new password.
                mRequest.newPass = repeatNewPsw;
                mRequest.oldPass = oldPsw;
                mPresenter.modifyPsw(mRequest);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.clear();
        if (mInfoPresenter != null) {
            mInfoPresenter.clear();
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onModifyPswSuccessEvent(ModifyPswSuccessEvent event) {
        finish();
    }

    @Override
    public void getInfoSuccess(UserInfo userInfo) {
        // A null result is ignored, and the number already shown is kept.
        if (userInfo != null) {
            mPhone.setText(userInfo.getTel());
        }
    }

    /**
     * The presenter gets this activity as its view, so its result comes back through
     * getInfoSuccess.
     */
    private void initData() {
        if (mInfoPresenter == null) {
            mInfoPresenter = new InfoPresenter(this, this);
        }
        mInfoPresenter.getInfo();
    }
}
