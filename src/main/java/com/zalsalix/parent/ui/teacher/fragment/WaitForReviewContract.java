/*
 * Pairs the review view and presenter: the presenter queries a page of class messages and sends a
 * join decision, and the view reloads and shows the result.
 */
package com.zalsalix.parent.ui.teacher.fragment;

import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;
import com.zalsalix.parent.ui.teacher.bean.ClassMessageInfoBean;

public class WaitForReviewContract {
    interface Present extends BasePresenter {
        void messageQuery(String classId,int pageNo,int pageSize);
        /**
         * The last argument arrives in the presenter as isAgree.
         */
        void isAgreeJoinClass(String classId,String userId,String inviteId,String teacherId,String uploadFlag);
    }

    interface View extends BaseView {
        void  loadData();
        void   setUpData(ClassMessageInfoBean classMessageInfoBean);
    }
}
