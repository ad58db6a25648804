/*
 * Lists the signed-in user's downloaded course materials in a swipeable list, opens a material's
 * course page on tap, and deletes a material on swipe. All setup runs in onResume: it reads the
 * saved "materialId", queries greenDAO for this user's MaterialDownLoadInfo rows, builds the
 * adapter over that list, and wires the click and swipe-menu listeners. The adapter and both
 * listeners share the downloadManages list, so a removal from it shows after notifyDataSetChanged.
 * A delete removes the row, the database record and the downloaded folder, except for the material
 * whose id matches the saved one.
 */
package com.zalsalix.parent.ui.mine.download;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.MaterialDownLoadInfo;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.MaterialDownLoadInfoDao;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.DataCleanManager;
import com.zalsalix.parent.util.SPUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.List;

/**
 * 下载管理页
 */

public class DownloadManageActivity extends BaseWithTiltleActivity {

    /**
     * The generated binder writes these fields directly, so they must stay non-private and keep
     * these names.
     */
    @BindView(R.id.download_manage_recycler)
    SwipeMenuListView downloadManageRecycler;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tx_title)
    TextView tvTitle;
    @Override
    public int initContentView() {
        return R.layout.activity_download_manage;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    /**
     * These three fields are replaced on every onResume and read by the listeners set up there.
     */
    private CommonAdapter<MaterialDownLoadInfo> adapter;
    private List<MaterialDownLoadInfo> downloadManages;
    private MaterialDownLoadInfoDao materialDownLoadInfoDao;

    private String materialId;
    @Override
    public void initUiAndListener() {
    }

    @Override
    public void initInjector() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on each resume, so the protected material follows any change saved while this
        // screen was in the background; "" is the default when nothing is saved.
        materialId=SPUtils.getString(DownloadManageActivity.this,"materialId","");

        setTitleText(tvTitle, "下载管理", imgBack);

        materialDownLoadInfoDao = GreenDaoManager.getInstance().getSession().getMaterialDownLoadInfoDao();
        // Only records whose UId equals the current user id are loaded, and the query reruns each
        // time the screen returns to the foreground.
        downloadManages=materialDownLoadInfoDao.queryBuilder().where(MaterialDownLoadInfoDao.Properties.UId.eq(MyApplication.getUserId())).build().list();

        // The adapter wraps downloadManages itself rather than a copy, which is why removing from
        // that list and notifying updates the rows.
        adapter = new CommonAdapter<MaterialDownLoadInfo>(DownloadManageActivity.this, R.layout.item_download_manage_recycler, downloadManages){
            @Override
            public void convert(ViewHolder holder, MaterialDownLoadInfo course) {
                holder.setText(R.id.item_download_manage_tv_course_name,course.getMaterialName());
                holder.setText(R.id.item_download_manage_tv_total,"共下载了"+ course.getCurrNum() + "个单元");
                holder.setText(R.id.item_download_manage_tv_size,course.getSizeMB());
            }
        };
        downloadManageRecycler.setAdapter(adapter);
        downloadManageRecycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(DownloadManageActivity.this, DownloadCourseActivity.class);
                // The material id and name travel to DownloadCourseActivity as the "mId" and
                // "mName" extras; position indexes the same list the adapter shows.
                intent.putExtra("mId",downloadManages.get(position).getMaterialId());
                intent.putExtra("mName",downloadManages.get(position).getMaterialName());
                startActivity(intent);
            }
        });
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create delete item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item width and background
                openItem.setWidth(180);
                // The menu has this single item, so the click handler below never checks which
                // menu item was pressed.
                openItem.setBackground(R.drawable.btn_already_course_delete);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };
        downloadManageRecycler.setMenuCreator(creator);
        downloadManageRecycler.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int i, SwipeMenu swipeMenu, int i1) {
                // i is the row position in downloadManages.
                MaterialDownLoadInfo downloadManage = downloadManages.get(i);

                // The material whose id equals the saved materialId is never deleted; the user
                // gets a toast instead.
                if(!materialId.equals(downloadManage.getMaterialId())) {
                    // The row is taken out of the list and the view refreshed before the database
                    // record and files are removed.
                    downloadManages.remove(downloadManage);
                    adapter.notifyDataSetChanged();
                    //删除数据库记录
                    materialDownLoadInfoDao.delete(downloadManage);
                    //删除本地文件(下载好的)
                    //下载路径
                    String path = SPUtils.getDOWNLOAD_PATH(DownloadManageActivity.this) + "/" + downloadManage.getMaterialId();

                    DataCleanManager.deleteFolderFile(path, true);
                }else{
                    ShowToast("不能删除当前教材");
                }

                // In SwipeMenuListView, returning false closes the swipe menu after the click.
                return false;
            }
        });
    }


}
