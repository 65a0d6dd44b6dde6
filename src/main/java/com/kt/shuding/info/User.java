/*
 * Mirrors the user object of the profile response. UserHelper.setUserJson fills it with Gson,
 * which matches these field names to the JSON keys, so renaming a field loses that value. Keys
 * missing from the JSON leave the Java defaults: 0, false or null.
 */
package com.kt.shuding.info;

/**
 * 用户资料，由 user/userInfo 返回的 user 解析而来，字段名与接口字段一致
 */
public class User {

    /**
     * Has no setter, so it is set only from parsed JSON; a new or logged-out User reports 0.
     */
    private long id;
    private String name;
    private String headUrl;
    private String mobile;
    //性别 0未选择 1男 2女
    private int sex;
    private String birthday;
    private String school;
    private String introduce;
    //用户类型 1学生 2、4老师
    private int type;
    //教师认证 0未认证 1审核中 2已通过 3未通过
    private int verify;
    //年级id
    private String grade;
    private String gradeName;
    //科目id，如 "1,5,7"
    private String subjectId;
    //科目名称，如 "语文,数学"
    private String subject;
    /**
     * Like the counters and VIP fields below, it has only a getter, so its value changes only when
     * a new profile JSON is stored.
     */
    private double balance;
    //关注数
    private int gzNum;
    //粉丝数
    private int fansNum;
    //是否会员 1是
    private int whetherVip;
    private String vipEndTime;
    /**
     * The three binding flags are plain booleans; a missing key reads as false.
     */
    private boolean bindWx;
    private boolean bindAli;
    private boolean bindPasswd;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Setters change only this object. UserHelper.getT_User builds a new copy from storage on
     * every call, so an edit is kept only when it is passed back to UserHelper.setUser.
     */
    public void setName(String name) {
        this.name = name;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getType() {
        return type;
    }

    public int getVerify() {
        return verify;
    }

    public void setVerify(int verify) {
        this.verify = verify;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getGradeName() {
        return gradeName;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public double getBalance() {
        return balance;
    }

    public int getGzNum() {
        return gzNum;
    }

    public int getFansNum() {
        return fansNum;
    }

    public int getWhetherVip() {
        return whetherVip;
    }

    public String getVipEndTime() {
        return vipEndTime;
    }

    public boolean isBindWx() {
        return bindWx;
    }

    public void setBindWx(boolean bindWx) {
        this.bindWx = bindWx;
    }

    public boolean isBindAli() {
        return bindAli;
    }

    public void setBindAli(boolean bindAli) {
        this.bindAli = bindAli;
    }

    public boolean isBindPasswd() {
        return bindPasswd;
    }

    public void setBindPasswd(boolean bindPasswd) {
        this.bindPasswd = bindPasswd;
    }
}
