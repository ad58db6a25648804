/*
 * Shows the current teaching material's lessons as a list of swipeable cards and drives their
 * downloads. A CoursePresent created in onCreateView fetches data and calls back through the
 * CourseContract.View methods. initView builds the RecyclerView adapter over the material's item
 * list, and later callbacks for ranks and downloads change entries in that same list by index and
 * redraw it. Download progress and completion arrive as RxBus events on the main thread and are
 * mapped back to list positions. A card shows a download control or a score and opens the lesson
 * depending on three things together: the item's status, its folder on disk and a greenDAO record.
 */
package com.zalsalix.parent.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.CourseRank;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.bean.CurriculumDownload;
import com.zalsalix.parent.component.RxBus.EventSubscriber;
import com.zalsalix.parent.component.RxBus.RxBus;
import com.zalsalix.parent.component.greendao.CurriculumDownloadDao;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.event.CompleteDownloadEvent;
import com.zalsalix.parent.event.ProgressEvent;
import com.zalsalix.parent.service.download.beans.FileInfo;
import com.zalsalix.parent.service.download.services.DownloadService;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.zalsalix.parent.ui.commonview.CommonDialog2;
import com.zalsalix.parent.ui.commonview.NoDoubleClickListener;
import com.zalsalix.parent.ui.course.AddCourseActivity;
import com.zalsalix.parent.ui.course.AlreadyCourseActivity;
import com.zalsalix.parent.ui.lesson.LessonDetailActivity;
import com.zalsalix.parent.ui.main.download.DownLoadCourseManager;
import com.zalsalix.parent.util.NetWorkUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.widget.DownloadProgress;
import com.zalsalix.parent.widget.RefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Implements the presenter's view contract; most callbacks index into beans, so they assume
 * initView has already run with a non-null material.
 */
public class CourseFragment1 extends Fragment implements CourseContract.View {

    //适配器
    private BaseQuickAdapter<CurrentMaterialItemsBean, BaseViewHolder> adapter;
    /**
     * Starts downloads from a FileInfo and is told through downLoadOverListener when one has
     * succeeded.
     */
    private DownLoadCourseManager downLoadUtils;
    private int loadIndex = 0;
    private CoursePresent present;
    /**
     * The material's item list, shared by the adapter and every position-based callback; positions
     * from events and from the presenter are indexes into this list.
     */
    private List<CurrentMaterialItemsBean> beans;
    /**
     * When true, downLoad sends ACTION_STOP to DownloadService instead of starting a download.
     */
    private boolean isPause = false;
    private int prePosition = -1;
    /**
     * Set by initView and read by the card binder, downLoad and the my-course click to build file
     * paths and intent extras.
     */
    private CurrentMaterial currentMaterial;
    /**
     * Completion listener, active from onCreateView until onDetach.
     */
    private Subscription subscription;
    /**
     * Progress listener; downLoad replaces it, so at most one is subscribed at a time.
     */
    private Subscription progressSubscription;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.no_course_view)
    AutoLinearLayout noCourseView;
    @BindView(R.id.select_course)
    AutoLinearLayout selectCourse;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.roof_fragment_course)
    RelativeLayout roofFragmentCourse;
    @BindView(R.id.course_add)
    ImageView courseAdd;
    @BindView(R.id.already_course_tv_nengliangkuai)
    TextView alreadyCourseTvNengliangkuai;
    @BindView(R.id.tv_mycourse)
    TextView tvMycourse;
    @BindView(R.id.add_course)
    ImageView addCourse;
    @BindView(R.id.have_course_view)
    AutoLinearLayout haveCourseView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.course_refresh_layout)
    RefreshLayout courseRefreshLayout;
    @BindView(R.id.course_name)
    TextView courseName;
    private int color;
    private int progress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course1,container,false);
        // Fills the @BindView fields from the inflated layout; every view callback below relies on
        // them.
        ButterKnife.bind(this,view);
        present = new CoursePresent(this,getActivity());
        downLoadUtils = new DownLoadCourseManager(getActivity());

        // 监听服务是否下载完
        subscription = RxBus.getDefault().toObservable(CompleteDownloadEvent.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<CompleteDownloadEvent>() {
                    @Override
                    public void onNextDo(CompleteDownloadEvent event) {
                        //在这里请求接口更新完成状态
                        int position = event.getPosition();
                       present.updateCurriculumStatus(beans.get(position).getCurrId(), position);
                    }
                });
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the material on every resume, so returning from the add-course or lesson screens
        // shows fresh data.
        present.start();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends the completion listener started in onCreateView; the progress listener exists only
        // once a download has been requested.
        subscription.unsubscribe();
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
    }

    @Override
    public void addView(CurrentMaterial material) {

    }

    @Override
    public void addDataTorRank(ArrayList<CourseRank> rankList, int position) {
        // The rank list is stored on the bean at the index the rank request carried; a full redraw
        // then fills that row's rank page through convert.
        beans.get(position).setCourseRanks(rankList);
        adapter.notifyDataSetChanged();

    }


    @Override
    public void initView(final CurrentMaterial currentMaterial) {
        // A null material means no course is chosen: the empty-state view and a fixed title are
        // shown and no adapter is built.
        if (currentMaterial == null) {
            imgBack.setVisibility(View.GONE);
            noCourseView.setVisibility(View.VISIBLE);
            tvTitle.setText("我的课程");
        } else {
            // The item list is kept by reference, so setStatus and setProgress on its elements
            // change what the adapter draws.
            beans = currentMaterial.getItems();
            this.currentMaterial = currentMaterial;
            haveCourseView.setVisibility(View.VISIBLE);
            courseName.setText(currentMaterial.getMaterialName());
            alreadyCourseTvNengliangkuai.setText(currentMaterial.getEnergyNum());

            setRecyclerView();

        }
        // Load-more is enabled only when exactly 10 items came back, e.g. 10 items opens it, while
        // 9 items or a null material keeps it closed.
        if (currentMaterial != null && currentMaterial.getItems().size() == 10) {
            courseRefreshLayout.openLoad(true);
        } else {
            courseRefreshLayout.openLoad(false);
        }

        courseRefreshLayout.setColorSchemeResources(R.color.base_blue);
        courseRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload waits 1000 ms on the list's handler so the spinner stays visible,
                // then start() refetches and the spinner is stopped without waiting for the new
                // data.
                recycle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        present.start();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        courseRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });

    }

    private void setRecyclerView() {
        // Each row is a ViewPager with two pages, a lesson card and a rank page; convert runs on
        // every bind and rebuilds both pages from scratch, so any per-row state must live on the
        // bean.
        adapter = new BaseQuickAdapter<CurrentMaterialItemsBean, BaseViewHolder>(R.layout.item_course_slide_right, beans) {

            @Override
            protected void convert(final BaseViewHolder baseViewHolder, final CurrentMaterialItemsBean currentMaterialItemsBean) {


                //显示排行榜adapter传参
                final int mPos = baseViewHolder.getPosition();

                List<View> list = new ArrayList<>();
                // Fresh page views are inflated on every bind, so nothing from a recycled row
                // carries over; the pager adapter attaches them, hence the null parent.
                View cardView = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_cardview, null);
                View rankView = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_rank, null);
                list.add(cardView);
                list.add(rankView);

                //卡片部分视图
                TextView courseNameTv = (TextView) cardView.findViewById(R.id.course_name);
                final TextView courseDetailTv = (TextView) cardView.findViewById(R.id.course_detail);
                ImageView nlk1 = (ImageView) cardView.findViewById(R.id.nlk_1);
                ImageView nlk2 = (ImageView) cardView.findViewById(R.id.nlk_2);
                ImageView nlk3 = (ImageView) cardView.findViewById(R.id.nlk_3);

                final TextView courseScoreTv = (TextView) cardView.findViewById(R.id.course_score);


                TextView rankNoRankTv = (TextView) rankView.findViewById(R.id.rank_no_rank);
                //排行榜部分视图
                CircleImageView headIcon0 = (CircleImageView) rankView.findViewById(R.id.item_course_rank_head_icon0);
                CircleImageView headIcon1 = (CircleImageView) rankView.findViewById(R.id.item_course_rank_head_icon1);
                CircleImageView headIcon2 = (CircleImageView) rankView.findViewById(R.id.item_course_rank_head_icon2);
                CircleImageView headIcon3 = (CircleImageView) rankView.findViewById(R.id.item_course_rank_head_icon3);
                CircleImageView headIcon4 = (CircleImageView) rankView.findViewById(R.id.item_course_rank_head_icon4);

                TextView rankName0 = (TextView) rankView.findViewById(R.id.item_course_rank_name0);
                TextView rankName1 = (TextView) rankView.findViewById(R.id.item_course_rank_name1);
                TextView rankName2 = (TextView) rankView.findViewById(R.id.item_course_rank_name2);
                TextView rankName3 = (TextView) rankView.findViewById(R.id.item_course_rank_name3);
                TextView rankName4 = (TextView) rankView.findViewById(R.id.item_course_rank_name4);


                final DownloadProgress progress = (DownloadProgress) cardView.findViewById(R.id.course_download_progress);
                final RelativeLayout downloadRl = (RelativeLayout) cardView.findViewById(R.id.course_download_rl);
                final TextView downloadProgressTv = (TextView) cardView.findViewById(R.id.tv_download_progress);
                ImageView stateIv = (ImageView) cardView.findViewById(R.id.course_state);


                ViewPager rankViewPager = (ViewPager) baseViewHolder.getView(R.id.show_rank_vp);
                ShowRankViewPagerAdapter adapter = new ShowRankViewPagerAdapter(list);
                rankViewPager.setAdapter(adapter);
                // The ViewPager is recycled with its holder, so earlier listeners are cleared
                // first; otherwise each rebind would add another rank request per page change.
                rankViewPager.clearOnPageChangeListeners();
                rankViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        //切换页面时,调用接口,请求排行榜数据
                        present.getRank(currentMaterialItemsBean.getCurrId(), currentMaterial.getMaterialId(), mPos);

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });


                // Page 1 is restored only when the bean records it; any other value shows the card
                // page.
                int viewPagerPos = currentMaterialItemsBean.getViewPagerPos();
                if (viewPagerPos == 1) {
                    rankViewPager.setCurrentItem(1);
                } else {
                    rankViewPager.setCurrentItem(0);
                }


                courseNameTv.setText(currentMaterialItemsBean.getCurrName());
                courseDetailTv.setText(currentMaterialItemsBean.getCurrContent());
                // The ring runs from 0 to 100, so bean progress values are percentages.
                progress.setMax(100);


                //取出文件目录下的对象
                int status = currentMaterialItemsBean.getStatus();


                // The expected lesson folder is the download root plus materialId/currId, e.g.
                // material 7 and lesson 3 give root + "7/3", matching the relative path downLoad
                // hands to FileInfo.
                File file = new File(SPUtils.getDOWNLOAD_PATH(getActivity()) + currentMaterial.getMaterialId() + "/" + currentMaterialItemsBean.getCurrId());

                switch (status) {
                    //等待下载
                    case 0:
                        stateIv.setImageResource(R.drawable.icon_status_downloading);
                        progress.setRoundProgressColor(Color.parseColor("#c0f227"));
                        // A positive progress means a download is underway, so the percentage text
                        // and a partly filled ring are shown; with 0 the ring is drawn full and
                        // the state icon switches to waiting below.
                        if (currentMaterialItemsBean.getProgress() > 0) {
                            stateIv.setImageResource(R.drawable.icon_status_downloading);
                            downloadProgressTv.setVisibility(View.VISIBLE);
                            downloadProgressTv.setText(currentMaterialItemsBean.getProgress() + "%");
                            progress.setRoundProgressColor(Color.parseColor("#50cbff"));
                            progress.setVisibility(View.VISIBLE);
                            progress.setProgress(currentMaterialItemsBean.getProgress());

                        } else {
                            progress.setProgress(100);
                        }
                        // Opening the card is refused until the lesson is downloaded; the
                        // no-double-click listener ignores rapid repeat taps.
                        cardView.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                showMsg("请先下载课程");
                            }
                        });

                        if (currentMaterialItemsBean.getProgress() == 0) {
                            stateIv.setImageResource(R.drawable.icon_wait_download);

                        }


                        downloadRl.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // Three outcomes: Wi-Fi starts at once, mobile data asks for
                                // confirmation in a dialog, and no connection shows the no-network
                                // dialog.
                                if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                                    if (isWifiAvailable(getActivity())) {
                                        // Requests the download URL for this lesson; the button is
                                        // disabled and progress reset so repeated taps do not
                                        // start a second request while one is pending.
                                        present.getDownloadUrl(currentMaterialItemsBean.getUrlKey(), mPos, currentMaterialItemsBean.getCurrId());
                                        downloadRl.setEnabled(false);
                                        progress.setVisibility(View.GONE);
                                        currentMaterialItemsBean.setProgress(0);

                                    } else {
                                        // On mobile data the same steps run only after the user
                                        // confirms in the dialog, which then closes itself.
                                        new CommonDialog(getActivity(), "取消下载", "继续下载", "您当前正在使用移动网络，继续下载可能将会产生额外费用") {
                                            @Override
                                            public void clickCallBack() {
                                                present.getDownloadUrl(currentMaterialItemsBean.getUrlKey(), baseViewHolder.getAdapterPosition(), currentMaterialItemsBean.getCurrId());
                                                downloadRl.setEnabled(false);
                                                progress.setVisibility(View.GONE);
                                                currentMaterialItemsBean.setProgress(0);
                                                dismiss();
                                            }
                                        }.show();
                                    }
                                } else {
                                    showNoNetAvailableDialog(getActivity());
                                }

                            }
                        });
                        break;
                    //已下载
                    case 1:
                        // Status alone does not decide: the lesson counts as downloaded only if
                        // its folder exists and a greenDAO row matches both the current user id
                        // and this currId.
                        final CurriculumDownloadDao curriculumDownloadDao = GreenDaoManager.getInstance().getSession().getCurriculumDownloadDao();
                        final CurrentMaterialItemsBean itemsBean = currentMaterial.getItems().get(mPos);
                        CurriculumDownload unique1 = curriculumDownloadDao.queryBuilder().
                                where(CurriculumDownloadDao.Properties.UId.eq(MyApplication.getUserId()))
                                .where(CurriculumDownloadDao.Properties.CurrId.eq(itemsBean.getCurrId())).
                                        build().unique();
                        if (file.exists() && unique1 != null) {
                            // A score of "-1" shows the go-button background instead of a number;
                            // any other score is shown as text coloured by getColor.
                            if (itemsBean.getCurrScore().equals("-1")) {
                                courseScoreTv.setVisibility(View.VISIBLE);
                                downloadProgressTv.setVisibility(View.GONE);
                                courseScoreTv.setBackgroundResource(R.drawable.btn_go);
                                downloadRl.setVisibility(View.GONE);
                            } else {
                                courseScoreTv.setVisibility(View.VISIBLE);
                                downloadProgressTv.setVisibility(View.GONE);
                                courseScoreTv.setBackgroundColor(Color.parseColor("#00000000"));
                                courseScoreTv.setText(itemsBean.getCurrScore());
                                courseScoreTv.setTextColor(getColor(itemsBean.getCurrScore()));
                                downloadRl.setVisibility(View.GONE);
                            }


                            cardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The lesson screen needs a connection; it receives the whole
                                    // CurrentMaterial under the key materialId, plus currId and
                                    // the row index.
                                    if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                                        Intent intent1 = new Intent(getActivity(), LessonDetailActivity.class);
                                        intent1.putExtra("materialId", currentMaterial);
                                        intent1.putExtra("currId", itemsBean.getCurrId());
                                        intent1.putExtra("index", mPos);
                                        startActivity(intent1);
                                    } else {
                                        showMsg("当前无网络");
                                    }

                                }
                            });
                        } else {
                            // Status 1 with a missing folder or database row falls back to the
                            // same not-downloaded look and download button as status 0.
                            stateIv.setImageResource(R.drawable.icon_status_downloading);
                            progress.setProgress(100);
                            progress.setRoundProgressColor(Color.parseColor("#c0f227"));
                            if (itemsBean.getProgress() > 0) {
                                downloadProgressTv.setVisibility(View.VISIBLE);
                                downloadProgressTv.setText(itemsBean.getProgress() + "%");
                                progress.setVisibility(View.VISIBLE);
                                progress.setRoundProgressColor(Color.parseColor("#50cbff"));
                                progress.setProgress(itemsBean.getProgress());

                            } else {
                                progress.setProgress(100);
                            }
                            if (itemsBean.getProgress() == 0) {
                                stateIv.setImageResource(R.drawable.icon_wait_download);
                            }
                            cardView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    showMsg("请先下载课程");
                                }
                            });

                            downloadRl.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                                        if (isWifiAvailable(getActivity())) {
                                            present.getDownloadUrl(itemsBean.getUrlKey(), mPos, itemsBean.getCurrId());
                                            downloadRl.setEnabled(false);
                                            progress.setVisibility(View.GONE);
                                            itemsBean.setProgress(0);
                                        } else {
                                            new CommonDialog(getActivity(), "取消下载", "继续下载", "您当前正在使用移动网络，继续下载可能将会产生额外费用") {
                                                @Override
                                                public void clickCallBack() {
                                                    present.getDownloadUrl(itemsBean.getUrlKey(), mPos, itemsBean.getCurrId());
                                                    downloadRl.setEnabled(false);
                                                    progress.setVisibility(View.GONE);
                                                    itemsBean.setProgress(0);
                                                    dismiss();
                                                }
                                            }.show();
                                        }
                                    } else {
                                        showNoNetAvailableDialog(getActivity());
                                    }


                                }
                            });
                        }
                        break;
                }

                //课程排行榜
                if (currentMaterialItemsBean.getCourseRanks() != null) {

                    // Pads the rank list to five entries with empty CourseRank objects so the five
                    // get calls below stay in range, e.g. 2 ranks get 3 blanks appended; the
                    // padding is written into the bean's own list.
                    for (int i = currentMaterialItemsBean.getCourseRanks().size(); i < 5; i++) {
                        currentMaterialItemsBean.getCourseRanks().add(currentMaterialItemsBean.getCourseRanks().size(), new CourseRank("", ""));
                    }

                    //设置姓名个头像
                    if (currentMaterialItemsBean.getCourseRanks().get(0).getName() != null) {
                        rankName0.setText(currentMaterialItemsBean.getCourseRanks().get(0).getName());
                    } else {
                        rankName0.setText("");
                    }
                    if (currentMaterialItemsBean.getCourseRanks().get(1).getName() != null) {
                        rankName1.setText(currentMaterialItemsBean.getCourseRanks().get(1).getName());
                    } else {
                        rankName1.setText("");
                    }
                    if (currentMaterialItemsBean.getCourseRanks().get(2).getName() != null) {
                        rankName2.setText(currentMaterialItemsBean.getCourseRanks().get(2).getName());
                    } else {
                        rankName2.setText("");
                    }
                    if (currentMaterialItemsBean.getCourseRanks().get(3).getName() != null) {
                        rankName3.setText(currentMaterialItemsBean.getCourseRanks().get(3).getName());
                    } else {
                        rankName3.setText("");
                    }
                    if (currentMaterialItemsBean.getCourseRanks().get(4).getName() != null) {
                        rankName4.setText(currentMaterialItemsBean.getCourseRanks().get(4).getName());
                    } else {
                        rankName4.setText("");
                    }



                    // Avatars load only for non-null URLs; a failed load shows the default user
                    // icon.
                    if (currentMaterialItemsBean.getCourseRanks().get(0).getUrl() != null) {
                        Glide.with(getActivity()).load(currentMaterialItemsBean.getCourseRanks().get(0).getUrl()).error(R.drawable.icon_defalut_user).into(headIcon0);
                    }
                    if (currentMaterialItemsBean.getCourseRanks().get(1).getUrl() != null) {
                        Glide.with(getActivity()).load(currentMaterialItemsBean.getCourseRanks().get(1).getUrl()).error(R.drawable.icon_defalut_user).into(headIcon1);
                    }
                    if (currentMaterialItemsBean.getCourseRanks().get(2).getUrl() != null) {
                        Glide.with(getActivity()).load(currentMaterialItemsBean.getCourseRanks().get(2).getUrl()).error(R.drawable.icon_defalut_user).into(headIcon2);
                    }
                    if (currentMaterialItemsBean.getCourseRanks().get(3).getUrl() != null) {
                        Glide.with(getActivity()).load(currentMaterialItemsBean.getCourseRanks().get(3).getUrl()).error(R.drawable.icon_defalut_user).into(headIcon3);
                    }
                    if (currentMaterialItemsBean.getCourseRanks().get(4).getUrl() != null) {
                        Glide.with(getActivity()).load(currentMaterialItemsBean.getCourseRanks().get(4).getUrl()).error(R.drawable.icon_defalut_user).into(headIcon4);
                    }
                    // An empty first name means no real ranking came back, which is exactly what
                    // padding an empty list produces, so the no-rank text is shown.
                    if ("".equals(currentMaterialItemsBean.getCourseRanks().get(0).getName())) {
                        rankNoRankTv.setVisibility(View.VISIBLE);
                    }

                }


                // The number of earned energy blocks, 0 to 3, chooses how many of the three icons
                // use icon_kx_2, e.g. 2 gives two icon_kx_2 and one icon_kx_1; any other value
                // leaves the icons as inflated.
                switch (currentMaterialItemsBean.getGetEnergyNum()) {
                    case 0:
                        nlk1.setImageResource(R.drawable.icon_kx_1);
                        nlk2.setImageResource(R.drawable.icon_kx_1);
                        nlk3.setImageResource(R.drawable.icon_kx_1);
                        break;
                    case 1:

                        nlk1.setImageResource(R.drawable.icon_kx_2);
                        nlk2.setImageResource(R.drawable.icon_kx_1);
                        nlk3.setImageResource(R.drawable.icon_kx_1);
                        break;
                    case 2:
                        nlk1.setImageResource(R.drawable.icon_kx_2);
                        nlk2.setImageResource(R.drawable.icon_kx_2);
                        nlk3.setImageResource(R.drawable.icon_kx_1);

                        break;
                    case 3:
                        nlk1.setImageResource(R.drawable.icon_kx_2);
                        nlk2.setImageResource(R.drawable.icon_kx_2);
                        nlk3.setImageResource(R.drawable.icon_kx_2);
                        break;
                }
            }
        };

        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycle.setAdapter(adapter);
    }


    @Override
    public void downLoadSuccess(int position) {
        showMsg("下载成功");
        //修改状态为已下载
        beans.get(position).setStatus(1);
        adapter.notifyDataSetChanged();
        // Tells the download manager that this download is over.
        downLoadUtils.downLoadOverListener();


    }

    @Override
    public void downLoad(String fileName, String url, int position, String currId) {

        //下载课程
        final FileInfo fileInfo = new FileInfo(0, url, fileName, 0, 0, position, currentMaterial.getMaterialId() + "/" + currId);
        // Only one progress subscription is kept; the old one is dropped before subscribing again.
        if (progressSubscription != null) {
            progressSubscription.unsubscribe();
        }
        progressSubscription = RxBus.getDefault().toObservable(ProgressEvent.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<ProgressEvent>() {
                    @Override
                    public void onNextDo(ProgressEvent event) {
                        // Progress is stored on the bean and the whole list redrawn; convert then
                        // shows it as a percentage on the ring.
                        beans.get(event.getPosition()).setProgress((int) event.getProgress());
                        adapter.notifyDataSetChanged();

                    }
                });



        Intent intent = new Intent(getActivity(), DownloadService.class);
        // Normally starts the download through the manager; when isPause is set it instead sends
        // ACTION_STOP with the same FileInfo to DownloadService.
        if(!isPause){
            showMsg("开始下载");
            downLoadUtils.downLoad(fileInfo);
        }else{
            showMsg("暂停");
            intent.setAction("ACTION_STOP");
            intent.putExtra("fileInfo",fileInfo);
            getActivity().startService(intent);
        }

    }



    @Override
    public void toPosition(int position) {
        // Jumps without animation to the row index given by the presenter.
        recycle.scrollToPosition(position);
    }

    @Override
    public void showMsg(String msg) {
        // Null messages are ignored; the rest appear as a short Snackbar on the root layout.
        if(msg!=null){
            Snackbar.make(roofFragmentCourse, msg, Snackbar.LENGTH_SHORT).show();
        }

    }

    //显示排行榜adapter
    class ShowRankViewPagerAdapter extends PagerAdapter {

        /**
         * The two pages live in a fixed list: instantiateItem adds the page view to the container
         * and returns it, so isViewFromObject can compare by identity and destroyItem removes that
         * same view.
         */
        private List<View> views;

        public ShowRankViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @OnClick({R.id.add_course, R.id.course_add, R.id.tv_mycourse})
    public void onClick(View view) {


        // Both add buttons open the course picker; tv_mycourse opens the taken-courses screen for
        // the current material, which needs initView to have received a non-null material.
        switch (view.getId()) {
            //添加课程
            case R.id.add_course:
            case R.id.course_add:
                startActivity(new Intent(getActivity(), AddCourseActivity.class));
                break;
            //我的课程
            case R.id.tv_mycourse:
                startActivity(new Intent(getActivity(), AlreadyCourseActivity.class).putExtra("maId", currentMaterial.getMaterialId()));
                break;


        }
    }


    //判断分数的范围选取颜色
    private int getColor(String currScore) {
        //将得分转成int型方便比较
        int currScoreInt = Integer.valueOf(currScore);
        // The score must parse as an integer; 90 and above, 60 to 89, and below 60 pick three
        // colours, e.g. "95" takes the first branch, "75" the second and "40" the last, so the
        // starting value is always replaced.
        int color = Color.parseColor("#565656");
        if (currScoreInt >= 90) {
            //绿色
            color = Color.parseColor("#56B68B");

        } else if (currScoreInt >= 60) {
            //黄色
            color = Color.parseColor("#DAAB4C");
        } else {
            color = Color.parseColor("#CA6868");
        }
        return color;
    }



    /**
     * 判断是否有可用的WiFi
     *
     * @param context
     * @return
     */
    private boolean isWifiAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the Wi-Fi interface's state is checked, so a phone on mobile data counts as not on
        // Wi-Fi and gets the confirmation dialog.
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State wifiState = networkInfo.getState();
        if (NetworkInfo.State.CONNECTED == wifiState) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 无可用网络弹框提示
     *
     * @param context
     */
    private void showNoNetAvailableDialog(Context context) {
        boolean networkAvailable = NetWorkUtils.isNetworkAvailable(context);
        // The dialog's single button only dismisses it; no retry is offered.
        CommonDialog2 networkUnavailableDialog = new CommonDialog2(context, "无可用网络，请打开WIFI或流量开关") {
            @Override
            public void clickCallBack() {
                dismiss();
            }
        };
        networkUnavailableDialog.show();
    }

}
