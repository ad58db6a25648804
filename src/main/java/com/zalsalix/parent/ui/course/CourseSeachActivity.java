/*
 * Searches the courses of one material by keyword and shows the paged results in a RecyclerView. A
 * keyboard search action saves the key to a recent-search list, stored as JSON under
 * "course_search" through SPUtils, then calls searchCourse. searchCourse asks CourseApi for one
 * page and puts the results in items, and updateListView rebuilds itemBeanList from items for
 * CourseAdapter. currentPage and loadFinish are shared by the search callback and onLoadMore and
 * decide whether a response replaces the list or adds to it. Downloads start from adapter
 * callbacks, and a Handler writes their progress back into itemBeanList by position.
 */
package com.zalsalix.parent.ui.course;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.bean.MessageEvent;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.UrlKey;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.service.download.beans.FileInfo;
import com.zalsalix.parent.ui.base.NBaseActivity;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.zalsalix.parent.ui.lesson.LessonDetailNewActivity;
import com.zalsalix.parent.ui.teacher.comm.CommonAdapter;
import com.zalsalix.parent.ui.teacher.comm.CommonViewHolder;
import com.zalsalix.parent.util.BasicUiUtils;
import com.zalsalix.parent.util.DividerItemDecoration;
import com.zalsalix.parent.util.FileDownloadUtils;
import com.zalsalix.parent.util.NetWorkUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as CourseAdapter's listener for item clicks, download clicks and load-more requests, so
 * the adapter calls back into this activity's state.
 */
public class CourseSeachActivity extends NBaseActivity implements CourseAdapter.CourseItemOnClickListener, CourseAdapter.OnLoadMoreListener {

    /**
     * Key used for the incoming intent extra and also as the Bundle key for the CurrentMaterial
     * passed to the lesson detail screen.
     */
    public static final String MATERIALID = "materialId";
    public static final String MATERIALNAME = "materialName";
    private static final String TAG = "CourseSeachActivity";

    @BindView(R.id.txtv_history_title)
    TextView mTxtvHistoryTitle;
    @BindView(R.id.rlayout_search_history)
    RelativeLayout mRlayoutSearchHistory;
    @BindView(R.id.edit_search_key)
    EditText mEditSearchKey;
    @BindView(R.id.rlayout_title)
    RelativeLayout mRlayoutTitle;
    @BindView(R.id.rlayout_empty)
    LinearLayout mRlayoutEmpty;
    @BindView(R.id.activity_course_seach)
    RelativeLayout mActivityCourseSeach;
    @BindView(R.id.listv_history)
    ListView mListvHistory;
    @BindView(R.id.txtv_cancle)
    TextView mTxtvCancle;
    @BindView(R.id.listv_search_result)
    RecyclerView mRecycerlayoutId;

    private String materialId;
    private String materialName;
    /**
     * Recent search keys shown in the history list, newest first; refilled from preferences and
     * changed in place by the delete buttons.
     */
    private List<String> histoiyList = new ArrayList<>();
    private CommonAdapter<String> historyAdapter;
    /**
     * Page number starting at 1: set to 1 for a new search, raised by onLoadMore, and lowered
     * again when a later page comes back empty.
     */
    private int currentPage = 1;
    private Gson mGson;
    /**
     * Raw results of every page loaded for the current key; itemBeanList is always rebuilt from
     * this list.
     */
    private List<Curriculum.ItemsBean> items = new ArrayList<>();
    private TextView footerView;
    private CourseApi courseApi;
    /**
     * Set when a later page returns nothing so onLoadMore stops asking; searchCourse clears it
     * whenever page 1 is requested.
     */
    private boolean loadFinish = false;
    /**
     * List handed to CourseAdapter at creation; updateListView and the download handler change it
     * in place and then call notifyDataSetChanged.
     */
    private List<CurrentMaterialItemsBean> itemBeanList = new ArrayList<>();
    private static final int PAGE_SIZE = 20;
    public static final int DEFAULTPAGESIZE = 20;
    private CourseAdapter adapter;
    private String mSearchKey;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set by the keyboard search action and cleared when a search response arrives; while true,
     * tapping the search box does not open the history panel.
     */
    private boolean isActionSearch = false;

    @Override
    protected void setContentViews() {
        setContentView(R.layout.activity_course_seach);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void setViewConfig() {
        mViewConfig = new ViewConfig();
        mViewConfig.setTitleString("课程搜索");
        mViewConfig.hideLoadPage();
        mViewConfig.setRemoveTitle(true);
    }

    /**
     * Posts the update event on every finish, including the one from the cancel button, before the
     * activity closes.
     */
    @Override
    public void finish() {
        EventBus.getDefault().post(new MessageEvent("com.zalsalix.parent.action.course.update"));
        super.finish();
    }

    /**
     * Reads the material id and name from the intent, connects the RecyclerView, adapter and
     * layout manager, and builds the footer row used by the history list.
     */
    @Override
    public void initView(Intent intent) {
        materialId = intent.getStringExtra(MATERIALID);
        materialName = intent.getStringExtra(MATERIALNAME);
        mGson = new Gson();
        courseApi = new CourseApi();
        linearLayoutManager = new LinearLayoutManager(this);
        mRecycerlayoutId.setLayoutManager(linearLayoutManager);
        mRecycerlayoutId.addItemDecoration(new DividerItemDecoration(MyApplication.getContext(), 1));
        mRecycerlayoutId.setHasFixedSize(true);
        adapter = new CourseAdapter(this,itemBeanList,this);
        adapter.setLinearLayoutManager(linearLayoutManager);
        adapter.setMaterialId(materialId);
        mRecycerlayoutId.setAdapter(adapter);
        adapter.setRecyclerView(mRecycerlayoutId);
        adapter.setOnLoadMoreListener(this);
        footerView = new TextView(this);
        // AbsListView.LayoutParams because the view becomes a ListView footer; the 50dp height is
        // converted to pixels.
        footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, BasicUiUtils.dip2px(this, 50)));
        footerView.setText("关闭");
        footerView.setGravity(Gravity.CENTER);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideHistoryView();
            }
        });

        initClickListener();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Hides the history panel and the keyboard together; used after a search, when the history
     * becomes empty, and from the footer.
     */
    private void hideHistoryView() {
        mRlayoutSearchHistory.setVisibility(View.GONE);
        hideSoftKeyboard();
    }


    private void initClickListener() {
        mEditSearchKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the history panel while a search started from the keyboard is still
                // waiting for its response.
                if (isActionSearch) return;
                histoiyList.clear();
                // getHistory returns null when nothing is stored, so the null check covers the
                // case of no saved searches.
                List<String> listData = getHistory();
                if (listData != null && listData.size() > 0) {
                    histoiyList.addAll(listData);
                    showHistoryView();
                }
            }
        });

        mEditSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only editor action id 3 starts a search; returning false leaves the event
                // unconsumed.
                if (actionId == 3) {
                    isActionSearch = true;
                    String searchKey = mEditSearchKey.getText().toString().trim();
                    if (!TextUtils.isEmpty(searchKey)) {
                        // The key goes into history before the request, so searches that find
                        // nothing are recorded too.
                        saveHistory(searchKey);
                        // Resetting to page 1 makes the response replace the old results instead
                        // of adding to them.
                        currentPage = 1;
                        hideSoftKeyboard();
                        searchCourse(searchKey);
                    }
                }
                return false;
            }
        });

        mTxtvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Remembers the key for onLoadMore, hides the history panel, and requests the page currentPage
     * of size PAGE_SIZE; the callback replaces or adds to the results depending on the page
     * number.
     */
    private void searchCourse(String searchKey) {
        mSearchKey = searchKey;
        // Any page-1 request re-enables paging for the new key.
        if (currentPage == 1) loadFinish = false;
        hideHistoryView();

        courseApi.findCurriculum(materialId, searchKey, currentPage, PAGE_SIZE).subscribe(new CommonSubscriber2<Curriculum>(this) {
            @Override
            public void onNextDo(Curriculum curriculum) {
                if (curriculum != null && curriculum.getItems() != null && curriculum.getItems().size() > 0) {
                    mRecycerlayoutId.setVisibility(View.VISIBLE);
                    mRlayoutEmpty.setVisibility(View.GONE);
                    // Page 1 replaces the results and later pages add to them; for example, two
                    // full pages of 20 give 40 rows.
                    if (currentPage == 1) {
                        items.clear();
                        items.addAll(curriculum.getItems());
                        updateListView();
                    } else {
                        // Clears the loading flags that onLoadMore set on the adapter before the
                        // next page was requested.
                        adapter.setMoreLoading(false);
                        adapter.setProgressMore(false);
                        items.addAll(curriculum.getItems());
                        updateListView();
                    }
                } else {
                    // An empty first page shows the empty view and empties both lists, so stale
                    // rows from a previous key cannot be clicked.
                    if (currentPage == 1) {
                        mRlayoutEmpty.setVisibility(View.VISIBLE);
                        items.clear();
                        itemBeanList.clear();
                        hideHistoryView();
                        mRecycerlayoutId.setVisibility(View.GONE);

                    } else {
                        // An empty later page undoes the raise from onLoadMore, so an empty page 3
                        // puts currentPage back to 2, and loadFinish stops further paging.
                        currentPage--;
                        loadFinish = true;
                        adapter.setMoreLoading(false);
                        adapter.setProgressMore(false);
                        ToastUtils.showToast(CourseSeachActivity.this, "没有更多数据了");
                    }
                }

                if (isActionSearch)
                    isActionSearch = false;
            }
        });
    }


    /**
     * Rebuilds the whole display list from items on every call, so each refresh resets each row's
     * download progress to the starting value.
     */
    private void updateListView() {
        itemBeanList.clear();
        for (Curriculum.ItemsBean bean:items) {
            CurrentMaterialItemsBean itemBean = new CurrentMaterialItemsBean();
            itemBean.setCurrName(bean.getCurrName());
            // -1 is kept apart from the 0–100 values the download handler writes.
            itemBean.setProgress(-1);
            itemBean.setCurrId(bean.getCurrId());
            itemBean.setGetEnergyNum(bean.getGetEnergyNum());
            itemBean.setCurrContent(bean.getCurrContent());
            itemBean.setCurrScore(bean.getCurrScore().toString());
            itemBean.setUrlKey(bean.getUrlKey());
            itemBeanList.add(itemBean);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds a new history adapter on every call and shows the panel, or hides the panel when the
     * list is empty.
     */
    private void showHistoryView() {
        if (histoiyList != null && histoiyList.size() > 0) {
            mRlayoutEmpty.setVisibility(View.GONE);
            // Removes the old footer first so repeated calls do not stack several footers.
            if (mListvHistory.getFooterViewsCount() > 0) {
                mListvHistory.removeFooterView(footerView);
            }
            // Row click handlers capture the row position at bind time and index histoiyList with
            // it.
            historyAdapter = new CommonAdapter<String>(this, histoiyList, R.layout.item_course_history_layout) {
                @Override
                public void setItemValue(CommonViewHolder holder, String data, int whichItem, int position) {
                    holder.setText(R.id.txtv_name, data);
                    final ImageButton deleteButton = (ImageButton) holder.getView(R.id.history_delete);
                    TextView txtvName = (TextView) holder.getView(R.id.txtv_name);
                    txtvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            currentPage = 1;
                            hideSoftKeyboard();
                            // Searching from a history row does not call saveHistory, so the order
                            // of the history list is unchanged.
                            String searchKey = histoiyList.get(position);
                            searchCourse(searchKey);
                            mEditSearchKey.setText(searchKey);
                        }
                    });

                    deleteButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the key at the captured position, saves the remaining list
                            // as JSON, then rebuilds the panel, which hides itself if nothing is
                            // left.
                            histoiyList.remove(position);
                            if (histoiyList.size() <= 0) {
                                hideHistoryView();
                                historyAdapter.notifyDataSetChanged();
                            }
                            SPUtils.saveString(CourseSeachActivity.this, "course_search", mGson.toJson(histoiyList));

                            showHistoryView();
                        }
                    });
                }
            };

            // The footer is added before setAdapter.
            mListvHistory.addFooterView(footerView);
            mListvHistory.setAdapter(historyAdapter);
            mRlayoutSearchHistory.setVisibility(View.VISIBLE);

            Log.i(TAG, "showHistoryView: " + this.getCurrentFocus());
        } else {
            hideHistoryView();
        }
    }

    /**
     * Returns null when nothing is stored, otherwise the JSON list parsed with Gson.
     */
    private List<String> getHistory() {
        String historyListData = SPUtils.getString(this, "course_search", "");
        if (TextUtils.isEmpty(historyListData)) {
            return null;
        } else {
            List<String> listData = mGson.fromJson(historyListData, new TypeToken<List<String>>() {
            }.getType());
            return listData;
        }
    }

    /**
     * Puts the new key first and keeps at most five. Stored [a,b,c,d,e] plus key f gives
     * [f,a,b,c,d]. Duplicates are kept, so searching a again gives [a,f,a,b,c].
     */
    private void saveHistory(String searchKey) {
        String searchKeyJson = SPUtils.getString(this, "course_search", "");
        List<String> saveKeyList = new ArrayList<>();
        if (TextUtils.isEmpty(searchKeyJson)) {
            saveKeyList.add(0, searchKey);
        } else {
            saveKeyList = mGson.fromJson(searchKeyJson, new TypeToken<List<String>>() {
            }.getType());
            saveKeyList.add(0, searchKey);
            if (saveKeyList.size() > 5) {
                // subList returns a view, but the list is copied into histoiyList and written out
                // right away.
                saveKeyList = saveKeyList.subList(0, 5);
            }
        }
        // Keeps the in-memory history matching what was just saved.
        histoiyList.clear();
        histoiyList.addAll(saveKeyList);
        SPUtils.saveString(this, "course_search", mGson.toJson(saveKeyList));
    }


    /**
     * Refuses the download with no network; on a mobile connection it asks for confirmation in a
     * dialog first, otherwise it downloads at once.
     */
    @Override
    public void downLoadClick(final CurrentMaterialItemsBean currentMaterialItemsBean, final int postion, final String materialId) {

        if (!NetWorkUtils.isNetworkAvailable(CourseSeachActivity.this)) {
            ToastUtils.showToast(CourseSeachActivity.this, "请检查你的网络连接");
            return;
        }

        if (NetWorkUtils.is3G(CourseSeachActivity.this)) {
            new CommonDialog(CourseSeachActivity.this, "取消下载", "继续下载", "您当前正在使用移动网络，继续下载可能将会产生额外费用") {
                @Override
                public void clickCallBack() {
                    downloadNow(currentMaterialItemsBean, postion, materialId);
                    dismiss();
                }
            }.show();
        } else {
            downloadNow(currentMaterialItemsBean, postion, materialId);
        }
    }

    /**
     * Opens the lesson detail screen with the full displayed list, the tapped index and the course
     * id, so that screen knows the position inside the search results.
     */
    @Override
    public void itemOnClick(CurrentMaterialItemsBean  currentMaterialItemsBean, int postion) {
        Bundle bundle = new Bundle();
        CurrentMaterial currentMaterial = new CurrentMaterial();
        currentMaterial.setItems(itemBeanList);
        currentMaterial.setMaterialName(materialName);
        currentMaterial.setMaterialId(materialId);
        bundle.putSerializable(MATERIALID, currentMaterial);
        bundle.putInt("index",postion);
        bundle.putString("currId",currentMaterialItemsBean.getCurrId());
        Intent intent = new Intent(this, LessonDetailNewActivity.class);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Asks for the next page unless paging has finished; the page number is raised now and rolled
     * back in searchCourse if that page is empty.
     */
    @Override
    public void onLoadMore() {
        if (loadFinish) {
            return;
        }
        currentPage++;
        adapter.setProgressMore(true);

        // The request runs 2000 ms later and uses the last searched key kept in mSearchKey.
        mRecycerlayoutId.postDelayed(new Runnable() {
            @Override
            public void run() {
                searchCourse(mSearchKey);
            }
        }, 2000);
    }


    /**
     * Resolves the item's urlKey to a download URL, then starts FileDownloadUtils with
     * downLoadHandler so progress messages come back to this activity.
     */
    private void downloadNow(final CurrentMaterialItemsBean currentMaterialItemsBean, final int postion, final String materialId) {
        courseApi.getDownloadUrl(currentMaterialItemsBean.getUrlKey()).subscribe(new CommonSubscriber2<UrlKey>(this) {
            @Override
            public void onNextDo(UrlKey obj) {
                // Stores the list position and a relative folder of materialId, the path
                // separator, then currId; for example "m1" and "c7" give m1/c7 on Unix.
                FileInfo fileInfo = new FileInfo(0, obj.getUrl(), currentMaterialItemsBean.getUrlKey(), 0, 0, postion, materialId+ File.separator+currentMaterialItemsBean.getCurrId());

                FileDownloadUtils.INSTANCE.download(downLoadHandler, CourseSeachActivity.this, fileInfo, materialId, currentMaterialItemsBean.getCurrId(), materialName,currentMaterialItemsBean.getCurrName());
            }
        });

    }

    // msg.what carries the download state reported for the item at POSITION
    private Handler downLoadHandler = new Handler() {
        // Turns one download status message into a progress value on the row at POSITION and
        // refreshes the adapter.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            // POSITION is the row index that was passed to FileInfo when the download started.
            int postion = b.getInt("POSITION");
            int downloadSize = b.getInt("DOWNLOADSIZE");
            // a newer search may have replaced the list since the download started
            boolean listed = postion < itemBeanList.size() && itemBeanList.get(postion).getCurrId().equals(b.getString("courseTable"));
            Log.i(TAG, "msg.what  =  " + msg.what + " , POSITION = " + postion);
            switch (msg.what) {
                case DownloadManager.STATUS_PENDING:
                    itemBeanList.get(postion).setProgress(0);
                    adapter.notifyDataSetChanged();
                    break;
                case DownloadManager.STATUS_PAUSED:
                    itemBeanList.get(postion).setProgress(0);
                    adapter.notifyDataSetChanged();
                    break;
                case DownloadManager.STATUS_RUNNING:
                    // Progress only moves forward: if the row shows 40 and the message reports 35,
                    // nothing changes.
                    if (listed && itemBeanList.get(postion).getProgress() < downloadSize) {
                        itemBeanList.get(postion).setProgress(downloadSize);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    if (listed) itemBeanList.get(postion).setProgress(100);
                    adapter.notifyDataSetChanged();

                    String courseTable = b.getString("courseTable");

                    // On success the course id from the message is sent with status 1, and the
                    // response is not used.
                    courseApi.updateCurriculumStatus(courseTable,1).subscribe(new CommonSubscriber2<NoEncryptResponse>(MyApplication.getContext()) {
                        @Override
                        public void onNextDo(NoEncryptResponse noEncryptResponse) {

                        }
                    });
                    break;
                default:
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(CourseSeachActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };


    /**
     * The catch covers cases such as no focused view, where getCurrentFocus returns null.
     */
    public void hideSoftKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Downloads started here are cancelled through FileDownloadUtils once the activity is
        // destroyed.
        FileDownloadUtils.INSTANCE.cancleDownload();
    }

}
