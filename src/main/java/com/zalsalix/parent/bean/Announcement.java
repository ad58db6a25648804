/*
 * greenDAO entity holding one announcement per local row, tied to a user by uId. Rows are built by
 * the all-fields constructor and edited through plain setters.
 */
package com.zalsalix.parent.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 公告；弹出过的按用户记入本地数据库
 */
@Entity
public class Announcement {
    /**
     * A null id lets greenDAO assign the next key on insert.
     */
    @Id(autoincrement = true)
    private Long id;//本地数据库id
    private String announcementId;//公告编号
    private String uId;//用户编号
    private String title;
    private String content;

    /**
     * Sets every stored field at once, id included; pass null as id for a row not yet inserted.
     */
    public Announcement(Long id, String announcementId, String uId, String title, String content) {
        this.id = id;
        this.announcementId = announcementId;
        this.uId = uId;
        this.title = title;
        this.content = content;
    }

    /**
     * Leaves all fields null, id included, so an insert after the setters gets a fresh key.
     */
    public Announcement() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAnnouncementId() {
        return this.announcementId;
    }

    public void setAnnouncementId(String announcementId) {
        this.announcementId = announcementId;
    }

    public String getUId() {
        return this.uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
