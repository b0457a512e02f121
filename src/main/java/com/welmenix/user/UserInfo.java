/*
 * Plain data holder filled by JSON parsing and written back as JSON. Only the token can be set in
 * code; the other fields arrive through parsing.
 */
package com.welmenix.user;

/**
 * The logged-in driver, as returned by login and driverBaseInfo and stored as JSON.
 */
public class UserInfo {
    /**
     * UserInfoManager and BaseFragment treat a null or empty token as logged out.
     */
    private String token;
    private String userName;
    private String tel;
    private String headPic;
    private boolean news;
    private String flg;
    private String customerService;
    private String qualityPlaceholderImg;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public String getTel() {
        return tel;
    }

    public String getHeadPic() {
        return headPic;
    }

    public boolean isNews() {
        return news;
    }

    public String getFlg() {
        return flg;
    }

    public String getCustomerService() {
        return customerService;
    }

    public String getQualityPlaceholderImg() {
        return qualityPlaceholderImg;
    }
}
