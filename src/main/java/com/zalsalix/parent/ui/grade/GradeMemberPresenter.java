/*
 * Fetches a class's student or teacher list through ClassApi and passes the list from the response
 * content to the view. The view must be a Context, because it is cast to one for each subscriber.
 * The view is fixed at construction, and start, attachView and detachView do nothing.
 */
package com.zalsalix.parent.ui.grade;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.StuManage;
import com.zalsalix.parent.bean.TeacherManage;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseView;

public class GradeMemberPresenter implements GradeMemberContract.Presenter {
    private GradeMemberContract.View mView;

    private ClassApi classApi;

    public GradeMemberPresenter(GradeMemberContract.View mView) {
        this.mView = mView;
        classApi = new ClassApi();
    }

    @Override
    public void getStudentList(String classId) {
        classApi.stuManagerQuery(classId)
                .subscribe(new CommonSubscriber2<NoEncryptResponse<StuManage>>((Context) mView) {
                    @Override
                    public void onNextDo(NoEncryptResponse<StuManage> response) {
                        // Both queries feed the same view method, so the view cannot tell which
                        // list arrived and relies on its own tab state.
                        mView.refreshRecyclerView(response.getContent().getStuList());
                    }
                });
    }

    @Override
    public void getTeacherList(String classId) {
        classApi.teacherManagerQuery(classId)
                .subscribe(new CommonSubscriber2<NoEncryptResponse<TeacherManage>>((Context) mView) {
                    @Override
                    public void onNextDo(NoEncryptResponse<TeacherManage> response) {
                        mView.refreshRecyclerView(response.getContent().getTeacherList());
                    }
                });
    }

    @Override
    public void start() {

    }

    @Override
    public void attachView(@Nullable BaseView view) {

    }

    @Override
    public void detachView() {

    }
}
