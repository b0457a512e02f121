/*
 * Process-wide user session. initOnApplicationCreate loads the saved JSON into memory, setUserInfo
 * writes memory and storage together, and clearData removes both. mContext is set only by
 * initOnApplicationCreate, so that call must come before setUserInfo or clearData.
 */
package com.welmenix.user;

import android.content.Context;

import com.welmenix.util.GsonUtil;
import com.welmenix.util.SPUtil;
import com.welmenix.util.StringUtil;

/**
 * Holds the logged-in user in memory and as JSON under the SP key "userInfo".
 */
public class UserInfoManager {
    private static final String KEY_USER_INFO = "userInfo";
    private static UserInfoManager sInstance;
    private Context mContext;
    private UserInfo mUserInfo;

    public static synchronized UserInfoManager getInstance() {
        if (sInstance == null) {
            sInstance = new UserInfoManager();
        }
        return sInstance;
    }

    public void initOnApplicationCreate(Context context) {
        mContext = context.getApplicationContext();
        String json = (String) SPUtil.get(mContext, KEY_USER_INFO, "");
        // An empty stored value means no user, so getToken returns "" and isLogin is false.
        mUserInfo = StringUtil.isEmpty(json) ? null : GsonUtil.parseJson(json, UserInfo.class);
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
        SPUtil.put(mContext, KEY_USER_INFO, GsonUtil.toJsonStr(userInfo));
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public String getToken() {
        // Returns "" when there is no user. A user with a null token still returns null, which
        // isEmpty treats as logged out.
        return mUserInfo == null ? "" : mUserInfo.getToken();
    }

    public boolean isLogin() {
        return !StringUtil.isEmpty(getToken());
    }

    public void clearData() {
        mUserInfo = null;
        SPUtil.remove(mContext, KEY_USER_INFO);
    }
}
