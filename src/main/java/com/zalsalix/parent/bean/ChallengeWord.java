/*
 * Pairs a word's text with a color int. wordColor starts at 0, so a word never given a color
 * reports 0.
 */
package com.zalsalix.parent.bean;

public class ChallengeWord {

    private String wordContent;
    private int wordColor=0;

    public String getWordContent() {
        return wordContent;
    }

    public void setWordContent(String wordContent) {
        this.wordContent = wordContent;
    }

    public int getWordColor() {
        return wordColor;
    }

    public void setWordColor(int wordColor) {
        this.wordColor = wordColor;
    }
}
