/*
 * Pairs an urlKey with a wordSentId; both are plain Strings with no checks, and either stays null
 * until set.
 */
package com.zalsalix.parent.bean;

// 声音上传
public class SoundUpload {
    private String urlKey;
    private String wordSentId;

    public String getWordSentId() {
        return wordSentId;
    }

    public void setWordSentId(String wordSentId) {
        this.wordSentId = wordSentId;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }
}
