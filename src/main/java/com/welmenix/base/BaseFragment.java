/*
 * Gives every fragment the BaseView behaviour: one lazily built progress dialog that showLoading
 * opens and hideLoading drops, error messages shown as short toasts, and a login check that routes
 * to the login screen. mContext is captured in onAttach, so every helper here needs the fragment
 * to be attached first. onDestroy dismisses the dialog again in case a request never called
 * hideLoading.
 */
package com.welmenix.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welmenix.user.UserInfoManager;
import com.welmenix.util.DialogUtil;
import com.welmenix.util.StringUtil;

/**
 * Base for all fragments: the fragment-side BaseView with a progress dialog and toasts.
 */
public class BaseFragment extends Fragment implements BaseView {
    protected Context mContext;
    /**
     * Starts at 1; nothing in this class changes it.
     */
    protected int mPageNo = 1;
    private ProgressDialog mProgressDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onDestroy() {
        // not hideLoading(): subclasses override it to touch views already unbound in onDestroyView
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Reads the token from UserInfoManager. A null or empty token shows a toast, navigates to the
     * "/user/loginactivity" route and returns false, so callers should stop right away on false.
     */
    protected boolean isLogin() {
        if (StringUtil.isEmpty(UserInfoManager.getInstance().getToken())) {
            Toast.makeText(mContext, "请登录!", Toast.LENGTH_SHORT).show();
            ARouter.getInstance().build("/user/loginactivity").navigation();
            return false;
        }
        return true;
    }

    protected void showAlertDialog(String title, String message, String confirm, String cancel, boolean cancelable, DialogUtil.DialogButtonClickListener dialogButtonClickListener) {
        DialogUtil.createAlertDialog(mContext, title, message, confirm, cancel, cancelable, dialogButtonClickListener).show();
    }

    @Override
    public void showLoading() {
        // The dialog is built once and reused, so repeated calls never stack dialogs. hideLoading
        // nulls it, so the next call builds a fresh one.
        if (mProgressDialog == null) {
            mProgressDialog = DialogUtil.createProgressDialog(mContext, "加载中,请稍后...", true);
        }
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public void onError(int code, String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }
}
