/*
 * Describes a course for display: a name, a detail, NLKNumber, a download count and an isSilde
 * int. Each of the four constructors fills a different subset of fields and leaves the rest at
 * Java defaults.
 */
package com.zalsalix.parent.bean;

public class Course {

    private String courseName;
    private String courseDetail;
    private int NLKNumber;
    private int isSilde;
    private int downloadNumber;

    /**
     * Sets isSilde to 0, which is the same value every other constructor leaves it at by default.
     */
    public Course(){
        isSilde = 0;
    }
    public int getIsSilde() {
        return isSilde;
    }

    public void setIsSilde(int isSilde) {
        this.isSilde = isSilde;
    }

    public int getDownloadNumber() {
        return downloadNumber;
    }

    public void setDownloadNumber(int downloadNumber) {
        this.downloadNumber = downloadNumber;
    }

    /**
     * For example, new Course(3, "Math") gives downloadNumber 3 and courseName "Math", while
     * courseDetail stays null and NLKNumber stays 0.
     */
    public Course(int downloadCount, String courseName){
        this.downloadNumber = downloadCount;
        this.courseName = courseName;
    }

    public Course(String courseName, String courseDetail, int NLKNumber) {
        this.courseName = courseName;
        this.courseDetail = courseDetail;
        this.NLKNumber = NLKNumber;
    }
    public Course(String courseName, int NLKNumber) {
        this.courseName = courseName;
        this.NLKNumber = NLKNumber;
    }
    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseDetail() {
        return courseDetail;
    }

    public void setCourseDetail(String courseDetail) {
        this.courseDetail = courseDetail;
    }

    public int getNLKNumber() {
        return NLKNumber;
    }

    public void setNLKNumber(int NLKNumber) {
        this.NLKNumber = NLKNumber;
    }
}
