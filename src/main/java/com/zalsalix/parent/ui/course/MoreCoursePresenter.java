/*
 * Loads the materials of one category and adds a material, reporting results to the view. The
 * constructor stores the view, reuses it as the Context for subscribers and calls start(), so the
 * list request begins as soon as the presenter exists. On success, addMaterial reruns start to
 * refresh the list, shows a message and posts a RefreshAddBookEvent on RxBus for other screens. On
 * failure it shows the server's returnInfo instead.
 */
package com.zalsalix.parent.ui.course;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.MaterialType;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;
import com.zalsalix.parent.component.RxBus.RxBus;
import com.zalsalix.parent.event.RefreshAddBookEvent;

import java.util.ArrayList;

public class MoreCoursePresenter implements MoreCourseContract.Presenter {
    private MoreCourseContract.View mView;
    private CourseApi courseApi = new CourseApi();
    private Context context;
    private int type;

    public MoreCoursePresenter(MoreCourseContract.View mView, int type) {
        this.mView = mView;
        // The cast requires the view to be a Context such as an Activity; any other implementation
        // throws ClassCastException here.
        context = (Context) this.mView;
        this.type = type;
        start();
    }

    @Override
    public void attachView(@Nullable MoreCourseContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {
        // The category is sent as a string; for example, type 1 becomes "1". The resulting list
        // goes straight to the view.
        courseApi.findMaterialType(type+"").subscribe(new CommonSubscriber<ArrayList<MaterialType>>(new CommonOnNextListener<ArrayList<MaterialType>>() {
            @Override
            public void onNext(ArrayList<MaterialType> materialTypes) {
                mView.SetRecycle(materialTypes);
            }
        },context,false));
    }

    @Override
    public void addMaterial(String materialId) {
        courseApi.addMaterial(materialId).subscribe(new CommonSubscriber<NoEncryptResponse>(new CommonOnNextListener<NoEncryptResponse>() {
            @Override
            public void onNext(NoEncryptResponse response) {
                // Comparing from the constant side means a null returnNo simply falls to the else
                // branch. After a success, the list is reloaded so the added row shows its new
                // state.
                if ("0000".equals(response.getReturnNo())) {
                    start();
                    mView.showMsg("教材添加成功");
                    RxBus.getDefault().post(new RefreshAddBookEvent());
                } else mView.showMsg(response.getReturnInfo());
            }
        },context,true));
    }
}
