/*
 * Wraps the list of WordSentence entries for a task; the getter returns the stored list itself, so
 * changes made through it affect this object.
 */
package com.zalsalix.parent.bean;

import java.util.List;

/**
 * 课件任务
 */
public class TaskWord {

    private List<WordSentence> wordSentList;

    public List<WordSentence> getWordSentList() {
        return wordSentList;
    }

    public void setWordSentList(List<WordSentence> wordSentList) {
        this.wordSentList = wordSentList;
    }
}
