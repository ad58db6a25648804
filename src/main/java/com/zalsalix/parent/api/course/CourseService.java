package com.zalsalix.parent.api.course;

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
import com.zalsalix.parent.bean.UpLoadTokenBean;
import com.zalsalix.parent.bean.UrlKey;
import com.zalsalix.parent.bean.UserMaterial;
import com.zalsalix.parent.bean.WordSentence;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 课程主页接口
 */
public interface CourseService {
    /**
     * 查询教材
     */
    @POST("curriculum/v2/findMaterial.do")
    Observable<NoEncryptResponse<Material>> findMaterial(@Body NoEncryptRequest request);

    /**
     * 根据教材查询课程
     */
    @POST("curriculum/v2/findCurriculum.do")
    Observable<NoEncryptResponse<Curriculum>> findCurriculum(@Body NoEncryptRequest request);

    /**
     * 查询字词句
     */
    @POST("curriculum/v2/findWordSentence.do")
    Observable<NoEncryptResponse<ArrayList<WordSentence>>> findWordSentence(@Body NoEncryptRequest request);

    /**
     * 修改当前学习的教材
     */
    @POST("curriculum/v2/modifyCurrentMaterial.do")
    Observable<NoEncryptResponse> modifyCurrentMaterial(@Body EncryptRequest request);

    /**
     * 查询当前使用的教材
     */
    @POST("curriculum/v2/findUserCurrentMaterial.do")
    Observable<NoEncryptResponse<CurrentMaterial>> findUserCurrentMaterial(@Body NoEncryptRequest request);

    /**
     * 查询广告位图片
     */
    @POST("curriculum/v2/findAdUrl.do")
    Observable<NoEncryptResponse<ArrayList<ADUrl>>> findAdUrl(@Body NoEncryptRequest request);

    /**
     * 添加教材
     */
    @POST("curriculum/v2/addMaterial.do")
    Observable<NoEncryptResponse> addMaterial(@Body EncryptRequest request);

    /**
     * 查询老师布置-我的教材
     */
    @POST("curriculum/v2/findUserMaterial.do")
    Observable<NoEncryptResponse<UserMaterial>> findUserMaterial(@Body NoEncryptRequest request);

    /**
     * 修改用户课程的状态
     */
    @POST("curriculum/v2/updateCurriculumStatus.do")
    Observable<NoEncryptResponse> updateCurriculumStatus(@Body EncryptRequest request);

    /**
     * 根据教材类型查询
     */
    @POST("curriculum/v2/findMaterialType.do")
    Observable<NoEncryptResponse<ArrayList<MaterialType>>> findMaterialType(@Body NoEncryptRequest request);

    /**
     * 查询教材类型全部统计数量
     */
    @POST("curriculum/v2/statisticsMaterialType.do")
    Observable<NoEncryptResponse<AllMaterialType>> statisticsMaterialType(@Body NoEncryptRequest request);

    /**
     * 记录字词句成绩
     */
    @POST("curriculum/v2/recordWordScore.do")
    Observable<NoEncryptResponse> recordWordScore(@Body EncryptRequest request);

    /**
     * 记录课程成绩
     */
    @POST("curriculum/v2/recordCurrScore.do")
    Observable<NoEncryptResponse<RecordCurrScore>> recordCurrScore(@Body EncryptRequest request);

    /**
     * 获取资源下载地址
     */
    @POST("curriculum/v2/getDownloadUrl.do")
    Observable<NoEncryptResponse<UrlKey>> getDownloadUrl(@Body NoEncryptRequest request);

    /**
     * 学生删除教材接口
     */
    @POST("curriculum/v2/deleteUserMaterial.do")
    Observable<NoEncryptResponse> deleteUserMaterial(@Body EncryptRequest request);

    // 查询用户课程角色
    @POST("class/v3/listCurrRole.do")
    Observable<NoEncryptResponse<RoleRepeat>> listCurrRole(@Body NoEncryptRequest request);

    // 获取资源上传token
    @POST("class/v3/getUploadToken.do")
    Observable<NoEncryptResponse<UpLoadTokenBean>> getUploadToken(@Body NoEncryptRequest request);

    // 提交课程录音
    @POST("class/v3/recordCurrSound.do")
    Observable<NoEncryptResponse<CurrSoundBean>> recordCurrSound(@Body NoEncryptRequest request);
}
