/*
 * Serializable result of a challenge between the user and an opponent, with matching my and
 * opponent fields for name, head image, score and end time, plus leftChallengeTime,
 * userChallengeFlag and isWin. Every value is a String with plain accessors, so any comparison or
 * arithmetic needs parsing first.
 */
package com.zalsalix.parent.bean;

import java.io.Serializable;

/**
 * 获取PK赛历史(人任务)
 */
public class SubmitChallenge implements Serializable {

    /**
     * leftChallengeTime : 0
     * myName : 我的名字
     * myHeadImg : null
     * myScore : 100
     * myEndTime : 100
     * opponentName : 敌手名字
     * opponentHeadImg : null
     * opponentScore : 120
     * opponentEndTime : 120
     * userChallengeFlag : 1
     * isWin: 0 我方取胜
     */

    private String leftChallengeTime;
    private String myName;
    /**
     * May hold null, as the sample shows for both head images, so check before loading an image
     * from it.
     */
    private String myHeadImg;
    /**
     * As text, "100".compareTo("99") is negative even though 100 is larger, so parse both scores
     * with Integer.parseInt before comparing them.
     */
    private String myScore;
    private String myEndTime;
    private String opponentName;
    private String opponentHeadImg;
    private String opponentScore;
    private String opponentEndTime;
    private String userChallengeFlag;
    /**
     * Read from the reply, not computed here; nothing keeps it in step with myScore and
     * opponentScore.
     */
    private String isWin;

    public String getLeftChallengeTime() {
        return leftChallengeTime;
    }

    public void setLeftChallengeTime(String leftChallengeTime) {
        this.leftChallengeTime = leftChallengeTime;
    }

    public String getMyName() {
        return myName;
    }

    public void setMyName(String myName) {
        this.myName = myName;
    }

    public String getMyHeadImg() {
        return myHeadImg;
    }

    public void setMyHeadImg(String myHeadImg) {
        this.myHeadImg = myHeadImg;
    }

    public String getMyScore() {
        return myScore;
    }

    public void setMyScore(String myScore) {
        this.myScore = myScore;
    }

    public String getMyEndTime() {
        return myEndTime;
    }

    public void setMyEndTime(String myEndTime) {
        this.myEndTime = myEndTime;
    }

    public String getOpponentName() {
        return opponentName;
    }

    public void setOpponentName(String opponentName) {
        this.opponentName = opponentName;
    }

    public String getOpponentHeadImg() {
        return opponentHeadImg;
    }

    public void setOpponentHeadImg(String opponentHeadImg) {
        this.opponentHeadImg = opponentHeadImg;
    }

    public String getOpponentScore() {
        return opponentScore;
    }

    public void setOpponentScore(String opponentScore) {
        this.opponentScore = opponentScore;
    }

    public String getOpponentEndTime() {
        return opponentEndTime;
    }

    public void setOpponentEndTime(String opponentEndTime) {
        this.opponentEndTime = opponentEndTime;
    }

    public String getUserChallengeFlag() {
        return userChallengeFlag;
    }

    public void setUserChallengeFlag(String userChallengeFlag) {
        this.userChallengeFlag = userChallengeFlag;
    }

    public String getIsWin() {
        return isWin;
    }

    public void setIsWin(String isWin) {
        this.isWin = isWin;
    }
}
