/*
 * Wraps each user-account endpoint of UserService in a method that builds a fresh NoEncryptRequest
 * from its arguments, sends it, and returns an RxJava 1 Observable whose network work runs on the
 * IO scheduler and whose results arrive on the Android main thread. For endpoints declared with an
 * EncryptRequest body, the request is first serialized to JSON with Gson and passed through
 * EncryptUtils.addSecureToStr, and that string is wrapped in an EncryptRequest. The other
 * endpoints receive the NoEncryptRequest itself as the body. A few methods map the response
 * envelope before returning it. Nothing is sent until a caller subscribes, and no request object
 * is shared between calls.
 */
package com.zalsalix.parent.api.user;

import android.content.Context;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.api.EncryptUtils;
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
import com.zalsalix.parent.component.Rx.CommonFunc;
import com.zalsalix.parent.net.RequestUtils;
import com.zalsalix.parent.util.BaseUtils;
import com.zalsalix.parent.util.SPUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The constructor is private, so every caller reaches the endpoints through the single instance
 * returned by getUserApi().
 */
public class UserApi {

    /**
     * Created eagerly when the class is first loaded, so the constructor and its reads of
     * RequestUtils and MyApplication.getContext() run once, before the first getUserApi() returns.
     */
    private static UserApi userApi = new UserApi();

    public static UserApi getUserApi(){
        return userApi;
    }

    /**
     * Endpoint proxy created once in the constructor and reused by every method, so no method
     * builds its own service.
     */
    private UserService userService;
    /**
     * Shared serializer that turns a NoEncryptRequest into the JSON string that is secured for the
     * encrypted endpoints; one Gson instance may be used from several threads.
     */
    private Gson gson;
    private String registrationId;
    /**
     * Used to read the app version name for request fields and the stored registration id for the
     * login calls.
     */
    private final Context context;

    private UserApi() {
        userService = RequestUtils.newInstance().getRequestService(UserService.class);
        gson = new Gson();
        // Whatever MyApplication.getContext() returns at the moment this class loads is kept for
        // the rest of the process.
        context=MyApplication.getContext();
    }

    /**
     * @function 获取系统时间
     * @param userType
     * @return
     */
    public Observable<SysTime> getSystemTime(String userType){
        // Sends the caller's user type plus the installed app version name unencrypted; the
        // SysTime result is returned as it comes, without unwrapping an envelope.
        NoEncryptRequest request=new NoEncryptRequest();
        request.setUserType(userType);
        request.setSysVersion(BaseUtils.getAppVersionName(context));
        // subscribeOn moves the HTTP call onto the IO scheduler, unsubscribeOn runs unsubscription
        // there as well, and observeOn delivers results and errors on the main thread so
        // subscribers may touch views; every method below ends with this same chain.
        return userService.getSystemTime(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 站内信列表
     * @param pageNo
     * @param pageSize
     * @param category
     * @return
     */
    public Observable<Message> findMessagePage(int pageNo,int pageSize,String category){
        NoEncryptRequest request=new NoEncryptRequest();
        request.setCategory(category);
        request.setPageNo(pageNo);
        request.setPageSize(pageSize);
        // The map sits before observeOn, so the envelope is unwrapped on the IO thread and
        // subscribers receive only the Message content, not the envelope's other fields.
        return userService.findMessagePage(request).map(new Func1<NoEncryptResponse<Message>, Message>() {
            @Override
            public Message call(NoEncryptResponse<Message> messageNoEncryptResponse) {
                return messageNoEncryptResponse.getContent();
            }
        }).subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 验证手机号是否可用
     * @param mobile
     * @return
     */
    public Observable<NoEncryptResponse> validateMobile(String mobile){
        NoEncryptRequest request=new NoEncryptRequest();
        request.setMobile(mobile);
        // Encrypted path: request to JSON, JSON through EncryptUtils.addSecureToStr, result
        // wrapped in EncryptRequest; the endpoint's parameter type accepts only EncryptRequest, so
        // the raw request cannot be passed here.
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.validateMobile(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 验证验证码是否有效
     * @param mobile
     * @param varificationCode
     * @return
     */
    public Observable<NoEncryptResponse> verificationCodeCheck(String mobile,String varificationCode){
        NoEncryptRequest request=new NoEncryptRequest();
        request.setMobile(mobile);
        request.setVerificationCode(varificationCode);
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.verificationCodeCheck(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 登入接口
     * @param name
     * @param mobile
     * @param password
     * @return
     */
    public Observable<EncryptResponse> phoneLogin(String name,String mobile, String password) {
        NoEncryptRequest request=new NoEncryptRequest();
        request.setName(name);
        request.setMobile(mobile);
        // Type "0" selects mobile-and-password login on the shared login endpoint; thirdLogin
        // sends "1" to the same endpoint with openId and openType instead.
        request.setType("0");
        request.setPassword(password);
        // The registration id is read through SPUtils under the key "registrationId" on every
        // call, so a value saved since the previous login is picked up; when none is stored, the
        // given default is sent.
        request.setRegistrationID(SPUtils.getString(context,"registrationId",""));
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.login(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 第三方登录（QQ / 微信）：type 为 "1"，按 openId、openType 登录
     * @param openId
     * @param openType
     * @return
     */
    public Observable<EncryptResponse> thirdLogin(String openId, String openType) {
        NoEncryptRequest request=new NoEncryptRequest();
        request.setOpenId(openId);
        request.setOpenType(openType);
        request.setType("1");
        // Same registration-id lookup as phoneLogin; name, mobile and password are never set here,
        // so they stay at NoEncryptRequest's defaults.
        request.setRegistrationID(SPUtils.getString(context,"registrationId",""));
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.login(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 根据手机号查询姓名
     * @param mobile
     * @return
     */
    public Observable<NoEncryptResponse<List<FindUserNameByMobile>>> findUserNameByMobile(String mobile){
        NoEncryptRequest request=new NoEncryptRequest();
        request.setMobile(mobile);
        // The map returns its input unchanged, so subscribers receive the full NoEncryptResponse
        // envelope with the list as its content.
        return userService.findUserNameByMobile(request).map(new Func1<NoEncryptResponse<List<FindUserNameByMobile>>, NoEncryptResponse<List<FindUserNameByMobile>>>() {
            @Override
            public NoEncryptResponse<List<FindUserNameByMobile>> call(NoEncryptResponse<List<FindUserNameByMobile>> listNoEncryptResponse) {
                return listNoEncryptResponse;
            }
        })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取验证码
     * @param mobile
     * @param type
     * @param verifySendType
     * @return
     */
    public Observable<NoEncryptResponse> sendVerificationCode(String mobile,String type,String verifySendType){
        NoEncryptRequest request=new NoEncryptRequest();
        request.setMobile(mobile);
        request.setType(type);
        request.setVerifySendType(verifySendType);
        // Serializes with a fresh default Gson instead of the shared field; both are default
        // instances, so the secured payload is produced the same way as in the other encrypted
        // calls.
        String param = EncryptUtils.addSecureToStr(new Gson().toJson(request));
        return userService.sendVerificationCode(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends only name and dtrNo through the encrypted path; no mobile or user identifier is put in
     * the request body.
     */
    public Observable<NoEncryptResponse> modifyUserMessgae(String name,String dtrNo){
        NoEncryptRequest request=new NoEncryptRequest();
        request.setName(name);
        request.setDtrNo(dtrNo);
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.modifyUserMessgae(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 注册
     * @param mobile
     * @param password
     * @param type
     * @param verificationCode
     * @param name
     * @param dtrNo
     * @param province
     * @param city
     * @param openId
     * @param openType
     * @param nickName
     * @return
     */
    public Observable<EncryptResponse> userSign(String mobile,String password,String type,String verificationCode,String name,String dtrNo
        ,String province,String city,String openId,String openType,String nickName,String registrationId){
        NoEncryptRequest request=new NoEncryptRequest();
        request.setMobile(mobile);
        request.setPassword(password);
        // type + "" always yields a String, and a null type becomes the four-character text "null"
        // rather than an absent field.
        request.setType(type+"");
        request.setVerificationCode(verificationCode);
        request.setName(name);
        request.setDtrNo(dtrNo);
        request.setProvince(province);
        request.setCity(city);
        request.setOpenId(openId);
        request.setOpenType(openType);
        request.setNickName(nickName);
        // Unlike phoneLogin and thirdLogin, the registration id comes from the caller's argument,
        // not from SPUtils.
        request.setRegistrationID(registrationId);
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.userSign(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<NoEncryptResponse> forgetPassword(String name,String mobile,String password,String verificationCode,int type){
        NoEncryptRequest request=new NoEncryptRequest();
        request.setName(name);
        request.setMobile(mobile);
        request.setPassword(password);
        request.setVerificationCode(verificationCode);
        // The int type becomes its decimal text because the request field takes a String, e.g. 2
        // is sent as "2".
        request.setType(type+"");
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.forgetPassword(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改手机号，第一步
     * @param mobile
     * @param verificationCode
     * @return
     */
    public Observable<NoEncryptResponse> modifyMobileFirstStep(String mobile,String verificationCode){
        // First of two calls for changing the mobile; modifyMobileSecondStep then sends its own
        // mobile and verification code to a separate endpoint, both through the encrypted path.
        NoEncryptRequest request=new NoEncryptRequest();
        request.setMobile(mobile);
        request.setVerificationCode(verificationCode);
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.modifyMobileFirstStep(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 修改手机号，第一步
     * @return
     */
    public Observable<NoEncryptResponse> modifyMobileFirstStepV2(String password){
        // Sends only a password instead of a mobile and code; UserService maps this to the same
        // modifyMobileFirstStep.do path, so only the body differs from modifyMobileFirstStep.
        NoEncryptRequest request=new NoEncryptRequest();
        request.setPassword(password);
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.modifyMobileFirstStepV2(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改手机号，第二步
     * @param mobile
     * @param verificationCode
     * @return
     */
    public Observable<NoEncryptResponse> modifyMobileSecondStep(String mobile,String verificationCode){
        NoEncryptRequest request=new NoEncryptRequest();
        request.setMobile(mobile);
        request.setVerificationCode(verificationCode);
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.modifyMobileSecondStep(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 记录用户使用情况
     * @param onlineTime
     * @return
     */
    public Observable<RecordTime> recordUserOnlineTime(String onlineTime){
        NoEncryptRequest request=new NoEncryptRequest();
        request.setOnlineTime(onlineTime);
        request.setMobileVersion(BaseUtils.getSystemVersion());//系统版本号
        request.setSysVersion(BaseUtils.getAppVersionName(context));//本地版本号
        // Model and brand complete the device profile sent with each online-time record; the reply
        // is parsed as RecordTime, not as a NoEncryptResponse envelope.
        request.setMobileModel(BaseUtils.getSystemModel());
        request.setMobileManufacturers(BaseUtils.getDeviceBrand());
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.recordUserOnlineTime(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 用户注销
     * @param onlineTime
     * @return
     */
    public Observable<NoEncryptResponse> logout(String onlineTime) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setOnlineTime(onlineTime);
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        // observeOn comes before unsubscribeOn here, with the same effect as elsewhere: results
        // still arrive on the main thread and unsubscription still runs on IO.
        return userService.logout(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 检查更新
     * @return
     */
    public Observable<NoEncryptResponse<VersionInfo>> latestVersionIndex(){
        NoEncryptRequest request=new NoEncryptRequest();
        // Type "0" is the only value sent for the version check; the whole envelope, including its
        // VersionInfo, is returned.
        request.setType("0");
        return userService.latestVersionIndex(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 常见问题
     * @return
     */
    public Observable<ArrayList<CommonQuestion>> comQuesIndex(String title) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setTitle(title);
        // Unwraps the envelope on the IO thread, so subscribers get only the ArrayList of
        // questions for the given title.
        return userService.comQuesIndex(request).map(new Func1<NoEncryptResponse<ArrayList<CommonQuestion>>, ArrayList<CommonQuestion>>() {
            @Override
            public ArrayList<CommonQuestion> call(NoEncryptResponse<ArrayList<CommonQuestion>> response) {
                return response.getContent();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 获取用户信息
     * @return
     */
    public Observable<UserMessage> findUserMessage() {
        NoEncryptRequest request = new NoEncryptRequest();
        // The request body is sent with no fields set, and the envelope is unwrapped so
        // subscribers receive the UserMessage alone.
        return userService.findUserMessage(request).map(new Func1<NoEncryptResponse<UserMessage>, UserMessage>() {
            @Override
            public UserMessage call(NoEncryptResponse<UserMessage> response) {
                return response.getContent();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 第三方登陆页面编辑信息
     * @param nickName
     * @param openId
     * @param type
     * @return
     */
    public Observable<NoEncryptResponse> thirdLoginUpdate(String nickName, String openId, String type) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setNickName(nickName);
        request.setOpenId(openId);
        // Here type is passed through unchanged as a String, unlike forgetPassword, which converts
        // an int.
        request.setType(type);
        String param = EncryptUtils.addSecureToStr(gson.toJson(request));
        return userService.thirdLoginUpdate(new EncryptRequest(param))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * 上传头像
     * @param headImg
     * @return
     */
    public Observable<NoEncryptResponse> uploadHeadImg(String headImg) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setHeadImg(headImg);
        // The image goes as a String field of an unencrypted body, not as a multipart upload.
        return userService.uploadHeadImg(request).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 建议与反馈提交意见
     * @return
     */
    public Observable<NoEncryptResponse> addUserOpinion(String title,String content,String pictures){
        NoEncryptRequest request = new NoEncryptRequest();
        request.setTitle(title);
        request.setContent(content);
        request.setPictures(pictures);
        request.setMobileVersion(BaseUtils.getSystemVersion());//系统版本号
        request.setSysVersion(BaseUtils.getAppVersionName(context));//本地版本号
        request.setMobileModel(BaseUtils.getSystemModel());
        request.setMobileManufacturers(BaseUtils.getDeviceBrand());
        // Carries the same device fields as recordUserOnlineTime but posts the NoEncryptRequest
        // directly, without the secured wrapping.
        return userService.addUserOpinion(request).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /***
     * 查询省份
     * @return
     */
    public Observable<NoEncryptResponse<ArrayList<String>>> findProvince(){
        NoEncryptRequest request=new NoEncryptRequest();
        // No fields are set in the request; the province names come back as the envelope's
        // ArrayList content.
        return userService.findProvince(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 分享签到
     * @param currId
     * @param type
     * @param score
     * @return
     */
    public Observable<NoEncryptResponse> shareBlogSign(String currId,String type,String score){
        NoEncryptRequest request=new NoEncryptRequest();
        request.setCurrId(currId);
        request.setType(type);
        request.setScore(score);
        // currId, type and score are all passed as the caller's Strings in an unencrypted body,
        // with no checks here.
        return userService.shareBlogSign(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 关于我们
     * @return
     */
    public Observable<NoEncryptResponse<AboutUs>> aboutUs(){
        NoEncryptRequest request=new NoEncryptRequest();
        return userService.aboutUs(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<List<Announcement>> announcement() {
        NoEncryptRequest request = new NoEncryptRequest();
        return userService.announcement(request)
                .map(new CommonFunc<List<Announcement>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 替换用户身份
     * @param userType 用户身份
     * @return
     */
    public Observable<NoEncryptResponse> userIdentityChange(String userType){
        NoEncryptRequest request = new NoEncryptRequest();
        request.setUserType(userType);
        // Sends only the new user type, in the same userType field that getSystemTime and
        // bindDistributorOrg fill.
        return userService.userIdentityChange(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<NoEncryptResponse> bindDistributorOrg(String userType, String distributorNo){
        NoEncryptRequest request = new NoEncryptRequest();
        request.setUserType(userType);
        request.setDistributorNo(distributorNo);
        // Unlike the other calls, this goes to the class/v3 path group; user type and distributor
        // number are sent unencrypted.
        return userService.bindDistributorOrg(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<NoEncryptResponse> editUserSex(String sex) {
        NoEncryptRequest request = new NoEncryptRequest();
        request.setSex(sex);
        // The caller's sex string is forwarded as is, with no checks here.
        return userService.editUserSex(request)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
