/*
 * One member's row: student name, head image, last login and score, plus the teacher's id, name,
 * mobile and two String flags, all held as Strings.
 */
package com.zalsalix.parent.bean;

public class GradeMember {
    /**
     * Every field has a getter. Only headImg, teacherName, isCreateTeacher and isOfficialTeacher
     * also have setters, so the rest keep the values they were first filled with.
     */
    private String stuName;
    private String headImg;
    private String lastLoginDate;
    /**
     * lastScore and lastLoginDate are Strings, so comparing them numerically or by date needs
     * parsing first.
     */
    private String lastScore;
    private String teacherId;
    private String teacherName;
    private String teacherMobile;
    private String isCreateTeacher;
    private String isOfficialTeacher;

    public String getStuName() {
        return stuName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getLastLoginDate() {
        return lastLoginDate;
    }

    public String getLastScore() {
        return lastScore;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherMobile() {
        return teacherMobile;
    }

    public String getIsCreateTeacher() {
        return isCreateTeacher;
    }

    public void setIsCreateTeacher(String isCreateTeacher) {
        this.isCreateTeacher = isCreateTeacher;
    }

    public String getIsOfficialTeacher() {
        return isOfficialTeacher;
    }

    public void setIsOfficialTeacher(String isOfficialTeacher) {
        this.isOfficialTeacher = isOfficialTeacher;
    }
}
