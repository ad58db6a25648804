/*
 * Holds one lesson entry of a course schedule as a serializable bean, keyed by a local database id
 * and linked to its schedule through itemsBeanId. Numeric fields such as status, seqNo and
 * getEnergyNum are stored as nullable Integer but read back as int, with a null value turned into
 * 0. Each of them has an int setter and an Integer setter.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;
import java.util.List;

public class CurrentMaterialItemsBean implements Serializable {
    /**
     * Used for checking class compatibility between object passed to
     * and from various methods
     */
    static final long serialVersionUID = 42L;
    //本地数据库id（非云端id）
    private Long id;

    //所属课程表id
    private Long itemsBeanId;

    //课时名字
    private String currName;

    //课时id
    private String currId;

    //课时内容
    private String currContent;

    //用户课程id
    private String userCurrId;

    //完成课程获得的能量
    private Integer getEnergyNum;

    /**
     * 课程评分
     * -2:正在打分
     * -1:评分未知
     * 0:待评分
     * 大于0:实际分数值
     */
    private String currScore;

    /**
     * 课程顺序
     * 0:唱歌
     * 1:课程1
     * 2:课程2
     * 3:课程3
     * 4:课程4
     * 5:课程5
     */
    private Integer seqNo;

    /**
     * 0:已完成
     * 1:未完成
     */
    private Integer status;

    /**
     * 课程内容url的列表数组
     * 音频课程：
     * seqNo!=0
     * urlKey[0]：xxx.mp3
     * urlKey[1]：xxx.lrc
     * seqNo=0或urlKey[0]含字符串audioMv.mp3
     * urlKey[0]：xxx.mp3
     * urlKey[1]：xxx.lrc
     * urlKey[2]：xxx.mp4
     * 视频课程：
     * urlKey[0]：xxx.mp4
     */
    private String urlKey;

    /**
     * 课程的打分内容
     */
    private List<CourseRank> courseRanks;
    /**
     * 页面管理器的位置
     */
    private Integer viewPagerPos = 0;

    /**
     * 记录音频播放模块进度条位置
     */
    private int progress = -1;


    /**
     * 课程是否选中上传
     */
    private int checked;

    //用户编号
    private String uId;

    public CurrentMaterialItemsBean() {
    }

    /**
     * Copies every argument into its field except courseRanks, which stays null until
     * setCourseRanks is called. Passing null for viewPagerPos replaces the field's default of 0
     * with null.
     */
    public CurrentMaterialItemsBean(Long id, Long itemsBeanId, String currName, String currId, String currContent, String userCurrId
            , Integer getEnergyNum, String currScore, Integer seqNo, Integer status, String urlKey, int checked, Integer viewPagerPos
            , int progress, String uId) {
        this.id = id;
        this.itemsBeanId = itemsBeanId;
        this.currName = currName;
        this.currId = currId;
        this.currContent = currContent;
        this.userCurrId = userCurrId;
        this.getEnergyNum = getEnergyNum;
        this.currScore = currScore;
        this.seqNo = seqNo;
        this.status = status;
        this.urlKey = urlKey;
        this.checked = checked;
        this.viewPagerPos = viewPagerPos;
        this.progress = progress;
        this.uId = uId;
    }

    /**
     * The field starts at -1, so a bean whose player position was never saved reads as -1 rather
     * than 0.
     */
    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /**
     * Returns the stored list itself, so changes made through the returned list also change this
     * bean.
     */
    public List<CourseRank> getCourseRanks() {
        return courseRanks;
    }

    public void setCourseRanks(List<CourseRank> courseRanks) {
        this.courseRanks = courseRanks;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    /**
     * A null status reads as 0, which the field's own table lists as completed. A bean built by
     * the no-argument constructor therefore reports a completed lesson until a status is set.
     */
    public int getStatus() {
        return status == null ? 0 : status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * A null seqNo reads as 0, the slot the field's table gives to singing rather than to a
     * numbered lesson.
     */
    public int getSeqNo() {
        return seqNo == null ? 0 : seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getCurrScore() {
        return currScore;
    }

    public void setCurrScore(String currScore) {
        this.currScore = currScore;
    }

    /**
     * A null energy value reads as 0.
     */
    public int getGetEnergyNum() {
        return getEnergyNum == null ? 0 : getEnergyNum;
    }

    public void setGetEnergyNum(int getEnergyNum) {
        this.getEnergyNum = getEnergyNum;
    }

    public String getUserCurrId() {
        return userCurrId;
    }

    public void setUserCurrId(String userCurrId) {
        this.userCurrId = userCurrId;
    }

    public String getCurrContent() {
        return currContent;
    }

    public void setCurrContent(String currContent) {
        this.currContent = currContent;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getCurrName() {
        return currName;
    }

    public void setCurrName(String currName) {
        this.currName = currName;
    }

    public Long getItemsBeanId() {
        return itemsBeanId;
    }

    public void setItemsBeanId(Long itemsBeanId) {
        this.itemsBeanId = itemsBeanId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    /**
     * Unlike the other int getters, this one has no null fallback and unboxes the field directly.
     * It relies on the field being non-null, which holds for the default 0 but not after null is
     * passed to the constructor or to the Integer setter.
     */
    public int getViewPagerPos() {
        return viewPagerPos;
    }

    public void setViewPagerPos(int viewPagerPos) {
        this.viewPagerPos = viewPagerPos;
    }

    /**
     * The Integer overload stores its argument as given, null included, while the int overload
     * always stores a value.
     */
    public void setViewPagerPos(Integer viewPagerPos) {
        this.viewPagerPos = viewPagerPos;
    }

    /**
     * The Integer setters let callers store null, which the matching getters map back to 0. The
     * int setters can never clear the field.
     */
    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setSeqNo(Integer seqNo) {
        this.seqNo = seqNo;
    }

    public void setGetEnergyNum(Integer getEnergyNum) {
        this.getEnergyNum = getEnergyNum;
    }

    /**
     * The field is primitive, so a bean that was never marked reads as 0.
     */
    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }
}
