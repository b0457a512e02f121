/*
 * Hosts the driver's main screen: a toolbar whose navigation icon opens a left drawer, a main
 * fragment, a drawer menu fragment and a vertically scrolling notice banner. It is the view for
 * four presenters. onCreate requests the notice list, starts the delayed once-a-day delivery
 * message check and shows the privacy agreement if it is still pending. onResume refreshes user
 * info for a logged-in user and, once privacy is accepted, checks for a newer app version.
 * EventBus login, logout and user-info events switch the navigation icon and reset the daily
 * message marker, and onDestroy unregisters and clears every presenter it created.
 */
package com.welmenix.weiquandriver.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welmenix.base.BaseActivity;
import com.welmenix.user.UserInfo;
import com.welmenix.user.UserInfoManager;
import com.welmenix.util.DialogUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.TimeUtil;
import com.welmenix.weiquandriver.App;
import com.welmenix.weiquandriver.R;
import com.welmenix.weiquandriver.contract.DeliveryMsgContract;
import com.welmenix.weiquandriver.contract.DowloadContract;
import com.welmenix.weiquandriver.contract.InfoContract;
import com.welmenix.weiquandriver.contract.NoticeContract;
import com.welmenix.weiquandriver.event.LoginEvent;
import com.welmenix.weiquandriver.event.LogoutEvent;
import com.welmenix.weiquandriver.event.RefreshUserInfoEvent;
import com.welmenix.weiquandriver.popu.StartDisPopup;
import com.welmenix.weiquandriver.presenter.DeliveryMsgPresenter;
import com.welmenix.weiquandriver.presenter.DowloadPresenter;
import com.welmenix.weiquandriver.presenter.InfoPresenter;
import com.welmenix.weiquandriver.presenter.NoticePresenter;
import com.welmenix.weiquandriver.request.NoticeRequest;
import com.welmenix.weiquandriver.response.DeliverMsgResp;
import com.welmenix.weiquandriver.response.DowloadEntity;
import com.welmenix.weiquandriver.response.DowloadRequest;
import com.welmenix.weiquandriver.response.NoticeInfo;
import com.welmenix.weiquandriver.ui.dialog.AgreeDialog;
import com.welmenix.weiquandriver.ui.dialog.DowloadDialog;
import com.welmenix.weiquandriver.ui.fragment.MainFragment;
import com.welmenix.weiquandriver.ui.fragment.MainLeftMenuFragment;
import com.welmenix.weiquandriver.ui.view.ScrollBanner;
import com.welmenix.weiquandriver.ui.view.ScrollBannerAdapter;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements DowloadContract.View, InfoContract.View, DeliveryMsgContract.View, NoticeContract.View {
    /**
     * Time of the last back press that showed the exit hint; it starts at 0, so the first press
     * always shows the hint.
     */
    private long exitTime;
    /**
     * Created only by getVersion, so a non-null value also means the version check has already run
     * for this activity instance.
     */
    private DowloadContract.Presenter presenter;
    private MainFragment mainFragment;
    /**
     * Carried across recreation under the bundle key "position".
     */
    private int position = 0;
    private FragmentManager mManager;
    private InfoPresenter mInfoPresenter;
    private MainLeftMenuFragment mMainLeftMenuFragment;
    /**
     * Created lazily in deliveryMsg, so it stays null when the user is not logged in or today's
     * message was already shown; the dialog and popup callbacks below are reached only after it
     * exists.
     */
    private DeliveryMsgPresenter mDeliveryMsgPresenter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.scroll_banner)
    ScrollBanner scrollBanner;
    @BindView(R.id.notice_layout)
    LinearLayout noticeLayout;
    private NoticePresenter noticePresenter;
    private List<NoticeInfo> noticeInfos;
    private ScrollBannerAdapter scrollBannerAdapter;
    @BindView(R.id.tv_change_api)
    TextView tvChangeApi;
    private DowloadDialog mDowloadDialog;
    private AgreeDialog agreeDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it the LoginEvent, RefreshUserInfoEvent
        // and LogoutEvent handlers below never run.
        EventBus.getDefault().register(this);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        mToolbar.setTitle("");
        mToolbar.setNavigationIcon(R.drawable.ic_left_navigation);
        setSupportActionBar(mToolbar);

        mDrawerLayout = findViewById(R.id.drawer_layout);

        // The toggle keeps drawer state in sync, but its indicator is disabled so the custom
        // navigation icon stays; the click listener set below replaces the toggle's toolbar click
        // handling and always opens the start drawer.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(
                this, mDrawerLayout, mToolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerToggle.setDrawerIndicatorEnabled(false);
        mDrawerLayout.setDrawerListener(drawerToggle);
        drawerToggle.syncState();

        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDrawerLayout.openDrawer(Gravity.START);
            }
        });

        mManager = getSupportFragmentManager();
        mainFragment = MainFragment.newInstance();
        mMainLeftMenuFragment = MainLeftMenuFragment.newInstance(this);
        // Two separate transactions put the content fragment and the drawer menu fragment into
        // their own containers under the tags "mainFragment" and "mainLeftFragment".
        mManager.beginTransaction().add(R.id.container, mainFragment, "mainFragment").commit();
        mManager.beginTransaction().add(R.id.left_menu_container, mMainLeftMenuFragment, "mainLeftFragment").commit();
        mInfoPresenter = new InfoPresenter(this, this);   //获取用户信息
        deliveryMsg();
        noticePresenter = new NoticePresenter(this, this);    //公告
        NoticeRequest noticeRequest = new NoticeRequest();
        // The request carries type "02"; the reply arrives in sysNotice.
        noticeRequest.type = "02";
        noticePresenter.sysNotice(noticeRequest);
        noticeInfos = new ArrayList<>();
        checkUserPrivacy();
    }

    /**
     * Shows the agreement dialog while App reports privacy as not ready; accepting it runs App's
     * SDK initialisation. The dialog is built once and reused, and the
     * isAdded/isVisible/isRemoving guard keeps a second call from adding the same fragment again.
     */
    private void checkUserPrivacy() {
        if (!App.getAppContext().isPrivacyReady) {
            if (agreeDialog == null) {
                agreeDialog = new AgreeDialog();
                agreeDialog.setActivity(this);
                agreeDialog.setListener(() -> {
                    App.getAppContext().initSdk();
                });
            }
            if (!agreeDialog.isAdded() && !agreeDialog.isVisible() && !agreeDialog.isRemoving()) {
                agreeDialog.show(getSupportFragmentManager(), AgreeDialog.class.getName());
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(@Nullable Bundle savedInstanceState) {
        // Reads back the value stored by onSaveInstanceState before super restores the view state.
        position = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", position);
    }

    /**
     * Waits 2000 ms on the drawer layout's message queue, then, only for a logged-in user,
     * compares the "msgDate" preference with today's date formatted as yyyy-MM-dd. When they
     * differ, including when nothing is stored and the empty default is returned, it creates the
     * delivery presenter and requests the message. deliveryMsgSuccess stores today's date, so
     * after a shown message the check skips for the rest of that day until logout removes the key.
     */
    private void deliveryMsg() {
        mDrawerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (UserInfoManager.getInstance().isLogin()) {
                    String msgDate = (String) SPUtil.get(mContext, "msgDate", "");
                    if (!msgDate.equals(TimeUtil.formatTime(new Date(), "yyyy-MM-dd"))) {
                        mDeliveryMsgPresenter = new DeliveryMsgPresenter(MainActivity.this, MainActivity.this);
                        mDeliveryMsgPresenter.deliveryMsg();
                    }
                }
            }
        }, 2000);
    }

    /**
     * Runs once per activity instance: presenter stays set after the first call, so later onResume
     * calls do nothing. The request is sent with user type "02".
     */
    private void getVersion() {   //版本更新
        if (presenter == null) {
            DowloadRequest dowloadRequest = new DowloadRequest();
            dowloadRequest.userType = "02";
            presenter = new DowloadPresenter(this, this);
            presenter.getDowload(dowloadRequest);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // User info is requested again on every resume while logged in.
        if (UserInfoManager.getInstance().isLogin()) {
            mInfoPresenter.getInfo();
        }
        // The version check waits until privacy has been accepted.
        if (App.getAppContext().isPrivacyReady) {
            getVersion();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void checkPermissions() {
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.request(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_LOGS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.SET_DEBUG_APP,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.GET_ACCOUNTS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                               @Override
                               public void accept(Boolean aBoolean) throws Exception {

                               }
                           }
                );
    }


    @Override
    public void onBackPressed() {
        // An open start drawer is closed instead of leaving the screen.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }

    }

    public void closeDrawer() {
        // Does nothing when the drawer is already closed.
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item with id plus opens SelectShopActivity and consumes the selection.
        if (item.getItemId() == R.id.plus) {
            startActivity(new Intent(mContext, SelectShopActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the drawer open, back goes on to onBackPressed, which closes the drawer.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && !mDrawerLayout.isDrawerOpen(Gravity.START)) {
            // Double-press exit: a press more than 2000 ms after the last hint shows the hint and
            // restarts the window. For example, with a hint at t, a press at t+1500 finishes the
            // activity, while a press at t+2500 shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(mContext, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns null when the package lookup throws, after printing the stack trace.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            return pi;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }


    /**
     * Compares the server's version code with the installed one, using getLongVersionCode from API
     * 28 and the int versionCode before that. Only when the installed code is lower does it clear
     * all stored preferences, post a LogoutEvent and show the download dialog with the remote
     * entity and the local version name. For example, local 5 against remote 6 triggers logout and
     * the dialog, while equal or higher codes and a null entity do nothing.
     */
    @Override
    public void getDowloadSuccess(DowloadEntity downloadEntity) {
        PackageInfo pi = getPackageInfo(this);
        if (null == downloadEntity) {
            return;
        } else {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String localVersionName = packageInfo.versionName;
                long localVersionCode = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    localVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).getLongVersionCode();
                } else {
                    localVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
                }
                long remoteVersionCode = downloadEntity.getVersionCode();
                Log.d("123", "remoteVersionCode:" + remoteVersionCode);
                Log.d("123", "localVersionCode:" + localVersionCode);
                String androidVersion = downloadEntity.getAndroidVersion();
                if (localVersionCode < remoteVersionCode) {
                    SPUtil.clear(getApplication());
                    EventBus.getDefault().post(new LogoutEvent());
                    if (mDowloadDialog == null) {
                        mDowloadDialog = new DowloadDialog();
                        mDowloadDialog.setActivity(this);
                    }
                    mDowloadDialog.setVersion(downloadEntity, localVersionName);
                    // setVersion refreshes the reused dialog's content on every newer result, and
                    // this guard keeps it from being added twice.
                    if (!mDowloadDialog.isAdded() && !mDowloadDialog.isVisible() && !mDowloadDialog.isRemoving()) {
                        mDowloadDialog.show(getSupportFragmentManager(), DowloadDialog.class.getName());
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After login the icon uses the "new" variant when the stored user info reports isNews, and
     * the delayed daily message check runs again now that the user is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        if (UserInfoManager.getInstance().getUserInfo().isNews()) {
            mToolbar.setNavigationIcon(R.drawable.ic_left_navigation_new);
        } else {
            mToolbar.setNavigationIcon(R.drawable.ic_left_navigation);
        }
        deliveryMsg();
    }

    /**
     * Same icon choice as on login, without the message check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshUserInfoEvent event) {
        if (UserInfoManager.getInstance().getUserInfo().isNews()) {
            mToolbar.setNavigationIcon(R.drawable.ic_left_navigation_new);
        } else {
            mToolbar.setNavigationIcon(R.drawable.ic_left_navigation);
        }
    }

    /**
     * Removing msgDate lets the next login fetch and show the day's delivery message again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent event) {
        mToolbar.setNavigationIcon(R.drawable.ic_left_navigation);
        SPUtil.remove(mContext, "msgDate");
    }

    @Override
    public void getInfoSuccess(UserInfo userInfo) {

    }

    @Override
    public void deliveryMsgSuccess(DeliverMsgResp deliverMsgResp) {
        // A null response leaves msgDate unset, so the next check retries. Today's date is stored
        // before the dialog is shown, and confirming it asks the presenter whether delivery should
        // start; the answer comes back in checkStartDisSuccess.
        if (null != deliverMsgResp) {
            SPUtil.put(mContext, "msgDate", TimeUtil.formatTime(new Date(), "yyyy-MM-dd"));
            DialogUtil.createAlertDialog(mContext, deliverMsgResp.getTitle(), deliverMsgResp.getMsg(), "确定", "", false, new DialogUtil.DialogButtonClickListener() {
                @Override
                public void onPositiveButtonClick(DialogInterface dialog) {
                    mDeliveryMsgPresenter.checkStartDis();
                }

                @Override
                public void onNegativeButtonClick(DialogInterface dialog) {

                }
            }).show();
        }
    }

    @Override
    public void checkStartDisSuccess(String isStart) {
        // Only the value "01" shows the start popup; null, empty or any other value does nothing.
        // The popup's click callback calls startDis on the same delivery presenter.
        if (null != isStart && !isStart.equals("")) {
            if ("01".equals(isStart)) {
                StartDisPopup startDisPopup = new StartDisPopup(this);
                startDisPopup.setOnClickDismiss(new StartDisPopup.OnClickDismiss() {
                    @Override
                    public void onClickVlues() {
                        mDeliveryMsgPresenter.startDis();
                    }
                });
                startDisPopup.showPopupWindow();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The version and delivery presenters may never have been created, hence the null checks.
        if (null != presenter) {
            presenter.clear();
        }
        if (null != mInfoPresenter) {
            mInfoPresenter.clear();
        }
        if (null != mDeliveryMsgPresenter) {
            mDeliveryMsgPresenter.clear();
        }
        if (null != noticePresenter) {
            noticePresenter.clear();
        }
    }

    @Override
    public void sysNotice(List<NoticeInfo> noticeInfoList) {
        // A non-empty list replaces the banner content and shows the notice area; null or empty
        // hides it. The scroll interval is the first notice's time in seconds, so a time of 8
        // gives 8000 ms. It falls back to 5000 ms when the time does not parse as an integer. A
        // new adapter is built on each call.
        if (null != noticeInfoList && noticeInfoList.size() > 0) {
            noticeInfos.clear();
            noticeInfos.addAll(noticeInfoList);
            long time = 5 * 1000;
            try {
                time = Integer.valueOf(noticeInfos.get(0).getTime()) * 1000L;
            } catch (NumberFormatException e) {
            }
            scrollBannerAdapter = new ScrollBannerAdapter(noticeInfos, scrollBanner);
            scrollBanner.setAdapter(scrollBannerAdapter, time);
            scrollBanner.setOrientation(LinearLayout.VERTICAL);
            noticeLayout.setVisibility(View.VISIBLE);
        } else {
            noticeLayout.setVisibility(View.GONE);
        }
    }
}
