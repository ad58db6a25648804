/*
 * Read-only title and content pair with getters and no setters.
 */
package com.zalsalix.parent.bean;

public class CommonQuestion {
    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
