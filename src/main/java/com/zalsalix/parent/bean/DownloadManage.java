/*
 * Three display Strings for a download list entry: total download, course name and course size.
 * All are null until set and are never parsed here.
 */
package com.zalsalix.parent.bean;

public class DownloadManage {

    private String totalDownload;
    private String courseName;
    private String courseSize;

    public String getCourseSize() {
        return courseSize;
    }

    public void setCourseSize(String courseSize) {
        this.courseSize = courseSize;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTotalDownload() {
        return totalDownload;
    }

    public void setTotalDownload(String totalDownload) {
        this.totalDownload = totalDownload;
    }
}
