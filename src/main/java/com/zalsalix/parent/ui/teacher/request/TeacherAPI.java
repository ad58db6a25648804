/*
 * Wraps teacher-side class, course, task, invitation and membership operations as RxJava 1
 * Observables for the Android UI. Each public method fills a new NoEncryptRequest with the fields
 * for that operation and passes it to the matching method of the single Class4TearcherService
 * instance. The result is then handled in one of three ways: getContent() unwraps the
 * NoEncryptResponse envelope, CommonFunc or CommonFunc2 converts it, or the envelope is returned
 * unchanged. Every chain ends with the same scheduler trio: subscription and unsubscription run on
 * Schedulers.io(), and delivery to subscribers happens on the Android main thread, so callers can
 * update views in onNext and onError. The only state kept between calls is the service instance
 * built in the constructor.
 */
package com.zalsalix.parent.ui.teacher.request;

import android.content.Context;

import com.zalsalix.parent.bean.AllCourse;
import com.zalsalix.parent.bean.CurrIdBean;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.bean.Invate;
import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.TeacherManage;
import com.zalsalix.parent.component.Rx.CommonFunc;
import com.zalsalix.parent.component.Rx.CommonFunc2;
import com.zalsalix.parent.net.RequestUtils;
import com.zalsalix.parent.ui.teacher.bean.ClassDetailInfoBean;
import com.zalsalix.parent.ui.teacher.bean.ClassMessageInfoBean;
import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.ui.teacher.bean.ClassTaskListBean;
import com.zalsalix.parent.ui.teacher.bean.FindUserClasses;
import com.zalsalix.parent.ui.teacher.bean.StuListBean;
import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;
import com.zalsalix.parent.bean.Student;
import com.zalsalix.parent.ui.teacher.bean.TaskDetailBean;
import com.zalsalix.parent.ui.teacher.bean.UserStatusBean;
import com.zalsalix.parent.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Each method builds its own request object and keeps no per-call fields, so calls on one instance
 * do not affect each other's requests.
 */
public class TeacherAPI {

    /**
     * Used by every method below; it is assigned once in the constructor and never reassigned in
     * this class.
     */
    private Class4TearcherService mClass4TearcherService;

    public TeacherAPI() {
        // The service instance comes from RequestUtils, so any networking setup is whatever that
        // factory applies; nothing is configured here.
        mClass4TearcherService = RequestUtils.newInstance().getRequestService(Class4TearcherService.class);
    }

    /**
     * 查询所有材料（全量）
     * */
    public Observable<ArrayList<AllCourse>> findAllMaterial() {

        // No filter or paging fields are set, so this is the only query in the class whose request
        // carries no caller data.
        NoEncryptRequest request = new NoEncryptRequest();

        // The map unwraps the envelope, so subscribers get only the ArrayList from getContent()
        // and no other part of NoEncryptResponse. In RxJava 1 a null from getContent() is passed
        // to onNext as null rather than raising an error.
        return mClass4TearcherService.findAllMaterial(request)
                .map(new Func1<NoEncryptResponse<ArrayList<AllCourse>>, ArrayList<AllCourse>>() {
                    @Override
                    public ArrayList<AllCourse> call(NoEncryptResponse<ArrayList<AllCourse>> allCourseNoEncryptResponse) {
                        return allCourseNoEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 课程查询
     */
    public Observable<Curriculum> findCurriculum(String materialId, String currName, int pageNo, int pageSize) {

        // All four arguments are copied into the request without checks; null names or zero and
        // negative page values are not rejected here.
        NoEncryptRequest request = new NoEncryptRequest();
        request.setMaterialId(materialId);
        request.setCurrName(currName);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        // subscribeOn(Schedulers.io()) moves the subscription, and the service call's work with
        // it, off the calling thread. observeOn(AndroidSchedulers.mainThread()) then switches the
        // mapped result and any error back to the main thread. If the service observable errors,
        // the map is skipped and onError still arrives on the main thread.
        return mClass4TearcherService.findCurriculum(request)
                .map(new Func1<NoEncryptResponse<Curriculum>, Curriculum>() {
                    @Override
                    public Curriculum call(NoEncryptResponse<Curriculum> curriculumNoEncryptResponse) {
                        return curriculumNoEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())

                .unsubscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 加入班级-查看班级列表
     */
    public Observable<NoEncryptResponse<FindUserClasses>> findUserclasses(String teacherJoinSchool) {

        final NoEncryptRequest request = new NoEncryptRequest();

        request.setTeacherJoinSchool(teacherJoinSchool);

        // userType is fixed to "3" here instead of being read from SPUtils as bindDistributorOrg
        // does, so this query sends that value whatever user type is stored.
        request.setUserType("3");

        // The map returns its input unchanged, so subscribers receive the whole NoEncryptResponse
        // and must call getContent() themselves, unlike findCurriculum and similar methods.
        return mClass4TearcherService.findUserClasses(request)
                .map(new Func1<NoEncryptResponse<FindUserClasses>, NoEncryptResponse<FindUserClasses>>() {
                    @Override
                    public NoEncryptResponse<FindUserClasses> call(NoEncryptResponse<FindUserClasses> findUserClassesNoEncryptResponse) {
                        return findUserClassesNoEncryptResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 创建任务，班级学生列表查询（创建任务中班级下学生列表）
     */
    public Observable<Student> findStudentsByClassId(String classId) {

        final NoEncryptRequest request = new NoEncryptRequest();
        // Only the class id is sent. The Student result is unwrapped from the envelope below.
        request.setClassId(classId);

        return mClass4TearcherService.findStudentsByClassId(request)
                .map(new Func1<NoEncryptResponse<Student>, Student>() {
                    @Override
                    public Student call(NoEncryptResponse<Student> studentListBeanNoEncryptResponse) {
                        return studentListBeanNoEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 创建任务
     */
    public Observable<NoEncryptResponse> setUpClassTask(String materialId, String currId, String classId, String endTime, String taskType, String remark, String isAllStu, List<StuListBean> stuList) {

        // isAllStu and stuList are both forwarded, and this method does not check that they agree,
        // for example an isAllStu value together with a non-empty stuList.
        final NoEncryptRequest request = new NoEncryptRequest();
        request.setMaterialId(materialId);
        request.setCurrId(currId);
        request.setClassId(classId);
        request.setEndTime(endTime);
        request.setTaskType(taskType);
        request.setRemark(remark);
        request.setIsAllStu(isAllStu);
        request.setStuList(stuList);

        // An identity map, so the envelope reaches the subscriber as-is; callers read the outcome
        // of the create from it.
        return mClass4TearcherService.setUpClassTask(request)
                .map(new Func1<NoEncryptResponse, NoEncryptResponse>() {
                    @Override
                    public NoEncryptResponse call(NoEncryptResponse noEncryptResponse) {
                        return noEncryptResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 计划任务-时间相同的多课跟进
     */
    public Observable<NoEncryptResponse> batchSetUpClassTask(String materialId, List<CurrIdBean> currList, String classId, String endTime, String taskType, String remark, String isAllStu, List<StuListBean> stuList, String roleId) {

        // Uses the same fields as setUpClassTask, except that a list of CurrIdBean replaces the
        // single currId and roleId is added. Several courses therefore share one endTime,
        // taskType, remark and student selection in a single request.
        final NoEncryptRequest request = new NoEncryptRequest();
        request.setMaterialId(materialId);
        request.setCurrList(currList);
        request.setClassId(classId);
        request.setEndTime(endTime);
        request.setTaskType(taskType);
        request.setRemark(remark);
        request.setIsAllStu(isAllStu);
        request.setStuList(stuList);
        request.setRoleId(roleId);

        // The envelope is passed through unchanged, as in setUpClassTask, so both create paths
        // hand callers the same response type.
        return mClass4TearcherService.batchSetUpClassTask(request)
                .map(new Func1<NoEncryptResponse, NoEncryptResponse>() {
                    @Override
                    public NoEncryptResponse call(NoEncryptResponse noEncryptResponse) {
                        return noEncryptResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 计划任务-班级任务列表
     */
    public Observable<ClassTaskListBean> findClassTaskList(String classId, int pageNo, int pageSize) {

        final NoEncryptRequest request = new NoEncryptRequest();
        // Paging values are passed through unchecked; the caller tracks which page to ask for
        // next.
        request.setClassId(classId);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        // getContent() is unwrapped into ClassTaskListBean, so envelope-level information is not
        // visible to subscribers.
        return mClass4TearcherService.findClassTaskList(request)
                .map(new Func1<NoEncryptResponse<ClassTaskListBean>, ClassTaskListBean>() {
                    @Override
                    public ClassTaskListBean call(NoEncryptResponse<ClassTaskListBean> classTaskBeanNoEncryptResponse) {
                        return classTaskBeanNoEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 创建班级
     */
    public Observable<NoEncryptResponse> createClass(String className, String materialId, String materialName) {

        // className, materialId and materialName are set independently; nothing here checks that
        // the name belongs to the id.
        final NoEncryptRequest request = new NoEncryptRequest();
        request.setMaterialId(materialId);
        request.setClassName(className);
        request.setMaterialName(materialName);

        // No map step: the service observable only gets scheduling applied, so subscribers receive
        // the raw NoEncryptResponse.
        return mClass4TearcherService.createClass(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 任务详情
     */
    public Observable<TaskDetailBean> taskDetailsQuery(String taskId, int pageNo, int pageSize, String orderStatus) {

        final NoEncryptRequest request = new NoEncryptRequest();
        request.setTaskId(taskId);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        // orderStatus is forwarded as a string alongside the paging values, with no check of its
        // value.
        request.setOrderStatus(orderStatus);

        // The detail bean is unwrapped from the envelope; a failed call surfaces only through
        // onError.
        return mClass4TearcherService.taskDetailsQuery(request)
                .map(new Func1<NoEncryptResponse<TaskDetailBean>, TaskDetailBean>() {
                    @Override
                    public TaskDetailBean call(NoEncryptResponse<TaskDetailBean> taskDetailBeanNoEncryptResponse) {
                        return taskDetailBeanNoEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 我的课堂-课堂详情
     */
    public Observable<ClassDetailInfoBean> findClassDetailInfo(String classId) {

        final NoEncryptRequest request = new NoEncryptRequest();
        request.setClassId(classId);
        // userType is fixed to "3", as in findUserclasses.
        request.setUserType("3");
        // Paging is fixed at page 1 with a page size of 100, so this method never asks for entries
        // beyond that first page of 100. Callers cannot change either value.
        request.setPageNo(1);
        request.setPageSize(100);

        return mClass4TearcherService.findClassDetailInfo(request)
                .map(new Func1<NoEncryptResponse<ClassDetailInfoBean>, ClassDetailInfoBean>() {
                    @Override
                    public ClassDetailInfoBean call(NoEncryptResponse<ClassDetailInfoBean> classDetailInfoBeanNoEncryptResponse) {
                        return classDetailInfoBeanNoEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 解散班级
     */
    public Observable<NoEncryptResponse> dissolutionClass(String classId) {

        final NoEncryptRequest request = new NoEncryptRequest();
        // Only classId is sent. The envelope below is returned unchanged so the caller can read
        // the outcome.
        request.setClassId(classId);

        return mClass4TearcherService.dissolutionClass(request)
                .map(new Func1<NoEncryptResponse, NoEncryptResponse>() {
                    @Override
                    public NoEncryptResponse call(NoEncryptResponse noEncryptResponse) {
                        return noEncryptResponse;
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 学生管理
     */
    public Observable<StuManagerListBean> stuManagerQuery(String classId, String stuName, int pageNo, int pageSize) {

        final NoEncryptRequest request = new NoEncryptRequest();
        // stuName goes into the request next to classId and paging; a null or empty name is
        // forwarded as given.
        request.setClassId(classId);
        request.setStuName(stuName);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        // The list bean is unwrapped from the envelope before it reaches the main thread.
        return mClass4TearcherService.stuManagerQuery(request)
                .map(new Func1<NoEncryptResponse<StuManagerListBean>, StuManagerListBean>() {
                    @Override
                    public StuManagerListBean call(NoEncryptResponse<StuManagerListBean> stuManagerListBeanNoEncryptResponse) {
                        return stuManagerListBeanNoEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 教师管理
     */
    public Observable<TeacherManage> teacherManagerQuery(String classId, String keyword, int pageNo, int pageSize) {

        final NoEncryptRequest request = new NoEncryptRequest();
        request.setClassId(classId);
        // keyword is set on the shared request type, which findClassInfo and findBeInviter also
        // use for their searches.
        request.setKeyword(keyword);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        // Instead of an anonymous Func1, conversion is delegated to CommonFunc<TeacherManage>,
        // whose output is the TeacherManage delivered to subscribers. How it treats the envelope
        // is defined in that class.
        return mClass4TearcherService.teacherManagerQuery(request)
                .map(new CommonFunc<TeacherManage>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 班级踢人
     */
    public Observable<String> shotOffClass(String classId, String stuId) {

        final NoEncryptRequest request = new NoEncryptRequest();
        request.setClassId(classId);
        request.setStuId(stuId);
        // shotOffType "2" is also what shotOffTeacher sends, while exitTeacher sends "1" to the
        // teacher endpoint.
        request.setShotOffType("2");

        // CommonFunc2 turns the response into the String emitted to subscribers; what that string
        // holds is decided in CommonFunc2.
        return mClass4TearcherService.shotOffClass(request)
                .map(new CommonFunc2())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 班级踢老师
     */
    public Observable<String> shotOffTeacher(String classId, String teacherId) {

        final NoEncryptRequest request = new NoEncryptRequest();
        request.setClassId(classId);
        request.setTeacherId(teacherId);
        // Same shotOffType as shotOffClass, but the request goes to shotOffTeacher and carries
        // teacherId instead of stuId.
        request.setShotOffType("2");

        // Emits a String through CommonFunc2, as in shotOffClass.
        return mClass4TearcherService.shotOffTeacher(request)
                .map(new CommonFunc2())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 老师退出班级
     */
    public Observable<String> exitTeacher(String classId) {

        final NoEncryptRequest request = new NoEncryptRequest();
        request.setClassId(classId);
        // Calls the same service method as shotOffTeacher but sets no teacherId and uses
        // shotOffType "1". These two fields are the only difference between the requests, so
        // changing the type here changes which kind of request the endpoint receives.
        request.setShotOffType("1");

        // Shares the endpoint and the CommonFunc2 conversion with shotOffTeacher.
        return mClass4TearcherService.shotOffTeacher(request)
                .map(new CommonFunc2())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 消息管理-查询消息
     */
    public Observable<ClassMessageInfoBean> messageQuery(String classId, int pageNo, int pageSize) {

        final NoEncryptRequest request = new NoEncryptRequest();
        // Paging values are copied unchecked, as in the other list queries.
        request.setClassId(classId);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        // getContent() is unwrapped into ClassMessageInfoBean before delivery.
        return mClass4TearcherService.messageQuery(request)
                .map(new Func1<NoEncryptResponse<ClassMessageInfoBean>, ClassMessageInfoBean>() {
                    @Override
                    public ClassMessageInfoBean call(NoEncryptResponse<ClassMessageInfoBean> classMessageInfoBeanNoEncryptResponse) {
                        return classMessageInfoBeanNoEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 审核加入班级
     */
    public Observable<NoEncryptResponse> isAgreeJoinClass(String classId, String joinnerId, String joinnerType, String joinnerName, String isAgree) {

        final NoEncryptRequest request = new NoEncryptRequest();
        request.setClassId(classId);
        request.setJoinnerId(joinnerId);
        request.setJoinnerType(joinnerType);
        request.setJoinnerName(joinnerName);
        // All five values are forwarded as strings without validation; isAgree carries the
        // decision in whatever form the caller passes.
        request.setIsAgree(isAgree);

        // Returned without a map, so the subscriber receives the raw envelope.
        return mClass4TearcherService.isAgreeJoinClass(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 模糊查询班级
     */
    public Observable<Grade> findClassInfo(String keyword, String classNum, String userType, int pageNo, int pageSize) {

        final NoEncryptRequest request = new NoEncryptRequest();
        request.setKeyword(keyword);
        request.setClassNum(classNum);
        // Unlike findUserclasses and findClassDetailInfo, userType comes from the caller here, so
        // the same query can be sent with different user types.
        request.setUserType(userType);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        // The Grade result is unwrapped from the envelope before it reaches the main thread.
        return mClass4TearcherService.findClassInfo(request)
                .map(new Func1<NoEncryptResponse<Grade>, Grade>() {
                    @Override
                    public Grade call(NoEncryptResponse<Grade> classSearchBeanNoEncryptResponse) {
                        return classSearchBeanNoEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * @return 获取用户的认证状态、拥有班级状态、添加学生状态
     */
    public Observable<UserStatusBean> findUserMessage() {

        // No fields are set on the request before it is sent.
        NoEncryptRequest request = new NoEncryptRequest();

        // getContent() is unwrapped into UserStatusBean, the only result this method emits.
        return mClass4TearcherService.findUserMessage(request)
                .map(new Func1<NoEncryptResponse<UserStatusBean>, UserStatusBean>() {
                    @Override
                    public UserStatusBean call(NoEncryptResponse<UserStatusBean> userStatusBeanNoEncryptResponse) {
                        return userStatusBeanNoEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 申请并加入候课班级
     */
    public Observable<NoEncryptResponse> applyForOrgClass(String classId) {

        final NoEncryptRequest request = new NoEncryptRequest();
        // Only classId is set; the envelope is returned below without mapping.
        request.setClassId(classId);

        return mClass4TearcherService.applyForOrgClass(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 绑定分销商
     * @param distributorNo      分销号
     */
    public Observable<NoEncryptResponse> bindDistributorOrg(String distributorNo, Context mContext) {

        final NoEncryptRequest request = new NoEncryptRequest();
        // The Context is used only to read the stored user type through SPUtils. That read happens
        // as soon as this method runs, on the caller's thread, before any subscription, and not on
        // the io scheduler.
        request.setUserType(SPUtils.getUserType(mContext));
        request.setDistributorNo(distributorNo);


        // Returned without a map, so subscribers receive the raw NoEncryptResponse.
        return mClass4TearcherService.bindDistributorOrg(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 班级设置添加素材（我的课堂）
     */
    public Observable<NoEncryptResponse> setUpClassMaterial(String classId, String materialId, String materialName) {

        final NoEncryptRequest request = new NoEncryptRequest();
        // classId, materialId and materialName are forwarded as given; nothing here checks that
        // the name matches the id.
        request.setClassId(classId);
        request.setMaterialId(materialId);
        request.setMaterialName(materialName);

        // Only scheduling is applied, so the raw envelope reaches the subscriber.
        return mClass4TearcherService.setUpClassMaterial(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 邀请学生及老师
     */
    public Observable<Invate> findBeInviter(String classId,String beInviterType,String keyword, int pageNo, int pageSize) {

        final NoEncryptRequest request = new NoEncryptRequest();
        request.setClassId(classId);
        // beInviterType is passed as a string with no check of its value, next to the search
        // keyword and paging.
        request.setBeInviterType(beInviterType);
        request.setKeyword(keyword);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);

        // Conversion is delegated to CommonFunc<Invate>, as teacherManagerQuery does with its own
        // bean type.
        return mClass4TearcherService.findBeInviter(request)
                .map(new CommonFunc<Invate>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 发送邀请
     */
    public Observable<String> inviteUser(String classId,String beInviterType,String beInviterId,String beInviterName,String beInviterMobile) {

        final NoEncryptRequest request = new NoEncryptRequest();
        request.setClassId(classId);
        request.setBeInviterType(beInviterType);
        request.setBeInviterId(beInviterId);
        request.setBeInviterName(beInviterName);
        // All invitee fields are copied from the caller unchecked, including beInviterMobile.
        request.setBeInviterMobile(beInviterMobile);

        // CommonFunc2 maps the response to the String emitted to subscribers, the same conversion
        // used by the removal methods.
        return mClass4TearcherService.inviteUser(request)
                .map(new CommonFunc2())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * 班级删除设置（计划任务）
     */
    public Observable<NoEncryptResponse> deleteClassTask(String taskId) {

        final NoEncryptRequest request = new NoEncryptRequest();

        // Only taskId is sent; classId is not set for this request.
        request.setTaskId(taskId);

        // Returned without a map, so subscribers read the outcome from the raw envelope.
        return mClass4TearcherService.deleteClassTask(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
