/*
 * greenDAO entity for the logged-in user's profile and session token. MyApplication.getUserInfo
 * returns the first row of this table, or null when the table is empty, and NoEncryptRequest
 * copies token and userId from that row into each request body.
 */
package com.zalsalix.parent.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 登录用户（login.do 解密后的 content；本地只存一条）
 */
@Entity
public class Login {
    /**
     * Null until greenDAO assigns a key on insert.
     */
    @Id(autoincrement = true)
    private Long id;//本地数据库id
    /**
     * token is sent with every NoEncryptRequest built while this row exists; with no row, requests
     * carry a null token.
     */
    private String token;
    /**
     * Backs MyApplication.getUserId, which returns an empty string when there is no row, and
     * through the elvis operator also when this field is null.
     */
    private String userId;//用户编号
    private String userType;//3:老师 4:学生
    /**
     * activateFlag, sex and the other profile fields are plain Strings whose values are not
     * checked.
     */
    private String activateFlag;
    private String sex;
    private String mobile;
    private String schoolName;
    private String schoolId;
    private String name;
    private String openId;//第三方登录
    private String openType;
    /**
     * school is a field of its own, separate from schoolName and schoolId; the class does not keep
     * them in step.
     */
    private String school;
    private String province;
    /**
     * shortProvince is stored next to province and is not derived from it here.
     */
    private String shortProvince;

    /**
     * Takes all fifteen fields in declaration order, id first; most arguments are Strings, so
     * swapping two of them still compiles.
     */
    public Login(Long id, String token, String userId, String userType, String activateFlag, String sex, String mobile, String schoolName, String schoolId, String name, String openId, String openType, String school, String province, String shortProvince) {
        this.id = id;
        this.token = token;
        this.userId = userId;
        this.userType = userType;
        this.activateFlag = activateFlag;
        this.sex = sex;
        this.mobile = mobile;
        this.schoolName = schoolName;
        this.schoolId = schoolId;
        this.name = name;
        this.openId = openId;
        this.openType = openType;
        this.school = school;
        this.province = province;
        this.shortProvince = shortProvince;
    }

    /**
     * Leaves every field null, id included, so an insert after the setters gets a new key.
     */
    public Login() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return this.userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getActivateFlag() {
        return this.activateFlag;
    }

    public void setActivateFlag(String activateFlag) {
        this.activateFlag = activateFlag;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSchoolName() {
        return this.schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSchoolId() {
        return this.schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpenId() {
        return this.openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenType() {
        return this.openType;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public String getSchool() {
        return this.school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getProvince() {
        return this.province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getShortProvince() {
        return this.shortProvince;
    }

    public void setShortProvince(String shortProvince) {
        this.shortProvince = shortProvince;
    }
}
