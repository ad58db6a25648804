/*
 * Turns the review fragment's calls into TeacherAPI requests and passes results back through the
 * view. messageQuery hands each non-null page to setUpData. isAgreeJoinClass reloads the list and
 * shows the server's message on success. Responses are handled in CommonSubscriber2.onNextDo,
 * which is built with the stored context.
 */
package com.zalsalix.parent.ui.teacher.fragment;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseView;
import com.zalsalix.parent.ui.teacher.bean.ClassMessageInfoBean;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

public class WaitForReviewPresenter implements WaitForReviewContract.Present {
    private WaitForReviewContract.View view;
    private TeacherAPI teacherAPI;
    private Context context;
    /**
     * The view and context are fixed here; attachView and detachView have empty bodies.
     */
    public WaitForReviewPresenter(WaitForReviewContract.View view,Context context){
        this.view = view;
        this.context = context;
        this.teacherAPI=new TeacherAPI();
    }

    @Override
    public void messageQuery(String classId, int pageNo, int pageSize) {
        teacherAPI.messageQuery(classId, pageNo, pageSize)
                .subscribe(new CommonSubscriber2<ClassMessageInfoBean>(context) {
                    @Override
                    public void onNextDo(ClassMessageInfoBean classMessageInfoBean) {
                        // A null result never reaches setUpData, so the view's null branch is not
                        // reached from here.
                        if (classMessageInfoBean != null) {
                            view.setUpData(classMessageInfoBean);
                        }
                    }
                });
    }

    /**
     * 打钩同意加入班级
     */
    @Override
    public void isAgreeJoinClass(String classId, String beInviterId,String inviteId, String teacherId, String isAgree) {
        teacherAPI.isAgreeJoinClass(classId, beInviterId, inviteId, teacherId, isAgree)
                .subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
                    @Override
                    public void onNextDo(NoEncryptResponse noEncryptResponse) {
                           // Only return code "0000" reloads the list; calling equals on the
                           // literal keeps a null code in the else branch instead of throwing.
                           if("0000".equals(noEncryptResponse.getReturnNo())){
                               // loadData re-queries the view's current pageNo before the returned
                               // message is shown.
                               view.loadData();
                               view.showMsg(noEncryptResponse.getReturnInfo());
                           }else{
                               view.showMsg(noEncryptResponse.getReturnInfo());
                           }
                    }
                });
    }

    @Override
    public void attachView(@Nullable BaseView baseView) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
