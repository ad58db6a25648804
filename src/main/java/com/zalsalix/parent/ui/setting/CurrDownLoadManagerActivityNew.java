/*
 * Shows the current user's downloaded course materials, with a bar for external-storage use.
 * loadData reads distinct material id and name pairs from COURSE_TABLE through raw SQL, then runs
 * one DAO query per material to attach its downloaded units as items. When rows exist, it adds a
 * title-bar button that toggles a selection mode and makes a row tap open DownloadCourseActivity
 * for that material; when none exist, the list shows its empty view. The adapter, the toggle and
 * the click listeners all share mode and courseTableList.
 */
package com.zalsalix.parent.ui.setting;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.CourseTable;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.component.greendao.CourseTableDao;
import com.zalsalix.parent.component.greendao.DaoSession;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.ui.base.NBaseActivity;
import com.zalsalix.parent.ui.mine.download.DownloadCourseActivity;
import com.zalsalix.parent.ui.teacher.comm.CommonAdapter;
import com.zalsalix.parent.ui.teacher.comm.CommonViewHolder;
import com.zalsalix.parent.util.FormatUtils;
import com.zalsalix.parent.util.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CurrDownLoadManagerActivityNew extends NBaseActivity {

    private String materialId = "-1";

    @BindView(R.id.download_manage_recycler)
    SwipeMenuListView downloadManageRecycler;
    @BindView(R.id.empty_view)
    LinearLayout emptyView;

    private CommonAdapter<CurrentMaterial> adapter;
    /**
     * 0 hides each row's check image and 1 shows it; only the title-bar button flips it.
     */
    private int mode = 0;

    private List<CurrentMaterial> courseTableList;
    @BindView(R.id.txtv_progress)
    TextView mTxtvProgress;
    @BindView(R.id.progress_id)
    ProgressBar mProgressId;

    @Override
    protected void setContentViews() {
        setContentView(R.layout.activity_download_manage);
    }

    @Override
    public void initView(Intent intent) {
        // The figures are for the primary external storage volume, counted in blocks of blockSize
        // bytes. For example, with 4096-byte blocks, 1,000,000 blocks in total and 250,000 free,
        // total is 4,096,000,000 bytes and the bar reads 750,000 of 1,000,000, that is 75% used.
        StatFs sf = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = sf.getBlockSize();
        long blockCount = sf.getBlockCount();//总block数目
        long availCount = sf.getAvailableBlocks();//空闲的block数目
        long total = blockCount*blockSize;
        long free = availCount*blockSize;
        // progress is counted in blocks so the values fit into an int
        mProgressId.setMax((int) blockCount);
        // The progress is the count of used blocks, so the bar fills as the storage fills.
        mProgressId.setProgress((int) (blockCount-availCount));
        // The memory_size string receives the formatted total size first and the free size second.
        mTxtvProgress.setText(String.format(getString(R.string.memory_size), Formatter.formatFileSize(this, total), Formatter.formatFileSize(this, free)));
    }

    @Override
    public void setViewConfig() {
        mViewConfig = new ViewConfig();
        mViewConfig.setTitleString("下载管理");
        mViewConfig.hideLoadPage();
    }

    /**
     * Fills each material's items in place, filtered by the current user and the material id, with
     * each unit reduced to its id and name. It returns the same list it was given, so n materials
     * cost n queries and an empty list comes back empty.
     */
    private List<CurrentMaterial> getCurrentMaterial(List<CurrentMaterial> courseTableList) {
        CourseTableDao courseTableDao = GreenDaoManager.getInstance().getSession().getCourseTableDao();
        for (int i = 0; i < courseTableList.size(); i++) {
            List<CourseTable> tableList  = courseTableDao.queryBuilder().where(CourseTableDao.Properties.UId.eq(MyApplication.getUserId()),CourseTableDao.Properties.MaterialId.eq(courseTableList.get(i).getMaterialId())).build().list();
            List<CurrentMaterialItemsBean> items = new ArrayList<>();
            for (int j = 0; j < tableList.size(); j++) {
                CurrentMaterialItemsBean bean = new CurrentMaterialItemsBean();
                bean.setCurrId(tableList.get(j).getCurrId());
                bean.setCurrName(tableList.get(j).getCurrName());
                items.add(bean);
            }
            courseTableList.get(i).setItems(items);

        }
        return courseTableList;
    }

    /**
     * COURSE_TABLE holds one row per downloaded unit, so DISTINCT over id and name collapses that
     * to one row per material. The user id is bound as the only ? parameter.
     */
    private static final String SQL_DISTINCT_ENAME = "SELECT DISTINCT " +
            CourseTableDao.Properties.MaterialId.columnName + "," +
            CourseTableDao.Properties.MaterialName.columnName +
            "  FROM COURSE_TABLE where " + CourseTableDao.Properties.UId.columnName + " = ?";

    public static List<CurrentMaterial> getMaterialList(DaoSession session) {

        List<CurrentMaterial> names = new ArrayList<>();
        Cursor c = session.getDatabase().rawQuery(SQL_DISTINCT_ENAME, new String[]{String.valueOf(MyApplication.getUserId())});
        Log.i("DownLoadManager", "listEName: " + SQL_DISTINCT_ENAME);
        try{
        // moveToFirst is false when there are no rows, which leaves the list empty. Columns 0 and
        // 1 are the material id and name, in SELECT order.
        if (c.moveToFirst()) {
            do {
                CurrentMaterial currentMaterial= new CurrentMaterial();
                currentMaterial.setMaterialId(c.getString(0));
                currentMaterial.setMaterialName(c.getString(1));
                names.add(currentMaterial);
            } while(c.moveToNext());
        }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            c.close();
        }
        return names;
    }

    @Override
    public void loadData() {
        courseTableList = getMaterialList(GreenDaoManager.getInstance().getSession());
        courseTableList = getCurrentMaterial(courseTableList);
        if (courseTableList != null && courseTableList.size() > 0) {
            mViewConfig.setRightImgResourceId(R.drawable.icon_lajx);
            mViewConfig.setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("DownLoad", "onClick: ");
                    // Entering selection sets only the first row's checked to -2, which still
                    // draws as unselected, and leaving sets it back to 0. The redraw after the
                    // mode change is what shows or hides every row's check image.
                    if (mode == 0) {
                        mode = 1;

                        courseTableList.get(0).setChecked(-2);
                        adapter.notifyDataSetChanged();
                    } else {
                        mode = 0;
                        courseTableList.get(0).setChecked(0);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
            mViewConfig.invalidate();

            adapter = new CommonAdapter<CurrentMaterial>(this, courseTableList, R.layout.item_download_manage_recycler) {
                @Override
                public void setItemValue(CommonViewHolder holder, final CurrentMaterial item, int viewType, final int position) {
                    final ImageView img = (ImageView) holder.getView(R.id.img_checked);
                    if (mode == 0) {   //不显示选择按钮
                        img.setVisibility(View.GONE);
                    } else {    //显示选择按钮
                        img.setVisibility(View.VISIBLE);
                        // Only a positive checked value, set to 1 by a tap, draws level 1
                        // (selected); 0 and -2 draw level 0.
                        if (item.getChecked() <= 0) {
                            img.getDrawable().setLevel(0);
                        } else {
                            img.getDrawable().setLevel(1);
                        }
                    }
                    // The tap decides by the image's current drawable level rather than by item's
                    // checked, and marks the row at the captured position with 1 or 0 before
                    // redrawing.
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (img.getDrawable().getLevel() == 0) {  //未选中
                                courseTableList.get(position).setChecked(1);
                                adapter.notifyDataSetChanged();
                            } else {      //已选中
                                courseTableList.get(position).setChecked(0);
                                adapter.notifyDataSetChanged();
                            }

                        }
                    });
                    List<CurrentMaterialItemsBean> items = item.getItems();
                    holder.setText(R.id.item_download_manage_tv_course_name, item.getMaterialName());
                    holder.setText(R.id.item_download_manage_tv_total, "共下载了" + items.size() + "个单元");
                    // Shows the size of the folder named after the material id, inside the app's
                    // external files directory for the saved download path.
                    holder.setText(R.id.item_download_manage_tv_size, FormatUtils.getFileSize(getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(CurrDownLoadManagerActivityNew.this)) + File.separator + item.getMaterialId()));

                }
            };

            downloadManageRecycler.setAdapter(adapter);
            downloadManageRecycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(CurrDownLoadManagerActivityNew.this, DownloadCourseActivity.class);
                    // DownloadCourseActivity receives the material's id and name under the keys
                    // mId and mName.
                    intent.putExtra("mId", courseTableList.get(position).getMaterialId());
                    intent.putExtra("mName", courseTableList.get(position).getMaterialName());
                    startActivity(intent);
                }
            });
        } else {
            // The empty view is attached only when there are no materials, and no adapter is set
            // in that case.
            downloadManageRecycler.setEmptyView(emptyView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

}
