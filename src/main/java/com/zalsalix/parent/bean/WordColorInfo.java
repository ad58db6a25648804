/*
 * A greenDAO entity that stores, per user and sentence, the character span of one scored word. It
 * records the word's color both as an int and as a #rrggbb string, along with task and role marks.
 * The full constructor and the empty one let the DAO and callers build rows, and every field has a
 * plain getter and setter.
 */
package com.zalsalix.parent.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 一句话里单词的评分颜色
 */
@Entity
public class WordColorInfo {
    /**
     * Leave id null on insert so the database assigns the next value; a non-null id is used as
     * given.
     */
    @Id(autoincrement = true)
    private Long id;//本地数据库id
    private String wordId;//句子编号
    private int start;//单词开始位置
    private int end;//单词结束位置
    /**
     * color is an int while colors holds the text form; nothing here keeps the two in step, so set
     * both.
     */
    private int color;
    private String uId;//用户编号
    private String isTask;
    private String colors;//颜色 #rrggbb
    private String world;//单词
    private String roleId;

    /**
     * Copies every argument as it is, without checking that start is not past end.
     */
    public WordColorInfo(Long id, String wordId, int start, int end, int color, String uId, String isTask, String colors, String world, String roleId) {
        this.id = id;
        this.wordId = wordId;
        this.start = start;
        this.end = end;
        this.color = color;
        this.uId = uId;
        this.isTask = isTask;
        this.colors = colors;
        this.world = world;
        this.roleId = roleId;
    }

    /**
     * Lets an empty row be created and then filled through the setters.
     */
    public WordColorInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getWordId() {
        return this.wordId;
    }

    public void setWordId(String wordId) {
        this.wordId = wordId;
    }

    public int getStart() {
        return this.start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return this.end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getColor() {
        return this.color;
    }

    public void setColor(int color) {
        this.color = color;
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

    public String getColors() {
        return this.colors;
    }

    public void setColors(String colors) {
        this.colors = colors;
    }

    public String getWorld() {
        return this.world;
    }

    public void setWorld(String world) {
        this.world = world;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }
}
