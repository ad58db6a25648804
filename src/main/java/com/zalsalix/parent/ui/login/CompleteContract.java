/*
 * Defines the two sides of the profile completion screen. The presenter sends registration,
 * province lookup and organization lookup requests, and the view receives success, messages,
 * province names and organization details.
 */
package com.zalsalix.parent.ui.login;

import com.zalsalix.parent.bean.Org;
import com.zalsalix.parent.ui.base.BasePresenter;
import com.zalsalix.parent.ui.base.BaseView;

import java.util.ArrayList;

public class CompleteContract {

    public interface View extends BaseView {
        /**注册成功*/
        void registerSuccess();

        void showMsg(String txt);

        /**查询所有存在的省份*/
        void showProvinceList(ArrayList<String> arrayList);

        /**经销商信息*/
        void showOrgInfo(int type, Org org);
    }

    public interface Present extends BasePresenter<CompleteContract.View> {
        /**
         * The twelve registration fields are passed as plain strings, and CompletePresenter
         * forwards them to the server request in this same order.
         */
        void complete(
                String no,
                String telephone,
                String parentName,
                String relation,
                String passWord,
                String code,
                String sex,
                String customerID,
                String name,
                String nickName,
                String icon,
                String province);

        /**查询所有存在的省份*/
         void findProvince();
        /**查询派司*/
        void findOrgByDtrNo(int type, String no);
    }
}
