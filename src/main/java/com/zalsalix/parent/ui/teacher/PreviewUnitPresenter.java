/*
 * Loads the word and sentence list for one unit through CourseApi and passes a non-empty result to
 * the view's initView. The view is cast to Context for both the network check and the subscriber,
 * so the view given to the constructor must also be a Context. attachView, detachView and start do
 * nothing.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.grade.student.StudentUndoneTaskContract;
import com.zalsalix.parent.util.NetWorkUtils;

import java.util.ArrayList;

public class PreviewUnitPresenter implements PreviewUnitContract.Presenter {
    private PreviewUnitContract.View mView;
    private CourseApi courseApi;
    public PreviewUnitPresenter(PreviewUnitContract.View mView) {
        this.mView = mView;
        courseApi=new CourseApi();
    }

    @Override
    public void getWords(String materialId, String unitId,boolean b) {
        // When no network is available, nothing is requested and the view gets no callback.
        if(NetWorkUtils.isNetworkAvailable((Context)mView)){
            courseApi.findWordSentence(materialId,unitId).subscribe(new CommonSubscriber2<ArrayList<WordSentence>>((Context)mView) {
                @Override
                public void onNextDo(ArrayList<WordSentence> wordSentences) {
                    // A null or empty list leaves the view unchanged, so initView only ever gets
                    // at least one item.
                    if(wordSentences!=null&&wordSentences.size()>0){
                        mView.initView(wordSentences);
                    }
                }
            });
        }
    }

    @Override
    public void attachView(@Nullable StudentUndoneTaskContract.View mView) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
