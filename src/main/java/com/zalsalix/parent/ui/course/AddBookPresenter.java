/*
 * Presenter for the add-material screen. The constructor stores the view and material and calls
 * start, which requests the material's curriculum and hands the returned items to the view.
 * addMaterial sends the add request and reports either success or the response's own message to
 * the view.
 */
package com.zalsalix.parent.ui.course;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.bean.MaterialType;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;

public class AddBookPresenter implements AddBookContract.Presenter {
    private Context context;
    private AddBookContract.View mView;
    private CourseApi courseApi;
    private MaterialType itemsBean;
    public AddBookPresenter(AddBookContract.View view, MaterialType itemsBean) {
        this.mView = view;
        // The view must also be a Context, such as the activity, or this cast throws
        // ClassCastException.
        this.context = (Context) view;
        courseApi = new CourseApi();
        this.itemsBean = itemsBean;
        start();
    }

    @Override
    public void start() {
        courseApi.findCurriculum(itemsBean.getMaterialId(), "", 1, 100).subscribe(new CommonSubscriber(new CommonOnNextListener<Curriculum>() {
            @Override
            public void onNext(Curriculum materialData) {
                mView.SetRecycle(materialData.getItems());
            }
        }, context, true));
    }

    @Override
    public void addMaterial(String currId){
        courseApi.addMaterial(currId).subscribe(new CommonSubscriber(new CommonOnNextListener<NoEncryptResponse>() {
            @Override
            public void onNext(NoEncryptResponse baseResponse) {
                // Calling equals on the literal means a null returnNo falls into the else branch
                // instead of throwing. Only an exact "0000" counts as success.
                if ("0000".equals(baseResponse.getReturnNo())){
                    mView.addMaterialSuccess();
                    mView.showMsg("教材添加成功");
                }else {
                    mView.showMsg(baseResponse.getReturnInfo());
                }
            }
        },context,true));
    }

    @Override
    public void attachView(@Nullable AddBookContract.View mvpView) {

    }

    @Override
    public void detachView() {

    }
}
