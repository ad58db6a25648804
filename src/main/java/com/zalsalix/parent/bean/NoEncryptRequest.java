/*
 * Plain request body. The constructor stamps terminalType, the login's token, the login's userId
 * as usId, and the current time. Every other field stays null, or 0 for the ints, until a setter
 * fills it, so a caller sets only the fields one request needs. Setters store the given value or
 * list as it is, and there are no getters.
 */
package com.zalsalix.parent.bean;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.ui.teacher.bean.StuListBean;
import com.zalsalix.parent.util.DateUtil;
import java.util.Date;
import java.util.List;

// 明文请求体; terminalType/token/usId/nowTime 取自已登录的 Login (见 HttpUtil.getCommonJsonObiect)
public class NoEncryptRequest {
    /**
     * terminalType, token, usId and nowTime have no setters; only the constructor assigns them.
     */
    private String terminalType;
    private String token;
    /**
     * usId holds the logged-in user's id and is a separate field from userId, which is set only
     * through setUserId.
     */
    private String usId;
    /**
     * Fixed at construction, so an object built now and sent later still carries its build time.
     */
    private String nowTime;
    private String acceptChallengerState;
    private String area;
    private String beInviterId;
    private String beInviterMobile;
    private String beInviterName;
    private String beInviterType;
    private String category;
    private String challengeFlag;
    private String city;
    private String classId;
    private String className;
    private String classNum;
    private String content;
    private String currId;
    /**
     * currList, items, stuList and wordItems are the only list fields; the rest are scalars.
     */
    private List<CurrIdBean> currList;
    private String currName;
    private String currScore;
    private String currSoundId;
    private String distributorNo;
    private String dtrNo;
    private String endTime;
    private String headImg;
    private String isAgree;
    private String isAllStu;
    private List<SoundUpload> items;
    private String joinnerId;
    private String joinnerName;
    private String joinnerType;
    private String keyword;
    private String materialId;
    private String materialName;
    private String mobile;
    private String mobileManufacturers;
    private String mobileModel;
    private String mobileVersion;
    private String name;
    private String nickName;
    private String num;
    private String onlineTime;
    private String openId;
    private String openType;
    private String orderStatus;
    private String orgname;
    /**
     * pageNo and pageSize are ints, so unlike the String fields they are 0, not null, when never
     * set.
     */
    private int pageNo;
    private int pageSize;
    private String password;
    private String pictures;
    private String province;
    private String registrationID;
    private String remark;
    private String roleId;
    private String schoolId;
    private String score;
    private String sex;
    private String shotOffType;
    /**
     * slideTimes and status are the other int fields and likewise default to 0.
     */
    private int slideTimes;
    private String soundNum;
    private String soundUserId;
    private String staticDay;
    private int status;
    private String stuId;
    private List<StuListBean> stuList;
    private String stuName;
    private String sysVersion;
    private String taskId;
    private String taskType;
    private String teacherId;
    private String teacherJoinSchool;
    private String team;
    private String title;
    private String type;
    private String urlKey;
    private String useTime;
    private String userId;
    private String userMaterialId;
    private String userType;
    private String verificationCode;
    private String verifySendType;
    private List<WordBean> wordItems;

    /**
     * Each construction calls MyApplication.getUserInfo, which runs a greenDAO query over the
     * Login table on the calling thread, so building a request costs one database read.
     */
    public NoEncryptRequest() {
        // Always "android", whatever the login state.
        terminalType = "android";
        Login login = MyApplication.getUserInfo();
        // With no Login row, token and usId stay null, while terminalType and nowTime are still
        // set.
        if (login != null) {
            token = login.getToken();
            usId = login.getUserId();
        }
        // Formatted by DateUtil.formatDateTime from the current clock at construction.
        nowTime = DateUtil.formatDateTime(new Date());
    }

    public void setAcceptChallengerState(String acceptChallengerState) {
        this.acceptChallengerState = acceptChallengerState;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setBeInviterId(String beInviterId) {
        this.beInviterId = beInviterId;
    }

    public void setBeInviterMobile(String beInviterMobile) {
        this.beInviterMobile = beInviterMobile;
    }

    public void setBeInviterName(String beInviterName) {
        this.beInviterName = beInviterName;
    }

    public void setBeInviterType(String beInviterType) {
        this.beInviterType = beInviterType;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setChallengeFlag(String challengeFlag) {
        this.challengeFlag = challengeFlag;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setClassNum(String classNum) {
        this.classNum = classNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list show in this
     * request.
     */
    public void setCurrList(List<CurrIdBean> currList) {
        this.currList = currList;
    }

    public void setCurrName(String currName) {
        this.currName = currName;
    }

    public void setCurrScore(String currScore) {
        this.currScore = currScore;
    }

    public void setCurrSoundId(String currSoundId) {
        this.currSoundId = currSoundId;
    }

    public void setDistributorNo(String distributorNo) {
        this.distributorNo = distributorNo;
    }

    /**
     * dtrNo and distributorNo are distinct fields; each has its own setter and neither fills the
     * other.
     */
    public void setDtrNo(String dtrNo) {
        this.dtrNo = dtrNo;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public void setIsAgree(String isAgree) {
        this.isAgree = isAgree;
    }

    public void setIsAllStu(String isAllStu) {
        this.isAllStu = isAllStu;
    }

    /**
     * items takes SoundUpload entries and, like the other list setters, keeps the caller's list
     * reference.
     */
    public void setItems(List<SoundUpload> items) {
        this.items = items;
    }

    public void setJoinnerId(String joinnerId) {
        this.joinnerId = joinnerId;
    }

    public void setJoinnerName(String joinnerName) {
        this.joinnerName = joinnerName;
    }

    public void setJoinnerType(String joinnerType) {
        this.joinnerType = joinnerType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * mobileManufacturers, mobileModel, mobileVersion and sysVersion are plain Strings filled by
     * callers; the constructor reads no device information.
     */
    public void setMobileManufacturers(String mobileManufacturers) {
        this.mobileManufacturers = mobileManufacturers;
    }

    public void setMobileModel(String mobileModel) {
        this.mobileModel = mobileModel;
    }

    public void setMobileVersion(String mobileVersion) {
        this.mobileVersion = mobileVersion;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setOnlineTime(String onlineTime) {
        this.onlineTime = onlineTime;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setOpenType(String openType) {
        this.openType = openType;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    /**
     * pageNo is not checked, so zero or negative values are stored as given.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setRegistrationID(String registrationID) {
        this.registrationID = registrationID;
    }

    /**
     * remark, like the other String setters, stores null as given, which clears any value set
     * earlier.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * score and currScore are separate String fields, so setting one leaves the other null.
     */
    public void setScore(String score) {
        this.score = score;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setShotOffType(String shotOffType) {
        this.shotOffType = shotOffType;
    }

    /**
     * slideTimes is stored as given, with no range check.
     */
    public void setSlideTimes(int slideTimes) {
        this.slideTimes = slideTimes;
    }

    public void setSoundNum(String soundNum) {
        this.soundNum = soundNum;
    }

    public void setSoundUserId(String soundUserId) {
        this.soundUserId = soundUserId;
    }

    public void setStaticDay(String staticDay) {
        this.staticDay = staticDay;
    }

    /**
     * setStatus takes an int while setOrderStatus takes a String; they are two separate fields.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setStuId(String stuId) {
        this.stuId = stuId;
    }

    /**
     * stuList uses StuListBean from the teacher UI bean package, the only field type imported from
     * there.
     */
    public void setStuList(List<StuListBean> stuList) {
        this.stuList = stuList;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public void setSysVersion(String sysVersion) {
        this.sysVersion = sysVersion;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherJoinSchool(String teacherJoinSchool) {
        this.teacherJoinSchool = teacherJoinSchool;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrlKey(String urlKey) {
        this.urlKey = urlKey;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    /**
     * Sets userId, not usId; both can be present in one request and carry different values.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMaterialId(String userMaterialId) {
        this.userMaterialId = userMaterialId;
    }

    /**
     * userType here is set only by this setter and is not copied from the Login row's userType.
     */
    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public void setVerifySendType(String verifySendType) {
        this.verifySendType = verifySendType;
    }

    /**
     * wordItems, like the other lists, is kept by reference and is null until set.
     */
    public void setWordItems(List<WordBean> wordItems) {
        this.wordItems = wordItems;
    }
}
