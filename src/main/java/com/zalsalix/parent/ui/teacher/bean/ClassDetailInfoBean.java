/*
 * Read-only view of a class's details: its class number, school name and teacher list. Neither
 * class here has setters or a constructor with arguments, so the private fields stay null unless
 * something fills them by reflection, such as a JSON mapper.
 */
package com.zalsalix.parent.ui.teacher.bean;

import java.util.List;

public class ClassDetailInfoBean {
    private String classNum;
    private String schoolName;
    private List<TeacherList> teacherList;

    public String getClassNum() {
        return classNum;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public List<TeacherList> getTeacherList() {
        return teacherList;
    }

    /**
     * Static nested, so it can be created without an outer instance; each entry describes one
     * teacher, with the flags and the last login date kept as raw strings.
     */
    public static class TeacherList {
        private String teacherId;
        private String teacherName;
        private String teacherTel;
        private String headImg;
        private String isCreateTeacher;
        private String isOfficialTeacher;
        private String lastLoginDate;

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherTel() {
            return teacherTel;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getIsCreateTeacher() {
            return isCreateTeacher;
        }

        public String getIsOfficialTeacher() {
            return isOfficialTeacher;
        }

        public String getLastLoginDate() {
            return lastLoginDate;
        }
    }
}
