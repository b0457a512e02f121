/*
 * Shows an update prompt that cannot be cancelled, with the current and target version. The button
 * either downloads the new APK with a live progress bar and installs it, or, when isHw is true,
 * opens the market details page for this package. Call setActivity and setVersion before the
 * dialog's view is built, because initView reads both to fill the text and to work out the
 * download folder and file name. Download progress arrives through a DownLoadObserver, and the
 * finished file is handed to InstallTask.
 */
package com.welmenix.weiquandriver.ui.dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.welmenix.download.DownLoadObserver;
import com.welmenix.download.DownloadInfo;
import com.welmenix.download.DownloadManager;
import com.welmenix.util.FilePath;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.response.DowloadEntity;
import com.welmenix.weiquandriver.ui.utils.BaseDialogFragment;
import com.welmenix.weiquandriver.ui.utils.InstallTask;

public class DowloadDialog extends BaseDialogFragment {
    @BindView(R.id.tv_context)
    TextView tvContext;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.ratio)
    TextView ratio;
    @BindView(R.id.info_layout)
    LinearLayout infoLayout;
    @BindView(R.id.progress_layout)
    LinearLayout progressLayout;
    private Activity activity;
    private DowloadEntity entity;
    private String versionName;
    private String apkPath;
    private String apkName;
    /**
     * True only when Build.MANUFACTURER matches "Huawei" ignoring case; it picks the market route
     * instead of the in-app download.
     */
    boolean isHw = TextUtils.equals("0", "0")
            && Build.MANUFACTURER.equalsIgnoreCase("Huawei");

    @Override
    protected void initView() {
        super.initView();
        setCancelable(false);
        // With no entity set, the text keeps its layout default and apkPath and apkName stay null.
        if (entity != null) {
            tvContext.setText("当前版本：" + versionName + "需要更新到最新版本：" + entity.getAndroidVersion() + "若更新失败前往 http://downloads.example:8088/zs.htm 下载最新版本！");
            apkPath = FilePath.getApkFileLoadPath(activity);
            // The local file name is the name taken from the download URL plus ".apk"; install
            // later opens apkPath + apkName.
            apkName = FilePath.getFileName(entity.getAndroidUrl()) + ".apk";
        }
    }

    @Override
    protected DialogSizeMode getDialogSizeMode() {
        // SCALE mode makes the base class size the dialog from the scale factors below: 0.9 for
        // width and 0.6 for height.
        return DialogSizeMode.SCALE;
    }

    @Override
    protected float getDialogHeightScale() {
        return 0.6f;
    }

    @Override
    protected float getDialogWidthScale() {
        return 0.9f;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setVersion(DowloadEntity entity, String versionName) {
        this.entity = entity;
        this.versionName = versionName;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_to_version;
    }

    @OnClick(R.id.dowdload_tv)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dowdload_tv:
                if (!isHw) {
                    // The version text is hidden and the progress area takes its place for the
                    // rest of the download.
                    infoLayout.setVisibility(View.GONE);
                    progressLayout.setVisibility(View.VISIBLE);
                    DownloadManager.getInstance().download(entity.getAndroidUrl(), apkPath, new DownLoadObserver() {
                        @Override
                        public void onNext(DownloadInfo value) {
                            super.onNext(value);
                            // Total and progress are cast to int for the bar, and the ratio value
                            // is shown as it is, followed by a percent sign.
                            progressBar.setMax((int) value.getTotal());
                            progressBar.setProgress((int) value.getProgress());
                            ratio.setText(String.valueOf(value.getRatio()) + "%");
                        }

                        @Override
                        public void onComplete() {
                            // downloadInfo is a field inherited from DownLoadObserver; the
                            // progress area is hidden and the APK installed only when it is
                            // non-null.
                            if (downloadInfo != null) {
                                progressLayout.setVisibility(View.GONE);
                                dismiss();
                                InstallTask.install(getActivity(), apkPath + apkName);
                            }
                        }
                    });
                } else {
                    launchAppDetail(mContext.getPackageName(), "com.huawei.appmarket");
                }
                break;
        }
    }


    /**
     * Opens the market details page for appPkg, limited to the marketPkg app when that is
     * non-empty. Any exception, such as no app handling the intent, is printed and swallowed.
     */
    public void launchAppDetail(String appPkg, String marketPkg) {
        try {
            if (TextUtils.isEmpty(appPkg)) return;

            Uri uri = Uri.parse("market://details?id=" + appPkg);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (!TextUtils.isEmpty(marketPkg)) {
                intent.setPackage(marketPkg);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
