/*
 * Wraps each screen's layout in a full-size FrameLayout that also holds a shared toolbar with a
 * back icon, a title view and an optional divider. setContentView builds the frame and inflates
 * the caller's layout below the action bar height. It then adds the toolbar on top and registers
 * it as the support action bar. Back presses and the navigation icon finish the activity. Three
 * helpers check runtime permissions and first show an explanation dialog when any permission is
 * missing.
 */
package com.welmenix.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.welmenix.applibs.R;
import com.welmenix.dialog.SureDialogNoTitle;

public class BaseToolBarActivity extends BaseActivity {
    /**
     * Order matters: initUserView reads index 0 as the overlay flag and index 1 as the bar height.
     */
    private static int[] ATTRS = {
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize};
    private FrameLayout mContentView;
    public Toolbar mToolbar;
    private TextView mTitle;
    private View userView;

    public View mToolBarDivider;

    @Override
    public void setContentView(int layoutResID) {
        // The frame must exist before the user view and toolbar are added to it; the toolbar goes
        // in last, so the FrameLayout draws it above the content.
        initContentView();
        initUserView(layoutResID);
        initToolBar();
        // Passes a View, so this resolves to the platform overload rather than recursing into this
        // int method.
        setContentView(mContentView);
        setSupportActionBar(mToolbar);
        onCreateCustomToolBar(mToolbar);
    }

    private void initContentView() {
        mContentView = new FrameLayout(mContext);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentView.setLayoutParams(params);
    }

    private void initUserView(@LayoutRes int layoutResID) {
        userView = LayoutInflater.from(mContext).inflate(layoutResID, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        TypedArray ta = mContext.getTheme().obtainStyledAttributes(ATTRS);
        boolean overlay = ta.getBoolean(0, false);
        // Falls back to the support library's default bar height when the theme leaves
        // actionBarSize undefined.
        int actionBarSize = (int) ta.getDimension(1, mContext.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        // TypedArray instances are pooled and must be recycled after the reads.
        ta.recycle();
        // Without overlay, the content is pushed down by the bar height so the toolbar does not
        // cover it; with overlay, it starts at the top, under the toolbar.
        params.topMargin = overlay ? 0 : actionBarSize;
        mContentView.addView(userView, params);
    }

    private void initToolBar() {
        // When a root is given, inflate attaches the toolbar layout to mContentView and returns
        // that root, so the lookups below search the whole frame.
        View toolView = LayoutInflater.from(mContext).inflate(R.layout.layout_toolbar, mContentView);
        mToolbar = toolView.findViewById(R.id.tool_bar);
        // The built-in title is blanked because the text is shown through mTitle instead.
        mToolbar.setTitle("");
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.toolbar_bg));
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mTitle = toolView.findViewById(R.id.title_tv);
        mToolBarDivider = toolView.findViewById(R.id.tool_bar_divider);
        if (isToolBarDividerVisible()) {
            mToolBarDivider.setVisibility(View.VISIBLE);
        } else {
            mToolBarDivider.setVisibility(View.GONE);
        }

    }

    protected void onCreateCustomToolBar(Toolbar toolbar) {
        toolbar.setContentInsetsRelative(0, 0);
    }

    protected Toolbar getToolbar() {
        return mToolbar;
    }

    protected void setToolBarTitle(@StringRes int resId) {
        mTitle.setText(resId);
    }

    protected void setToolBarTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        } else {
            // Titles of 10 or more characters are cut to the first 9 plus an ellipsis; for
            // example, a 12-character title shows 9 characters and then "...". Shorter, empty or
            // null titles are set unchanged.
            if (title.length() >= 10) {
                mTitle.setText(title.substring(0, 9) + "...");
            } else {
                mTitle.setText(title);
            }
        }
    }

    /**
     * Subclasses override this to hide the divider; it is read once, while the toolbar is built.
     */
    protected boolean isToolBarDividerVisible() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            //点击了返回键
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // back键点击事件
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    public void tipLocationDialog(View.OnClickListener clickListener) {
        // If either location permission is missing, the explanation dialog is set up and the
        // callback waits for the user to confirm, while cancel drops it. When both permissions are
        // granted, the callback runs at once. The callback always receives a null view.
        boolean notFine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        boolean notCoarse = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED;
        if (notFine || notCoarse) {
            SureDialogNoTitle sureDialogNoTitle = new SureDialogNoTitle(this);
            sureDialogNoTitle.setText("\"示例配送\"需要向您申请本地位置权限,以便您可以在问题反馈的时候上传您所在地址", new SureDialogNoTitle.SetSure() {
                @Override
                public void sure() {
                    clickListener.onClick(null);
                }

                @Override
                public void cancel() { }
            });
            return;
        }
        clickListener.onClick(null);
    }


    public void tipTakePicDialog(View.OnClickListener clickListener) {
        boolean notRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        boolean notCam = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED;
        if (notRead || notCam) {
            SureDialogNoTitle sureDialogNoTitle = new SureDialogNoTitle(this);
            sureDialogNoTitle.setText("\"示例配送\"需要向您申请本地存储权限和相机权限,来拍照和保存图片", new SureDialogNoTitle.SetSure() {
                @Override
                public void sure() {
                    clickListener.onClick(null);
                }

                @Override
                public void cancel() { }
            });
            return;
        }
        clickListener.onClick(null);
    }



    public void tiExternalPicDialog(View.OnClickListener clickListener) {
        boolean notRead = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED;
        if (notRead) {
            SureDialogNoTitle sureDialogNoTitle = new SureDialogNoTitle(this);
            sureDialogNoTitle.setText("\"示例配送\"需要向您申请本地存储权限,来保存图片", new SureDialogNoTitle.SetSure() {
                @Override
                public void sure() {
                    clickListener.onClick(null);
                }

                @Override
                public void cancel() { }
            });
            return;
        }
        clickListener.onClick(null);
    }
}
