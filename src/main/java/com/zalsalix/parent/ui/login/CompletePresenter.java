/*
 * Drives the profile completion screen by calling the user and distributor APIs and passing the
 * results back to the view. Each request subscribes with a CommonSubscriber2 built from the view
 * cast to Context. Each onNextDo checks the returnNo code before it calls the view. A successful
 * registration response is decrypted, parsed into UserSign and written as the only row in the
 * local login table.
 */
package com.zalsalix.parent.ui.login;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.api.EncryptUtils;
import com.zalsalix.parent.api.distributors.DistributorsApi;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.EncryptResponse;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.Org;
import com.zalsalix.parent.bean.UserSign;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginDao;
import com.google.gson.Gson;

import java.util.ArrayList;

public class CompletePresenter implements CompleteContract.Present {

    private final CompleteContract.View mView;
    private UserApi userApi;
    private Context context;
    private final LoginDao loginDao;

    /**
     * The view must also be a Context, because it is cast for the subscribers and kept here; any
     * other view type fails with a ClassCastException.
     */
    public CompletePresenter(CompleteContract.View view) {
        mView = view;
        userApi = UserApi.getUserApi();
        context = (Context) mView;
        loginDao = GreenDaoManager.getInstance().getSession().getLoginDao();
    }

    private DistributorsApi distributorsApi;

    {
        // The instance initializer runs before the constructor body, so distributorsApi is ready
        // before any method can be called.
        distributorsApi = new DistributorsApi();
    }

    @Override
    public void findProvince() {
        userApi.findProvince().subscribe(new CommonSubscriber2<NoEncryptResponse<ArrayList<String>>>((Context) mView) {
            @Override
            public void onNextDo(NoEncryptResponse<ArrayList<String>> arrayListNoEncryptResponse) {
                    // Only a 0000 code shows the provinces; any other code leaves the view
                    // unchanged and shows no message.
                    if(arrayListNoEncryptResponse.getReturnNo().equals("0000")) {
                        mView.showProvinceList(arrayListNoEncryptResponse.getContent());
                    }
            }
        });
    }

    @Override
    public void findOrgByDtrNo(final int type, final String no) {
        distributorsApi.findOrgByDtrNo(no).subscribe(new CommonSubscriber2<NoEncryptResponse<Org>>((Context) mView) {

            @Override
            public void onNextDo(NoEncryptResponse<Org> orgNoEncryptResponse) {

                // On 0000 the organization is shown only if content is present; other codes show
                // the server's returnInfo. The type argument is passed back unchanged so the view
                // can tell which lookup answered.
                if("0000".equals(orgNoEncryptResponse.getReturnNo())){
                    if(orgNoEncryptResponse.getContent()!=null){
                        mView.showOrgInfo(type, orgNoEncryptResponse.getContent());
                    }
                }else{
                    mView.showMsg(orgNoEncryptResponse.getReturnInfo());
                }

            }
        });
    }

    /**
     * 完善信息
     */
    @Override
    public void complete(String no, String telephone, String parentName, String relation, String passWord, String code, String sex, String customerID, String name, String nickName, String icon, String province) {

        userApi.userSign(
                no,
                telephone,
                parentName,
                relation,
                passWord,
                code,
                sex,
                customerID,
                name,
                nickName,
                icon,
                province)
                .subscribe(new CommonSubscriber2<EncryptResponse>((Context) mView) {

                    @Override
                    public void onNextDo(EncryptResponse encryptResponse) {
                        // Both 0000 and 0047 take the success path; any other code shows
                        // returnInfo and stops.
                        if(encryptResponse.getReturnNo().equals("0000")||encryptResponse.getReturnNo().equals("0047")){
                            try {
                                // Content is an encrypted string; if decryption or JSON parsing
                                // throws, the trace is printed and the view gets neither
                                // registerSuccess nor a message.
                                String json = EncryptUtils.decryptObject(String.valueOf(encryptResponse.getContent()));
                                UserSign userSign = new Gson().fromJson(json,UserSign.class);
                                //注册成功后先清除本地数据库中的存储数据
                                loginDao.deleteAll();
                                // The new Login copies token, user id, mobile, name, school,
                                // province and short province from UserSign, and it is inserted
                                // after the table was emptied, so it becomes the only stored row.
                                Login user = new Login();
                                user.setToken(userSign.getToken());
                                user.setUserId(userSign.getUserId());
                                user.setMobile(userSign.getMobile());
                                user.setName(userSign.getName());
                                user.setSchool(userSign.getSchool());
                                user.setProvince(userSign.getProvince());
                                user.setShortProvince(userSign.getShortProvince());
                                loginDao.insert(user);
                                mView.registerSuccess();
                                mView.showMsg(encryptResponse.getReturnInfo());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }else{
                            mView.showMsg(encryptResponse.getReturnInfo());
                            return;
                        }

                    }
                });
    }

    @Override
    public void attachView(@Nullable CompleteContract.View view) {

    }

    @Override
    public void detachView() {

    }

    @Override
    public void start() {

    }
}
