/*
 * Drives a course screen that lists the user's current textbook and its lessons, and keeps a local
 * greenDAO copy of them. When the network is up, start and loadMore fetch pages from the server,
 * hand them to the view and rewrite the cached material and item rows, tagging each row with the
 * user id. When offline, the cached rows are read back instead. currentMaterial1 and materialId
 * hold the state that later calls share: loadMore appends to currentMaterial1's items, and
 * updateCurriculumStatus finds a lesson in it by list position, so both rely on start having set
 * it first. After a lesson download is confirmed, updateCurriculumStatus records lesson and
 * textbook download rows with their sizes on disk, may evict the oldest downloaded lesson, and
 * reloads through start.
 */
package com.zalsalix.parent.ui.main;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.api.curriculum.CurriculumApi;
import com.zalsalix.parent.bean.CourseRank;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.bean.CurriculumDownload;
import com.zalsalix.parent.bean.LocalDBCurriculum;
import com.zalsalix.parent.bean.MaterialDownLoadInfo;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.UrlKey;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.CurrentMaterialDao;
import com.zalsalix.parent.component.greendao.CurrentMaterialItemsBeanDao;
import com.zalsalix.parent.component.greendao.CurriculumDownloadDao;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LocalDBCurriculumDao;
import com.zalsalix.parent.component.greendao.MaterialDownLoadInfoDao;
import com.zalsalix.parent.util.DataCleanManager;
import com.zalsalix.parent.util.FormatUtils;
import com.zalsalix.parent.util.NetWorkUtils;
import com.zalsalix.parent.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class CoursePresent implements CourseContract.Presenter
{
    private CourseContract.View mView;
    private CurriculumApi       curriculumApi;
    private CourseApi          courseApi;
    private Context             context;
    /**
     * Material last loaded by start, with the items of every page that loadMore appends. Its item
     * indexes line up with the positions that updateCurriculumStatus receives.
     */
    private CurrentMaterial currentMaterial1;

    private CurrentMaterialDao currentMaterialDao;
    private CurrentMaterialItemsBeanDao currentMaterialItemsBeanDao;
    private LocalDBCurriculumDao        localDBCurriculumDao;
    private MaterialDownLoadInfoDao     materialDownLoadInfoDao;
    private CurriculumDownloadDao       curriculumDownloadDao;
    /**
     * Id of currentMaterial1. It names the download folder under SPUtils.getDOWNLOAD_PATH and is
     * the key for the download rows of this material.
     */
    private String materialId;
    /**
     * A value of -1 means no scroll after loading. Otherwise it holds the position that start
     * scrolls the view back to after an eviction reload.
     */
    private int listPosition = -1;

    /**
     * Read once when the presenter is built. Every cached row is stamped with it, and every cache
     * query filters on it.
     */
    private String userId;

    public CoursePresent(CourseContract.View view, FragmentActivity context)
    {
        mView = view;
        this.context = context;
        curriculumApi = new CurriculumApi();
        courseApi = new CourseApi();

        currentMaterialDao = GreenDaoManager.getInstance().getSession().getCurrentMaterialDao();
        currentMaterialItemsBeanDao = GreenDaoManager.getInstance().getSession().getCurrentMaterialItemsBeanDao();
        localDBCurriculumDao = GreenDaoManager.getInstance().getSession().getLocalDBCurriculumDao();
        materialDownLoadInfoDao = GreenDaoManager.getInstance().getSession().getMaterialDownLoadInfoDao();
        curriculumDownloadDao = GreenDaoManager.getInstance().getSession().getCurriculumDownloadDao();

        // The DAOs come from the shared GreenDaoManager session, so rows written here are visible
        // to other screens that use the same session.
        userId = MyApplication.getUserId();
    }

    @Override
    public void start()
    {
        // The first argument is the page number, as in loadMore, so this requests page 1 with a
        // page size of 500.
        if (NetWorkUtils.isNetworkAvailable(context)){
            courseApi.findUserCurrentMaterial(1, 500).subscribe(new CommonSubscriber(new CommonOnNextListener<CurrentMaterial>()
            {
                @Override
                public void onNext(CurrentMaterial currentMaterial)
                {
                    // initView runs before the null check, so the view also receives a null
                    // material.
                    mView.initView(currentMaterial);
                    if (listPosition != -1)
                    {
                        mView.toPosition(listPosition);
                    }
                    if (currentMaterial != null)
                    {
                        currentMaterial1 = currentMaterial;
                        materialId = currentMaterial1.getMaterialId();
                        // deleteAll clears these two tables for every user, not only this one. The
                        // fresh material and its items are then reinserted under userId.
                        currentMaterialDao.deleteAll();
                        currentMaterialItemsBeanDao.deleteAll();
                        currentMaterial.setUId(userId);
                        currentMaterialDao.insert(currentMaterial);
                        List<CurrentMaterialItemsBean> items = currentMaterial.getItems();
                        for (CurrentMaterialItemsBean item : items){
                            item.setUId(userId);
                            currentMaterialItemsBeanDao.insert(item);
                        }
                        // After the item rows are rewritten, each lesson's score is copied into
                        // its per-user LocalDBCurriculum record.
                        dealCurrDB(currentMaterial.getItems());
                    }

                }
            },context,true));
        }else {
            // Offline path. It uses the first cached material row for this user, together with all
            // of this user's cached items. If nothing is cached for the user, the view is left
            // untouched.
            if (currentMaterialDao.queryBuilder().where(CurrentMaterialDao.Properties.UId.eq(userId)).build().list().size() > 0 ){
                CurrentMaterial currentMaterial = currentMaterialDao.queryBuilder().where(CurrentMaterialDao.Properties.UId.eq(userId)).build().list().get(0);
                currentMaterial.setItems(currentMaterialItemsBeanDao.queryBuilder().where(CurrentMaterialItemsBeanDao.Properties.UId.eq(userId)).build().list());
                currentMaterial1 = currentMaterial;
                materialId = currentMaterial1.getMaterialId();
                mView.initView(currentMaterial);
                if (listPosition != -1)
                {
                    mView.toPosition(listPosition);
                }
                System.out.println();
            }
        }
    }

    /**
     * 课时有更新的时候同步到本地数据库
     * @param currentMaterialItems 当前教材所对应的课时集合
     */
    private void dealCurrDB(List<CurrentMaterialItemsBean> currentMaterialItems)
    {
        // For each item, the LocalDBCurriculum rows matching this user and currId are looked up.
        // If none exist, one is inserted with the item's score and default values for the other
        // fields; otherwise every matching row gets the new score. For example, if currId X
        // arrives with score 80 and has no row, one row with score 80 is added; if it later
        // arrives with 90, that row is updated to 90.
        for (CurrentMaterialItemsBean currentMaterialItemsBean :
                currentMaterialItems)
        {
            List<LocalDBCurriculum> localDBCurricula = localDBCurriculumDao.queryBuilder().where(LocalDBCurriculumDao.Properties.UId.eq(userId)).where(LocalDBCurriculumDao.Properties.CurrId.eq(currentMaterialItemsBean.getCurrId())).build().list();
            if (localDBCurricula.size() == 0){
                localDBCurriculumDao.insert(new LocalDBCurriculum(null,currentMaterialItemsBean.getCurrId(),currentMaterialItemsBean.getCurrScore(),"",0,false,userId,"",""));
            }else
            {
                for (LocalDBCurriculum ldb : localDBCurricula){
                    ldb.setScore(currentMaterialItemsBean.getCurrScore());
                    localDBCurriculumDao.update(ldb);
                }
            }
        }

    }

    @Override
    public void loadMore(final int page)
    {
        if (NetWorkUtils.isNetworkAvailable(context)){
            courseApi.findUserCurrentMaterial(page, 500).subscribe(new CommonSubscriber(new CommonOnNextListener<CurrentMaterial>()
            {
                @Override
                public void onNext(CurrentMaterial currentMaterial)
                {
                    // The view gets only the new page, while currentMaterial1 collects the items
                    // of all pages.
                    mView.addView(currentMaterial);
                    if (currentMaterial != null)
                    {
                        // This dereferences currentMaterial1, so it relies on an earlier start
                        // having loaded a material.
                        currentMaterial1.getItems().addAll(currentMaterial.getItems());
                        materialId = currentMaterial1.getMaterialId();
                        currentMaterialDao.deleteAll();
                        currentMaterialItemsBeanDao.deleteAll();
                        currentMaterial.setUId(userId);
                        // The stored header row is this page's material object, but the items
                        // written below are the full accumulated list from currentMaterial1.
                        currentMaterialDao.insert(currentMaterial);
                        List<CurrentMaterialItemsBean> items = currentMaterial1.getItems();
                        for (CurrentMaterialItemsBean item : items){
                            item.setUId(userId);
                            currentMaterialItemsBeanDao.insert(item);
                        }
                        // Only the new page's items are synced, because the earlier items were
                        // already handled when their own page loaded.
                        dealCurrDB(currentMaterial.getItems());
                    }

                }
            },context,true));
        }else {
            // Offline there are no further pages to read. The cached header is passed with an
            // empty item list, so the view appends nothing.
            if (currentMaterialDao.queryBuilder().where(CurrentMaterialDao.Properties.UId.eq(userId)).build().list().size() > 0 ){
                CurrentMaterial currentMaterial = currentMaterialDao.queryBuilder().where(CurrentMaterialDao.Properties.UId.eq(userId)).build().list().get(0);
                currentMaterial.setItems(new ArrayList<CurrentMaterialItemsBean>());
                mView.addView(currentMaterial);
            }
        }

    }

    @Override
    public void updateCurriculumStatus(String id, final int position)
    {

        // The lesson id is reported with status 1, and the result is read from the unencrypted
        // response's return code.
        courseApi.updateCurriculumStatus(id, 1).subscribe(new CommonSubscriber2<NoEncryptResponse>(context,false)
        {
            @Override
            public void onNextDo(NoEncryptResponse response)
            {
                if ("0000".equals(response.getReturnNo())){
                    mView.downLoadSuccess(position);

                    //存储课时信息

                    CurrentMaterialItemsBean currentMaterialItemsBean = currentMaterial1.getItems().get(position);

                    CurriculumDownload curriculumDownload = curriculumDownloadDao.queryBuilder().where(CurriculumDownloadDao.Properties.CurrId.eq(currentMaterialItemsBean.getCurrId())).where(CurriculumDownloadDao.Properties.UId.eq(userId)).build().unique();

                    // Downloads are laid out on disk as root/materialId/currId. Both sizes below
                    // are measured from these folders through FormatUtils.getFileSize.
                    String dataPath = SPUtils.getDOWNLOAD_PATH(context) + "/" + materialId;

                    String filePath = dataPath + "/" + currentMaterialItemsBean.getCurrId();

                    // A lesson's row is inserted on its first download. Later downloads refresh
                    // its name, content and size.
                    if (curriculumDownload == null){
                        curriculumDownload = new CurriculumDownload(null, materialId, currentMaterialItemsBean.getCurrId(), currentMaterialItemsBean.getCurrName(), currentMaterialItemsBean.getCurrContent(), FormatUtils.getFileSize(filePath), userId);
                        curriculumDownloadDao.insert(curriculumDownload);
                    }else {
                        curriculumDownload.setCurrContent(currentMaterialItemsBean.getCurrContent());
                        curriculumDownload.setCurrName(currentMaterialItemsBean.getCurrName());
                        curriculumDownload.setSizeMB(FormatUtils.getFileSize(filePath));
                        curriculumDownloadDao.update(curriculumDownload);
                    }
                    //保存教材信息
                    MaterialDownLoadInfo materialDownloadInfo = materialDownLoadInfoDao.queryBuilder().where(MaterialDownLoadInfoDao.Properties.UId.eq(userId)).where(MaterialDownLoadInfoDao.Properties.MaterialId.eq(currentMaterial1.getMaterialId())).build().unique();
                    // The material row's currNum is a string: the count of this user's downloaded
                    // lessons under materialId. It is stored when the row is created and
                    // recomputed on every update.
                    List<CurriculumDownload> curriculumDownloadList = curriculumDownloadDao.queryBuilder().where(CurriculumDownloadDao.Properties.MaterialId.eq(materialId)).where(CurriculumDownloadDao.Properties.UId.eq(userId)).build().list();
                    if (materialDownloadInfo == null)
                    {
                        materialDownloadInfo = new MaterialDownLoadInfo(null,materialId,currentMaterial1.getMaterialName(),curriculumDownloadList.size()+"",FormatUtils.getFileSize(dataPath),userId);
                        materialDownLoadInfoDao.insert(materialDownloadInfo);
                    }else {
                        materialDownloadInfo.setSizeMB(FormatUtils.getFileSize(dataPath));
                        materialDownloadInfo.setCurrNum(curriculumDownloadList.size()+"");
                        materialDownloadInfo.setMaterialName(currentMaterial1.getMaterialName());
                        materialDownLoadInfoDao.update(materialDownloadInfo);
                    }
                    // The list is ordered by Id ascending across all of this user's materials, so
                    // index 0 is the earliest inserted lesson row.
                    List<CurriculumDownload> list = curriculumDownloadDao.queryBuilder().orderAsc(CurriculumDownloadDao.Properties.Id).where(CurriculumDownloadDao.Properties.UId.eq(userId)).build().list();
                    // Auto-clean defaults to on. Only one lesson is removed per call: with 11
                    // rows, the first is removed and 10 remain.
                    if (SPUtils.getBoolean(context, "cleanCurr", true) && list.size() > 10) {
                        //设置为自动清理课时并且课时数超过十节课
                        CurriculumDownload deleteCurr = list.get(0);
                        String currPath = SPUtils.getDOWNLOAD_PATH(context) + "/"
                                + deleteCurr.getMaterialId() + "/" + deleteCurr.getCurrId();
                        // The files are deleted first, then the lesson row, and then the owning
                        // material row is adjusted.
                        DataCleanManager.deleteFolderFile(currPath,true);
                        curriculumDownloadDao.delete(deleteCurr);
                        MaterialDownLoadInfo deleteIngo = materialDownLoadInfoDao.queryBuilder()
                                .where(MaterialDownLoadInfoDao.Properties.UId.eq(userId))
                                .where(MaterialDownLoadInfoDao.Properties.MaterialId.eq(deleteCurr.getMaterialId()))
                                .unique();
                        if (deleteIngo != null) {
                            // The count is parsed from its string form and reduced by one.
                            // Reaching 0 drops the material row; otherwise the count is saved and
                            // the size is re-measured from the material folder.
                            int num = Integer.valueOf(deleteIngo.getCurrNum()) - 1;
                            if (num == 0) {
                                materialDownLoadInfoDao.delete(deleteIngo);
                            } else {
                                String materialPath = SPUtils.getDOWNLOAD_PATH(context) + "/"
                                        + deleteIngo.getMaterialId();
                                deleteIngo.setCurrNum(num+"");
                                deleteIngo.setSizeMB(FormatUtils.getFileSize(materialPath));
                                materialDownLoadInfoDao.update(deleteIngo);
                            }
                        }
                        // The position is remembered before start reloads the list, so the view
                        // scrolls back to the downloaded lesson.
                        listPosition = position;
                        start();
                    }else
                    {
                        // No reload happens here, so any stale scroll target is cleared and a
                        // later start will not jump.
                        listPosition = -1;
                    }
                }else
                {
                    // This covers any return code other than "0000". The view shows a failure
                    // message and no rows are written.
                    mView.showMsg("下载更新失败");
                }
            }
        });
    }

    @Override
    public void getRank(String materialId, String currId, final int pos)
    {
        // The ranking for one lesson of a material is fetched, and the list is passed to the view
        // unchanged together with the caller's position.
        curriculumApi.findCurrRanking(materialId,currId).subscribe(new CommonSubscriber2<ArrayList<CourseRank>>(context,false)
        {
            @Override
            public void onNextDo(ArrayList<CourseRank> courseRanks)
            {
                mView.addDataTorRank(courseRanks,pos);
            }
        });

    }

    @Override
    public void getDownloadUrl(final String url, final int position, final String currId)
    {
        // The stored url is resolved to a usable download address by the server. The view receives
        // both the original and the resolved url, along with position and currId, so it can report
        // back through updateCurriculumStatus.
        courseApi.getDownloadUrl(url).subscribe(new CommonSubscriber2<UrlKey>(context)
        {
            @Override
            public void onNextDo(UrlKey urlKey) {
                mView.downLoad(url, urlKey.getUrl(), position,currId);

            }

        });

    }

    /**
     * The view is bound only through the constructor, so attaching and detaching change nothing
     * here.
     */
    @Override
    public void attachView(@Nullable CourseContract.View view)
    {
    }

    @Override
    public void detachView()
    {
    }
}
