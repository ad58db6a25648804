package com.zalsalix.parent.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class WordBean {
    @Id(autoincrement = true)
    private Long id;
    private String currId;
    private String wordSentId;
    private String wordScore;
    private String uId;
    private String materialId;
    private String isTask;
    private String roleId;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getIsTask() {
        return isTask;
    }

    public void setIsTask(String isTask) {
        this.isTask = isTask;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getWordScore() {
        return wordScore;
    }

    public void setWordScore(String wordScore) {
        this.wordScore = wordScore;
    }

    public String getWordSentId() {
        return wordSentId;
    }

    public void setWordSentId(String wordSentId) {
        this.wordSentId = wordSentId;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    @Generated(hash = 1755635203)
    public WordBean(Long id, String currId, String wordSentId, String wordScore,
            String uId, String materialId, String isTask, String roleId) {
        this.id = id;
        this.currId = currId;
        this.wordSentId = wordSentId;
        this.wordScore = wordScore;
        this.uId = uId;
        this.materialId = materialId;
        this.isTask = isTask;
        this.roleId = roleId;
    }

    @Generated(hash = 195823211)
    public WordBean() {
    }
}
