/*
 * Shows the current material's lessons as a list with pull-to-refresh and load-more, and downloads
 * each lesson through a presenter and a download service. The presenter calls back into the View
 * methods here, such as initView, addView, addDataTorRank, downLoad and downLoadSuccess. These
 * methods share the beans list with the row adapter, and they index it by row position. RxBus
 * events carry download progress and completion back by position. The completion subscription
 * lives from onResume to onPause. The progress subscription lives from one downLoad call to the
 * next, or until onDetach. onAttach must run before initView, because the adapter inflates its
 * rows with the host activity.
 */
package com.zalsalix.parent.ui.lesson;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.zalsalix.parent.ui.commonview.NoDoubleClickListener;
import com.zalsalix.parent.ui.course.CourseDetailActivity2;
import com.zalsalix.parent.ui.main.CourseContract;
import com.zalsalix.parent.ui.main.CoursePresent;
import com.zalsalix.parent.util.NetWorkUtils;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.widget.DownloadProgress;
import com.zalsalix.parent.widget.RefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LessonSelectFragment extends Fragment implements CourseContract.View {
    @BindView(R.id.recycle)
    ListView recycle;
    @BindView(R.id.course_refresh_layout)
    RefreshLayout courseRefreshLayout;
    @BindView(R.id.have_course_view)
    AutoLinearLayout haveCourseView;
    /**
     * Page number last sent to the presenter. It is recomputed from the adapter's row count on
     * each load-more.
     */
    private int loadIndex = 0;
    private ShowRankListAdapter adapter;
    private int progress;
    private CoursePresent present;
    /**
     * The same list instance the adapter reads. addView appends to it, and the RxBus handlers
     * index it by position, so event positions must match adapter rows.
     */
    private List<CurrentMaterialItemsBean> beans;
    private CurrentMaterial currentMaterial;
    private CourseDetailActivity2 mActivity;
    /**
     * Decides whether downLoad sends a start or a stop action to the download service.
     */
    private boolean isPause = false;
    /**
     * Built once in onActivityCreated and subscribed again on every onResume.
     */
    private Observable mObservable;
    private Subscription mSubscription;
    private Subscription mProgressSubscription;
    private int color;
    private int prePosition = -1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_lesson_detial, container, false);
        ButterKnife.bind(this, inflate);

        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is created here, and onResume calls present.start(). The fragment
        // lifecycle runs this step before the first resume, so the presenter exists by then.
        present = new CoursePresent(this, getActivity());

        // Completion events are delivered on the main thread, so the handler can touch beans and
        // the views.
        mObservable = RxBus.getDefault().toObservable(CompleteDownloadEvent.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads the data through the presenter, which answers through initView.
        present.start();
        // This subscription is made on each resume and dropped in onPause, so completion events
        // sent while the fragment is paused are not handled here. The event position indexes
        // beans, so it must be the row position that was given to downLoad.
        mSubscription = mObservable.subscribe(new EventSubscriber<CompleteDownloadEvent>() {
            @Override
            public void onNextDo(CompleteDownloadEvent completeDownloadEvent) {
                int position = completeDownloadEvent.getPosition();
                Log.i("CompleteDownloadEvent", "onNextDo: ");
                present.updateCurriculumStatus(beans.get(position).getCurrId(), position);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        mSubscription.unsubscribe();
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the host is any other activity. mActivity is the
        // context that the list adapter inflates with.
        mActivity = (CourseDetailActivity2) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The progress subscription is kept across pause and resume and is released only here.
        if (mProgressSubscription != null) mProgressSubscription.unsubscribe();
        mActivity = null;
    }


    @Override
    public void addDataTorRank(ArrayList<CourseRank> courseRanks, int position) {
        // position indexes beans. The new rank list replaces whatever that row held before.
        beans.get(position).setCourseRanks(courseRanks);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(CurrentMaterial currentMaterial) {
        // A null material keeps the previous list and adapter, but the refresh layout is still set
        // up below.
        if (currentMaterial != null) {
            //加载课程内容
            beans = currentMaterial.getItems();
            this.currentMaterial = currentMaterial;
            haveCourseView.setVisibility(View.VISIBLE);
            Log.i("LessonSelectFragment", "initList: " + mActivity);
            // A new adapter is built on each call, so the rows cached by the old adapter are
            // dropped with it.
            adapter = new ShowRankListAdapter(beans, mActivity);
            recycle.setAdapter(adapter);
        }
        // A full page of 10 items means more may exist, so load-more is turned on. For example, 10
        // items turn it on and 7 items turn it off. A null material also turns it off.
        if (currentMaterial != null && currentMaterial.getItems().size() == 10) {
            courseRefreshLayout.openLoad(true);
        } else {
            courseRefreshLayout.openLoad(false);
        }
        courseRefreshLayout.setColorSchemeResources(R.color.base_blue);
        courseRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs on the list's handler after one second, and then the spinner is
                // hidden. The presenter's answer arrives later through initView.
                recycle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        present.start();
                        if (adapter != null) adapter.notifyDataSetChanged();
                        courseRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        courseRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                recycle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The next page number comes from the rows shown. With 20 rows, 20/10+1 =
                        // 3. With 15 rows, integer division gives 1+1 = 2. The new items arrive
                        // later through addView.
                        loadIndex = (adapter.getCount() / 10) + 1;
                        present.loadMore(loadIndex);
                        adapter.notifyDataSetChanged();
                        courseRefreshLayout.setLoading(false);
                    }
                }, 500);
            }
        });

    }

    /**
     * Pages over a fixed list of views that are already built. Each page object is the view
     * itself, which is what isViewFromObject compares against.
     */
    class ShowRankViewPagerAdapter extends PagerAdapter {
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
            // Removes the same view that instantiateItem added, so the view has no parent and can
            // be added again later.
            container.removeView(views.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            //注意，这里添加的View不是重新new出来的，而是已经存在的view化成数组，再根据下标添加进去。
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    @Override
    public void downLoadSuccess(int position) {
        showMsg("下载成功");
        // Status 1 makes getView check the file and the database record, and then show the score
        // or the go button.
        beans.get(position).setStatus(1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void addView(CurrentMaterial currentMaterial) {
        // Uses the same 10-item page rule as initView.
        if (currentMaterial.getItems().size() == 10) {
            courseRefreshLayout.openLoad(true);
        } else {
            courseRefreshLayout.openLoad(false);
        }
        // Appends into the list the adapter shares, so the new rows show up the next time the
        // adapter is refreshed.
        for (int i = 0; i < currentMaterial.getItems().size(); i++) {
            beans.add(currentMaterial.getItems().get(i));
        }

    }

    @Override
    public void toPosition(int progress) {
    }

    @Override
    public void downLoad(String url, String urlKey, int position, String currId) {
        // The save path is materialId/currId, the same relative path that getView checks under the
        // download directory. The row position is stored in the FileInfo next to it.
        FileInfo fileInfo = new FileInfo(0, urlKey, url, 0, 0, position, currentMaterial.getMaterialId() + "/" + currId);
        // Only one progress subscription is kept at a time, so a new download replaces the
        // previous listener.
        if (mProgressSubscription != null) mProgressSubscription.unsubscribe();
        mProgressSubscription = RxBus.getDefault().toObservable(ProgressEvent.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<ProgressEvent>() {
                    @Override
                    public void onNextDo(ProgressEvent downLoadEvent) {
                        // Progress is cut to an int and stored on the bean at the event's
                        // position. getView shows it as a percentage once it is above 0.
                        beans.get(downLoadEvent.getPosition()).setProgress((int) downLoadEvent.getProgress());
                        adapter.notifyDataSetChanged();
                    }
                });
        Intent intent = new Intent(getActivity(), DownloadService.class);
        // While isPause is false the service gets ACTION_START. Otherwise it gets ACTION_STOP with
        // the same FileInfo.
        if (!isPause) {
            showMsg("开始下载");
            intent.setAction("ACTION_START");
            intent.putExtra("fileInfo", fileInfo);
            getActivity().startService(intent);
        } else {
            showMsg("暂停");
            intent.setAction("ACTION_STOP");
            intent.putExtra("fileInfo", fileInfo);
            getActivity().startService(intent);
        }


    }

    @Override
    public void showMsg(String msg) {
        // A null message is ignored, so nothing is shown.
        if (msg != null) {
            Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    class ShowRankListAdapter extends BaseAdapter {

        /**
         * Caches one inflated row per position and ignores convertView. Each position therefore
         * keeps its own view and holder, along with its listeners and its enabled state, for as
         * long as the adapter lives.
         */
        HashMap<Integer, View> listMap = new HashMap<>();
        private LayoutInflater inflater;
        private List<CurrentMaterialItemsBean> courses;

        ShowRankListAdapter(List<CurrentMaterialItemsBean> courses, Context context) {
            this.courses = courses;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return courses.size();
        }

        @Override
        public Object getItem(int position) {
            // The fallback returns a boxed Integer 0, not a bean.
            if (courses != null) return courses.get(position);
            return 0;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder holder;
            // A position is inflated only on its first call. Later calls reuse the cached view and
            // its holder from the view's tag.
            if (listMap.get(position) == null) {
                view = inflater.inflate(R.layout.item_course_slide_right, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
                listMap.put(position, view);
            } else {
                view = listMap.get(position);
                holder = (ViewHolder) view.getTag();
            }
            CurrentMaterialItemsBean bean = courses.get(position);
            holder.title.setText(bean.getCurrName());
            holder.detail.setText(bean.getCurrContent());
            holder.downloadProgress.setMax(100);
            int status = bean.getStatus();//状态 0代表没下载，1代表已下载
            // The path is the download directory plus materialId/currId, the same relative path
            // that downLoad hands to the service.
            File file = new File(SPUtils.getDOWNLOAD_PATH(getActivity()) + currentMaterial.getMaterialId() + "/" + bean.getCurrId());
            //1时表示已经下载成功
            switch (status) {
                // Not downloaded. A positive progress means a download is running, so the
                // percentage and the current value are shown. Otherwise the ring is drawn full at
                // 100.
                case 0:
                    holder.downloadIv.setImageResource(R.drawable.icon_status_downloading);
                    holder.downloadProgress.setRoundProgressColor(Color.parseColor("#c0f227"));
                    if (bean.getProgress() > 0) {//正在下载
                        holder.downloadProgressTv.setVisibility(View.VISIBLE);//恢复显示progress
                        holder.downloadProgressTv.setText(bean.getProgress() + "%");
                        holder.downloadProgress.setRoundProgressColor(Color.parseColor("#50cbff"));
                        holder.downloadProgress.setProgress(bean.getProgress());
                    } else {
                        holder.downloadProgress.setProgress(100);
                    }
                    // Until the lesson is downloaded, tapping the card only shows a prompt.
                    holder.viewLeft.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            showMsg("请先下载课程");
                        }
                    });
                    holder.downloadRl.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // On Wi-Fi the download URL is requested at once. Otherwise a dialog
                            // warns about mobile data costs, and the URL is requested only if the
                            // user confirms. The button is then disabled to block repeat requests
                            // from this row.
                            if (isWifiAvailable(getActivity())) {
                                present.getDownloadUrl(bean.getUrlKey(), position, bean.getCurrId());
                                holder.downloadRl.setEnabled(false);
                            } else {
                                new CommonDialog(getActivity(), "取消下载", "继续下载", "您当前正在使用移动网络，继续下载可能将会产生额外费用") {
                                    @Override
                                    public void clickCallBack() {
                                        present.getDownloadUrl(bean.getUrlKey(), position, bean.getCurrId());
                                        holder.downloadRl.setEnabled(false);
                                        dismiss();
                                    }
                                }.show();
                            }
                        }
                    });
                    break;
                case 1:
                    // Status 1 is not enough on its own. The row counts as downloaded only if the
                    // file exists and a CurriculumDownload record for this user and lesson is
                    // found.
                    CurriculumDownloadDao curriculumDownloadDao = GreenDaoManager.getInstance().getSession().getCurriculumDownloadDao();
                    CurrentMaterialItemsBean bean1 = currentMaterial.getItems().get(position);
                    CurriculumDownload unique = curriculumDownloadDao.queryBuilder()
                            .where(CurriculumDownloadDao.Properties.UId.eq(MyApplication.getUserId()))
                            .where(CurriculumDownloadDao.Properties.CurrId.eq(bean1.getCurrId()))
                            .build().unique();
                    if (file.exists() && unique != null) {
                        //当前课程分数为-1时表示没有学习
                        if (bean.getCurrScore().equals("-1")) {
                            holder.score.setVisibility(View.VISIBLE);
                            holder.downloadProgressTv.setVisibility(View.GONE);
                            holder.score.setBackgroundResource(R.drawable.btn_go);
                            holder.downloadRl.setVisibility(View.GONE);
                        } else {
                            holder.score.setVisibility(View.VISIBLE);
                            holder.downloadProgressTv.setVisibility(View.GONE);
                            holder.score.setBackgroundColor(Color.parseColor("#00000000"));
                            holder.score.setText(bean.getCurrScore());
                            holder.score.setTextColor(getColor(bean.getCurrScore()));
                            holder.downloadRl.setVisibility(View.GONE);
                        }

                        holder.viewLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opening the lesson needs a network connection. The extra named
                                // materialId carries the whole CurrentMaterial, together with the
                                // lesson id and the row index. This activity finishes after it
                                // starts the new one.
                                if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                                    Intent intent = new Intent(getActivity(), LessonDetailActivity.class);
                                    intent.putExtra("materialId", currentMaterial);
                                    intent.putExtra("currId", bean.getCurrId());
                                    intent.putExtra("index", position);
                                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    showMsg("当前无网络");
                                }
                            }
                        });
                    } else {//刚下载完未更新
                        // Status is 1 but the file or the record is missing, so the row falls back
                        // to the same download UI as status 0.
                        holder.downloadIv.setImageResource(R.drawable.icon_status_downloading);
                        holder.downloadProgress.setProgress(100);
                        holder.downloadProgress.setRoundProgressColor(Color.parseColor("#c0f227"));
                        if (bean.getProgress() > 0) {//正在下载
                            holder.downloadProgressTv.setVisibility(View.VISIBLE);//恢复显示progress
                            holder.downloadProgressTv.setText(bean.getProgress() + "%");
                            holder.downloadProgress.setRoundProgressColor(Color.parseColor("#50cbff"));
                            holder.downloadProgress.setProgress(bean.getProgress());
                        } else {
                            holder.downloadProgress.setProgress(100);
                        }
                        holder.viewLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showMsg("请先下载课程");
                            }
                        });
                        holder.downloadRl.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                if (isWifiAvailable(getActivity())) {
                                    present.getDownloadUrl(bean.getUrlKey(), position, bean.getCurrId());
                                    holder.downloadRl.setEnabled(false);
                                } else {
                                    new CommonDialog(getActivity(), "取消下载", "继续下载", "您当前正在使用移动网络，继续下载可能将会产生额外费用") {
                                        @Override
                                        public void clickCallBack() {
                                            present.getDownloadUrl(bean.getUrlKey(), position, bean.getCurrId());
                                            holder.downloadRl.setEnabled(false);
                                            dismiss();
                                        }
                                    }.show();
                                }
                            }
                        });
                    }
                    break;
            }
            // The energy count lights that many of the three icons from the left. For example, 2
            // fills the first two icons. Any value outside 0 to 3 leaves the icons as they were on
            // the cached row.
            switch (bean.getGetEnergyNum()) {
                case 0:
                    holder.nlk_1.setImageResource(R.drawable.icon_kx_1);
                    holder.nlk_2.setImageResource(R.drawable.icon_kx_1);
                    holder.nlk_3.setImageResource(R.drawable.icon_kx_1);
                    break;
                case 1:
                    holder.nlk_1.setImageResource(R.drawable.icon_kx_2);
                    holder.nlk_2.setImageResource(R.drawable.icon_kx_1);
                    holder.nlk_3.setImageResource(R.drawable.icon_kx_1);
                    break;
                case 2:
                    holder.nlk_1.setImageResource(R.drawable.icon_kx_2);
                    holder.nlk_2.setImageResource(R.drawable.icon_kx_2);
                    holder.nlk_3.setImageResource(R.drawable.icon_kx_1);
                    break;
                case 3:
                    holder.nlk_1.setImageResource(R.drawable.icon_kx_2);
                    holder.nlk_2.setImageResource(R.drawable.icon_kx_2);
                    holder.nlk_3.setImageResource(R.drawable.icon_kx_2);
                    break;
            }

            return view;
        }

        class ViewHolder {
            DownloadProgress downloadProgress;
            TextView detail;
            TextView title;
            RelativeLayout downloadRl;
            ImageView downloadIv;
            TextView downloadProgressTv;
            ViewPager viewPager;
            TextView score;
            View viewLeft;
            ImageView nlk_1;
            ImageView nlk_2;
            ImageView nlk_3;

            /**
             * Each row's pager has a single page, the inflated card. All fields point into that
             * card, and viewLeft is the card itself.
             */
            ViewHolder(View view) {
                this.viewPager = (ViewPager) view.findViewById(R.id.show_rank_vp);
                List<View> views = new ArrayList<>();
                View cardView = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_cardview, null);
                viewLeft = cardView;
                this.title = (TextView) cardView.findViewById(R.id.course_name);
                this.detail = (TextView) cardView.findViewById(R.id.course_detail);
                this.nlk_1 = (ImageView) cardView.findViewById(R.id.nlk_1);
                this.nlk_2 = (ImageView) cardView.findViewById(R.id.nlk_2);
                this.nlk_3 = (ImageView) cardView.findViewById(R.id.nlk_3);
                this.score = (TextView) cardView.findViewById(R.id.course_score);
                this.downloadProgress = (DownloadProgress) cardView.findViewById(R.id.course_download_progress);
                this.downloadRl = (RelativeLayout) cardView.findViewById(R.id.course_download_rl);
                this.downloadProgressTv = (TextView) cardView.findViewById(R.id.tv_download_progress);
                this.downloadIv = (ImageView) cardView.findViewById(R.id.course_state);
                views.add(cardView);
                this.viewPager.setAdapter(new ShowRankViewPagerAdapter(views));
            }
        }
    }

    /**
     * Scores of 90 and above, 60 to 89, and below 60 each get a different color. For example, "75"
     * gets the middle color. Integer.valueOf throws NumberFormatException for a score that is not
     * numeric.
     */
    private int getColor(String score) {
        int i = Integer.valueOf(score);
        int color = Color.parseColor("#565656");
        if (i >= 90) {
            color = Color.parseColor("#56b68b");
        } else if (i >= 60) {
            color = Color.parseColor("#daab4c");
        } else {
            color = Color.parseColor("#ca6868");
        }
        return color;
    }

    /**
     * Looks only at the Wi-Fi network's state. A device connected only to mobile data returns
     * false, which brings up the cost warning in getView.
     */
    public boolean isWifiAvailable(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State state = net.getState();
        return NetworkInfo.State.CONNECTED == state;
    }
}
