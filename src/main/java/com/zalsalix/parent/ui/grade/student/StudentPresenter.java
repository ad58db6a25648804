/*
 * Presenter for the student screen that turns each view request into a ClassApi call and hands the
 * result back to the view. Every call subscribes with a CommonSubscriber2 built on the stored
 * context. Its onNextDo treats a return number of "0000" as success and calls a view method; any
 * other value is a failure, and the return info goes to showMsg. Most calls also need non-null
 * content to succeed, but the task list, flag update and challenge count calls look only at the
 * return number. The view comes only from the constructor, so the presenter must be built with it
 * before any request.
 */
package com.zalsalix.parent.ui.grade.student;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.ChallengeContent;
import com.zalsalix.parent.bean.Classes;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.Student;
import com.zalsalix.parent.bean.StudentTask;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

public class StudentPresenter implements StudentContract.Presenter {

    private StudentContract.View mView;
    private ClassApi classApi;
    private Context context;

    /**
     * The activity is kept as a plain Context only to construct each subscriber, and each
     * presenter creates its own ClassApi.
     */
    public StudentPresenter(StudentContract.View mView, FragmentActivity context) {
        this.mView = mView;
        this.context = context;
        classApi = new ClassApi();
    }

    @Override
    public void getUserClass(String userId) {
        classApi.findUserClasses(userId).subscribe(new CommonSubscriber2<NoEncryptResponse<Classes>>(context) {
            @Override
            public void onNextDo(NoEncryptResponse<Classes> homerResponse) {
                if (homerResponse.getContent() != null && "0000".equals(homerResponse.getReturnNo())) {
                    mView.initView(homerResponse.getContent());
                } else {
                    mView.showMsg(homerResponse.getReturnInfo());
                }

            }
        });

    }

    @Override
    public void findStudentsByClassId(String classId) {
        classApi.findStudentsByClassId(classId).subscribe(new CommonSubscriber2<NoEncryptResponse<Student>>(context) {
            @Override
            public void onNextDo(NoEncryptResponse<Student> homerResponse) {
                if (homerResponse.getContent() != null && "0000".equals(homerResponse.getReturnNo())) {
                    mView.showMember(homerResponse.getContent());
                } else {
                    mView.showMsg(homerResponse.getReturnInfo());
                }

            }
        });
    }

    @Override
    public void findStuClassTaskList(String classId, String orderStatus) {
        classApi.findStuClassTaskList(classId, orderStatus, 1, 1000).subscribe(new CommonSubscriber2<NoEncryptResponse<StudentTask>>(context) {
            @Override
            public void onNextDo(NoEncryptResponse<StudentTask> homerResponse) {

                // Here the response itself is null-checked but the content is not, so showMission
                // may receive null content; a null response sends null to showMsg.
                if (homerResponse != null && homerResponse.getReturnNo().equals("0000")) {

                    // Maps the requested filter to the status the view receives: null or empty
                    // gives -1, "1" gives 1, and any other value, such as "2", gives 0.
                    int status = TextUtils.isEmpty(orderStatus) ? -1 : orderStatus.equals("1") ? 1 : 0;

                    mView.showMission(homerResponse.getContent(), status);
                } else {
                    mView.showMsg(homerResponse != null ? homerResponse.getReturnInfo() : null);
                }
            }
        });
    }

    @Override
    public void findChallengeContent(String userId, String classId, String challengeTaskId, String taskOrderId, String challengeCode, String challengedCode, String flag, Student.StuListBean stuListBean) {
        classApi.findChallengeContent(userId, classId, challengeTaskId, taskOrderId, challengeCode, challengedCode, flag).subscribe(new CommonSubscriber2<NoEncryptResponse<ChallengeContent>>(context) {
            @Override
            public void onNextDo(NoEncryptResponse<ChallengeContent> homerResponse) {
                if (homerResponse.getContent() != null && "0000".equals(homerResponse.getReturnNo())) {
                    // The chosen student is passed through unchanged so the view can pair the
                    // fetched content with that student.
                    mView.challengeSomeone(homerResponse.getContent(), stuListBean);
                } else {
                    mView.showMsg(homerResponse.getReturnInfo());
                }
            }
        });
    }

    /**
     * The view is fixed in the constructor; this argument is not stored, and detachView does not
     * clear it.
     */
    @Override
    public void attachView(@Nullable StudentContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }

    @Override
    public void updateChallengeFlag(String challengeId, String refuse, String flag) {
        classApi.updateChallengeFlag(challengeId, refuse, flag).subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
            @Override
            public void onNextDo(NoEncryptResponse homerResponse) {
                // Success needs only the return number; no content is read.
                if (homerResponse.getReturnNo().equals("0000")) {
                    mView.refuseChallengeSuccess();
                } else {
                    mView.showMsg(homerResponse.getReturnInfo());
                }

            }
        });

    }

    @Override
    public void judgeChallengeCount(String userId, String classId, Student.StuListBean user) {
        classApi.judgeChallengeCount(userId, classId).subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
            @Override
            public void onNextDo(NoEncryptResponse homerResponse) {

                // Only the return number decides; on success the same user the caller passed in is
                // handed to doChallenge.
                if ("0000".equals(homerResponse.getReturnNo())) {
                    mView.doChallenge(user);
                } else {
                    mView.showMsg(homerResponse.getReturnInfo());
                }

            }
        });
    }
}
