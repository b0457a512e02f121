/*
 * Logs a user in with account and password, and records the account locally once login succeeds.
 * onCreate wires the views and builds the request and presenter. The login button checks both
 * fields and passes the shared mRequest to LoginPresenter. Success arrives as a LoginEvent on the
 * main thread, which stores the account and closes the screen. The record list shows only while
 * the account field has focus and at least one record exists; picking a record fills the account
 * and moves focus to the password field.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.welmenix.base.BaseToolBarActivity;
import com.welmenix.util.KeyBoardUtil;
import com.welmenix.util.StringUtil;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.LoginContract;
import com.welmenix.weiquandriver.db.DBManager;
import com.welmenix.weiquandriver.event.LoginEvent;
import com.welmenix.weiquandriver.presenter.LoginPresenter;
import com.welmenix.weiquandriver.request.LoginRequest;
import com.welmenix.weiquandriver.ui.adapter.LoginRecordAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 登录. Accounts that logged in before are listed under the account field while it has focus.
 */
@Route(path = "/user/loginactivity")
public class LoginActivity extends BaseToolBarActivity implements LoginContract.View {

    private EditText mAccount;
    private EditText mPassword;
    private RecyclerView mRecordView;
    private LoginRecordAdapter mRecordAdapter;
    private LoginContract.Presenter mPresenter;
    /**
     * One request object is reused for every attempt; onLoginEvent reads its username, so it holds
     * whatever account was last sent.
     */
    private LoginRequest mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        EventBus.getDefault().register(this);
        setToolBarTitle("登录");
        mAccount = findViewById(R.id.et_account);
        mPassword = findViewById(R.id.et_password);
        mRecordView = findViewById(R.id.recylerview_record);
        mRecordView.setLayoutManager(new LinearLayoutManager(mContext));
        // Records are read once, when the screen is created; accounts added by onLoginEvent appear
        // only the next time this screen opens.
        mRecordAdapter = new LoginRecordAdapter(DBManager.getInstance(getApplicationContext()).getRecords());
        mRecordAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                mAccount.setText(mRecordAdapter.getItem(position).account);
                // Puts the cursor after the filled account so further typing appends to it.
                mAccount.setSelection(mAccount.getText().length());
                setLoginRecordViewGone();
                // Moving focus away from the account field also runs the focus listener, which
                // keeps the list hidden.
                mPassword.requestFocus();
            }
        });
        mRecordView.setAdapter(mRecordAdapter);
        mAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Even with focus, an empty record list stays gone, so an empty box never shows.
                boolean show = hasFocus && !mRecordAdapter.getData().isEmpty();
                mRecordView.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
        findViewById(R.id.forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, ForgetPasswordActivity.class));
            }
        });
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = mAccount.getText().toString();
                String password = mPassword.getText().toString();
                if (StringUtil.isEmpty(account)) {
                    Toast.makeText(mContext, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtil.isEmpty(password)) {
                    Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                KeyBoardUtil.closeKeybord(LoginActivity.this);
                // The request is filled only after both checks pass, so a rejected attempt does
                // not change the username onLoginEvent will store.
                mRequest.username = account;
                mRequest.password = password;
                mPresenter.login(mRequest);
            }
        });
        // Still inside onCreate, so the request and presenter exist before any click handler can
        // run.
        mRequest = new LoginRequest();
        mPresenter = new LoginPresenter(mContext, this);
    }

    /**
     * Called by LoginRecordAdapter when its last record is deleted.
     */
    public void setLoginRecordViewGone() {
        mRecordView.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // LoginPresenter posts this after the user info is stored.
        DBManager.getInstance(getApplicationContext()).add(mRequest.username);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.clear();
        // Pairs with the register call in onCreate; without it the event bus would keep this
        // activity reachable and deliver events to it.
        EventBus.getDefault().unregister(this);
    }
}
