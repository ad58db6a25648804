/*
 * greenDAO entity holding a name and phone pair with an autoincrement id; both values are
 * writable.
 */
package com.zalsalix.parent.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * 上次登录的账号（登录页回填）
 */
@Entity
public class LoginInfo {
    @Id(autoincrement = true)
    private Long id;//本地数据库id
    private String name;//昵称
    private String phone;//账号

    /**
     * Sets id, name and phone; pass null as id for an unsaved row.
     */
    public LoginInfo(Long id, String name, String phone) {
        this.id = id;
        this.name = name;
        this.phone = phone;
    }

    /**
     * Fields start null, so a row saved without calling the setters stores nulls.
     */
    public LoginInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
