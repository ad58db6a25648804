/*
 * Shows the user's current textbook and its lessons as a paged list with pull-to-refresh and
 * load-more, and caches each page in greenDAO tables tagged with the user id. When the network is
 * unavailable it shows that cache instead. loadData fetches one page: page one replaces the cache
 * and the list, and later pages are appended to both. Download clicks pass through network checks
 * and fetch a real URL before handing the work to FileDownloadUtils. downLoadHandler then writes
 * progress back into itemBeanList, the list the adapter also renders, so list positions must stay
 * valid while downloads run.
 */
package com.zalsalix.parent.ui.course;

import android.app.DownloadManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.Unbinder;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.bean.LocalDBCurriculum;
import com.zalsalix.parent.bean.MessageEvent;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.UrlKey;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.CurrentMaterialDao;
import com.zalsalix.parent.component.greendao.CurrentMaterialItemsBeanDao;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LocalDBCurriculumDao;
import com.zalsalix.parent.service.download.beans.FileInfo;
import com.zalsalix.parent.ui.base.NBaseFragment;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.zalsalix.parent.ui.lesson.LessonDetailNewActivity;
import com.zalsalix.parent.util.DividerItemDecoration;
import com.zalsalix.parent.util.FileDownloadUtils;
import com.zalsalix.parent.util.IntentUtils;
import com.zalsalix.parent.util.NetWorkUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.zalsalix.parent.widget.ScrollChildSwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程列表
 */
public class CourseFragment extends NBaseFragment implements SwipeRefreshLayout.OnRefreshListener, CourseAdapter.CourseItemOnClickListener, CourseAdapter.OnLoadMoreListener {
    /**
     * Number of items requested per page; loadData sends it with currentPage on every request.
     */
    private static final int PAGE_SIZE = 20;
    public static final int DEFAULTPAGESIZE=20;
    @BindView(R.id.img_search_know)
    ImageView mImgSearchKnow;
    @BindView(R.id.rlayout_search_tips)
    RelativeLayout mRlayoutSearchTips;
    @BindView(R.id.llayout_search_tips)
    RelativeLayout mLlayoutSearchTips;
    @BindView(R.id.search_frame_tips)
    FrameLayout mSearchFrameTips;
    @BindView(R.id.search_frame)
    RelativeLayout mSearchFrame;

    @BindView(R.id.already_course_tv_nengliangkuai)
    TextView mAlreadyCourseTvNengliangkuai;
    @BindView(R.id.txtv_course_title)
    TextView mTxtvCourseTitle;
    @BindView(R.id.tv_mycourse)
    TextView mTvMycourse;
    @BindView(R.id.recycerlayout_id)
    RecyclerView mRecycerlayoutId;
    @BindView(R.id.swipeRefreshLayout_id)
    ScrollChildSwipeRefreshLayout mSwipeRefreshLayoutId;
    @BindView(R.id.llayout_nocourse)
    LinearLayout mLlayoutNocourse;
    Unbinder unbinder;
    @BindView(R.id.course_add)
    ImageView mCourseAdd;
    @BindView(R.id.partner_tv)
    TextView partnerTv;
    @BindView(R.id.txtv_tip)
    TextView txtv_tip;

    private CourseAdapter adapter;
    /**
     * The adapter holds this same list instance, so every load changes it in place with
     * clear/addAll and then calls notifyDataSetChanged; assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<CurrentMaterialItemsBean> itemBeanList = new ArrayList<>();
    /**
     * One-based page cursor. onLoadMore increments it before loading, onRefresh resets it to 1,
     * and an empty later page steps it back by one.
     */
    private int currentPage = 1;
    /**
     * Set once a later page comes back empty, which makes onLoadMore a no-op until onRefresh
     * clears it.
     */
    private boolean loadFinish = false;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Set when the add-course screen is opened; onResume consumes it to reload the list once on
     * return.
     */
    public boolean isRefresh = false;
    private CurrentMaterialDao currentMaterialDao;
    private CurrentMaterialItemsBeanDao currentMaterialItemsBeanDao;
    private LocalDBCurriculumDao localDBCurriculumDao;
    private String userId;
    private CourseApi courseApi;
    /**
     * Most recently loaded material, set by page one, by later pages with their merged items, or
     * by the cache; itemOnClick passes it to the lesson screen and downloadNow reads its id and
     * name.
     */
    private CurrentMaterial mCurrentMaterial;

    @Override
    protected int setContentViews() {
        return R.layout.fragment_course_layout;
    }

    @Override
    protected void initView() {
        courseApi = new CourseApi();
        // All three DAOs come from the shared greenDAO session; every row written or queried below
        // is tagged or filtered by userId, which is read only once here.
        currentMaterialDao = GreenDaoManager.getInstance().getSession().getCurrentMaterialDao();
        currentMaterialItemsBeanDao = GreenDaoManager.getInstance().getSession().getCurrentMaterialItemsBeanDao();
        localDBCurriculumDao = GreenDaoManager.getInstance().getSession().getLocalDBCurriculumDao();
        userId = MyApplication.getUserId();
        mSwipeRefreshLayoutId.setScrollUpChild(mRecycerlayoutId);
        mSwipeRefreshLayoutId.setColorSchemeResources(R.color.base_blue);
        linearLayoutManager = new LinearLayoutManager(baseActivity);
        mRecycerlayoutId.setLayoutManager(linearLayoutManager);
        mRecycerlayoutId.addItemDecoration(new DividerItemDecoration(getContext(), 1));
        mRecycerlayoutId.setHasFixedSize(true);
        // The adapter receives itemBeanList by reference and this fragment as its item, download
        // and load-more listener.
        adapter = new CourseAdapter(getActivity(), itemBeanList, this);
        adapter.setLinearLayoutManager(linearLayoutManager);
        mRecycerlayoutId.setAdapter(adapter);
        // Registered here and unregistered in onDestroy; onMessageEvent is the only subscriber
        // method.
        EventBus.getDefault().register(this);
        initListener();
        // The search guide overlay appears only while the stored flag is 0; tapping its button
        // stores 1, so later visits skip it.
        if (SPUtils.getInt(getActivity(), "guid_coursesearch") == 0) {
            mRlayoutSearchTips.setVisibility(View.VISIBLE);
        }
        // Decides whether refresh and load-more get wired up or the cached data is shown instead.
        checkNetWork();
    }

    private void initListener() {
        mTvMycourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only loadData assigns materialId, so after a cache-only load this button does
                // nothing.
                if (!TextUtils.isEmpty(materialId)) {
                    Intent intent = new Intent(getActivity(), AlreadyCourseActivity.class);
                    intent.putExtra("maId", materialId);
                    intent.putExtra("editModel", "");
                    startActivity(intent);
                }
            }
        });
        mSearchFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both id and name come from a server response, so search opens only after at
                // least one successful loadData.
                if (!TextUtils.isEmpty(materialId) && !TextUtils.isEmpty(materialName)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("materialId", materialId);
                    bundle.putString("materialName", materialName);
                    IntentUtils.startActivity(getActivity(), CourseSeachActivity.class, bundle);
                }
            }
        });
        mImgSearchKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRlayoutSearchTips.setVisibility(View.GONE);
                // Persisting 1 keeps the overlay hidden on every later initView.
                SPUtils.saveInt(getActivity(), "guid_coursesearch", 1);
            }
        });
        mCourseAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isRefresh = true;
                startActivity(new Intent(getActivity(), AddCourseActivity.class));
            }
        });
        // 拦截引导层的触摸事件
        mRlayoutSearchTips.setOnTouchListener((v, event) -> true);

    }

    /**
     * 处理MessageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Any event carrying this action string reloads from page one, over the network or from
        // cache depending on connectivity.
        if (event.getType().equals("com.zalsalix.parent.action.course.update")) {
            onRefresh();
        }
    }

    private void checkNetWork() {
        // Checked once at view setup: the refresh and load-more listeners are attached only in the
        // online branch, and the offline branch just displays the cache.
        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            mSwipeRefreshLayoutId.setOnRefreshListener(this);
            adapter.setRecyclerView(mRecycerlayoutId);
            adapter.setOnLoadMoreListener(this);
            mSwipeRefreshLayoutId.setEnabled(true);
        } else {
            setAutoLoad(false);
            loadLocalData();
        }
    }

    @Override
    protected void loadData() {
        // Requests whatever page currentPage holds, so callers must set the cursor before calling.
        courseApi.findUserCurrentMaterial(currentPage, PAGE_SIZE)
                .subscribe(new CommonSubscriber2<CurrentMaterial>(baseActivity) {
                    @Override
                    public void onNextDo(CurrentMaterial currentMaterial) {
                        // The id and name are kept whenever a material arrives, even if its item
                        // list is null.
                        if (currentMaterial != null) {
                            materialId = currentMaterial.getMaterialId();
                            materialName = currentMaterial.getMaterialName();
                        }
                        // A null material or null items takes the else branch below, which shows
                        // the add-textbook prompt instead of the list.
                        if (currentMaterial != null && currentMaterial.getItems() != null) {
                            SPUtils.saveString(getActivity(), "currentMaterialId", currentMaterial.getMaterialId());
                            currentMaterial.setUId(userId);
                            resetView(currentMaterial);
                            List<CurrentMaterialItemsBean> itemsBean = currentMaterial.getItems();
                            mRecycerlayoutId.setVisibility(View.VISIBLE);
                            // For an empty page, page one means the textbook has no lessons; on a
                            // later page it means the end. For example, after pages 1 and 2 load,
                            // onLoadMore sets 3, the empty reply steps back to 2 and sets
                            // loadFinish.
                            if (itemsBean.size() <= 0) {
                                //只有第一 次加载时，才判断长度
                                if (currentPage == 1) {
                                   mSwipeRefreshLayoutId.setRefreshing(false);
                                    //显示无数据提示
                                    noData();
                                } else {
                                    adapter.setMoreLoading(false);
                                    adapter.setProgressMore(false);
                                    currentPage--;
                                    Toast.makeText(getActivity(), "没有更多数据了.", Toast.LENGTH_SHORT).show();
                                    loadFinish = true;
                                }
                                // Returning here skips the shared visibility updates at the end of
                                // the non-empty path.
                                return;
                            }
                            // First page: deleteAll empties both cache tables for every user, not
                            // just this one. The material and its items are then inserted, and
                            // each item is tagged with userId so the filters in loadLocalData find
                            // them.
                            if (currentPage == 1 && currentMaterial.getItems() != null&&currentMaterial.getItems().size()>0) {
                                mCurrentMaterial = currentMaterial;
                                currentMaterialDao.deleteAll();
                                currentMaterialItemsBeanDao.deleteAll();
                                currentMaterialDao.insert(currentMaterial);
                                // The adapter gets the material id only from page one or from the
                                // cache, not from later pages.
                                adapter.setMaterialId(currentMaterial.getMaterialId());
                                //将大课程对应的小课程id保存
                                for (CurrentMaterialItemsBean bean : currentMaterial.getItems()) {
                                    bean.setUId(userId);
                                    currentMaterialItemsBeanDao.insert(bean);
                                }
                                // Syncs per-lesson scores into the local curriculum table for the
                                // items just cached.
                                dealCurrDB(currentMaterial.getItems());
                                mSwipeRefreshLayoutId.setRefreshing(false);
                                //清空list，不然会重复添加
                                itemBeanList.clear();
                                itemBeanList.addAll(itemsBean);
                                adapter.notifyDataSetChanged();
                            } else if(currentMaterial.getItems() != null&&currentMaterial.getItems().size()>0) {
                                currentMaterialDao.insert(currentMaterial);
                                for (CurrentMaterialItemsBean bean : currentMaterial.getItems()) {
                                    bean.setUId(userId);
                                    currentMaterialItemsBeanDao.insert(bean);
                                }
                                dealCurrDB(currentMaterial.getItems());
                                adapter.setMoreLoading(false);
                                adapter.setProgressMore(false);
                                itemBeanList.addAll(itemsBean);
                                // Replaces the response's items with the accumulated list, so
                                // mCurrentMaterial describes every page loaded so far and not only
                                // the last one.
                                currentMaterial.setItems(itemBeanList);
                                mCurrentMaterial = currentMaterial;
                                adapter.notifyDataSetChanged();
                            }
                            // Reached for any non-empty page: re-enables refresh and shows the
                            // header views, in case noData or the no-material branch hid them.
                            mSwipeRefreshLayoutId.setEnabled(true);
                            mLlayoutNocourse.setVisibility(View.GONE);
                            mTvMycourse.setVisibility(View.VISIBLE);
                            mTxtvCourseTitle.setVisibility(View.VISIBLE);
                            setTextMarquee(mTxtvCourseTitle);
                            mAlreadyCourseTvNengliangkuai.setVisibility(View.VISIBLE);
                        } else {
                            // No material at all: refresh is disabled and only the add button and
                            // the add-textbook tip remain.
                            mSwipeRefreshLayoutId.setEnabled(false);
                            mLlayoutNocourse.setVisibility(View.VISIBLE);
                            mTxtvCourseTitle.setVisibility(View.GONE);
                            mAlreadyCourseTvNengliangkuai.setVisibility(View.GONE);
                            mTvMycourse.setVisibility(View.GONE);
                            mSearchFrame.setVisibility(View.GONE);
                            txtv_tip.setText("请添加教材");
                            mCourseAdd.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }
    /**
     * 没有数据时，显示提示
     */
    private void noData() {
        // Unlike the no-material branch, this keeps the title and the my-course button visible and
        // hides the add button, because a textbook exists but has no lessons.
        mSwipeRefreshLayoutId.setEnabled(false);
        mLlayoutNocourse.setVisibility(View.VISIBLE);
        mTxtvCourseTitle.setVisibility(View.VISIBLE);
        mAlreadyCourseTvNengliangkuai.setVisibility(View.GONE);
        mTvMycourse.setVisibility(View.VISIBLE);
        mSearchFrame.setVisibility(View.GONE);
        txtv_tip.setText("当前教材下暂无数据,\n建议更换其他教材");
        mCourseAdd.setVisibility(View.GONE);
        mRecycerlayoutId.setVisibility(View.GONE);
    }

    /**
     * 更新头部
     *
     * @param currentMaterial bean类
     */
    private void resetView(CurrentMaterial currentMaterial) {
        if (currentMaterial == null) {
            return;
        }
        // With %s a null name or energy count prints as the text "null" rather than throwing.
        mTxtvCourseTitle.setText(String.format("%s", currentMaterial.getMaterialName()));
        setTextMarquee(mTxtvCourseTitle);
        mAlreadyCourseTvNengliangkuai.setText(String.format("%s", currentMaterial.getEnergyNum()));
        // The school name comes from preferences and falls back to an empty string when it has
        // never been stored.
        partnerTv.setText(SPUtils.getString(getActivity(), "course_school_name", ""));
        // Search is offered only when the material actually has lessons.
        if (currentMaterial.getItems() != null && currentMaterial.getItems().size() > 0) {
            mSearchFrame.setVisibility(View.VISIBLE);
        } else {
            mSearchFrame.setVisibility(View.GONE);
        }
    }


    @Override
    public void onRefresh() {
        // Resets paging before the reload so the page-one branch of loadData clears and refills
        // the list.
        currentPage = 1;
        loadFinish = false;
        // Download progress messages carry list positions, and a reload may reassign them, so
        // running downloads are cancelled first.
        FileDownloadUtils.INSTANCE.cancleDownload();
        if (adapter != null) {
            adapter.setMoreLoading(false);
            adapter.setProgressMore(false);
        }
        // Connectivity is checked on every refresh, so the same gesture can load from the server
        // or from the cache.
        if (NetWorkUtils.isNetworkAvailable(getContext())) {
            loadData();
        } else {
            loadLocalData();
        }
    }

    public void loadLocalData() {
        // Takes the first material row cached for this user; page one clears the table, but later
        // pages insert further rows, so several rows can exist.
        if (currentMaterialDao.queryBuilder().where(CurrentMaterialDao.Properties.UId.eq(userId)).build().list().size() > 0) {
            CurrentMaterial currentMaterial = currentMaterialDao.queryBuilder().where(CurrentMaterialDao.Properties.UId.eq(userId)).build().list().get(0);
            resetView(currentMaterial);
            adapter.setMaterialId(currentMaterial.getMaterialId());
            // The same items query runs twice, giving the material and the adapter list separate
            // result lists that hold every cached item for this user across all cached pages.
            currentMaterial.setItems(currentMaterialItemsBeanDao.queryBuilder().where(CurrentMaterialItemsBeanDao.Properties.UId.eq(userId)).build().list());
            itemBeanList.clear();
            itemBeanList.addAll(currentMaterialItemsBeanDao.queryBuilder().where(CurrentMaterialItemsBeanDao.Properties.UId.eq(userId)).build().list());
            adapter.notifyDataSetChanged();
            mCurrentMaterial = currentMaterial;
        } else {
            ToastUtils.showToast(getActivity(), "请尝试联网获取最新数据");
        }
        // Stops the refresh spinner whether or not cached data was found.
        mSwipeRefreshLayoutId.setRefreshing(false);
    }

    private String materialId = "";
    private String materialName = "";
    /**
     * Created in a field initializer, so it uses the looper of the thread that constructs the
     * fragment. Each message's data bundle carries POSITION and DOWNLOADSIZE, and what is compared
     * with DownloadManager status codes.
     */
    private Handler downLoadHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int position = bundle.getInt("POSITION");
            int docode = bundle.getInt("DOWNLOADSIZE");
            // Drops messages whose position no longer exists, for example position 7 after a
            // refresh has shrunk the list to 5 items.
            if (position >= itemBeanList.size()) return false;
            switch (msg.what) {
                case DownloadManager.STATUS_RUNNING:   //下载进度
                    // Progress only moves forward: with 40 stored, a message of 35 is ignored and
                    // 60 is applied.
                    if (itemBeanList.get(position).getProgress() < docode) {
                        itemBeanList.get(position).setProgress(docode);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // Paused and pending downloads both show zero progress.
                case DownloadManager.STATUS_PAUSED:
                    itemBeanList.get(position).setProgress(0);
                    adapter.notifyDataSetChanged();
                    break;
                case DownloadManager.STATUS_PENDING:
                    itemBeanList.get(position).setProgress(0);
                    adapter.notifyDataSetChanged();
                    break;
                // On success the row shows 100 and the lesson's courseTable is reported to the
                // server with status 1; the response body is not used.
                case DownloadManager.STATUS_SUCCESSFUL:
                    itemBeanList.get(position).setProgress(100);
                    adapter.notifyDataSetChanged();
                    String courcareTable = bundle.getString("courseTable");
                    courseApi.updateCurriculumStatus(courcareTable, 1).subscribe(new CommonSubscriber2<NoEncryptResponse>(getContext()) {
                        @Override
                        public void onNextDo(NoEncryptResponse noEncryptResponse) {
                        }
                    });
                    break;
                // A failure leaves the row's progress unchanged; the toast appears only while the
                // fragment is attached.
                case DownloadManager.STATUS_FAILED:     //下载失败
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            return false;
        }
    });

    @Override
    public void downLoadClick(final CurrentMaterialItemsBean currentMaterialItemsBean, final int postion, final String materialId) {
        // Offline clicks stop here with a toast. On mobile data the user must confirm first, and
        // any other network starts the download at once.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            //无网提示
            ToastUtils.showToast(getActivity(), "请检查你的网络连接");
            return;
        }
        if (NetWorkUtils.is3G(getActivity())) {
            new CommonDialog(getActivity(), "取消下载", "继续下载", "您当前正在使用移动网络，继续下载可能将会产生额外费用") {
                @Override
                public void clickCallBack() {
                    downloadNow(currentMaterialItemsBean, postion, materialId);
                    dismiss();
                }

                @Override
                protected void cancle() {
                    super.cancle();
                    itemBeanList.get(postion).setProgress(-1);
                    adapter.notifyDataSetChanged();
                }
            }.show();
        } else {
            downloadNow(currentMaterialItemsBean, postion, materialId);
        }
    }

    private void downloadNow(final CurrentMaterialItemsBean currentMaterialItemsBean, final int postion, final String materialId) {
        // Resolves the item's urlKey to a download URL first, and only the reply starts the
        // transfer.
        courseApi.getDownloadUrl(currentMaterialItemsBean.getUrlKey())
                .subscribe(new CommonSubscriber2<UrlKey>(baseActivity) {
                    @Override
                    public void onNextDo(UrlKey urlKey) {
                        //设置文件名
                        //下载
                        FileInfo fileInfo = new FileInfo(0, urlKey.getUrl(), currentMaterialItemsBean.getUrlKey(), 0, 0, postion, materialId + File.separator + currentMaterialItemsBean.getCurrId());
                        // Skipped when the fragment has detached while the URL request was in
                        // flight; the download call itself uses mCurrentMaterial's id and name,
                        // not the materialId parameter.
                        if (getActivity() != null)
                            FileDownloadUtils.INSTANCE.download(downLoadHandler, getActivity(), fileInfo,
                                    mCurrentMaterial.getMaterialId(), currentMaterialItemsBean.getCurrId(), mCurrentMaterial.getMaterialName(), currentMaterialItemsBean.getCurrName());
                    }
                });
    }

    @Override
    public void itemOnClick(CurrentMaterialItemsBean currentMaterialItemsBean, int position) {
        Intent intent = new Intent(getActivity(), LessonDetailNewActivity.class);
        // Despite the key name, this extra carries the whole CurrentMaterial object, and the
        // lesson screen must read it back under "materialId".
        intent.putExtra("materialId", mCurrentMaterial);
        intent.putExtra("currId", currentMaterialItemsBean.getCurrId());
        intent.putExtra("index", position);
        startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        // Once the last page has been reached, no further requests are made until onRefresh clears
        // loadFinish.
        if (loadFinish) return;
        currentPage++;
        // Shows the adapter's footer progress, then waits 2000 ms on the RecyclerView's handler
        // before requesting the next page.
        adapter.setProgressMore(true);
        mRecycerlayoutId.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 2000);

    }

    /**
     * 根据小课程id同步本地缓存中的分数，无记录时新增
     */
    private void dealCurrDB(List<CurrentMaterialItemsBean> currentMaterialItemsBeans) {
        // Runs two queries' worth of work per item, filtered by user and lesson id. Existing rows
        // only have their score overwritten, and every other field stays as stored.
        for (CurrentMaterialItemsBean bean1 : currentMaterialItemsBeans) {
            List<LocalDBCurriculum> localDBCurriculums = localDBCurriculumDao.queryBuilder()
                    .where(LocalDBCurriculumDao.Properties.UId.eq(userId))
                    .where(LocalDBCurriculumDao.Properties.CurrId.eq(bean1.getCurrId())).build().list();
            if (localDBCurriculums.size() == 0) {
                // New rows start with the item's score and fixed defaults for the remaining
                // fields.
                localDBCurriculumDao.insert(new LocalDBCurriculum(null, bean1.getCurrId(),
                        bean1.getCurrScore(), "", 0, false, userId,"",""));

                continue;
            }
            for (LocalDBCurriculum localDBCurriculum : localDBCurriculums) {
                localDBCurriculum.setScore(bean1.getCurrScore());
                localDBCurriculumDao.update(localDBCurriculum);

            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancels downloads before unregistering, so no progress messages update a list that is
        // being torn down.
        FileDownloadUtils.INSTANCE.cancleDownload();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads once after returning from the add-course screen; clearing the flag stops later
        // resumes from reloading again.
        if (isRefresh) {
            onRefresh();
            isRefresh = false;
        }
    }
    /**
     * 让ｔｅｘｔｖｉｅｗ在跑马灯的效果持续进行
     */
    private void setTextMarquee(TextView txt) {
        // A marquee scrolls only on a single-line TextView that is selected or focused, so all of
        // these settings are applied together; a null view is ignored.
        if (null != txt) {
            txt.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            txt.setSingleLine(true);
            txt.setSelected(true);
            txt.setFocusable(true);
            txt.setFocusableInTouchMode(true);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only forwards to the base class; this fragment starts no activity for a result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
