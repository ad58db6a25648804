/*
 * Describes a class: classNum, materialName and schoolName as read-only strings, plus a list of
 * TeacherListBean entries that are Serializable and mostly writable.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;
import java.util.List;

public class GradeInfo {
    private String classNum;
    private String materialName;
    private String schoolName;
    private List<TeacherListBean> teacherList;

    public String getClassNum() {
        return classNum;
    }

    public String getMaterialName() {
        return materialName;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public List<TeacherListBean> getTeacherList() {
        return teacherList;
    }

    /**
     * Only the nested class is Serializable, so a teacher entry can be serialized without its
     * GradeInfo.
     */
    public static class TeacherListBean implements Serializable {
        /**
         * teacherId, headImg and lastLoginDate have setters but no getters, so this class lets
         * them be written but not read back.
         */
        private String teacherId;
        private String teacherName;
        private String headImg;
        /**
         * isCreateTeacher and isOfficialTeacher are String flags with both a getter and a setter.
         */
        private String isCreateTeacher;
        private String isOfficialTeacher;
        private String lastLoginDate;

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        /**
         * teacherName and the two flags are the only fields here that can be both read and
         * written.
         */
        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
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

        public void setLastLoginDate(String lastLoginDate) {
            this.lastLoginDate = lastLoginDate;
        }
    }
}
