/*
 * Holds the context and view it was built with and creates its own ClassApi client. Its
 * attachView, detachView and start bodies are empty, so it makes no requests and sends nothing to
 * the view.
 */
package com.zalsalix.parent.ui.mine.message;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.ui.base.BaseView;

public class PersonalMessagePresenter implements PersonalMessageContract.Presenter {
    private Context context;
    private PersonalMessageContract.View view;
    private ClassApi classApi;

    public PersonalMessagePresenter(Context context, PersonalMessageContract.View view) {
        this.context = context;
        this.view = view;
        classApi = new ClassApi();
    }
    @Override
    public void attachView(@Nullable BaseView view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }

}
