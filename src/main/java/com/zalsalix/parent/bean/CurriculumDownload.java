/*
 * Record of one downloaded lesson for a user, keyed by a Long id. It holds the material and lesson
 * ids, the lesson name and content, and a size kept as a String. The full constructor sets all
 * seven fields in declaration order, and the no-arg constructor leaves them all null.
 */
package com.zalsalix.parent.bean;

public class CurriculumDownload {

    private Long id;//本地数据库id

    private String materialId;//课程编号

    private String currId;//课时编号

    private String currName;//课时名称

    private String currContent;//课程内容

    /**
     * Stored as text, so any arithmetic on sizes needs parsing first.
     */
    private String sizeMB;//课程大小

    private String uId;//用户编号

    public String getCurrContent(){
        return this.currContent;
    }

    public void setCurrContent(String currContent){
        this.currContent = currContent;
    }

    public String getCurrName(){
        return this.currName;
    }

    public void setCurrName(String currName){
        this.currName = currName;
    }

    public String getCurrId(){
        return this.currId;
    }

    public void setCurrId(String currId){
        this.currId = currId;
    }

    public String getMaterialId(){
        return this.materialId;
    }

    public void setMaterialId(String materialId){
        this.materialId = materialId;
    }

    public Long getId(){
        return this.id;
    }

    public void setId(Long id){
        this.id = id;
    }

    public String getSizeMB(){
        return this.sizeMB;
    }

    public void setSizeMB(String sizeMB){
        this.sizeMB = sizeMB;
    }

    public String getUId(){
        return this.uId;
    }

    public void setUId(String uId){
        this.uId = uId;
    }

    /**
     * Six String parameters follow the Long id, so a swapped pair such as currId and currName
     * compiles unnoticed. Arguments must match the field order exactly.
     */
    public CurriculumDownload(Long id,String materialId,String currId,String currName,String currContent,String sizeMB,String uId){
        this.id = id;
        this.materialId = materialId;
        this.currId = currId;
        this.currName = currName;
        this.currContent = currContent;
        this.sizeMB = sizeMB;
        this.uId = uId;
    }

    public CurriculumDownload() {
    }

}
