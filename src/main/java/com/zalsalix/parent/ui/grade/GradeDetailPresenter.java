/*
 * Loads one class's detail and sends join requests for it through GradeApi, reporting the results
 * to the view. The view must also be a Context, because it is cast to one for the subscribers.
 * Loading starts from the constructor, so the view receives initView without asking for it.
 */
package com.zalsalix.parent.ui.grade;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.grade.GradeApi;
import com.zalsalix.parent.bean.GradeDetail;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;

public class GradeDetailPresenter implements GradeDetailContract.Presenter {
    private GradeDetailContract.View mView;
    private String classId;
    private Context context;
    private GradeApi gradeApi;
    public GradeDetailPresenter(GradeDetailContract.View view,String classId){
        this.mView = view;
        this.context = (Context)view;
        gradeApi = new GradeApi();
        this.classId = classId;
        start();
    }
    @Override
    public void start() {
        // The detail is passed on unchecked; initView itself ignores null.
        gradeApi.findClassInfoIndex(classId).subscribe(new CommonSubscriber<GradeDetail>(new CommonOnNextListener<GradeDetail>(){
            @Override
            public void onNext(GradeDetail detail) {
                mView.initView(detail);
            }
        },context,true));
    }

    @Override
    public void attachView(@Nullable GradeDetailContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void addGrade() {
        gradeApi.addClass(classId).subscribe(new CommonSubscriber<NoEncryptResponse>(new CommonOnNextListener<NoEncryptResponse>(){
            @Override
            public void onNext(NoEncryptResponse response) {
                // Only a return number of "0000" counts as success: the button is disabled and an
                // "applied to join" toast is shown. Any other code shows the server's return info
                // instead.
                if("0000".equals(response.getReturnNo())) {
                    mView.addSucess();
                    mView.showMsg("已申请加入");
                }
                else {
                    mView.showMsg(response.getReturnInfo());
                }
            }
        }, context,true));
    }
}
