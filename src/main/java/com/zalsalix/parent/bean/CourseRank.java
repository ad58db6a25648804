/*
 * Immutable name and url pair fixed by the constructor; no setters exist.
 */
package com.zalsalix.parent.bean;

public class CourseRank {
    private String name;
    private String url;

    public CourseRank(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
