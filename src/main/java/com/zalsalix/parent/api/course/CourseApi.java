/*
 * Wraps the course endpoints of CourseService in RxJava Observables for callers. Each method
 * builds a fresh NoEncryptRequest, fills in its business fields and either posts it as it is or
 * turns it into JSON with Gson, passes that string through EncryptUtils.addSecureToStr and posts
 * it inside an EncryptRequest. Most methods unwrap the response envelope with getContent; the
 * write calls return the whole envelope, and recordWordScore keeps only its return info. Every
 * method subscribes on the io scheduler and delivers results on the Android main thread, sharing
 * one Gson and one service instance made in the constructor.
 */
package com.zalsalix.parent.api.course;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.api.EncryptUtils;
import com.zalsalix.parent.bean.ADUrl;
import com.zalsalix.parent.bean.AllMaterialType;
import com.zalsalix.parent.bean.CurrSoundBean;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.bean.EncryptRequest;
import com.zalsalix.parent.bean.Material;
import com.zalsalix.parent.bean.MaterialType;
import com.zalsalix.parent.bean.NoEncryptRequest;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.RecordCurrScore;
import com.zalsalix.parent.bean.RoleRepeat;
import com.zalsalix.parent.bean.SoundUpload;
import com.zalsalix.parent.bean.UpLoadTokenBean;
import com.zalsalix.parent.bean.UrlKey;
import com.zalsalix.parent.bean.UserMaterial;
import com.zalsalix.parent.bean.WordBean;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.Rx.CommonFunc;
import com.zalsalix.parent.net.RequestUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 课程主页接口
 */
public class CourseApi {
    /**
     * Retrofit-style service created once per CourseApi and shared by every method; all network
     * calls go through it.
     */
    private CourseService courseService;
    /**
     * Used only by the six methods that encrypt (modifyCurrentMaterial, addMaterial,
     * updateCurriculumStatus, recordWordScore, recordCurrScore and deleteUserMaterial) to turn the
     * request into the JSON string that addSecureToStr takes.
     */
    private Gson gson;

    /**
     * Each new CourseApi makes its own Gson and asks RequestUtils for a CourseService, so calls
     * made through one instance reuse both.
     */
    public CourseApi() {
        gson = new Gson();
        courseService = RequestUtils.newInstance().getRequestService(CourseService.class);
    }

    /**
     * 查询教材
     */
    public Observable<Material> findMaterial(String name, int pageNum, int pageSize) {
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setMaterialName(name);
        // Page number and size go to the server unchanged; nothing here checks for zero or
        // negative values.
        request.setPageNo(pageNum);
        request.setPageSize(pageSize);

        // The map drops the response envelope and emits only its content, so callers never see the
        // return info. subscribeOn(io) runs the request off the main thread, unsubscribeOn(io)
        // keeps cancellation there too, and observeOn(mainThread) lets subscribers touch the UI
        // directly.
        return courseService.findMaterial(request)
                .map(new Func1<NoEncryptResponse<Material>, Material>() {
                    @Override
                    public Material call(NoEncryptResponse<Material> noEncryptResponse) {
                        return noEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询课程
     */
    public Observable<Curriculum> findCurriculum(String materialId, String CurrName, int pageNum, int pageSize) {
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setMaterialId(materialId);
        // CurrName may be null or empty; it is copied into the request as given, with no filtering
        // here.
        request.setCurrName(CurrName);
        request.setPageNo(pageNum);
        request.setPageSize(pageSize);

        // Same endpoint and request shape as findCurriculum2, but unwrapped with an inline Func1
        // that returns getContent.
        return courseService.findCurriculum(request)
                .map(new Func1<NoEncryptResponse<Curriculum>, Curriculum>() {
                    @Override
                    public Curriculum call(NoEncryptResponse<Curriculum> response) {
                        return response.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询字词句
     */
    public Observable<ArrayList<WordSentence>> findWordSentence(String materialId, String currId) {
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setMaterialId(materialId);
        request.setCurrId(currId);
        // The user id is read when this method is called, not when it is subscribed, so
        // re-subscribing to the returned Observable sends the same id again.
        request.setUserId(MyApplication.getUserId());

        // Content comes back as an ArrayList of WordSentence, passed through without copying or
        // sorting.
        return courseService.findWordSentence(request)
                .map(new Func1<NoEncryptResponse<ArrayList<WordSentence>>, ArrayList<WordSentence>>() {
                    @Override
                    public ArrayList<WordSentence> call(NoEncryptResponse<ArrayList<WordSentence>> noEncryptResponse) {
                        return noEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 修改当前学习的教材
     */
    public Observable<NoEncryptResponse> modifyCurrentMaterial(String materialId) {
        //1非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setUserMaterialId(materialId);

        //3获取加密字段
        String reqStr = gson.toJson(request);
        // Every field must be set before toJson, because later changes to the request object would
        // not reach the serialized string. The id is placed in userMaterialId here, while
        // addMaterial and deleteUserMaterial put theirs in materialId.
        String modifySecStr = EncryptUtils.addSecureToStr(reqStr);

        //4注意此处开始发送加密字段出去
        return courseService.modifyCurrentMaterial(new EncryptRequest(modifySecStr))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询当前使用的教材
     */
    public Observable<CurrentMaterial> findUserCurrentMaterial(int pageNum, int pageSize) {
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setPageNo(pageNum);
        // Only paging is sent; the request sets no user id here, unlike findWordSentence,
        // listCurrRole, getUploadToken and recordCurrSound.
        request.setPageSize(pageSize);

        // Unwraps the envelope to the CurrentMaterial content.
        return courseService.findUserCurrentMaterial(request)
                .map(new Func1<NoEncryptResponse<CurrentMaterial>, CurrentMaterial>() {
                    @Override
                    public CurrentMaterial call(NoEncryptResponse<CurrentMaterial> noEncryptResponse) {
                        return noEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询广告位图片
     */
    public Observable<ArrayList<ADUrl>> findAdUrl() {
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        // Sends an empty request with no business fields; the response list is emitted as the
        // content.
        return courseService.findAdUrl(request)
                .map(new Func1<NoEncryptResponse<ArrayList<ADUrl>>, ArrayList<ADUrl>>() {
                    @Override
                    public ArrayList<ADUrl> call(NoEncryptResponse<ArrayList<ADUrl>> noEncryptResponse) {
                        return noEncryptResponse.getContent();
                    }
                }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加教材
     */
    public Observable<NoEncryptResponse> addMaterial(String materialId) {
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setMaterialId(materialId);

        //3获取加密字段
        String reqStr = gson.toJson(request);
        // Same encryption path as modifyCurrentMaterial: JSON first, then addSecureToStr, then
        // wrapped in an EncryptRequest.
        String modifySecStr = EncryptUtils.addSecureToStr(reqStr);

        // The raw envelope is returned, so callers must read its status or return info themselves
        // to learn whether the add succeeded.
        return courseService.addMaterial(new EncryptRequest(modifySecStr))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询老师布置-我的教材
     */
    public Observable<UserMaterial> findUserMaterial(String materialId) {
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setMaterialId(materialId);

        // A plain request carrying only materialId, unwrapped to its UserMaterial content.
        return courseService.findUserMaterial(request)
                .map(new Func1<NoEncryptResponse<UserMaterial>, UserMaterial>() {
                    @Override
                    public UserMaterial call(NoEncryptResponse<UserMaterial> noEncryptResponse) {
                        return noEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 修改用户课程的状态
    public Observable<NoEncryptResponse> updateCurriculumStatus(String currId, int status) {

        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setCurrId(currId);
        // The status int is passed through untouched; its allowed values are not checked here.
        request.setStatus(status);

        //3获取加密字段
        String reqStr = gson.toJson(request);
        // The encrypted string carries both currId and status.
        String modifySecStr = EncryptUtils.addSecureToStr(reqStr);

        //4注意此处开始发送加密字段出去
        return courseService.updateCurriculumStatus(new EncryptRequest(modifySecStr))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 查询教材类型
    public Observable<ArrayList<MaterialType>> findMaterialType(String type){

        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setType(type);

        // The type string is sent unencrypted and the list of MaterialType is taken from the
        // content.
        return courseService.findMaterialType(request)
                .map(new Func1<NoEncryptResponse<ArrayList<MaterialType>>, ArrayList<MaterialType>>() {
                    @Override
                    public ArrayList<MaterialType> call(NoEncryptResponse<ArrayList<MaterialType>> noEncryptResponse) {
                        return noEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询教材类型全部统计数量
     */

    public Observable<AllMaterialType> statisticsMaterialType(){
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        // Takes no parameters; the request is empty and the emitted value is the AllMaterialType
        // content.
        return courseService.statisticsMaterialType(request)
                .map(new Func1<NoEncryptResponse<AllMaterialType>, AllMaterialType>() {
                    @Override
                    public AllMaterialType call(NoEncryptResponse<AllMaterialType> noEncryptResponse) {
                        return noEncryptResponse.getContent();
                    }
                }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 记录字词句成绩
    public Observable<String> recordWordScore(String currId, String score) {
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setCurrId(currId);
        // The score travels as a String, so any numeric formatting is left to the caller.
        request.setScore(score);

        //3获取加密字段
        String reqStr = gson.toJson(request);
        // Serialize then encrypt, the same order as the other write calls.
        String modifySecStr = EncryptUtils.addSecureToStr(reqStr);

        //4注意此处开始发送加密字段出去
        return courseService.recordWordScore(new EncryptRequest(modifySecStr))
                .map(new Func1<NoEncryptResponse, String>() {
                    @Override
                    public String call(NoEncryptResponse noEncryptResponse) {
                        // Only getReturnInfo is emitted; any content in the envelope is discarded,
                        // so subscribers receive the server's message text.
                        return noEncryptResponse.getReturnInfo();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    // 记录课程成绩
    public Observable<NoEncryptResponse<RecordCurrScore>> recordCurrScore(String currId, String currScore, List<WordBean> wordItems){
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setCurrId(currId);
        request.setCurrScore(currScore);
        // The word list becomes part of the JSON below, so it is encrypted together with currId
        // and currScore in one string.
        request.setWordItems(wordItems);

        //3获取加密字段
        String reqStr = gson.toJson(request);
        // Any change to wordItems after this line does not affect what is sent.
        String modifySecStr = EncryptUtils.addSecureToStr(reqStr);

        // The typed envelope is returned whole, so the RecordCurrScore result is read through
        // getContent by the caller, next to the status fields.
        return courseService.recordCurrScore(new EncryptRequest(modifySecStr))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 获取资源下载地址
    public Observable<UrlKey> getDownloadUrl(String urlKey){
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        if (urlKey == null)
            request.setUrlKey("");
        else
            request.setUrlKey(urlKey);

        // Just above, a null urlKey is swapped for an empty string, so the request never carries
        // null in that field; a call with null therefore sends the same key as one with "".
        return courseService.getDownloadUrl(request)
                .map(new Func1<NoEncryptResponse<UrlKey>, UrlKey>() {
                    @Override
                    public UrlKey call(NoEncryptResponse<UrlKey> noEncryptResponse) {
                        return noEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 学生删除教材接口
     */

    public Observable<NoEncryptResponse> deleteUserMaterial(String materialId){
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setMaterialId(materialId);

        //3获取加密字段
        String reqStr = gson.toJson(request);
        // Encrypted like the other write calls; the raw envelope is returned below.
        String modifySecStr = EncryptUtils.addSecureToStr(reqStr);

        //4注意此处开始发送加密字段出去
        return courseService.deleteUserMaterial(new EncryptRequest(modifySecStr))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 查询课程
     */
    public Observable<Curriculum> findCurriculum2(String materialId, String CurrName, int pageNum, int pageSize) {
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setMaterialId(materialId);
        // Fields are set exactly as in findCurriculum, so the two methods send identical requests.
        request.setCurrName(CurrName);
        request.setPageNo(pageNum);
        request.setPageSize(pageSize);

        // Same endpoint as findCurriculum; the envelope is mapped by CommonFunc instead of an
        // inline Func1, and its type is inferred from the diamond.
        return courseService.findCurriculum(request)
                .map(new CommonFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 查询用户课程角色
    public Observable<RoleRepeat> listCurrRole(String currId){
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();
        //2设置业务参数
        request.setCurrId(currId);
        // Both currId and the current user id are sent, with the user id read at call time.
        request.setUserId(MyApplication.getUserId());

        // Unwraps the envelope to its RoleRepeat content.
        return courseService.listCurrRole(request)
                .map(new Func1<NoEncryptResponse<RoleRepeat>, RoleRepeat>() {
                    @Override
                    public RoleRepeat call(NoEncryptResponse<RoleRepeat> noEncryptResponse) {
                        return noEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 获取资源上传token
    public Observable<UpLoadTokenBean> getUploadToken(String urlKey){
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();
        //2设置业务参数
        request.setUserId(MyApplication.getUserId());
        // Unlike getDownloadUrl, urlKey is passed as given, null included.
        request.setUrlKey(urlKey);

        // Emits the UpLoadTokenBean content.
        return courseService.getUploadToken(request)
                .map(new Func1<NoEncryptResponse<UpLoadTokenBean>, UpLoadTokenBean>() {
                    @Override
                    public UpLoadTokenBean call(NoEncryptResponse<UpLoadTokenBean> noEncryptResponse) {
                        return noEncryptResponse.getContent();
                    }
                }).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    // 提交课程录音
    public Observable<CurrSoundBean> recordCurrSound(String currId, String soundNum, String classId,
                                             ArrayList<SoundUpload> items){
        //1 非加密请求
        NoEncryptRequest request = new NoEncryptRequest();

        //2设置业务参数
        request.setUserId(MyApplication.getUserId());
        // The user id comes from MyApplication when the method is called, so the caller does not
        // pass it.
        request.setCurrId(currId);
        request.setSoundNum(soundNum);
        // getUserInfo() is called synchronously while the request is built, before any
        // subscription, so a failure here is thrown from this method instead of reaching onError.
        request.setSchoolId(MyApplication.getUserInfo().getSchoolId());
        request.setClassId(classId);
        // The whole items list goes in the request body as it is, not through the encryption path.
        request.setItems(items);

        // Sent as a plain request even though it carries user, school and class ids; the
        // CurrSoundBean content is emitted.
        return courseService.recordCurrSound(request)
                .map(new Func1<NoEncryptResponse<CurrSoundBean>, CurrSoundBean>() {
                    @Override
                    public CurrSoundBean call(NoEncryptResponse<CurrSoundBean> noEncryptResponse) {
                        return noEncryptResponse.getContent();
                    }
                })
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
