/*
 * Lists the signed-in user's downloaded course material stored in the local greenDAO COURSE_TABLE
 * and lets the user delete it, both as files and as table rows. It runs in one of two modes taken
 * from the launch intent: MODEL_MATERIAL lists distinct materials, and MODEL_CURRENT lists the
 * units of the material at a given index. Tapping a material opens another instance of this
 * activity in unit mode. The trash icon switches to manage mode, where checkboxes, a select-all
 * toggle and a delete bar appear. courseTableList, courseTableItemList, flag, mode and managerMode
 * are shared by the loader, both adapters, the selection helpers and delete(), which ends by
 * reloading.
 */
package com.zalsalix.parent.ui.setting;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.support.v4.content.ContextCompat;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.CourseTable;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.bean.MessageEvent;
import com.zalsalix.parent.component.greendao.CourseTableDao;
import com.zalsalix.parent.component.greendao.DaoSession;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.ui.base.NBaseActivity;
import com.zalsalix.parent.ui.commonview.TipsFragmentDialog;
import com.zalsalix.parent.ui.teacher.comm.CommonAdapter;
import com.zalsalix.parent.ui.teacher.comm.CommonViewHolder;
import com.zalsalix.parent.util.BasicUiUtils;
import com.zalsalix.parent.util.FormatUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/***
 * 下载管理页面
 *
 */

public class DownLoadManagerActivityNew extends NBaseActivity implements View.OnClickListener {

   /**
    * Shows the used share of external storage in percent; it is filled by setMemorySizeView.
    */
   @BindView(R.id.progress_id)
   ProgressBar mProgressId;
   /**
    * Shows the formatted total and available sizes of external storage.
    */
   @BindView(R.id.txtv_progress)
   TextView mTxtvProgress;
   @BindView(R.id.txtv_selector)
   TextView mTxtvSelector;
   /**
    * Its adapter is swapped between the material adapter and the unit adapter, depending on
    * managerMode.
    */
   @BindView(R.id.download_manage_recycler)
   ListView downloadManageRecycler;
   @BindView(R.id.txtv_delete)
   TextView mTxtvDelete;
   /**
    * Delete bar holding the select-all and delete buttons; it is visible only in manage mode.
    */
   @BindView(R.id.llayout_delete)
   LinearLayout mLlayoutDelete;
   @BindView(R.id.rlayout_memory_show)
   RelativeLayout mRlayoutMemoryShow;
   @BindView(R.id.empty_view)
   LinearLayout emptyView;  //没有数据时的显示
   @BindView(R.id.img_memory_know)   //新手引导
   ImageView mImgMemoryKnow;
   @BindView(R.id.rlayout_memory_tips) //新手引导
   RelativeLayout mRlayoutMemoryTips;
   @BindView(R.id.img_delete_know) //新手引导
   ImageView mImgDeleteKnow;
   @BindView(R.id.llayout_delete_tips) //新手引导
   RelativeLayout mLlayoutDeleteTips;
   /**
    * First-run guide overlay. While it is visible, taps on material rows are ignored.
    */
   @BindView(R.id.rlayout_guid)  //新手引导
   RelativeLayout mRlayoutGuid;


   /**
    * 启动当前Activity时传递的key
    */
   //启动模式的key
   public static final String MANAGERMODE = "managerMode";
   //启动时标题名称的key
   public static final String TITLENAME = "title_name";
   /**
    * Index into the material list, read only when the mode is MODEL_CURRENT.
    */
   public static final String POSITION = "position";
   //模式值
   public static final String MODEL_MATERIAL = "model_material";
   /**
    * Unit mode: lists the units of one material. MODEL_MATERIAL lists the materials themselves.
    */
   public static final String MODEL_CURRENT = "model_current";

   //当前模式
   private String managerMode;
   //当前教材位置
   private int flag;
   //当前教材id
   private String currentMaterialId;
   //当前标题名称
   private String titleName;

   //教材列表数据
   private List<CurrentMaterial> courseTableList;
   //课程单元列表数据
   private List<CurrentMaterialItemsBean> courseTableItemList;

   //应用间切换，点亮屏幕等情况，避免重复加载数据
   private boolean isFirstStart = true;

   //管理器切换的标志位。0代表查看模式，1代表管理模式
   private int mode = 0;


   //获取教材列表的sql语句，按用户查询
   private String SQL_DISTINCT_ENAME;

   @Override
   protected void setContentViews() {
      setContentView(R.layout.activity_download_manage);
   }

   @Override
   public void setViewConfig() {
      // The title bar is driven through mViewConfig, and later changes to it are applied with
      // invalidate().
      mViewConfig = new ViewConfig();
      mViewConfig.hideLoadPage();
   }

   @Override
   public void initView(Intent intent) {
      // The intent must carry MANAGERMODE; without it managerMode is null and the equals call
      // below throws.
      managerMode = this.getIntent().getStringExtra(MANAGERMODE);
      titleName = this.getIntent().getStringExtra(TITLENAME);
      if (managerMode.equals(MODEL_CURRENT)) {
         // Defaults to 0, the first material, when POSITION is absent.
         flag = this.getIntent().getIntExtra(POSITION, 0);
      }

      mViewConfig.setTitleString(titleName);
      mViewConfig.invalidate();

      mTxtvSelector.setOnClickListener(this);
      mTxtvDelete.setOnClickListener(this);
      // The selector starts as select-all ("全选"); its label flips to "取消全选" once every row is
      // checked.
      mTxtvSelector.setText("全选");

      // 字符串拼接，生成sql语句，用户id作为参数绑定
      SQL_DISTINCT_ENAME = "SELECT DISTINCT " + CourseTableDao.Properties.MaterialId.columnName + ","
              + CourseTableDao.Properties.MaterialName.columnName + "  FROM COURSE_TABLE where " +
              CourseTableDao.Properties.UId.columnName + " = ?";

      //设置内存大小
      setMemorySizeView();


      // An SP value of 0 means the guide has not been dismissed yet; the img_memory_know click
      // stores 1. The two dismiss listeners are registered only here.
      if (0 == SPUtils.getInt(this, "GUID_DOWNLOADMANAGER")) {
         //新手引导首次显示
         mRlayoutGuid.setVisibility(View.VISIBLE);
         mImgMemoryKnow.setOnClickListener(this);
         mImgDeleteKnow.setOnClickListener(this);
      } else {
         mRlayoutGuid.setVisibility(View.GONE);
      }
   }

   //设置内存大小
   private void setMemorySizeView() {
      // Reads the block statistics of the external storage root.
      StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
      long blockSize = stat.getBlockSize();
      long totalBlocks = stat.getBlockCount();
      long availableBlocks = stat.getAvailableBlocks();

      // blockSize is a long, so the products are computed in long and large volumes do not
      // overflow int.
      long availableSize = blockSize * availableBlocks;
      long totalSize = blockSize * totalBlocks;

      // The animator target is used/total*100 truncated to int. For example, total 64 GB with 16
      // GB available gives 48/64*100 = 75.
      mProgressId.setMax(100);

      //第一个参数为动画的开始参数，第二个参数为动画结束数据
      ValueAnimator anmiator = ValueAnimator.ofFloat(0, (int) (((totalSize - availableSize) / 1f / totalSize) * 100));
      //设置动画的执行时间，这里执行1.2S(1200毫秒)
      anmiator.setDuration(1200);
      //设置线性变化器
      anmiator.setInterpolator(new LinearInterpolator());
      //addUpdateListener动画刷新监听器，整个动画过程中，会一直执行内部的方法 onAnimationUpdate()
      anmiator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
         @Override
         public void onAnimationUpdate(ValueAnimator animation) {
            // The animated value is a Float because the animator was built with ofFloat; the cast
            // to int drops the fraction, so the bar moves in whole percents.
            float f = (float) animation.getAnimatedValue();
            int i = (int) f;
            mProgressId.setProgress(i);
         }
      });
      anmiator.start();

      // The memory_size format receives the total size first, then the available size.
      mTxtvProgress.setText(String.format(getString(R.string.memory_size), Formatter.formatFileSize(this, totalSize), Formatter.formatFileSize(this, availableSize)));
   }


   /**
    * 通过每一条课程内容去查询
    *
    * @param courseTableList 每一条课程数据 带课程单元id
    * @return
    */
   private List<CurrentMaterial> getCurrentMaterial(List<CurrentMaterial> courseTableList) {
      // Fills in each material's units in place and returns the same list. It runs one query per
      // material, filtering by the user id and the material id.
      CourseTableDao courseTableDao = GreenDaoManager.getInstance().getSession().getCourseTableDao();

      for (int i = 0; i < courseTableList.size(); i++) {
         List<CourseTable> list = courseTableDao.queryBuilder()
                 .where(CourseTableDao.Properties.UId.eq(MyApplication.getUserId()),
                         CourseTableDao.Properties.MaterialId.eq(courseTableList.get(i).getMaterialId()))
                 .build().list();
         // A material with no matching rows gets an empty list, so its row shows zero units.
         List<CurrentMaterialItemsBean> items = new ArrayList<>();
         for (int j = 0; j < list.size(); j++) {
            CurrentMaterialItemsBean courseTableItem = new CurrentMaterialItemsBean();
            // Only the unit id and name are copied from each row; the adapters and delete() need
            // nothing else.
            courseTableItem.setCurrId(list.get(j).getCurrId());
            courseTableItem.setCurrName(list.get(j).getCurrName());
            items.add(courseTableItem);
         }
         courseTableList.get(i).setItems(items);
      }

      return courseTableList;
   }

   /**
    * Runs the DISTINCT query built in initView, so initView must run first. The current user id is
    * bound to its single parameter, and the result is one CurrentMaterial per distinct id/name
    * pair.
    */
   public List<CurrentMaterial> getMaterialList(DaoSession daoSession) {

      List<CurrentMaterial> listEName = new ArrayList<CurrentMaterial>();
      Cursor cur = daoSession.getDatabase().rawQuery(SQL_DISTINCT_ENAME,
              new String[]{String.valueOf(MyApplication.getUserId())});
      Log.i("DownLoadManager", "listEName: " + SQL_DISTINCT_ENAME);
      try {
         // moveToFirst returns false when there are no rows, leaving the returned list empty
         // rather than null.
         if (cur.moveToFirst()) {
            do {
               CurrentMaterial courseTable = new CurrentMaterial();
               // Column 0 is the material id and column 1 the name, following the SELECT order.
               courseTable.setMaterialId(cur.getString(0));
               courseTable.setMaterialName(cur.getString(1));
               listEName.add(courseTable);
            } while (cur.moveToNext());
         }
      } finally {
         // Closing in finally releases the cursor even if reading a row throws.
         cur.close();
      }
      return listEName;
   }


   /**
    * Rebuilds everything from the database: it queries the materials, attaches their units, then
    * installs the adapter for the current mode or shows the empty state. delete() and onResume
    * call it again to refresh.
    */
   @Override
   public void loadData() {
      //得到每一条课程记录
      courseTableList = getMaterialList(GreenDaoManager.getInstance().getSession());

      courseTableList = getCurrentMaterial(courseTableList);

      if (courseTableList != null && courseTableList.size() > 0) {
         // The trash icon appears only when there is something to manage.
         mViewConfig.setRightImgResourceId(R.drawable.icon_lajx);
         mViewConfig.setRightOnClickListener(this);
         mViewConfig.invalidate();

         if (managerMode.equals(MODEL_MATERIAL)) {

            mMaterialAdapter = getMaterialAdapter();
            downloadManageRecycler.setAdapter(mMaterialAdapter);

            downloadManageRecycler.setOnItemClickListener(new AdapterView.OnItemClickListener() {
               @Override
               public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
                  // While the guide overlay is showing, taps on rows do nothing.
                  if (mRlayoutGuid.getVisibility() == View.VISIBLE) {
                     return;
                  }

                  // The child screen re-queries and picks the material at index i. It therefore
                  // relies on both queries returning the materials in the same order.
                  Intent intent = new Intent(DownLoadManagerActivityNew.this, DownLoadManagerActivityNew.class);
                  intent.putExtra(MANAGERMODE, MODEL_CURRENT);
                  intent.putExtra(TITLENAME, courseTableList.get(i).getMaterialName());
                  intent.putExtra(TITLENAME, courseTableList.get(i).getMaterialName());
                  intent.putExtra(POSITION, i);
                  startActivity(intent);
               }
            });
         } else {
            // Once currentMaterialId is known, flag is found again by id because positions can
            // shift after a reload. Setting flag to size first marks the case where the id is not
            // found.
            if (currentMaterialId != null) {
               flag = courseTableList.size();
               for (int i = 0; i < courseTableList.size(); i++) {
                  if (currentMaterialId.equals(courseTableList.get(i).getMaterialId())) {
                     flag = i;
                     break;
                  }
               }
            } else if (flag < courseTableList.size()) {
               // On the first load the id is taken from the POSITION index, so later reloads can
               // locate the same material by id.
               currentMaterialId = courseTableList.get(flag).getMaterialId();
            }
            // Handles a material that can no longer be found. For example, after every unit of
            // this material is deleted while other materials remain, the distinct query drops it,
            // flag equals size, and the screen closes with a toast.
            if (flag >= courseTableList.size()) {
               ToastUtils.showToast(DownLoadManagerActivityNew.this, "数据异常，请反馈");
               finish();
            }
            // finish() does not stop this method, so the return is what prevents get(flag) from
            // throwing.
            if (flag >= courseTableList.size()) {
               return;
            }
            // The unit list is the same list object stored in the selected material, so check
            // marks set on it live in that material's items.
            courseTableItemList = courseTableList.get(flag).getItems();
            mMaterialItemAdapter = getMaterialItemAdapter();
            downloadManageRecycler.setAdapter(mMaterialItemAdapter);
         }
      } else {
         // With no data, the list is emptied, the empty view is shown and the delete bar is
         // hidden.
         downloadManageRecycler.setAdapter(null);
         downloadManageRecycler.setEmptyView(emptyView);
         mLlayoutDelete.setVisibility(View.GONE);

         // While the guide is still pending, the trash icon stays visible. The img_memory_know
         // click removes it later if there is still no data.
         if (0 == SPUtils.getInt(this, "GUID_DOWNLOADMANAGER")) {
            mViewConfig.setRightImgResourceId(R.drawable.icon_lajx);
         } else {
            mViewConfig.setRightText(null);
            mViewConfig.setRightImgResourceId(0);
         }
         mViewConfig.invalidate();
      }

   }

   /**
    * Recreated by each loadData in unit mode and used by the unit-mode branches in onClick and
    * checkAllOrClear.
    */
   private CommonAdapter<CurrentMaterialItemsBean> mMaterialItemAdapter;

   /**
    * Binds one unit row. The checkbox appears only when mode is 1, drawable level 0 shows
    * unchecked and 1 shows checked, and any checked value of 0 or less counts as unchecked.
    */
   private CommonAdapter<CurrentMaterialItemsBean> getMaterialItemAdapter() {
      return new CommonAdapter<CurrentMaterialItemsBean>(this, courseTableItemList, R.layout.item_download_manage_recycler) {
         @Override
         public void setItemValue(CommonViewHolder holder, CurrentMaterialItemsBean currentMaterialItemsBean, int reallyPosition, final int position) {
            final ImageView img = holder.getView(R.id.img_checked);
            if (mode == 0) {
               img.setVisibility(View.GONE);
            } else {
               img.setVisibility(View.VISIBLE);
               //设置selector的状态通过设置level来选择不同的状态
               if (currentMaterialItemsBean.getChecked() <= 0) {
                  img.getDrawable().setLevel(0);
               } else {
                  img.getDrawable().setLevel(1);
               }
            }

            img.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  // The toggle reads the current drawable level rather than the bean, so it flips
                  // whatever the row is showing.
                  if (img.getDrawable().getLevel() == 0) {
                     courseTableItemList.get(position).setChecked(1);
                  } else {
                     courseTableItemList.get(position).setChecked(0);
                  }

                  // The label becomes "取消全选" only when every unit is checked, e.g. 3 of 3; 2 of 3
                  // gives "全选".
                  if (checkSelectNumber() == courseTableItemList.size()) {
                     mTxtvSelector.setText("取消全选");
                  } else {
                     mTxtvSelector.setText("全选");
                  }

                  // Rebinding all rows redraws the checkboxes and recomputes the delete label
                  // below.
                  mMaterialItemAdapter.notifyDataSetChanged();
               }
            });

            //选择了几个显示几个
            int selectNumber = checkSelectNumber();
            // Every row bind recounts the whole selection, so the delete button always shows the
            // current total, e.g. "删除 ( 3 )" with three units checked. With none checked it is
            // disabled.
            if (selectNumber > 0) {
               mTxtvDelete.setEnabled(true);
               mTxtvDelete.setText("删除 ( " + selectNumber + " )");
               mTxtvDelete.setTextColor(ContextCompat.getColor(DownLoadManagerActivityNew.this, R.color.base_blue));
            } else {
               mTxtvDelete.setEnabled(false);
               mTxtvDelete.setText("删除");
               mTxtvDelete.setTextColor(ContextCompat.getColor(DownLoadManagerActivityNew.this, R.color.text_gray_light));
            }
            //这里显示的是课程单元名字
            holder.setText(R.id.item_download_manage_tv_course_name, currentMaterialItemsBean.getCurrName());
            // The unit count applies only to material rows, so it is hidden here.
            holder.getView(R.id.item_download_manage_tv_total).setVisibility(View.GONE);
            //获取Download文件夹

            String filePath = DownLoadManagerActivityNew.this.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(DownLoadManagerActivityNew.this)) + File.separator + courseTableList.get(flag).getMaterialId() + File.separator + courseTableItemList.get(position).getCurrId();
            // The unit's folder is <external files dir>/<download path>/<material id>/<unit id>,
            // the same path delete() removes.
            Log.i("DownLoad", "setItemValue: " + filePath);
            // The size shown comes from the unit's folder on disk, not from the database.
            holder.setText(R.id.item_download_manage_tv_size, FormatUtils.getFileSize(filePath));

         }

      };
   }

   /**
    * Created by loadData in material mode and used by the material branches in onClick and
    * checkAllOrClear.
    */
   private CommonAdapter<CurrentMaterial> mMaterialAdapter;

   /**
    * Binds one material row. It uses the same checkbox and level rules as the unit adapter, but
    * checks are stored on courseTableList entries.
    */
   private CommonAdapter<CurrentMaterial> getMaterialAdapter() {
      return new CommonAdapter<CurrentMaterial>(this, courseTableList, R.layout.item_download_manage_recycler) {
         @Override
         public void setItemValue(CommonViewHolder holder, final CurrentMaterial materialBeanList, int reallyPosition, final int position) {

            final ImageView img = holder.getView(R.id.img_checked);
            if (mode == 0) {
               img.setVisibility(View.GONE);
            } else {
               img.setVisibility(View.VISIBLE);
               //设置selector的状态通过设置level来选择不同的状态
               if (materialBeanList.getChecked() <= 0) {
                  img.getDrawable().setLevel(0);
               } else {
                  img.getDrawable().setLevel(1);
               }
            }

            img.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  if (img.getDrawable().getLevel() == 0) {
                     courseTableList.get(position).setChecked(1);
                  } else {
                     courseTableList.get(position).setChecked(0);
                  }

                  // Compares the checked count with the number of materials to choose between "全选"
                  // and "取消全选".
                  if (checkSelectNumber() == courseTableList.size()) {
                     mTxtvSelector.setText("取消全选");
                  } else {
                     mTxtvSelector.setText("全选");
                  }

                  mMaterialAdapter.notifyDataSetChanged();
               }
            });

            //选择了几个显示几个
            int selectNumber = checkSelectNumber();
            // The delete button here is toggled with setClickable, while its text and color follow
            // the same count as in unit mode.
            if (selectNumber > 0) {
               mTxtvDelete.setClickable(true);
               mTxtvDelete.setText("删除 ( " + selectNumber + " )");
               mTxtvDelete.setTextColor(ContextCompat.getColor(DownLoadManagerActivityNew.this, R.color.base_blue));
            } else {
               mTxtvDelete.setClickable(false);
               mTxtvDelete.setText("删除");
               mTxtvDelete.setTextColor(ContextCompat.getColor(DownLoadManagerActivityNew.this, R.color.text_gray_light));
            }
            holder.setText(R.id.item_download_manage_tv_course_name, materialBeanList.getMaterialName());
            // The unit count is the size of the items list that getCurrentMaterial attached.
            holder.setText(R.id.item_download_manage_tv_total, "共下载了" + materialBeanList.getItems().size() + "个单元");
            // A material's folder is <external files dir>/<download path>/<material id> and
            // contains its unit folders, so its size covers every unit.
            String filePath = DownLoadManagerActivityNew.this.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(DownLoadManagerActivityNew.this)) + File.separator + materialBeanList.getMaterialId();
            holder.setText(R.id.item_download_manage_tv_size, FormatUtils.getFileSize(filePath));
         }

      };
   }


   @Override
   public void onClick(View view) {
      switch (view.getId()) {
         // The trash click is ignored until the guide has been dismissed (SP value 1).
         case R.id.base_img_right://点击垃圾箱
            if (0 == SPUtils.getInt(DownLoadManagerActivityNew.this, "GUID_DOWNLOADMANAGER")) {
               return;
            }

            // Mode 1 makes the adapters show checkboxes when the rows are next rebound.
            mode = 1;
            if (managerMode.equals(MODEL_MATERIAL)) {
               // Marking the first entry -2 leaves it unchecked: it is at most 0 for the drawable
               // level and not 1 for the count. The trash icon only responds when the list has
               // data, so index 0 exists.
               courseTableList.get(0).setChecked(-2);
               mMaterialAdapter.notifyDataSetChanged();
            } else {
               courseTableItemList.get(0).setChecked(-2);
               mMaterialItemAdapter.notifyDataSetChanged();
            }
            //设置列表高度
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            // While the delete bar is visible the list's bottom margin is 100 dp; cancel restores
            // it to 50 dp.
            params.setMargins(0, BasicUiUtils.dip2px(DownLoadManagerActivityNew.this, 6), 0, BasicUiUtils.dip2px(DownLoadManagerActivityNew.this, 100));
            downloadManageRecycler.setLayoutParams(params);
            mLlayoutDelete.setVisibility(View.VISIBLE);

            // The trash icon is replaced by the "取消" text.
            mViewConfig.setRightText("取消").setRightOnClickListener(this);
            mViewConfig.setRightImgResourceId(0);
            mViewConfig.invalidate();
            break;
         case R.id.base_right_btn:
            //取消按钮
            mode = 0;

            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            params1.setMargins(0, BasicUiUtils.dip2px(DownLoadManagerActivityNew.this, 6), 0, BasicUiUtils.dip2px(DownLoadManagerActivityNew.this, 50));
            downloadManageRecycler.setLayoutParams(params1);

            mLlayoutDelete.setVisibility(View.GONE);

            mViewConfig.setRightText(null);
            mViewConfig.setRightImgResourceId(R.drawable.icon_lajx);
            mViewConfig.setRightOnClickListener(this);
            mViewConfig.invalidate();


            mTxtvSelector.setText("全选");
            checkAllOrClear(0);
            break;
         case R.id.img_delete_know://得知删除的意思
            // The guide shows the delete tip first; dismissing it reveals the storage tip.
            mLlayoutDeleteTips.setVisibility(View.GONE);
            mRlayoutMemoryTips.setVisibility(View.VISIBLE);
            break;
         case R.id.img_memory_know://得知存储的意思
            // Dismissing the storage tip ends the guide and stores 1, so the guide is not shown
            // again. It also enables the trash click.
            mRlayoutGuid.setVisibility(View.GONE);
            SPUtils.saveInt(this, "GUID_DOWNLOADMANAGER", 1);
            // With no data, the trash icon that loadData kept for the guide is removed.
            if (courseTableList == null || courseTableList.size() <= 0) {
               mViewConfig.setRightImgResourceId(0);
               mViewConfig.invalidate();
            }

            break;


         case R.id.txtv_delete: //删除
            // delete() runs only when the dialog's confirm button is clicked; the close button
            // only dismisses.
            final TipsFragmentDialog tipsFragmentDialog = TipsFragmentDialog.newInstance("删除", "是否确认删除所选的课程资源?");
            tipsFragmentDialog.setBtnOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  delete();
                  tipsFragmentDialog.dismiss();
               }
            });
            tipsFragmentDialog.setCloseOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {
                  tipsFragmentDialog.dismiss();
               }
            });
            tipsFragmentDialog.show(getSupportFragmentManager(), "");
            break;
         case R.id.txtv_selector:
            // Compares the checked count with the size of the active list. For example, 3 of 3
            // clears all, while 1 of 3 checks all. On an empty list 0 == 0, so it clears.
            boolean isSelectAll = (managerMode.equals(MODEL_MATERIAL)) ? (checkSelectNumber() == courseTableList.size()) : (checkSelectNumber() == courseTableItemList.size());
            if (isSelectAll) { //全选则变为取消全选且清空
               checkAllOrClear(0);
               mTxtvSelector.setText("全选");
            } else {
               checkAllOrClear(1);
               mTxtvSelector.setText("取消全选");
            }
            break;
      }
   }

   /**
    * Removes each entry whose checked value is exactly 1. Its folder on disk is deleted and its
    * matching rows are deleted in one transaction.
    */
   private void delete() {
      CourseTableDao courseTableDao = GreenDaoManager.getInstance()
              .getSession().getCourseTableDao();
      if (managerMode.equals(MODEL_MATERIAL)) {
         for (int i = 0; i < courseTableList.size(); i++) {
            if (courseTableList.get(i).getChecked() == 1) {
               // In material mode all of the user's rows for that material are removed, together
               // with the whole material folder.
               List<CourseTable> list = courseTableDao.queryBuilder()
                       .where(CourseTableDao.Properties.UId.eq(MyApplication.getUserId()),
                               CourseTableDao.Properties.MaterialId.eq(courseTableList.get(i).getMaterialId()))
                       .build().list();

               //把相应的文件删除，通过当前教材id
               String filePath = DownLoadManagerActivityNew.this.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(DownLoadManagerActivityNew.this)) + File.separator + courseTableList.get(i).getMaterialId();
               deleteFiles(filePath);
               courseTableDao.deleteInTx(list);
            }

         }

      } else {
         for (int i = 0; i < courseTableItemList.size(); i++) {
            if (courseTableItemList.get(i).getChecked() == 1) {
               // In unit mode the rows must match the user, the current material and this unit id.
               List<CourseTable> list = courseTableDao.queryBuilder()
                       .where(CourseTableDao.Properties.UId.eq(MyApplication.getUserId()),
                               CourseTableDao.Properties.MaterialId.eq(courseTableList.get(flag).getMaterialId()),
                               CourseTableDao.Properties.CurrId.eq(courseTableItemList.get(i).getCurrId()))
                       .build().list();

               //把相应的文件删除，通过当前教材id，和课程单元id
               String filePath = DownLoadManagerActivityNew.this.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(DownLoadManagerActivityNew.this)) + File.separator + courseTableList.get(flag).getMaterialId() + File.separator + courseTableItemList.get(i).getCurrId();
               deleteFiles(filePath);
               courseTableDao.deleteInTx(list);
            }

         }

      }

      // The label is reset here because loadData installs a new adapter, whose binds recount the
      // selection.
      mTxtvDelete.setText("删除");
      mTxtvDelete.setTextColor(ContextCompat.getColor(DownLoadManagerActivityNew.this, R.color.text_gray_light));
      // Reloading rebuilds both lists from the database, so deleted entries disappear. In unit
      // mode the screen closes if its material no longer appears while other materials do.
      loadData();

      // Posts the course update action on the default EventBus after every delete.
      EventBus.getDefault().post(new MessageEvent("com.zalsalix.parent.action.course.update"));
   }


   /**
    * .
    * 递归删除文件和文件夹
    * @param srcFileFolder 要删除的文件目录
    *
    *
    */
   private void deleteFiles(String srcFileFolder) {
      // Deletes depth-first because File.delete fails on a directory that still has entries. A
      // missing path is neither a directory nor deletable, so nothing happens.
      File fol = new File(srcFileFolder);
      if (fol.isDirectory()) {//判断是否为文件夹,如果是文件夹里面还有文件
         File[] files = fol.listFiles();
         for (File file : files) {
            deleteFiles(file.getAbsolutePath());//递归删除文件
         }
      }
      fol.delete();//删除文件
   }


   /**
    * 获取选择位置的个数
    */
   public int checkSelectNumber() {
      // Counts only entries equal to 1, so 0 and the -2 set by the trash click both count as
      // unselected.
      int index = 0;
      if (managerMode.equals(MODEL_MATERIAL)) {
         for (CurrentMaterial courseTable : courseTableList) {
            if (courseTable.getChecked() == 1) {
               index++;
            }
         }
      } else {
         for (CurrentMaterialItemsBean courseTableItem : courseTableItemList) {
            if (courseTableItem.getChecked() == 1) {
               index++;
            }
         }
      }

      return index;
   }


   /**
    * 全选或者清空
    *
    * @param b 如果是1则全选否则为清空
    */
   public void checkAllOrClear(int b) {
      // Any value other than 1 clears. Only the active mode's list and adapter are touched, and
      // the rebind refreshes the checkboxes and the delete label.
      if (managerMode.equals(MODEL_MATERIAL)) {
         for (int i = 0; i < courseTableList.size(); i++) {
            if (b == 1) {
               courseTableList.get(i).setChecked(1);
            } else {
               courseTableList.get(i).setChecked(0);
            }
         }
         mMaterialAdapter.notifyDataSetChanged();
      } else {
         for (int i = 0; i < courseTableItemList.size(); i++) {
            if (b == 1) {
               courseTableItemList.get(i).setChecked(1);
            } else {
               courseTableItemList.get(i).setChecked(0);
            }
         }
         mMaterialItemAdapter.notifyDataSetChanged();
      }

   }


   @Override
   protected void onResume() {
      super.onResume();
      //应用间切换，点亮屏幕等情况，避免重复加载数据
      if (isFirstStart) {
         isFirstStart = false;
      } else {
         loadData();
      }

   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Fills the @BindView fields from the inflated layout; they are null until this runs.
      ButterKnife.bind(this);
   }


}
