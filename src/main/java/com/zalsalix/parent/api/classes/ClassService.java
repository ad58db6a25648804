/*
 * Declares the Retrofit endpoints that ClassApi calls. Each method POSTs a NoEncryptRequest as the
 * request body and returns an RxJava Observable of the decoded reply. Every path contains
 * class/v3/ and ends in .do, but paths come in two forms. Relative paths are appended to the base
 * URL's path, while paths starting with /clrobot-service/ replace that path from the host root.
 * The Observable return types work only if the Retrofit instance behind this interface has an
 * RxJava call adapter. Replies are NoEncryptResponse, typed by a payload bean where one is
 * expected and raw otherwise.
 */
package com.zalsalix.parent.api.classes;

import com.zalsalix.parent.bean.ChallengeContent;
import com.zalsalix.parent.bean.ChallengeRecord;
import com.zalsalix.parent.bean.Classes;
import com.zalsalix.parent.bean.HotReading;
import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.PersonalWork;
import com.zalsalix.parent.bean.SpokenShowRank;
import com.zalsalix.parent.bean.SpokenShowWorks;
import com.zalsalix.parent.bean.StuManage;
import com.zalsalix.parent.bean.Student;
import com.zalsalix.parent.bean.StudentTask;
import com.zalsalix.parent.bean.SubmitChallenge;
import com.zalsalix.parent.bean.TaskWord;
import com.zalsalix.parent.bean.TeacherManage;
import com.zalsalix.parent.bean.UserWordSentSound;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Has no implementation here, and ClassApi obtains an instance from RequestUtils. All methods
 * share one request type, so calls differ only by path and by which NoEncryptRequest fields are
 * filled.
 */
public interface ClassService {
    /**
     * Relative path. With a base URL whose path is /clrobot-service/, it resolves to
     * /clrobot-service/class/v3/findUserClasses.do.
     */
    @POST("class/v3/findUserClasses.do")
    Observable<NoEncryptResponse<Classes>> findUserClasses(@Body NoEncryptRequest noEncryptRequest);

    /**
     * ClassApi sets only classId in the body, and the reply is typed by the Student bean.
     */
    @POST("class/v3/findStudentsByClassId.do")
    Observable<NoEncryptResponse<Student>> findStudentsByClassId(@Body NoEncryptRequest noEncryptRequest);

    /**
     * The body carries classId, orderStatus, pageNo and pageSize, as ClassApi.findStuClassTaskList
     * fills them.
     */
    @POST("class/v3/findStuClassTaskList.do")
    Observable<NoEncryptResponse<StudentTask>> findStuClassTaskList(@Body NoEncryptRequest noEncryptRequest);
    /**
     * @Title: findChallengeContent
     * @Description: 获取可挑战内容
     * @param noEncryptRequest
     * @return    Observable<NoEncryptResponse<ChallengeContent>>
     */
    @POST("class/v3/findChallengeContent.do")
    Observable<NoEncryptResponse<ChallengeContent>> findChallengeContent(@Body NoEncryptRequest noEncryptRequest);

    /**
     * @Title: findChallengeRecord
     * @Description:查询班级的历史挑战
     * @param noEncryptRequest
     * @return    Observable<NoEncryptResponse<ChallengeRecord>>
     */
    @POST("class/v3/findChallengeRecord.do")
    Observable<NoEncryptResponse<ChallengeRecord>> findChallengeRecord(@Body NoEncryptRequest noEncryptRequest);
    /**
     * @Title: updateChallengeFlag
     * @Description: 学生 A 是否接受挑战
     * @param noEncryptRequest
     * @return    Observable
     */
    @POST("class/v3/updateChallengeFlag.do")
    Observable<NoEncryptResponse> updateChallengeFlag(@Body NoEncryptRequest noEncryptRequest);

    /**
     * @Title: judgeChallengeCount
     * @Description: 同类型挑战次数
     * @param noEncryptRequest
     * @return    Observable<NoEncryptResponse>
     */
    @POST("class/v3/judgeChallengeCount.do")
    Observable<NoEncryptResponse> judgeChallengeCount(@Body NoEncryptRequest noEncryptRequest);

    /**
     * @Title: stuManagerQuery
     * @Description: 班级学生管理查询
     * @param noEncryptRequest
     * @return    Observable<NoEncryptResponse<StuManage>>
     */
    @POST("class/v3/stuManagerQuery.do")
    Observable<NoEncryptResponse<StuManage>> stuManagerQuery(@Body NoEncryptRequest noEncryptRequest);
    /**
     * @Title: teacherManagerQuery
     * @Description: 班级老师管理查询
     * @param noEncryptRequest
     * @return    Observable<NoEncryptResponse<TeacherManage>>
     */
    @POST("class/v3/teacherManagerQuery.do")
    Observable<NoEncryptResponse<TeacherManage>> teacherManagerQuery(@Body NoEncryptRequest noEncryptRequest);

    /**
     * The leading slash makes Retrofit drop the base URL's path and resolve from the host root.
     * Both path forms reach the same endpoint only when the base path is /clrobot-service/, and
     * with any other base path they diverge.
     */
    @POST("/clrobot-service/class/v3/listSchoolCurrSound.do")
    Observable<NoEncryptResponse<SpokenShowWorks>> listSchoolCurrSound(@Body NoEncryptRequest noEncryptRequest);

    /**
     * @Title: voteCurrSound
     * @param noEncryptRequest
     * @return    Observable<NoEncryptResponse>
     */
    @POST("/clrobot-service/class/v3/voteCurrSound.do")
    Observable<NoEncryptResponse> voteCurrSound(@Body NoEncryptRequest noEncryptRequest);

    /**
     * @Title: listClassCurrSound
     * @Description: 查询班级最新语音信息
     * @param noEncryptRequest
     * @return    Observable<NoEncryptResponse<SpokenShowWorks>>
     */
    @POST("/clrobot-service/class/v3/listClassCurrSound.do")
    Observable<NoEncryptResponse<SpokenShowWorks>> listClassCurrSound(@Body NoEncryptRequest noEncryptRequest);

    /**
     * @Title: listUserWordSentSound
     * @Description:获取录音成员得分
     * @param noEncryptRequest
     * @return    Observable<NoEncryptResponse<UserWordSentSound>>
     */
    @POST("/clrobot-service/class/v3/listUserWordSentSound.do")
    Observable<NoEncryptResponse<UserWordSentSound>> listUserWordSentSound(@Body NoEncryptRequest noEncryptRequest);
    /**
     * @Title: listUserCurrSound
     * @Description: 查询用户语音最热
     * @param noEncryptRequest
     * @return    Observable<NoEncryptResponse<HotReading>>
     */
    @POST("/clrobot-service/class/v3/listUserCurrSound.do")
    Observable<NoEncryptResponse<HotReading>> listUserCurrSound(@Body NoEncryptRequest noEncryptRequest);
    /**
     * @Title: listpersonalCurrSound
     * @Description: 查询个人语音配音记录
     * @param noEncryptRequest
     * @return    Observable<NoEncryptResponse<PersonalWork>>
     */
    @POST("/clrobot-service/class/v3/listpersonalCurrSound.do")
    Observable<NoEncryptResponse<PersonalWork>> listpersonalCurrSound(@Body NoEncryptRequest noEncryptRequest);
    /**
     * @Title: listSchoolRanking
     * @Description: 查询学校排行榜
     * @param noEncryptRequest
     * @return    Observable<NoEncryptResponse<SpokenShowRank>>
     */
    @POST("/clrobot-service/class/v3/listSchoolRanking.do")
    Observable<NoEncryptResponse<SpokenShowRank>> listSchoolRanking(@Body NoEncryptRequest noEncryptRequest);

    /**
     * Takes the class id in userType rather than classId, together with staticDay, as
     * ClassApi.listClassRanking builds it.
     */
    @POST("/clrobot-service/class/v3/listClassRanking.do")
    Observable<NoEncryptResponse<SpokenShowRank>> listClassRanking(@Body NoEncryptRequest noEncryptRequest);

    /**
     * Returns the raw NoEncryptResponse, and currSoundId is the only body field ClassApi sets.
     */
    @POST("/clrobot-service/class/v3/deleteUserCurrSound.do")
    Observable<NoEncryptResponse> deleteUserCurrSound(@Body NoEncryptRequest noEncryptRequest);

    /**
     * A relative path again, unlike the sound endpoints above, so it follows the base URL's path.
     * The reply is typed by SubmitChallenge.
     */
    @POST("class/v3/submitChallenge.do")
    Observable<NoEncryptResponse<SubmitChallenge>> submitChallenge(@Body NoEncryptRequest noEncryptRequest);

    /**
     * Returns the wrapped TaskWord, which ClassApi unwraps through CommonFunc into the word and
     * sentence list.
     */
    @POST("class/v3/taskWordSentenceQuery.do")
    Observable<NoEncryptResponse<TaskWord>> taskWordSentenceQuery(@Body NoEncryptRequest noEncryptRequest);

    /**
     * Returns the raw NoEncryptResponse. The body holds taskId, currId, currScore and the
     * wordItems list.
     */
    @POST("class/v3/taskCommit.do")
    Observable<NoEncryptResponse> taskCommit(@Body NoEncryptRequest noEncryptRequest);

}
