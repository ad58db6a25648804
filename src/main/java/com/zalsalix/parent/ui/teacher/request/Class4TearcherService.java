/*
 * Declares the Retrofit endpoints for class, task, curriculum and user-status calls. Each method
 * POSTs a NoEncryptRequest body to a path resolved against the Retrofit instance's base URL. Each
 * returns an RxJava 1 Observable of the reply wrapped in NoEncryptResponse. With Retrofit's RxJava
 * adapter these Observables are cold, so a request is sent only when something subscribes, and
 * again for each further subscription.
 */
package com.zalsalix.parent.ui.teacher.request;

import com.zalsalix.parent.bean.AllCourse;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.bean.Invate;
import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.TeacherManage;
import com.zalsalix.parent.ui.teacher.bean.ClassDetailInfoBean;
import com.zalsalix.parent.ui.teacher.bean.ClassMessageInfoBean;
import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.ui.teacher.bean.ClassTaskListBean;
import com.zalsalix.parent.ui.teacher.bean.FindUserClasses;
import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;
import com.zalsalix.parent.bean.Student;
import com.zalsalix.parent.ui.teacher.bean.TaskDetailBean;
import com.zalsalix.parent.ui.teacher.bean.UserStatusBean;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface Class4TearcherService {
    /**
     * Paths are relative and must not begin with a slash, because Retrofit would then drop any
     * path part of the base URL.
     */
    @POST("class/v3/stuManagerQuery.do")
    Observable<NoEncryptResponse<StuManagerListBean>> stuManagerQuery(@Body NoEncryptRequest request);

    /**
     * Endpoints returning a raw NoEncryptResponse carry untyped content, so callers work from the
     * return code and return info alone.
     */
    @POST("class/v3/bindDistributorOrg.do")
    Observable<NoEncryptResponse> bindDistributorOrg(@Body NoEncryptRequest request);

    @POST("class/v3/teacherManagerQuery.do")
    Observable<NoEncryptResponse<TeacherManage>> teacherManagerQuery(@Body NoEncryptRequest request);

    @POST("class/v3/findUserClasses.do")
    Observable<NoEncryptResponse<FindUserClasses>> findUserClasses(@Body NoEncryptRequest request);

    @POST("class/v3/createClass.do")
    Observable<NoEncryptResponse> createClass(@Body NoEncryptRequest request);

    @POST("class/v3/findClassInfo.do")
    Observable<NoEncryptResponse<Grade>> findClassInfo(@Body NoEncryptRequest request);

    @POST("class/v3/applyForOrgClass.do")
    Observable<NoEncryptResponse> applyForOrgClass(@Body NoEncryptRequest request);

    @POST("class/v3/findClassDetailInfo.do")
    Observable<NoEncryptResponse<ClassDetailInfoBean>> findClassDetailInfo(@Body NoEncryptRequest request);

    @POST("class/v3/findStudentsByClassId.do")
    Observable<NoEncryptResponse<Student>> findStudentsByClassId(@Body NoEncryptRequest request);

    @POST("class/v3/messageQuery.do")
    Observable<NoEncryptResponse<ClassMessageInfoBean>> messageQuery(@Body NoEncryptRequest request);

    @POST("class/v3/findBeInviter.do")
    Observable<NoEncryptResponse<Invate>> findBeInviter(@Body NoEncryptRequest request);

    @POST("class/v3/isAgreeJoinClass.do")
    Observable<NoEncryptResponse> isAgreeJoinClass(@Body NoEncryptRequest request);

    @POST("class/v3/dissolutionClass.do")
    Observable<NoEncryptResponse> dissolutionClass(@Body NoEncryptRequest request);

    /**
     * The path prefix selects the service version, so curriculum calls use v2 while class
     * endpoints use v3.
     */
    @POST("curriculum/v2/findCurriculum.do")
    Observable<NoEncryptResponse<Curriculum>> findCurriculum(@Body NoEncryptRequest request);

    @POST("class/v3/setUpClassMaterial.do")
    Observable<NoEncryptResponse> setUpClassMaterial(@Body NoEncryptRequest request);

    /**
     * Content arrives as a plain String instead of a bean.
     */
    @POST("class/v3/shotOffTeacher.do")
    Observable<NoEncryptResponse<String>> shotOffTeacher(@Body NoEncryptRequest request);

    @POST("class/v3/inviteUser.do")
    Observable<NoEncryptResponse<String>> inviteUser(@Body NoEncryptRequest request);

    @POST("class/v3/setUpClassTask.do")
    Observable<NoEncryptResponse> setUpClassTask(@Body NoEncryptRequest request);

    @POST("class/v3/findClassTaskList.do")
    Observable<NoEncryptResponse<ClassTaskListBean>> findClassTaskList(@Body NoEncryptRequest request);

    @POST("class/v3/batchSetUpClassTask.do")
    Observable<NoEncryptResponse> batchSetUpClassTask(@Body NoEncryptRequest request);

    @POST("class/v3/deleteClassTask.do")
    Observable<NoEncryptResponse> deleteClassTask(@Body NoEncryptRequest request);

    @POST("class/v3/shotOffClass.do")
    Observable<NoEncryptResponse> shotOffClass(@Body NoEncryptRequest request);

    @POST("class/v3/taskDetailsQuery.do")
    Observable<NoEncryptResponse<TaskDetailBean>> taskDetailsQuery(@Body NoEncryptRequest request);

    /**
     * Returns the UserStatusBean whose bind status, join-school flags and distributor number
     * ClassForTeacherPrecenter branches on.
     */
    @POST("user/v3/findUserMessage.do")
    Observable<NoEncryptResponse<UserStatusBean>> findUserMessage(@Body NoEncryptRequest noEncryptRequest);

    /**
     * This is the only endpoint whose content is a list, typed as an ArrayList of AllCourse.
     */
    @POST("curriculum/v2/findAllMaterial.do")
    Observable<NoEncryptResponse<ArrayList<AllCourse>>> findAllMaterial(@Body NoEncryptRequest noEncryptRequest);
}
