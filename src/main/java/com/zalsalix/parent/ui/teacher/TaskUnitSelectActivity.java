/*
 * Shows the curriculum units of one material, 15 per page, with pull-to-refresh and load-more
 * paging, and lets the user tick units and return them as the activity result. Units passed in
 * through the UNITLIST extra come back already checked as each page loads. tempList tracks the
 * checked items among the loaded rows. On submit, the activity returns tempList if any checkbox
 * was touched, otherwise the original list. Tapping a row opens a preview when that unit's
 * download folder has files, and otherwise shows a download dialog. The activity's own
 * onItemCliCkListener instead finishes with the ids of a single unit.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.teacher.adapter.TaskUnitAdapter;
import com.zalsalix.parent.ui.teacher.dialog.FileDoesntExitDialog;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.SPUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class TaskUnitSelectActivity extends BaseWithTiltleActivity implements TaskUnitAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, TaskUnitAdapter.OnItemOnCLickListener {
    @BindView(R.id.rvList)
    RecyclerView mRvList;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.activity_task_unit_select)
    LinearLayout mActivityTaskUnitSelect;
    private TaskUnitAdapter mTaskUnitAdapter;
    private TeacherAPI mTeacherAPI = new TeacherAPI();
    //分页用的页码
    private int currentPageNo = 1;
    /**
     * Every item loaded so far, across pages. Adapter callbacks index into it by position, so it
     * must stay in the same order as the adapter's rows.
     */
    private List<Curriculum.ItemsBean> mItemsBeanList = new ArrayList<>();
    @BindView(R.id.img_back)
    ImageView mImgBack;
    @BindView(R.id.txtv_submit)
    TextView txtv_submit;
    /**
     * Units handed in by the caller. They are used to pre-check matching items and are returned
     * unchanged if the user never touches a checkbox.
     */
    private List<Curriculum.ItemsBean> intentData = new ArrayList<>();
    /**
     * Checked items among the loaded rows. It is rebuilt on page 1 and on each checkbox click, and
     * appended to when later pages arrive.
     */
    private List<Curriculum.ItemsBean> tempList = new LinkedList<>();
    private String materialId;
    private String currId;
    /**
     * Turns true on the first checkbox click and never resets. On submit it picks tempList over
     * intentData.
     */
    private boolean isClick=false;
    private String materialName;

    @Override
    public void initInjector() {

    }

    @Override
    public int initContentView() {
        return R.layout.activity_task_unit_select;
    }


    public static final String MATERIALID = "materialId";
    public static final String UNITLIST = "unitlist";
    public static final String CURRID = "currid";
    public static final String CURRNAME = "currname";

    @Override
    public void initUiAndListener() {
        // The launching intent must carry extras, since getExtras() returns null otherwise. Note
        // that materialName is read with a literal key rather than one of the constants above.
        materialId = getIntent().getExtras().getString(MATERIALID);
        materialName = getIntent().getExtras().getString("materialName");
        // A missing or empty list leaves intentData empty, so nothing is pre-checked.
        List<Curriculum.ItemsBean> serializable = (List<Curriculum.ItemsBean>) getIntent().getExtras().getSerializable(UNITLIST);
        if (serializable != null && serializable.size() > 0) {
            intentData.addAll(serializable);
        }
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(linearLayoutManager);
        mSwipeRefresh.setOnRefreshListener(this);
        mTaskUnitAdapter = new TaskUnitAdapter(this,this);
        mTaskUnitAdapter.setCheckBoxOnClickListener(new TaskUnitAdapter.CheckBoxOnClickListener() {
            @Override
            public void checkBoxClickListener(int position, CheckBox checkBox) {
                isClick=true;
                // The bean's check flag follows the checkbox, so the flag survives row recycling
                // when the adapter redraws.
                if (checkBox.isChecked()) {
                    mItemsBeanList.get(position).setCheck(true);
                } else {
                    mItemsBeanList.get(position).setCheck(false);
                }
                // Rebuilt from all loaded items rather than toggled one by one, so it follows list
                // order and never holds duplicates.
                tempList.clear();
                tempList.addAll(getSelectItem(mItemsBeanList));
                mTaskUnitAdapter.notifyDataSetChanged();
            }
        });

        mTaskUnitAdapter.setOnItemOnCLickListener(new TaskUnitAdapter.OnItemOnCLickListener() {
            @Override
            public void onItemCliCkListener(int position) {
                // The path is the external files dir for the configured download subfolder, then
                // materialId, then the unit's currId. A unit counts as downloaded only if that
                // directory exists and has at least one entry.
                String s = TaskUnitSelectActivity.this.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(TaskUnitSelectActivity.this)) + File.separator + materialId+File.separator+mItemsBeanList.get(position).getCurrId();
                File file=new File(s);
                if(file.isDirectory()){
                    if(file.listFiles().length>0){
                        Intent data = new Intent(TaskUnitSelectActivity.this, PreviewUnitNewActivity.class);
                        data.putExtra("materialId", materialId);
                        data.putExtra("currId", mItemsBeanList.get(position).getCurrId());
                        data.putExtra("materialName", materialName);
                        data.putExtra("currName", mItemsBeanList.get(position).getCurrName());
                        startActivity(data);
                    }else{
                        FileDoesntExitDialog instance = FileDoesntExitDialog.newInstance(materialId, materialName, mItemsBeanList.get(position));
                        // Only this branch makes the dialog cancelable explicitly; the
                        // missing-directory branch below leaves the dialog's default.
                        instance.setCancelable(true);
                        instance.setDownloadSuccessListener(new FileDoesntExitDialog.downloadSuccessListener() {
                            @Override
                            public void downloadSuccess(int currId) {
                                // Only the value 1 opens the preview after a download; any other
                                // value leaves this screen as it is.
                                if (currId==1){
                                    Intent intent = new Intent(TaskUnitSelectActivity.this, PreviewUnitNewActivity.class);
                                    intent.putExtra("materialId", materialId);
                                    intent.putExtra("currId", mItemsBeanList.get(position).getCurrId());
                                    intent.putExtra("materialName", materialName);
                                    intent.putExtra("currName", mItemsBeanList.get(position).getCurrName());
                                    startActivity(intent);
                                }
                            }
                        });
                        instance.show(TaskUnitSelectActivity.this.getFragmentManager(), "");
                    }
                }else{
                    FileDoesntExitDialog instance = FileDoesntExitDialog.newInstance(materialId, materialName, mItemsBeanList.get(position));
                    instance.setDownloadSuccessListener(new FileDoesntExitDialog.downloadSuccessListener() {
                        @Override
                        public void downloadSuccess(int currId) {
                            if (currId==1){
                                Intent intent = new Intent(TaskUnitSelectActivity.this, PreviewUnitNewActivity.class);
                                intent.putExtra("materialId", materialId);
                                intent.putExtra("currId", mItemsBeanList.get(position).getCurrId());
                                intent.putExtra("materialName", materialName);
                                intent.putExtra("currName", mItemsBeanList.get(position).getCurrName());
                                startActivity(intent);
                            }

                        }
                    });
                    instance.show(TaskUnitSelectActivity.this.getFragmentManager(), "");
                }
            }
        });
        mTaskUnitAdapter.setRecyclerView(mRvList);
        mTaskUnitAdapter.setLinearLayoutManager(linearLayoutManager);
        mRvList.setAdapter(mTaskUnitAdapter);
        // Loads page 1 straight away, so the list fills without a pull gesture.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the response take the replace branch in onNextDo.
        currentPageNo = 1;
        loadData(currentPageNo);
    }

    void loadData(int currentPage) {
        // Requests one page of DEFAULTPAGESIZE units with an empty second argument. The subscriber
        // below branches on the field currentPageNo, not on the currentPage parameter.
        mTeacherAPI.findCurriculum(materialId, "", currentPage, DEFAULTPAGESIZE).
                subscribe(new CommonSubscriber2<Curriculum>(this) {
                    @Override
                    public void onNextDo(Curriculum curriculum) {
                        if (curriculum == null || curriculum.getItems() == null || curriculum.getItems().size() <= 0) {
                            // On an empty first page only the spinner stops; any previously loaded
                            // items stay in the list and adapter.
                            if (currentPageNo == 1) {
                                ShowToast("没有单元可以选择");
                                mSwipeRefresh.setRefreshing(false);
                            } else {
                                // Steps back so that the next onLoadMore asks for the same page
                                // again. For example, if page 3 comes back empty, the counter
                                // returns to 2, and the next scroll requests 3 again.
                                currentPageNo--;
                                mTaskUnitAdapter.setMoreLoading(false);
                                mTaskUnitAdapter.setProgressMore(false);
                                ShowToast("没有更多数据了");
                            }

                            return;
                        }

                        if (currentPageNo == 1) {
                            mSwipeRefresh.setRefreshing(false);
                            // Page 1 replaces the whole list. tempList is then rebuilt, so
                            // selections from pages that are no longer loaded are dropped.
                            mItemsBeanList.clear();
                            mItemsBeanList.addAll(getResultList(curriculum.getItems()));
                            mTaskUnitAdapter.addAll(mItemsBeanList);
                            tempList.clear();
                            tempList.addAll(getSelectItem(mItemsBeanList));
                        } else {
                            mTaskUnitAdapter.setMoreLoading(false);
                            mTaskUnitAdapter.setProgressMore(false);
                            // The new page is pre-checked first and then appended to the list, the
                            // adapter and, for checked items, tempList, keeping all three in step.
                            List<Curriculum.ItemsBean> curriculum1 = getResultList(curriculum.getItems());
                            mItemsBeanList.addAll(curriculum1);
                            mTaskUnitAdapter.addItemMore(curriculum1);
                            tempList.addAll(getSelectItem(curriculum1));
                        }
                    }
                });
    }

    //遍历list是否有和intent传来的一样，一样则变为true
    private List<Curriculum.ItemsBean> getResultList(List<Curriculum.ItemsBean> items) {
        // Mutates each item in place, setting check to true when its currId equals that of any
        // intentData entry; it never clears a flag. Order is kept, and an empty input gives an
        // empty list. For example, with intentData ids a and c and items a, b, c, items a and c
        // come back checked.
        return Observable.from(items).map(new Func1<Curriculum.ItemsBean, Curriculum.ItemsBean>() {
            @Override
            public Curriculum.ItemsBean call(Curriculum.ItemsBean itemsBean) {
                for (Curriculum.ItemsBean i : intentData) {
                    if (i.getCurrId().equals(itemsBean.getCurrId())) {
                        itemsBean.setCheck(true);
                    }
                }
                return itemsBean;
            }
        }).toList().toBlocking().single();
    }

    Observable<Curriculum.ItemsBean> getSelectItemObs(List<Curriculum.ItemsBean> items) {
        // Lazily keeps only items whose check flag is set; nothing is evaluated until the result
        // is subscribed to.
        return Observable.from(items).filter(new Func1<Curriculum.ItemsBean, Boolean>() {
            @Override
            public Boolean call(Curriculum.ItemsBean i) {
                return i.isCheck();
            }
        });
    }

    List<Curriculum.ItemsBean> getSelectItem(List<Curriculum.ItemsBean> items) {
        // Collects the filtered items synchronously on the calling thread. single() succeeds
        // because toList() always emits exactly one list, even an empty one.
        return getSelectItemObs(items).toList().toBlocking().single();
    }


    @Override
    public void onLoadMore() {
        // The page number advances before the request, and onNextDo rolls it back if that page
        // turns out to be empty.
        currentPageNo++;
        mTaskUnitAdapter.setProgressMore(true);
        // Waits 2000 ms with the footer shown before loading. The runnable reads currentPageNo
        // when it runs, not when it is posted.
        mRvList.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData(currentPageNo);
            }
        }, 2000);
    }

    public static final int DEFAULTPAGESIZE = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attaches the bound fields and click handlers through the view binder above.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.img_back, R.id.txtv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.txtv_submit:
                // Submitting with nothing checked among the loaded rows is refused, even when
                // intentData is non-empty.
                if (tempList.size() <= 0) {
                    ShowToast("请先选择要添加的单元");
                    return;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // Without any checkbox click, the original intentData is returned whole, including
                // units not on loaded pages. After a click, the result holds only checked items
                // from the loaded pages. Both lists are standard collections, so the cast to
                // Serializable succeeds.
                if(isClick){
                    bundle.putSerializable(UNITLIST, (Serializable) tempList);
                }else {
                    bundle.putSerializable(UNITLIST, (Serializable) intentData);
                }
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    public void onItemCliCkListener(int position) {
        // Returns one unit through the MATERIALID, CURRID and CURRNAME extras, unlike submit,
        // which returns the UNITLIST bundle.
        currId = mItemsBeanList.get(position).getCurrId();
        Intent intent = new Intent();
        intent.putExtra(MATERIALID, materialId);
        intent.putExtra(CURRID, currId);
        intent.putExtra(CURRNAME, mItemsBeanList.get(position).getCurrName());
        setResult(RESULT_OK, intent);
        finish();
    }

}
