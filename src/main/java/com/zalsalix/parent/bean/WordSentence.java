/*
 * Holds one sentence of a course as a plain data object: its Chinese and English text, audio file
 * path, course and version ids, score, order number and role, plus some per-sentence UI state. The
 * constructor fills only the stored fields. The word color list, the selection flag and the
 * display flag are set separately through setters, and they start as null, false and -1. Nothing
 * here validates values, and every getter returns exactly what was last set.
 */
package com.zalsalix.parent.bean;

import java.util.List;

/**
 * 一句所对应的单词集合
 */
public class WordSentence {

    /**
     * Boxed Long, so the id can be null, and the constructor accepts that as is.
     */
    private Long id;
    private String wordSentId;//;唯一id，作为主键
    private String chn;//句子的中文
    private String currId;//当前存储新词的版本id
    private String eng;//句子的英文;
    private String filepath;//音频绝对地址
    private String materialId;//;当前课程id;
    /**
     * Kept as text, so any numeric comparison of scores needs a parse first.
     */
    private String wordScore;//;单词句子评测评分;
    /**
     * Primitive int, so a sentence whose order was never set reports 0 rather than null.
     */
    private int seqNo;//;第几句	排序用;
    private int type ;
    private String urlKey;
    /**
     * Two accessor pairs, getUId/setUId and getuId/setuId, both read and write this same field.
     */
    private String uId;//句子唯一标识id
    /**
     * Completion is stored as text rather than as a boolean, so it can also be null.
     */
    private String isTask;//是否完成
    private String roleId;
    private String roleName;

    /**
     * UI-only state that the constructor does not set; each new instance starts unselected.
     */
    private boolean isSelect = false;    //是否选中状态    默认false
    /**
     * The constructor does not set this either, so a freshly built sentence keeps -1 until
     * setShowWhat changes it.
     */
    private int showWhat = -1;//显示状态    -1默认什么都不显示    0显示    评分控件     1显示滑动条

    //每个句子内，单词的颜色，不存储数据库
    private List<WordColorInfo> wordColorInfos;

    /**
     * Leaves every reference field null, seqNo and type at 0, and the UI flags at their field
     * defaults.
     */
    public WordSentence() {
    }

    /**
     * Sets fifteen fields in declaration order; wordColorInfos stays null, isSelect false and
     * showWhat -1.
     */
    public WordSentence(Long id, String wordSentId, String chn, String currId, String eng, String filepath, String materialId, String wordScore, int seqNo,int type,String urlKey,String uId,String isTask,String roleId,String roleName) {
        this.id = id;
        this.wordSentId = wordSentId;
        this.chn = chn;
        this.currId = currId;
        this.eng = eng;
        this.filepath = filepath;
        this.materialId = materialId;
        this.wordScore = wordScore;
        this.seqNo = seqNo;
        this.type = type;
        this.urlKey = urlKey;
        this.uId = uId;
        this.isTask = isTask;
        this.roleId = roleId;
        this.roleName = roleName;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getIsTask() {
        return isTask;
    }

    public void setIsTask(String isTask) {
        this.isTask = isTask;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public String getUrlKey() {
        return urlKey;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    public String getWordScore() {
        return wordScore;
    }

    public void setWordScore(String wordScore) {
        this.wordScore = wordScore;
    }

    public String getMaterialId() {
        return materialId;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getEng() {
        return eng;
    }

    public void setEng(String eng) {
        this.eng = eng;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getChn() {
        return chn;
    }

    public void setChn(String chn) {
        this.chn = chn;
    }

    public String getWordSentId() {
        return wordSentId;
    }

    public void setWordSentId(String wordSentId) {
        this.wordSentId = wordSentId;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    /**
     * Returns the stored list reference itself, which is null until setWordColorInfos is called.
     */
    public List<WordColorInfo> getWordColorInfos() {
        return wordColorInfos;
    }

    public void setWordColorInfos(List<WordColorInfo> wordColorInfos) {
        this.wordColorInfos = wordColorInfos;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getShowWhat() {
        return showWhat;
    }

    public void setShowWhat(int showWhat) {
        this.showWhat = showWhat;
    }
}
