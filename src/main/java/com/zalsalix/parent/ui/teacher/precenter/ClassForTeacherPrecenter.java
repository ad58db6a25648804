/*
 * Drives the teacher class screen through two nested requests. loadData fetches the user status,
 * caches its bind status under "bindstatus" with SPUtils, and then requests the class list using
 * the teacher-join-school value. The class-list result goes to the view as the list, a reload or
 * an error text. checkUserStatus fetches the same status again and branches on the bind status and
 * the two join-school flags: it opens the dialog, binds the student's distributor organisation,
 * applies for the class, or resets the authorise button. The only state kept is the view and one
 * TeacherAPI instance, and every reply is reported through the view.
 */
package com.zalsalix.parent.ui.teacher.precenter;

import android.content.Intent;
import android.text.TextUtils;

import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.teacher.ClassTeacherFragment;
import com.zalsalix.parent.ui.teacher.CreateClassActvitiy;
import com.zalsalix.parent.ui.teacher.bean.FindUserClasses;
import com.zalsalix.parent.ui.teacher.bean.UserStatusBean;
import com.zalsalix.parent.ui.teacher.iview.IClassTeacherView;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;

/**
 * Description: 老师班级的控制类
 */
public class ClassForTeacherPrecenter implements ClassTeacherFragment.ClassTeacherPrecenter {
    /**
     * Every callback reports here, and its context is passed to each subscriber, toast, SPUtils
     * call and started activity.
     */
    private IClassTeacherView mTeacherView;
    private TeacherAPI mTeacherAPI=new TeacherAPI();
    public ClassForTeacherPrecenter(IClassTeacherView mTeacherView) {
        this.mTeacherView = mTeacherView;
    }
    @Override
    public void loadData() {
        // The class list is requested only inside the status callback because its argument, the
        // teacher-join-school value, comes from that status.
        mTeacherAPI.findUserMessage()
                .subscribe(new CommonSubscriber2<UserStatusBean>(mTeacherView.getContext()) {
                    @Override
                    public void onNextDo(UserStatusBean bean) {
                        // A null status asks the view to reload instead of continuing, since the
                        // class query has no argument without it.
                        if (bean == null){
                            mTeacherView.reload();
                            return;
                        }
                        // A null or empty bind status is stored as "" so the key never holds null.
                        SPUtils.saveString(mTeacherView.getContext(),"bindstatus",TextUtils.isEmpty(bean.getBindStatus())?"":bean.getBindStatus());
                        mTeacherAPI.findUserclasses(bean.getTeacherJoinSchool())
                                .subscribe(new CommonSubscriber2<NoEncryptResponse<FindUserClasses>>(mTeacherView.getContext()) {
                                    @Override
                                    public void onNextDo(NoEncryptResponse<FindUserClasses> classSearchListBeanNoEncryptResponse) {
                                        // "0000" hands the content to the view, "9999" triggers a
                                        // reload, and any other code shows its return info; "" +
                                        // turns a null info into the text "null".
                                        if ("0000".equals(classSearchListBeanNoEncryptResponse.getReturnNo()))
                                            {mTeacherView.setClassesList(classSearchListBeanNoEncryptResponse.getContent());
                                        }else if ("9999".equals(classSearchListBeanNoEncryptResponse.getReturnNo())){
                                            mTeacherView.reload();
                                        } else {
                                            mTeacherView.showError("" + classSearchListBeanNoEncryptResponse.getReturnInfo());
                                        }
                                    }

                                    // A failed class request runs the base subscriber's error
                                    // handling first and then asks the view to reload.
                                    @Override
                                    public void onError(Throwable e) {
                                        super.onError(e);
                                        mTeacherView.reload();
                                    }
                                });
                    }
                });
    }

    @Override
    public void createClass() {
        Intent intent = new Intent();
        intent.setClass(mTeacherView.getContext(), CreateClassActvitiy.class);
        mTeacherView.getContext().startActivity(intent);
    }

    @Override
    public void addClass() {
        ToastUtils.showToast(mTeacherView.getContext(),"添加班级");
    }

    @Override
    public void authorClass(String classNo) {
        // Reply code "0057" shows the in-progress message and records bind status "2" locally;
        // every other code only shows its return info.
        mTeacherAPI.applyForOrgClass(classNo)
                .subscribe(new CommonSubscriber2<NoEncryptResponse>(mTeacherView.getContext()) {
                    @Override
                    public void onNextDo(NoEncryptResponse noEncryptResponse) {
                        if ("0057".equals(noEncryptResponse.getReturnNo())){
                            ToastUtils.showToast(mTeacherView.getContext(),"当前班级正在申请中");
                            SPUtils.saveString(mTeacherView.getContext(),"bindstatus","2");
                        }else{
                            ToastUtils.showToast(mTeacherView.getContext(),""+noEncryptResponse.getReturnInfo());
                        }
                    }
                });
    }

    @Override
    public void classTeachingMaterials() {

    }

    @Override
    public void teacherAuthor() {
        mTeacherView.showDialog();
    }

    /**
     * Example trace: bind "0" with teacher-join "0" and student-join "1" binds the distributor
     * org; bind "0" with teacher-join "1", or bind "1", applies for classNo; bind "2" is passed as
     * "2" to resetAuthorBtn.
     */
    @Override
    public void checkUserStatus(String classNo) {
        mTeacherAPI.findUserMessage()
                .subscribe(new CommonSubscriber2<UserStatusBean>(mTeacherView.getContext()) {
                    @Override
                    public void onNextDo(UserStatusBean bean) {
                        // A null status ends here with no feedback, unlike loadData, which
                        // reloads.
                        if (bean==null)return;
                        String bindStatus=bean.getBindStatus();
                        if ("0".equals(bindStatus)){
                            if ("0".equals(bean.getTeacherJoinSchool())){
                                // If the student-join flag is neither "0" nor "1", this branch
                                // does nothing.
                                if ("0".equals(bean.getStuJoinSchool())){
                                    teacherAuthor();
                                }else if("1".equals(bean.getStuJoinSchool())){
                                    studentBindDistributorOrg(bean);
                                }
                            }else{
                                authorClass(classNo);
                            }
                        } else if("1".equals(bindStatus)){
                            authorClass(classNo);
                        }else{
                            mTeacherView.resetAuthorBtn(bindStatus);
                        }
                    }
                });
    }

    /**
     * Binds with the stuDistributorNo from the status. Code "0043" also resets the authorise
     * button with "0043", and any non-null reply is shown as a toast of its return info.
     */
    public void studentBindDistributorOrg(UserStatusBean bean) {
        mTeacherAPI.bindDistributorOrg(bean.getStuDistributorNo(),mTeacherView.getContext())
                .subscribe(new CommonSubscriber2<NoEncryptResponse>(mTeacherView.getContext()) {
                    @Override
                    public void onNextDo(NoEncryptResponse noEncryptResponse) {
                        if (noEncryptResponse!=null){
                            if("0043".equals(noEncryptResponse.getReturnNo())){
                                mTeacherView.resetAuthorBtn("0043");
                            }
                            ToastUtils.showToast(mTeacherView.getContext(),""+noEncryptResponse.getReturnInfo());
                        }
                    }
                });
    }
}
