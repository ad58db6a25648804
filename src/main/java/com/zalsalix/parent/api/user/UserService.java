/*
 * Declares the user HTTP endpoints for Retrofit, which generates the implementation that UserApi
 * obtains through RequestUtils. Every method but downloadFile POSTs its argument as the request
 * body. Paths are relative and resolve against the base URL of the Retrofit instance that creates
 * the service. The body is serialized by that instance's converter. The Observable return types
 * need an RxJava call adapter on that instance, and each request is made only when its Observable
 * is subscribed.
 */
package com.zalsalix.parent.api.user;

import com.zalsalix.parent.bean.AboutUs;
import com.zalsalix.parent.bean.Announcement;
import com.zalsalix.parent.bean.CommonQuestion;
import com.zalsalix.parent.bean.EncryptRequest;
import com.zalsalix.parent.bean.EncryptResponse;
import com.zalsalix.parent.bean.FindUserNameByMobile;
import com.zalsalix.parent.bean.Message;
import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.RecordTime;
import com.zalsalix.parent.bean.SysTime;
import com.zalsalix.parent.bean.UserMessage;
import com.zalsalix.parent.bean.VersionInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface UserService {
    // 获取系统时间
    @POST("user/v3/getSystemTime.do")
    Observable<SysTime> getSystemTime(@Body NoEncryptRequest request);

    //站内信
    @POST("user/v3/findMessagePage.do")
    Observable<NoEncryptResponse<Message>> findMessagePage(@Body NoEncryptRequest request);

    // 验证手机号是否可用
    @POST("user/v3/validateMobile.do")
    Observable<NoEncryptResponse> validateMobile(@Body EncryptRequest request);

    //验证验证码是否有效
    @POST("user/v3/verificationCodeCheck.do")
    Observable<NoEncryptResponse> verificationCodeCheck(@Body EncryptRequest param);

    //登入接口
    @POST("user/v3/login.do")
    Observable<EncryptResponse> login(@Body EncryptRequest param);

    //根据手机号查询姓名
    @POST("user/v3/findUserNameByMobile.do")
    Observable<NoEncryptResponse<List<FindUserNameByMobile>>> findUserNameByMobile(@Body NoEncryptRequest request);

    // 获取验证码
    @POST("user/v3/sendVerificationCode.do")
    Observable<NoEncryptResponse> sendVerificationCode(@Body EncryptRequest request);

    // 修改信息
    @POST("user/v3/modifyUserMessgae.do")
    Observable<NoEncryptResponse> modifyUserMessgae(@Body EncryptRequest param);

    // 注册
    @POST("user/v3/userSign.do")
    Observable<EncryptResponse> userSign(@Body EncryptRequest param);

    // 忘记密码
    @POST("user/v3/forgetPassword.do")
    Observable<NoEncryptResponse> forgetPassword(@Body EncryptRequest request);

    // 修改手机号第一步
    @POST("user/v3/modifyMobileFirstStep.do")
    Observable<NoEncryptResponse> modifyMobileFirstStep(@Body EncryptRequest request);

    // 修改手机号第一步
    @POST("user/v3/modifyMobileFirstStep.do")
    Observable<NoEncryptResponse> modifyMobileFirstStepV2(@Body EncryptRequest request);

    // 修改手机号第二步
    @POST("user/v3/modifyMobileSecondStep.do")
    Observable<NoEncryptResponse> modifyMobileSecondStep(@Body EncryptRequest request);

    //记录用户使用情况
    @POST("user/v3/recordUserOnlineTime.do")
    Observable<RecordTime> recordUserOnlineTime(@Body EncryptRequest request);

    // 用户注销
    @POST("user/v3/logout.do")
    Observable<NoEncryptResponse> logout(@Body EncryptRequest request);

    // 检查更新
    @POST("user/v3/latestVersionIndex.do")
    Observable<NoEncryptResponse<VersionInfo>> latestVersionIndex(@Body NoEncryptRequest request);

    // 常见问题
    @POST("user/v3/comQuesIndex.do")
    Observable<NoEncryptResponse<ArrayList<CommonQuestion>>> comQuesIndex(@Body NoEncryptRequest request);

    // 获取用户信息
    @POST("user/v3/findUserMessage.do")
    Observable<NoEncryptResponse<UserMessage>> findUserMessage(@Body NoEncryptRequest request);

    // 第三方登陆
    @POST("user/v3/thirdLoginUpdate.do")
    Observable<NoEncryptResponse> thirdLoginUpdate(@Body EncryptRequest request);

    // 上传头像
    @POST("user/v3/uploadHeadImg.do")
    Observable<NoEncryptResponse> uploadHeadImg(@Body NoEncryptRequest request);

    // app通用文件下载接口
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    /***
     * 建议与反馈提交意见
     * @param param
     * @return
     */
    @POST("user/v3/addUserOpinion.do")
    Observable<NoEncryptResponse> addUserOpinion(@Body NoEncryptRequest param);

    /***
     * 查询省份
     * @param request
     * @return
     */
    @POST("user/v3/findProvince.do")
    Observable<NoEncryptResponse<ArrayList<String>>> findProvince(@Body NoEncryptRequest request);

    /**
     * 分享签到
     * @param request
     * @return
     */
    @POST("user/v3/shareBlogSign.do")
    Observable<NoEncryptResponse> shareBlogSign(@Body NoEncryptRequest request);

    /**
     * 关于我们
     * @param request
     * @return
     */
    @POST("user/v3/aboutUs.do")
    Observable<NoEncryptResponse<AboutUs>> aboutUs(@Body NoEncryptRequest request);

    /**
     * Returns the envelope holding a List of announcements; UserApi.announcement unwraps it
     * through CommonFunc.
     */
    @POST("user/v3/announcement.do")
    Observable<NoEncryptResponse<List<Announcement>>> announcement(@Body NoEncryptRequest request);

    /**
     * 替换用户身份
     * @param request
     * @return
     */
    @POST("user/v3/userIdentityChange.do")
    Observable<NoEncryptResponse> userIdentityChange(@Body NoEncryptRequest request);

    /**
     * The only path in this interface under class/v3; every other POST path starts with user/v3.
     */
    @POST("class/v3/bindDistributorOrg.do")
    Observable<NoEncryptResponse> bindDistributorOrg(@Body NoEncryptRequest request);

    /**
     * 编辑用户性别
     * @param request
     * @return
     */
    @POST("user/v3/editUserSex.do")
    Observable<NoEncryptResponse> editUserSex(@Body NoEncryptRequest request);
}
