/*
 * greenDAO entity recording the local state of one curr for a user: score, time, a doing int, a
 * complete flag, isTask and a roleId, all writable through setters.
 */
package com.zalsalix.parent.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 本地课时状态（isTask 为空是课堂，否则为任务编号）
 */
@Entity
public class LocalDBCurriculum {
    /**
     * Null before insert; greenDAO fills it with the next key.
     */
    @Id(autoincrement = true)
    private Long id;//本地数据库id
    private String currId;//课时编号
    private String score;//课时分数
    private String time;//提交时间
    /**
     * doing is an int status kept apart from the complete boolean; both are stored, and the class
     * does not tie one to the other.
     */
    private int doing;//完成状态
    private boolean complete;//是否完成
    private String uId;//用户编号
    private String isTask;//任务编号，课堂为空
    private String roleId;

    /**
     * Sets all nine fields at once, id first; pass null as id for a new row.
     */
    public LocalDBCurriculum(Long id, String currId, String score, String time, int doing, boolean complete, String uId, String isTask, String roleId) {
        this.id = id;
        this.currId = currId;
        this.score = score;
        this.time = time;
        this.doing = doing;
        this.complete = complete;
        this.uId = uId;
        this.isTask = isTask;
        this.roleId = roleId;
    }

    /**
     * Leaves the Strings null, doing at 0 and complete false.
     */
    public LocalDBCurriculum() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCurrId() {
        return this.currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getScore() {
        return this.score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getDoing() {
        return this.doing;
    }

    public void setDoing(int doing) {
        this.doing = doing;
    }

    /**
     * The boolean getter is named getComplete, not isComplete, so code that looks for isComplete
     * will not find it.
     */
    public boolean getComplete() {
        return this.complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getUId() {
        return this.uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getIsTask() {
        return this.isTask;
    }

    public void setIsTask(String isTask) {
        this.isTask = isTask;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
