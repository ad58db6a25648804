/*
 * Loads and edits the user's course materials for the screen that owns it. Construction needs a
 * view that is also a Context, and it starts the first load at once. start() fetches the user's
 * materials and hands them to the view. setCurrentMaterial sends the chosen item to the server and
 * closes the screen on success. deleteCourse removes a material on the server, then clears that
 * user's local download and word records for it.
 */
package com.zalsalix.parent.ui.course;

import android.content.Context;
import android.support.annotation.Nullable;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.MaterialDownLoadInfo;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.UserMaterial;
import com.zalsalix.parent.component.Rx.CommonOnNextListener;
import com.zalsalix.parent.component.Rx.CommonSubscriber;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.CurriculumDownloadDao;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.MaterialDownLoadInfoDao;
import com.zalsalix.parent.component.greendao.WordBeanDao;

import java.util.List;

/**
 * Keeps the view, an API client and two greenDAO DAOs; userId is read once at construction, so
 * local deletes use the user signed in at that moment.
 */
public class AlreadyCoursePresenter implements AlreadyCourseContract.Presenter {
    private AlreadyCourseContract.View mView;
    private CourseApi courseApi;
    private Context context;
    private final MaterialDownLoadInfoDao materialDownLoadInfoDao;
    private String userId;
    private final CurriculumDownloadDao curriculumDownloadDao;

    public AlreadyCoursePresenter(AlreadyCourseContract.View view){
        mView = view;
        // The view is cast to Context, so any view that is not a Context fails here with a
        // ClassCastException; that context is then passed to every subscriber.
        context = (Context) mView;
        courseApi = new CourseApi();
        materialDownLoadInfoDao = GreenDaoManager.getInstance().getSession().getMaterialDownLoadInfoDao();
        curriculumDownloadDao = GreenDaoManager.getInstance().getSession().getCurriculumDownloadDao();
        userId = MyApplication.getUserId();
        // Loading begins inside the constructor, so the view must already be able to take initView
        // when the presenter is created.
        start();
    }



    @Override
    public void start() {
        courseApi.findUserMaterial("").subscribe(new CommonSubscriber((CommonOnNextListener<UserMaterial>) userMaterial -> {
            // The whole material response goes straight to the view with no check for an empty
            // item list.
            mView.initView(userMaterial);
        }, context, true));
    }

    @Override
    public void attachView(@Nullable AlreadyCourseContract.View view) {

    }

    @Override
    public void detachView() {

    }

    /**
     * 设置当前教材
     */
    @Override
    public void setCurrentMaterial(UserMaterial.ItemsBean itemsBean) {
        try {
            // A null item does nothing: no request is sent and the view gets no message.
            if(itemsBean != null) {
                courseApi.modifyCurrentMaterial(itemsBean.getUserMaterialid()).subscribe(
                        new CommonSubscriber((CommonOnNextListener<NoEncryptResponse>) noEncryptResponse -> {
                            // Only a return number equal to "0000" counts as success; any other
                            // value shows the server's own return text and leaves the screen open.
                            if ("0000".equals(noEncryptResponse.getReturnNo())) {
                                mView.showMsg("设置成功");
                                // The view is told which item is now current before closeActivity
                                // closes the screen.
                                mView.setSuccess(itemsBean);
                                mView.closeActivity();
                            } else {
                                mView.showMsg(noEncryptResponse.getReturnInfo());
                            }
                        }, context, true));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void deleteCourse(final String materialId,final int position) {
        // Local data is cleared only inside onNextDo, after the server answers, so a failed
        // request leaves every local record in place.
        courseApi.deleteUserMaterial(materialId).subscribe(new CommonSubscriber2<NoEncryptResponse>(context) {
            @Override
            public void onNextDo(NoEncryptResponse noEncryptResponse) {
                // Lists every downloaded curriculum row for this material and user, then removes
                // them in one transaction.
                List curriculumDownloads = curriculumDownloadDao.queryBuilder()
                        .where(CurriculumDownloadDao.Properties.MaterialId.eq(materialId))
                        .where(CurriculumDownloadDao.Properties.UId.eq(userId))
                        .build()
                        .list();
                if (curriculumDownloads.size() != 0) {
                    curriculumDownloadDao.deleteInTx(curriculumDownloads);
                }
                // unique() expects at most one download-info row per user and material; greenDAO
                // throws if the query matches more than one.
                MaterialDownLoadInfo unique = materialDownLoadInfoDao.queryBuilder()
                        .where(MaterialDownLoadInfoDao.Properties.UId.eq(userId))
                        .where(MaterialDownLoadInfoDao.Properties.MaterialId.eq(materialId))
                        .build()
                        .unique();
                if(unique != null){
                    materialDownLoadInfoDao.delete(unique);
                }
                // The view removes the row at the position the caller passed in; the presenter
                // does not check it against the list.
                mView.deleteSuccess(position);
                mView.showMsg("删除成功");
                GreenDaoManager.getInstance().getSession().getLocalDBCurriculumDao().deleteInTx();
                WordBeanDao wordBeanDao = GreenDaoManager.getInstance().getSession().getWordBeanDao();
                // Word entries are matched on user, material and the IsTask value together, so
                // only rows matching all three filters are deleted.
                List list = wordBeanDao.queryBuilder()
                        .where(WordBeanDao.Properties.UId.eq(userId))
                        .where(WordBeanDao.Properties.IsTask.eq(""))
                        .where(WordBeanDao.Properties.MaterialId.eq(materialId))
                        .build()
                        .list();
                wordBeanDao.deleteInTx(list);
            }
        });
    }
}
