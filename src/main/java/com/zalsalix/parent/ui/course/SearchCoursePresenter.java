/*
 * Runs keyword searches and material adds for the search screen. findMaterial remembers its
 * keyword, so after a successful add the same search is rerun and the added row shows its new
 * state. Both requests hand the view, cast to Context, to their subscribers, so the view must be a
 * Context.
 */
package com.zalsalix.parent.ui.course;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.Material;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;

public class SearchCoursePresenter implements SearchCourseContract.Presenter {
    private SearchCourseContract.View mView;
    private CourseApi courseApi = new CourseApi();
    /**
     * Last keyword passed to findMaterial; it stays null until the first search.
     */
    private String preKeyword;

    public SearchCoursePresenter(SearchCourseContract.View mView) {
        this.mView = mView;
        context = (Context) mView;
    }

    @Override
    public void attachView(@Nullable SearchCourseContract.View view) {

    }

    private Context context;

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }

    @Override
    public void findMaterial(String keyword) {
        preKeyword = keyword;
        // Always requests page 1 with 20 items, and results replace the view's list through
        // refreshList.
        courseApi.findMaterial(keyword, 1, 20).subscribe(new CommonSubscriber<Material>(new CommonOnNextListener<Material>() {
            @Override
            public void onNext(Material material) {
                mView.refreshList(material);
            }
        }, (Context) mView, false));
    }

    @Override
    public void addMaterial(String materialId) {
        courseApi.addMaterial(materialId).subscribe(new CommonSubscriber<NoEncryptResponse>(new CommonOnNextListener<NoEncryptResponse>() {
                @Override
                public void onNext(NoEncryptResponse response) {
                    // A "0000" return number counts as success: the last search is rerun and a
                    // message shown. Any other value shows the server's returnInfo.
                    if ("0000".equals(response.getReturnNo())) {
                        findMaterial(preKeyword);
                        mView.showMsg("教材添加成功");
                    }else {
                        mView.showMsg(response.getReturnInfo());
                    }
            }
        },context,true));
    }
}
