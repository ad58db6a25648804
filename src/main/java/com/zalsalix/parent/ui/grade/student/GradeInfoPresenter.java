/*
 * Holds the grade-info view passed to its constructor and a ClassApi it creates itself. The start,
 * attachView and detachView lifecycle hooks all have empty bodies.
 */
package com.zalsalix.parent.ui.grade.student;

import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.ui.base.BaseView;

public class GradeInfoPresenter implements GradeInfoContract.Presenter {

    private GradeInfoContract.View mView;
    private ClassApi classApi;

    public GradeInfoPresenter(GradeInfoContract.View mView) {
        this.mView = mView;
        classApi = new ClassApi();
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
