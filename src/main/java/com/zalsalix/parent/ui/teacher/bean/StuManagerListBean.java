/*
 * Carries one page of students: a total page count and a list of rows, each with identity, image,
 * last login and last score as strings plus a selection flag. Both classes are Serializable beans
 * with unchecked getters and setters.
 */
package com.zalsalix.parent.ui.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class StuManagerListBean implements Serializable {
    private int totalPage;

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public List<StudentManagerBean> getStuList() {
        return stuList;
    }

    public void setStuList(List<StudentManagerBean> stuList) {
        this.stuList = stuList;
    }

    private List<StudentManagerBean> stuList;

    /**
     * Static nested, so rows can be created and serialized without an outer StuManagerListBean
     * instance.
     */
    public static class StudentManagerBean implements Serializable {
        private String stuId;
        private String stuName;
        private String headImg;
        /**
         * Date and score are kept as raw strings, unparsed.
         */
        private String lastLoginDate;
        private String lastScore;
        /**
         * Starts false for every new row and changes only through setSelect; its accessor is
         * isSelect, so the bean property name is select, not isSelect.
         */
        private boolean isSelect;


        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public String getStuId() {
            return stuId;
        }

        public void setStuId(String stuId) {
            this.stuId = stuId;
        }

        public String getStuName() {
            return stuName;
        }

        public void setStuName(String stuName) {
            this.stuName = stuName;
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

        public void setLastLoginDate(String lastLoginDate) {
            this.lastLoginDate = lastLoginDate;
        }

        public String getLastScore() {
            return lastScore;
        }

        public void setLastScore(String lastScore) {
            this.lastScore = lastScore;
        }
    }
}
