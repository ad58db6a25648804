/*
 * Loads the full material list and adds single materials for AllCourseActivity, turning API
 * replies into calls on the view. start subscribes to the curriculum API's material list; a
 * non-null list goes to setList and a null one to showError. addMaterial sends a material id
 * through the course API. When the return code is "0000" it calls addSuccess with the same group
 * and child positions it was given; any other code shows the reply's return info through showMsg.
 * The constructor casts the view to Context, so the view must be an Android Context such as an
 * activity.
 */
package com.zalsalix.parent.ui.course;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.api.curriculum.CurriculumApi;
import com.zalsalix.parent.bean.AllCourse;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

import java.util.ArrayList;

public class AllCoursePresenter implements AllCourseContract.Presenter {

    private AllCourseContract.View mView;
    private Context context;
    private CurriculumApi curriculumApi;
    private CourseApi courseApi;

    public AllCoursePresenter(AllCourseContract.View view) {
        this.mView = view;
        // This cast throws ClassCastException if the view is not a Context.
        this.context = (Context) view;
        curriculumApi = new CurriculumApi();
        courseApi = new CourseApi();
    }

    @Override
    public void start() {
        curriculumApi.findAllMaterial().subscribe(new CommonSubscriber2<ArrayList<AllCourse>>((Context) mView) {
            @Override
            public void onNextDo(ArrayList<AllCourse> list) {
                if (list != null) {
                    mView.setList(list);
                } else {
                    mView.showError();
                }
            }
        });
    }


    @Override
    public void addMaterial(String id, final int groupPosition, final int childPosition) {
        courseApi.addMaterial(id).subscribe(new CommonSubscriber(new CommonOnNextListener<NoEncryptResponse>() {
            @Override
            public void onNext(NoEncryptResponse noEncryptResponse) {
                // Putting the literal first means a null return code does not throw; it falls to
                // the message branch.
                if ("0000".equals(noEncryptResponse.getReturnNo())){
                    // The positions are captured from the call, so the view updates the row that
                    // was tapped.
                    mView.addSuccess(groupPosition,childPosition);
                }else {
                    mView.showMsg(noEncryptResponse.getReturnInfo());
                }
            }
        },context,true));
    }

    @Override
    public void attachView(@Nullable AllCourseContract.View view) {

    }

    @Override
    public void detachView() {

    }
}
