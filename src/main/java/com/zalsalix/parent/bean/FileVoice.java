/*
 * Pairs a recorded File with the wordSentId it belongs to. Both are null until set, and the File
 * is only held here, never opened.
 */
package com.zalsalix.parent.bean;

import java.io.File;

//唱歌录音
public class FileVoice {
    private File file;
    private String wordSentId;

    public String getWordSentId() {
        return wordSentId;
    }

    public void setWordSentId(String wordSentId) {
        this.wordSentId = wordSentId;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
