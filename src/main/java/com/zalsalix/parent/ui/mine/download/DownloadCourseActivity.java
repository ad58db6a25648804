/*
 * Lists the downloaded lessons of one material for the current user and lets each one be removed
 * with a swipe. initUiAndListener reads the material id and name from the intent, loads the
 * matching CurriculumDownload rows through greenDAO and shows them in a list. Deleting a row
 * removes its list entry, its folder under the download path and its database record. It then
 * updates the material's summary record: the lesson count drops by one, and the record is deleted
 * when the count reaches zero.
 */
package com.zalsalix.parent.ui.mine.download;

import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.CurriculumDownload;
import com.zalsalix.parent.bean.MaterialDownLoadInfo;
import com.zalsalix.parent.component.greendao.CurriculumDownloadDao;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.MaterialDownLoadInfoDao;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.DataCleanManager;
import com.zalsalix.parent.util.FormatUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class DownloadCourseActivity extends BaseWithTiltleActivity {
    @BindView(R.id.download_course_recycler)
    SwipeMenuListView downloadCourseRecycler;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;

    private MaterialDownLoadInfoDao materialDownLoadInfoDao;
    private String mId;
    private CommonAdapter<CurriculumDownload> adapter;
    /**
     * Shared with the adapter: removing an entry here and then notifying is what takes it off
     * screen.
     */
    private List<CurriculumDownload> curriculumDownloads = new ArrayList<>();
    private CurriculumDownloadDao curriculumDownloadDao;
    @Override
    public int initContentView() {
        return R.layout.activity_download_course;
    }

    @Override
    public void initInjector() {

    }
    @Override
    public void initUiAndListener() {
        // mId is the material whose lessons are listed; it also scopes the query below.
        mId = getIntent().getStringExtra("mId");
        String mName = getIntent().getStringExtra("mName");
        setTitleText(tvTitle, mName,imgBack);
        materialDownLoadInfoDao = GreenDaoManager.getInstance().getSession().getMaterialDownLoadInfoDao();
        curriculumDownloadDao = GreenDaoManager.getInstance().getSession().getCurriculumDownloadDao();
        // Filters on both the material id and the logged-in user, so other users' downloads of the
        // same material stay hidden.
        curriculumDownloads = curriculumDownloadDao.queryBuilder().where(CurriculumDownloadDao.Properties.MaterialId.eq(mId)).where(CurriculumDownloadDao.Properties.UId.eq(MyApplication.getUserId())).build().list();
        adapter = new CommonAdapter<CurriculumDownload>(this, R.layout.item_download_course_recycler, curriculumDownloads) {
            @Override
            public void convert(final ViewHolder holder, final CurriculumDownload downloadInfos) {
                holder.setText(R.id.item_download_course_lesson, downloadInfos.getCurrName());
                holder.setText(R.id.item_download_course_name, downloadInfos.getCurrContent());
                holder.setText(R.id.item_download_course_size, downloadInfos.getSizeMB());
            }
        };
        downloadCourseRecycler.setAdapter(adapter);
        // Every row gets a single delete button of width 180, so the index passed to the click
        // callback is not checked.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
                // set item width
                deleteItem.setWidth(180);
                // set item background
                deleteItem.setBackground(R.drawable.btn_already_course_delete);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        downloadCourseRecycler.setMenuCreator(creator);
        downloadCourseRecycler.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // position indexes curriculumDownloads directly, which matches the adapter because
                // both use the same list.
                CurriculumDownload downloadInfos = curriculumDownloads.get(position);
                curriculumDownloads.remove(downloadInfos);
                adapter.notifyDataSetChanged();
                // Files live at download path, then material id, then lesson id, so only this
                // lesson's folder is removed.
                DataCleanManager.deleteFolderFile(SPUtils.getDOWNLOAD_PATH(DownloadCourseActivity.this)+"/"+downloadInfos.getMaterialId() + "/" + downloadInfos.getCurrId(), true);
                curriculumDownloadDao.delete(downloadInfos);

                    // Looks up the summary record for this user and material; if none is found,
                    // the count update is skipped.
                    MaterialDownLoadInfo manageDownLoad = materialDownLoadInfoDao.queryBuilder().where(MaterialDownLoadInfoDao.Properties.UId.eq(MyApplication.getUserId())).where(MaterialDownLoadInfoDao.Properties.MaterialId.eq(downloadInfos.getMaterialId())).unique();
                    if (manageDownLoad != null) {
                        // The count is stored as a string: "3" becomes 2 and is saved back as "2",
                        // while "1" becomes 0 and the summary row is deleted instead. A
                        // non-numeric value makes Integer.valueOf throw NumberFormatException.
                        int currNum = Integer.valueOf(manageDownLoad.getCurrNum()) - 1;
                        if (currNum == 0) {
                            materialDownLoadInfoDao.delete(manageDownLoad);
                        } else {
                        String filePath = SPUtils.getDOWNLOAD_PATH(DownloadCourseActivity.this) + "/" + manageDownLoad.getMaterialId();
                        manageDownLoad.setCurrNum(currNum + "");
                        // Size is recomputed from the material folder, which no longer holds the
                        // deleted lesson.
                        manageDownLoad.setSizeMB(FormatUtils.getFileSize(filePath));
                        materialDownLoadInfoDao.update(manageDownLoad);
                    }
                }
                // Returning false lets the swipe list close the opened menu.
                return false;
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only delegates to the base activity.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false for both status bar hooks of the base activity.
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

}
