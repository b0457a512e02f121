/*
 * Base screen that gives subclasses a Context, one reusable progress dialog, alert dialogs, a
 * login check and toast errors. It implements BaseView so that loading and error callbacks map
 * onto those helpers.
 */
package com.welmenix.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welmenix.user.UserInfoManager;
import com.welmenix.util.DialogUtil;
import com.welmenix.util.StringUtil;

public class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Set to the activity itself in onCreate and null before then, so the helpers below only work
     * once onCreate has run.
     */
    public Context mContext;
    /**
     * Created lazily by showProgressDialog and reset to null by hideDialog, so at most one
     * progress dialog is held at a time.
     */
    private ProgressDialog mProgressDialog;
    protected int mPageNo = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is added, so this runs ahead of any
        // setContentView call.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // remove Activity header bar
        mContext = this;
    }
    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog that is still open before the window is torn down.
        hideDialog();
        super.onDestroy();
    }

    protected boolean isLogin() {
        // An empty token counts as logged out: the user gets a toast and is routed to the login
        // page, and the caller gets false.
        if (StringUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            Toast.makeText(mContext, "请登录!", Toast.LENGTH_SHORT).show();
            ARouter.getInstance().build("/user/loginactivity").navigation();
            return false;
        }
        return true;
    }

    /**
     * 加载中提示
     */

    protected void showProgressDialog() {
        showProgressDialog("加载中,请稍后...");
    }

    protected void showProgressDialog(String message) {
        showProgressDialog(message, true);
    }

    protected void showProgressDialog(String message, boolean cancelable) {
        // The message and cancelable flag only take effect when the dialog is built; later calls
        // reuse the cached instance until hideDialog clears it.
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.createProgressDialog(mContext, message, cancelable);
        }

        if (mProgressDialog.isShowing()) {
            hideDialog();
        } else {
            mProgressDialog.show();
        }
    }

    protected void hideDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }

    protected void showAlertDialog(String title, String message, DialogUtil.DialogButtonClickListener dialogButtonClickListener) {
        showAlertDialog(title, message, "确认", "取消", true, dialogButtonClickListener);
    }

    protected void showAlertDialog(String title, String message, String confirm, String cancel, boolean cancelable, DialogUtil.DialogButtonClickListener dialogButtonClickListener) {
        DialogUtil.createAlertDialog(mContext, title, message, confirm, cancel, cancelable, dialogButtonClickListener).show();
    }

    @Override
    public void showLoading() {
        showProgressDialog();
    }

    @Override
    public void hideLoading() {
        hideDialog();

    }

    @Override
    public void onError(int code, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
