/*
 * Loads grouped material data for the add-course view and adds materials through CourseApi. Each
 * request subscribes with a CommonSubscriber built on the stored context, and its onNext hands the
 * result to the view. The statistics response goes to setList. An add response either triggers a
 * fresh getlist and a success message or shows the server's message. The constructor already calls
 * start, so creating the presenter begins the first load.
 */
package com.zalsalix.parent.ui.course;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.AllMaterialType;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;

public class AddCoursePresenter implements AddCourseContract.Presenter {
    private AddCourseContract.View mView;
    private CourseApi courseApi;
    private Context context;

    public AddCoursePresenter(AddCourseContract.View view) {
        this.mView=view;
        // The view must also be a Context, such as the activity, or this cast throws
        // ClassCastException.
        this.context= (Context) view;
        courseApi=new CourseApi();
        start();
    }

    @Override
    public void start() {
        getlist();
    }

    @Override
    public void getlist() {
        courseApi.statisticsMaterialType().subscribe(
                new CommonSubscriber<AllMaterialType>(
                        new CommonOnNextListener<AllMaterialType>() {
                            @Override
                            public void onNext(AllMaterialType object) {
                                // The map from getMaterialType goes straight to the view, whose
                                // setList expects at least two groups.
                                mView.setList(object.getMaterialType());
                            }
                        }, context ,false
                )
        );
    }

    @Override
    public void addMaterial(String id) {
        courseApi.addMaterial(id).subscribe(
                new CommonSubscriber<NoEncryptResponse>(
                        new CommonOnNextListener<NoEncryptResponse>() {
                            @Override
                            public void onNext(NoEncryptResponse object) {
                                // Only the return number "0000" counts as success; the list is
                                // then reloaded so the view redraws items from fresh data, and a
                                // success toast is shown. Any other code shows the server's
                                // returnInfo instead.
                                if ("0000".equals(object.getReturnNo())) {
                                    getlist();
                                    mView.showMsg("教材添加成功");
                                } else {
                                    mView.showMsg(object.getReturnInfo());
                                }
                            }
                        }, context, true
                )
        );
    }

    @Override
    public void attachView(@Nullable com.zalsalix.parent.ui.course.AddCourseContract.View v) {

    }

    @Override
    public void detachView() {

    }
}
