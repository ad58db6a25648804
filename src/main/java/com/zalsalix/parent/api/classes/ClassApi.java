/*
 * Wraps the ClassService endpoints for classes, challenges, tasks and recorded sounds in RxJava
 * Observables. Each method fills a fresh NoEncryptRequest with only the fields that endpoint
 * reads, calls the matching ClassService method, and applies the same scheduling: the request and
 * its unsubscription run on the io scheduler, and results arrive on the Android main thread. Most
 * methods return the NoEncryptResponse wrapper, but findChallengeContent2 and
 * taskWordSentenceQuery unwrap it through CommonFunc first. The state is set up once in the
 * constructor and no method changes it, so one instance serves any number of calls in any order.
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
import com.zalsalix.parent.bean.WordBean;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.Rx.CommonFunc;
import com.zalsalix.parent.net.RequestUtils;
import com.google.gson.Gson;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Holds no per-call state, because every method builds its request in local variables.
 */
public class ClassApi {
    /**
     * Created once by RequestUtils in the constructor, and every method forwards to it.
     */
    private ClassService classService;
    private Gson gson;

    public ClassApi() {
        gson = new Gson();
        // The service is fetched once here rather than per call, so all calls from this instance
        // share the same client.
        classService = RequestUtils.newInstance().getRequestService(ClassService.class);
    }


    public Observable<NoEncryptResponse<Classes>> findUserClasses(String userType) {
        // userType is the only field set, and every other request field is left unset.
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setUserType(userType);
        // subscribeOn(io) runs the call on the io pool. unsubscribeOn(io) moves cancelling off the
        // caller's thread. observeOn(mainThread) delivers onNext and onError on the UI thread. The
        // same chain ends every method below, and nothing is scheduled until a caller subscribes.
        return classService.findUserClasses(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<NoEncryptResponse<Student>> findStudentsByClassId(String classId) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setClassId(classId);
        return classService.findStudentsByClassId(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * orderStatus is forwarded as given. pageNo and pageSize are not checked here, so zero or
     * negative values reach the server unchanged.
     */
    public Observable<NoEncryptResponse<StudentTask>> findStuClassTaskList(String classId,String orderStatus,int pageNo, int pageSize) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setClassId(classId);
        noEncryptRequest.setOrderStatus(orderStatus);
        noEncryptRequest.setPageNo(pageNo);
        noEncryptRequest.setPageSize(pageSize);
        return classService.findStuClassTaskList(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All seven arguments, nulls included, go into the request unchanged. Callers receive the
     * wrapper, unlike findChallengeContent2, which sends the same request but unwraps the reply.
     */
    public Observable<NoEncryptResponse<ChallengeContent>> findChallengeContent(String classId, String stuId,String materialId, String materialName, String currId, String currName, String challengeFlag) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setClassId(classId);
        noEncryptRequest.setStuId(stuId);
        noEncryptRequest.setMaterialId(materialId);
        noEncryptRequest.setMaterialName(materialName);
        noEncryptRequest.setCurrId(currId);
        noEncryptRequest.setCurrName(currName);
        noEncryptRequest.setChallengeFlag(challengeFlag);

        return classService.findChallengeContent(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * acceptChallengerState is sent as a string, and the reply is the untyped NoEncryptResponse
     * with no payload type.
     */
    public Observable<NoEncryptResponse> updateChallengeFlag(String classId, String stuId,String acceptChallengerState) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setClassId(classId);
        noEncryptRequest.setStuId(stuId);
        noEncryptRequest.setAcceptChallengerState(acceptChallengerState);
        return classService.updateChallengeFlag(noEncryptRequest).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Builds the same request as findChallengeContent, field for field, but maps the reply through
     * CommonFunc so subscribers get a ChallengeContent instead of the wrapper. How a failed reply
     * is treated is left to CommonFunc.
     */
    public Observable<ChallengeContent> findChallengeContent2(String classId, String stuId,String materialId, String materialName, String currId, String currName, String challengeFlag) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setClassId(classId);
        noEncryptRequest.setStuId(stuId);
        noEncryptRequest.setMaterialId(materialId);
        noEncryptRequest.setMaterialName(materialName);
        noEncryptRequest.setCurrId(currId);
        noEncryptRequest.setCurrName(currName);
        noEncryptRequest.setChallengeFlag(challengeFlag);

        // The map sits before subscribeOn, yet it still runs on the io scheduler, because
        // subscribeOn applies to the whole upstream chain. Only observeOn moves delivery to the
        // main thread.
        return classService.findChallengeContent(noEncryptRequest).map(new CommonFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * V3 提交挑战结果
     * @param stuId
     * @param materialId
     * @param materialName
     * @param currId
     * @param currName
     * @param classId
     * @param score
     * @param useTime
     * @param challengeFlag
     * @return
     */
    public Observable<NoEncryptResponse<SubmitChallenge>> submitChallenge(String stuId,String materialId,String materialName,String currId, String currName, String classId, String score,
                                     String useTime, String challengeFlag) {

        // score and useTime arrive as strings and are passed through without parsing, so the
        // server receives them exactly as the caller formatted them.
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setClassId(classId);
        noEncryptRequest.setStuId(stuId);
        noEncryptRequest.setMaterialId(materialId);
        noEncryptRequest.setMaterialName(materialName);
        noEncryptRequest.setCurrId(currId);
        noEncryptRequest.setCurrName(currName);

        noEncryptRequest.setChallengeFlag(challengeFlag);
        noEncryptRequest.setScore(score);
        noEncryptRequest.setUseTime(useTime);

        return classService.submitChallenge(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Unlike most methods here, the result is the bare list of WordSentence items rather than a
     * NoEncryptResponse.
     */
    public Observable<List<WordSentence>> taskWordSentenceQuery(String taskId) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setTaskId(taskId);

        // Two maps unwrap the reply. CommonFunc turns NoEncryptResponse<TaskWord> into TaskWord,
        // then the inner Func1 takes its word and sentence list, and both steps run on the io
        // scheduler before observeOn.
        return classService.taskWordSentenceQuery(noEncryptRequest)
                .map(new CommonFunc<TaskWord>())
                .map(new Func1<TaskWord, List<WordSentence>>() {
                    @Override
                    public List<WordSentence> call(TaskWord taskWord) {
                        // Whatever getWordSentList returns, null included, is emitted as is,
                        // because RxJava 1 map does not reject null.
                        return taskWord.getWordSentList();
                    }
                })
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the task result in one request: taskId, currId, currScore as a string, and the
     * wordItems list. The reply is the untyped NoEncryptResponse.
     */
    public Observable<NoEncryptResponse> taskCommit(String taskId, String currId, String currScore, List<WordBean> wordItems) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setTaskId(taskId);
        noEncryptRequest.setCurrId(currId);
        noEncryptRequest.setCurrScore(currScore);
        noEncryptRequest.setWordItems(wordItems);

        return classService.taskCommit(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @Title: findChallengedRecord @Description: 查询班级的历史挑战 @param classId
     * @param pageNo @param pageSize
     * @return Observable<NoEncryptResponse<ChallengeRecord>>
     */
    public Observable<NoEncryptResponse<ChallengeRecord>> findChallengedRecord(String classId,int pageNo,int pageSize) {
        // Calls the findChallengeRecord endpoint even though this method is named
        // findChallengedRecord. The request carries only classId and the paging values.
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setClassId(classId);
        noEncryptRequest.setPageNo(pageNo);
        noEncryptRequest.setPageSize(pageSize);

        return classService.findChallengeRecord(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @Title: judgeChallengeCount @Description: 同类型挑战次数判断 @param classId @param
     * stuId @return Observable<NoEncryptResponse>
     */
    public Observable<NoEncryptResponse> judgeChallengeCount(String classId, String stuId) {
        // Only classId and stuId are sent, so no challenge type is part of this request.
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setClassId(classId);
        noEncryptRequest.setStuId(stuId);

        return classService.judgeChallengeCount(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @Title: stuManagerQuery @Description: 班级学生管理查询 @param classId @return
     * Observable<NoEncryptResponse<StuManage>>
     */
    public Observable<NoEncryptResponse<StuManage>> stuManagerQuery(String classId) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setClassId(classId);
        // Paging is fixed at page 1 with 100 rows, and there is no parameter to fetch any later
        // page.
        noEncryptRequest.setPageNo(1);
        noEncryptRequest.setPageSize(100);
        return classService.stuManagerQuery(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * @Title: teacherManagerQuery @Description: 班级老师管理查询 @param classId @return
     * Observable<NoEncryptResponse<TeacherManage>>
     */
    public Observable<NoEncryptResponse<TeacherManage>> teacherManagerQuery(String classId) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setClassId(classId);
        // Uses the same fixed paging as stuManagerQuery: page 1 with 100 rows.
        noEncryptRequest.setPageNo(1);
        noEncryptRequest.setPageSize(100);
        return classService.teacherManagerQuery(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * @Title: listSchoolCurrSound @Description: 分页查询学校的作品 @param
     * schoolId @param pageNo @param pageSize @return Observable<NoEncryptResponse<SpokenShowWorks>>
     */
    public Observable<NoEncryptResponse<SpokenShowWorks>> listSchoolCurrSound(String schoolId, int pageNo, int pageSize) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        // schoolId selects the school, and pageNo and pageSize are forwarded unchanged.
        noEncryptRequest.setSchoolId(schoolId);
        noEncryptRequest.setPageNo(pageNo);
        noEncryptRequest.setPageSize(pageSize);
        return classService.listSchoolCurrSound(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * @Title: voteCurrSound @Description: 学生点评 @param currSoundId @param
     * status @return Observable<NoEncryptResponse>
     */
    public Observable<NoEncryptResponse> voteCurrSound(String currSoundId, int status) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setCurrSoundId(currSoundId);
        // status is an int passed straight through, and this class gives its values no meaning.
        noEncryptRequest.setStatus(status);
        return classService.voteCurrSound(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * @Title: listClassCurrSound @Description: 分页查询班级最新语音信息 @param
     * classId @param pageNo @param pageSize @return Observable<NoEncryptResponse<SpokenShowWorks>>
     */
    public Observable<NoEncryptResponse<SpokenShowWorks>> listClassCurrSound(String classId, int pageNo, int pageSize) {
        // Unlike the other class queries, this one leaves the classId field unset.
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        // 班级标识通过 userType 字段传递
        noEncryptRequest.setUserType(classId);
        noEncryptRequest.setPageNo(pageNo);
        noEncryptRequest.setPageSize(pageSize);
        return classService.listClassCurrSound(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取录音成员得分
     * @param currSoundId
     * @return
     */
    public Observable<NoEncryptResponse<UserWordSentSound>> listUserWordSentSound(String currSoundId){
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        // Sends only currSoundId, the same key that voteCurrSound and deleteUserCurrSound send.
        noEncryptRequest.setCurrSoundId(currSoundId);
        return classService.listUserWordSentSound(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
    /**
     * @Title: listUserCurrSound @Description: 查询用户语音最热 @param
     * currId @param pageNo @param pageSize @return Observable<NoEncryptResponse<HotReading>>
     */
    public Observable<NoEncryptResponse<HotReading>> listUserCurrSound(String currId,int pageNo, int pageSize) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        // currId selects what the recordings belong to, and pageNo and pageSize choose the page.
        noEncryptRequest.setCurrId(currId);
        noEncryptRequest.setPageNo(pageNo);
        noEncryptRequest.setPageSize(pageSize);
        return classService.listUserCurrSound(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * @Title: listpersonalCurrSound @Description: 查询个人语音配音记录 @param
     * soundUserId @param pageNum @param pageSize @return Observable<NoEncryptResponse<PersonalWork>>
     */
    public Observable<NoEncryptResponse<PersonalWork>> listpersonalCurrSound(String soundUserId,int pageNum,int  pageSize) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setSoundUserId(soundUserId);
        noEncryptRequest.setPageSize(pageSize);
        // The pageNum parameter is written to the pageNo field. Setting pageSize first has no
        // effect on the result, since the setters are independent.
        noEncryptRequest.setPageNo(pageNum);
        return classService.listpersonalCurrSound(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * @Title: listSchoolRanking @Description: 分页查询学校排行榜 @param
     * schoolId @param staticDay @param pageNo @param pageSize @return Observable<NoEncryptResponse<SpokenShowRank>>
     */
    public Observable<NoEncryptResponse<SpokenShowRank>> listSchoolRanking(String schoolId, String staticDay,int pageNo,int pageSize) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setSchoolId(schoolId);
        // staticDay is passed as a string without validation, and schoolId and the paging values
        // complete the request.
        noEncryptRequest.setStaticDay(staticDay);
        noEncryptRequest.setPageNo(pageNo);
        noEncryptRequest.setPageSize(pageSize);
        return classService.listSchoolRanking(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * @Title: listClassRanking @Description: 查询班级排行榜 @param
     * classId @param staticDay @return Observable<NoEncryptResponse<SpokenShowRank>>
     */
    public Observable<NoEncryptResponse<SpokenShowRank>> listClassRanking(String classId, String staticDay) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        // As in listClassCurrSound, the class id goes in the userType field. No paging fields are
        // set, so the class ranking request carries only userType and staticDay.
        noEncryptRequest.setUserType(classId);
        noEncryptRequest.setStaticDay(staticDay);
        return classService.listClassRanking(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * @Title: deleteUserCurrSound @Description: 删除个人语音配音记录 @param
     * currSoundId @return Observable<NoEncryptResponse>
     */
    public Observable<NoEncryptResponse> deleteUserCurrSound(String currSoundId) {
        NoEncryptRequest noEncryptRequest = new NoEncryptRequest();
        noEncryptRequest.setCurrSoundId(currSoundId);

        // The caller sees the outcome of the delete only through the untyped NoEncryptResponse
        // wrapper.
        return classService.deleteUserCurrSound(noEncryptRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
}
