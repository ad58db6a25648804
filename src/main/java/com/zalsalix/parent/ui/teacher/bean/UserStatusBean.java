/*
 * Holds a user's status as plain string properties: location and name, a url, an energy count, a
 * new-message flag, a bind status, and three parallel groups of school fields, one unprefixed, one
 * prefixed stu and one prefixed teacher. Each property has a getter and a setter with no checks,
 * and every field starts null. Unlike the list beans, the class is not Serializable.
 */
package com.zalsalix.parent.ui.teacher.bean;

public class UserStatusBean {

    private String province;
    private String city;
    private String name;
    private String url;
    /**
     * The count is kept as text, so a caller wanting a number must parse it and handle null or
     * non-numeric values.
     */
    private String energyNum;
    /**
     * Flag-like values are strings too, so comparisons must be made on string content, not
     * booleans.
     */
    private String existNewMessages;
    /**
     * The unprefixed school group: joined flag, school name and cover image; the stu and teacher
     * groups repeat these and add a distributor number.
     */
    private String joinSchool;
    private String schoolName;
    private String coverImg;
    /**
     * Student-side copy of the school fields; setting it leaves the unprefixed and teacher groups
     * unchanged.
     */
    private String stuJoinSchool;
    private String stuSchoolName;
    private String stuDistributorNo;
    private String stuCoverImg;
    /**
     * Teacher-side copy of the same school fields, also independent of the other two groups.
     */
    private String teacherJoinSchool;
    private String teacherSchoolName;
    private String teacherDistributorNo;
    private String teacherCoverImg;
    /**
     * Also a string, with no fixed set of values enforced here.
     */
    private String bindStatus;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEnergyNum() {
        return energyNum;
    }

    public void setEnergyNum(String energyNum) {
        this.energyNum = energyNum;
    }

    public String getExistNewMessages() {
        return existNewMessages;
    }

    public void setExistNewMessages(String existNewMessages) {
        this.existNewMessages = existNewMessages;
    }

    public String getJoinSchool() {
        return joinSchool;
    }

    public void setJoinSchool(String joinSchool) {
        this.joinSchool = joinSchool;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getCoverImg() {
        return coverImg;
    }

    public void setCoverImg(String coverImg) {
        this.coverImg = coverImg;
    }

    public String getStuJoinSchool() {
        return stuJoinSchool;
    }

    public void setStuJoinSchool(String stuJoinSchool) {
        this.stuJoinSchool = stuJoinSchool;
    }

    public String getStuSchoolName() {
        return stuSchoolName;
    }

    public void setStuSchoolName(String stuSchoolName) {
        this.stuSchoolName = stuSchoolName;
    }

    public String getStuDistributorNo() {
        return stuDistributorNo;
    }

    public void setStuDistributorNo(String stuDistributorNo) {
        this.stuDistributorNo = stuDistributorNo;
    }

    public String getStuCoverImg() {
        return stuCoverImg;
    }

    public void setStuCoverImg(String stuCoverImg) {
        this.stuCoverImg = stuCoverImg;
    }

    public String getTeacherJoinSchool() {
        return teacherJoinSchool;
    }

    public void setTeacherJoinSchool(String teacherJoinSchool) {
        this.teacherJoinSchool = teacherJoinSchool;
    }

    public String getTeacherSchoolName() {
        return teacherSchoolName;
    }

    public void setTeacherSchoolName(String teacherSchoolName) {
        this.teacherSchoolName = teacherSchoolName;
    }

    public String getTeacherDistributorNo() {
        return teacherDistributorNo;
    }

    public void setTeacherDistributorNo(String teacherDistributorNo) {
        this.teacherDistributorNo = teacherDistributorNo;
    }

    public String getTeacherCoverImg() {
        return teacherCoverImg;
    }

    public void setTeacherCoverImg(String teacherCoverImg) {
        this.teacherCoverImg = teacherCoverImg;
    }

    public String getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(String bindStatus) {
        this.bindStatus = bindStatus;
    }
}
