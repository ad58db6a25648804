/*
 * Holds one content string that a getter reads and no method here sets.
 */
package com.zalsalix.parent.bean;

public class AboutUs {
    private String content;

    public String getContent() {
        return content;
    }
}
