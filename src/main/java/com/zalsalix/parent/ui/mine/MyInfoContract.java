/*
 * Declares the MVP pair for the profile screen: a View that shows errors, success and a
 * UserMessage, and a Presenter that uploads the head image string, loads user info and changes the
 * name.
 */
package com.zalsalix.parent.ui.mine;

import com.zalsalix.parent.bean.UserMessage;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

/**
 * 约定作用流程：在View 层中定义好展示 或者 交互 的 逻辑（MVP）模式
 */
public class MyInfoContract {
    interface View extends BaseView {
        void ShowError(String message);
        void completeSuccess();
        void setMessage(UserMessage userMessage);
    }

    // 请求数据接口，View 层通过此接口来请求数据
    interface Presenter extends BasePresenter<View> {
        void upload(String head);
        void getUerMessage();
        void changeName(String name);
    }
}
