/*
 * Holds the login session that UserHelper saves as one JSON record: the token and user id from
 * login, the openid used for phone binding, two flags for finished setup steps, and the cached
 * profile.
 */
package com.kt.shuding.info;

/**
 * 登录信息（token、用户id、是否已选年级科目、是否已绑定手机号）和缓存的用户资料
 */
public class T_User {

    /**
     * UserHelper.getToken turns a null token into an empty string.
     */
    private String token;
    private long userId;
    /**
     * Read by BindPhoneActivity and sent with the phone binding request.
     */
    private String openid;
    //是否已选择年级和科目
    private boolean gradeType;
    //是否已绑定手机号
    private boolean mobileType;
    // An empty session (logged out) still carries an empty User, so screens that compare ids read 0.
    private User user = new User();

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public boolean getGradeType() {
        return gradeType;
    }

    public void setGradeType(boolean gradeType) {
        this.gradeType = gradeType;
    }

    public boolean getMobileType() {
        return mobileType;
    }

    public void setMobileType(boolean mobileType) {
        this.mobileType = mobileType;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
