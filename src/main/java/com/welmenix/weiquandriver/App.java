/*
 * Application subclass that sets up process-wide state. It publishes itself through a static field
 * and AppUtil.INSTANCE, reads the saved consent flag, initialises ARouter, user info, ZXing and
 * PhotoSelector, and records the last resumed activity. The sharing SDK setup in initSdk runs
 * during onCreate only when consent was saved earlier. Otherwise a caller must invoke initSdk
 * later, which saves the flag so the next launch runs it from onCreate.
 */
package com.welmenix.weiquandriver;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welmenix.user.UserInfoManager;
import com.welmenix.util.AppUtil;
import com.welmenix.util.SPUtil;
import com.kelin.photoselector.PhotoSelector;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.lang.ref.WeakReference;

public class App extends Application {
    private static App mApp;
    public boolean isPrivacyReady;
    private String AGREE = "agree";


    /**
     * Weak, so a finished activity can still be collected. It is null until the first resume, and
     * its referent may already be cleared.
     */
    public WeakReference<Activity> mCurrentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        // Must come before ARouter.init below, which is passed AppUtil.INSTANCE.
        AppUtil.INSTANCE = this;

        isPrivacyReady = (boolean) SPUtil.get(this,AGREE,false);
        ARouter.openLog();     // 打印日志
        ARouter.openDebug();
        ARouter.init(AppUtil.INSTANCE);
        UserInfoManager.getInstance().initOnApplicationCreate(this);
        ZXingLibrary.initDisplayOpinion(this);
        if (Build.VERSION.SDK_INT >= 14) {
            registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {


                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }


                @Override
                public void onActivityDestroyed(Activity activity) {

                }

                @Override
                public void onActivityPaused(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                   // Only a resume replaces the reference; pause, stop and destroy leave the
                   // previous activity in place.
                   mCurrentActivity = new WeakReference<Activity>(activity);
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityStopped(Activity activity) {


                }
            });
        }
        if (isPrivacyReady){
            initSdk();
        }
        PhotoSelector.INSTANCE.init(this,getPackageName()+".fileProvider",false,9,true);
    }

    /**
     * Sets and persists the consent flag before configuring the share platforms. Calling it twice
     * repeats the SDK setup but stores the same value.
     */
    public void initSdk(){
        isPrivacyReady = true;
        SPUtil.put(this,AGREE,true);
        PlatformConfig.setWeixin(Constant.WEIXIN_APP_ID, Constant.WEIXIN_APP_SECRET);
        PlatformConfig.setAlipay(Constant.ALIPAY_APP_SECRET);
        Config.DEBUG = true;
        QueuedWork.isUseThreadPool = false;
        UMShareAPI.get(this);
    }


    /**
     * Null if read before onCreate has run.
     */
    public static App getAppContext() {
        return mApp;
    }

}
