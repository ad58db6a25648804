/*
 * Shows the user's current course material as a list in which each lesson row is a two-page pager:
 * a card with download state, score and energy icons, and a page of up to five ranked users.
 * CoursePresent loads data and answers through the CourseContract.View methods initView, addView,
 * addDataTorRank, downLoad and toPosition, and the fragment keeps the loaded items in beans, which
 * the list adapter reads by position. A download tap asks the presenter for a URL, which comes
 * back through downLoad and is passed to DownLoadCourseManager. Progress and completion arrive as
 * RxBus events carrying a row position, are written into the matching bean, and the whole list is
 * then redrawn. The completion subscription lives from onResume to onPause, while the progress
 * subscription is created on the first download and dropped in onDetach.
 */
package com.zalsalix.parent.ui.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.zhy.autolayout.AutoLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * beans, currentMaterial and adapter stay null until initView receives a non-null response, so
 * every handler below that indexes beans or reads currentMaterial assumes a course has already
 * been loaded.
 */
public class CourseFragment extends Fragment implements CourseContract.View {

    @BindView(R.id.recycle)
    ListView recycle;
    @BindView(R.id.no_course_view)
    AutoLinearLayout noCourseView;
    @BindView(R.id.have_course_view)
    AutoLinearLayout haveCourseView;
    @BindView(R.id.course_name)
    TextView courseName;
    @BindView(R.id.already_course_tv_nengliangkuai)
    TextView tvNengliangkuai;
    @BindView(R.id.course_refresh_layout)
    RefreshLayout courseRefreshLayout;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Created once per view in onCreateView and started again on every onResume and after each
     * pull-to-refresh, so the list is reloaded each time the fragment returns to the foreground.
     */
    private CoursePresent present;
    private int loadIndex = 0;
    private ShowRankListAdapter adapter;
    private CurrentMaterial currentMaterial;
    /**
     * The same list object is handed to ShowRankListAdapter, so appends in addView and status or
     * progress changes from events show up after notifyDataSetChanged without building a new
     * adapter; event positions index straight into this list.
     */
    private List<CurrentMaterialItemsBean> beans;
    private DownLoadCourseManager downLoadUtils;
    private Subscription subscription;
    /**
     * Built once here but subscribed anew in each onResume, so one pipeline serves every resume
     * cycle.
     */
    private Observable mObservable;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course, container, false);
        ButterKnife.bind(this, view);

        present = new CoursePresent(this, getActivity());

        downLoadUtils = new DownLoadCourseManager(getActivity());

        // Delivery is switched to the main thread so the event callback can touch beans and the
        // adapter directly.
        mObservable = RxBus.getDefault()
                .toObservable(CompleteDownloadEvent.class)
                .subscribeOn(Schedulers.io())           //订阅事件在后台线程执行
                .unsubscribeOn(Schedulers.io())         //取消订阅事件在后台线程执行
                .observeOn(AndroidSchedulers.mainThread());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        present.start();

        // A fresh subscription is made on every resume and released in onPause; without that
        // pairing a paused fragment would still get completions and a second resume would stack a
        // second subscriber that handles each event twice.
        subscription = mObservable.subscribe(new EventSubscriber<CompleteDownloadEvent>() {
            @Override
            public void onNextDo(final CompleteDownloadEvent completeDownloadEvent) {
                // A status of -1 is handled as a failed download; any other status is handled as a
                // finished one, and the presenter is asked to update the lesson whose currId sits
                // at the event's position.
                if (completeDownloadEvent.getStatus() == -1)
                    downLoadError(completeDownloadEvent.getPosition());
                else {
                    int position = completeDownloadEvent.getPosition();
                    String id = beans.get(position).getCurrId();
                    present.updateCurriculumStatus(id, position);
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        subscription.unsubscribe();
    }

    /**
     * Pages are views built in advance; instantiateItem attaches the same view instance and
     * returns it as its key, so isViewFromObject is a plain identity check and destroyItem just
     * detaches it. Because the views are never rebuilt, anything set on them survives swiping
     * between the two pages.
     */
    class ShowRankViewPagerAdapter extends PagerAdapter {

        private List<View> list;

        public ShowRankViewPagerAdapter(List<View> list) {
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    /**
     * Keeps one row view per position in listMap and ignores the recycled view the ListView
     * offers, so each position holds its own ViewPager and page state for as long as this adapter
     * lives. The number of cached rows grows with the number of distinct positions drawn.
     */
    private class ShowRankListAdapter extends BaseAdapter {

        private List<CurrentMaterialItemsBean> list;
        private LayoutInflater inflater;
        /**
         * Maps a row position to its inflated row; entries are never removed, and a new adapter
         * built in initView starts with an empty map.
         */
        HashMap<Integer, View> listMap = new HashMap<>();

        ShowRankListAdapter(List<CurrentMaterialItemsBean> list) {
            this.list = list;
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns a boxed 0 instead of an item when no list was given.
            if (list != null) {
                return list.get(i);
            }
            return 0;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View convertView;
            final ViewHolder holder;

            // The first bind of a position inflates the row and its holder; every later bind,
            // including each notifyDataSetChanged, reuses that same row and only rewrites its
            // contents.
            if (listMap.get(position) == null) {
                convertView = inflater.inflate(R.layout.item_course_slide_right, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                listMap.put(position, convertView);
            } else {
                convertView = listMap.get(position);
                holder = (ViewHolder) convertView.getTag();
            }

            final CurrentMaterialItemsBean itemsBean = list.get(position);
            holder.title.setText(itemsBean.getCurrName());
            holder.detail.setText(itemsBean.getCurrContent());
            // A maximum of 100 makes every progress value a percentage, so a progress of 37 fills
            // 37 percent of the ring.
            holder.downloadProgress.setMax(100);
            int status = itemsBean.getStatus();

            // Same relative path as the one given to FileInfo in downLoad (materialId + "/" +
            // currId), so this check looks where a download is written; with materialId 7 and
            // currId 12 it checks the download directory followed by 7/12.
            File dbFile = new File(SPUtils.getDOWNLOAD_PATH(getActivity()) + currentMaterial.getMaterialId() + "/" + itemsBean.getCurrId());

            // Only statuses 0 and 1 are drawn; any other value skips both branches, and the cached
            // row keeps whatever download state it showed the last time it was bound.
            switch (status) {
                // Progress picks the look of a lesson that is not downloaded: above 0 shows the
                // percent text and a blue ring, -1 (set by downLoadError) re-enables the button
                // with a full ring, and 0 keeps a full ring and switches to the waiting icon
                // below.
                case 0:
                    //未申请下载
                    holder.downloadIv.setImageResource(R.drawable.icon_status_downloading);

                    holder.downloadProgress.setRoundProgressColor(Color.parseColor("#c0f227"));
                    if (itemsBean.getProgress() > 0) {
                        holder.downloadIv.setImageResource(R.drawable.icon_status_downloading);

                        holder.downloadProgressTv.setVisibility(View.VISIBLE);
                        holder.downloadProgressTv.setText(itemsBean.getProgress() + "%");
                        holder.downloadProgress.setRoundProgressColor(Color.parseColor("#50cbff"));
                        holder.downloadProgress.setVisibility(View.VISIBLE);
                        holder.downloadProgress.setProgress(itemsBean.getProgress());
                    } else if (itemsBean.getProgress() == -1) {
                        // The download tap disables downloadRl, so this is the only place in the
                        // not-downloaded branch that turns it back on after a failure.
                        holder.downloadRl.setEnabled(true);
                        holder.downloadProgress.setProgress(100);
                        holder.downloadProgress.setVisibility(View.VISIBLE);
                    } else {
                        holder.downloadProgress.setProgress(100);
                    }

                    holder.viewLeft.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            showMsg("请先下载课程");
                        }
                    });
                    // Runs after the block above, so a progress of 0 ends with the waiting icon
                    // instead of the downloading icon.
                    if (itemsBean.getProgress() == 0) {
                        holder.downloadIv.setImageResource(R.drawable.icon_wait_download);

                    }
                    // On Wi-Fi the URL is requested at once; on any other connection a confirm
                    // dialog asks first, and with no network an alert is shown. Both request paths
                    // disable the button, hide the ring and reset progress to 0, so a second tap
                    // cannot start a duplicate request before the first one finishes or fails.
                    holder.downloadRl.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            //获取下载地址成功的回调onResponse
                            if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                                if (isWifiAvailable(getActivity())) {
                                    // The presenter resolves urlKey and answers through downLoad
                                    // with the same position and currId, which tie the later
                                    // progress events back to this row.
                                    present.getDownloadUrl(itemsBean.getUrlKey(), position, itemsBean.getCurrId());
                                    holder.downloadRl.setEnabled(false);
                                    holder.downloadProgress.setVisibility(View.GONE);
                                    itemsBean.setProgress(0);

                                } else {
                                    CommonDialog dialog = new CommonDialog(getActivity(), "取消下载", "继续下载", "您当前正在使用移动网络，继续下载可能将会产生额外费用") {
                                        @Override
                                        public void clickCallBack() {
                                            present.getDownloadUrl(itemsBean.getUrlKey(), position, itemsBean.getCurrId());
                                            holder.downloadRl.setEnabled(false);
                                            holder.downloadProgress.setVisibility(View.GONE);
                                            itemsBean.setProgress(0);
                                            dismiss();
                                        }
                                    };
                                    dialog.show();
                                }
                            } else {
                                showNoNetAvailableDialog(getActivity());
                            }
                        }
                    });
                    break;
                // A lesson marked downloaded is drawn as ready only when both the file under
                // dbFile exists and a CurriculumDownload row exists for the current user and this
                // currId; if either is missing the row falls back to the same download controls as
                // status 0.
                case 1:
                    CurriculumDownloadDao curriculumDownloadDao = GreenDaoManager.getInstance().getSession().getCurriculumDownloadDao();
                    // Reads from currentMaterial.getItems(), which initView stores as beans, so
                    // the index lines up with itemsBean.
                    final CurrentMaterialItemsBean currentMaterialItemsBean = currentMaterial.getItems().get(position);
                    // unique() expects at most one row for this user and lesson and gives null
                    // when there is none, which sends the row to the download fallback.
                    CurriculumDownload curriculumDownload = curriculumDownloadDao.queryBuilder()
                            .where(CurriculumDownloadDao.Properties.UId.eq(MyApplication.getUserId()))
                            .where(CurriculumDownloadDao.Properties.CurrId.eq(currentMaterialItemsBean.getCurrId()))
                            .build()
                            .unique();
                    //课程下载成功
                    if (dbFile.exists() && curriculumDownload != null) {


                        // A score of "-1" shows the go button with no number; any other score is
                        // shown as text, colored by getColor.
                        if (itemsBean.getCurrScore().equals("-1")) {

                            holder.score.setVisibility(View.VISIBLE);
                            holder.downloadProgressTv.setVisibility(View.GONE);
                            holder.score.setBackgroundResource(R.drawable.btn_go);
                            holder.downloadRl.setVisibility(View.GONE);
                        } else {
                            holder.score.setVisibility(View.VISIBLE);
                            holder.downloadProgressTv.setVisibility(View.GONE);
                            holder.score.setBackgroundColor(Color.parseColor("#00000000"));
                            holder.score.setText(itemsBean.getCurrScore());
                            holder.score.setTextColor(getColor(itemsBean.getCurrScore()));
                            holder.downloadRl.setVisibility(View.GONE);

                        }
                        // Opening the lesson needs a network connection; the whole CurrentMaterial
                        // travels under "materialId", together with the lesson's currId and its
                        // row index.
                        holder.viewLeft.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                                    Intent intent = new Intent(getActivity(), LessonDetailActivity.class);
                                    intent.putExtra("materialId", currentMaterial);
                                    intent.putExtra("currId", itemsBean.getCurrId());
                                    intent.putExtra("index", position);
                                    CourseFragment.this.startActivity(intent);
                                } else {
                                    showMsg("当前无网络");
                                }
                            }
                        });


                    } else {
                        // Fallback when the lesson is marked downloaded but its file or database
                        // row is missing: it draws the same progress ring and click handling as an
                        // item that was never downloaded.
                        holder.downloadIv.setImageResource(R.drawable.icon_status_downloading);

                        holder.downloadProgress.setProgress(100);
                        holder.downloadProgress.setRoundProgressColor(Color.parseColor("#c0f227"));
                        //等待下载
                        if (itemsBean.getProgress() > 0) {
                            holder.downloadProgressTv.setVisibility(View.VISIBLE);
                            holder.downloadProgressTv.setText(itemsBean.getProgress() + "%");
                            holder.downloadProgress.setVisibility(View.VISIBLE);
                            holder.downloadProgress.setRoundProgressColor(Color.parseColor("#50cbff"));
                            holder.downloadProgress.setProgress(itemsBean.getProgress());
                        } else {
                            holder.downloadProgress.setProgress(100);
                        }


                        if (itemsBean.getProgress() == 0) {
                            holder.downloadIv.setImageResource(R.drawable.icon_wait_download);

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
                                //获取下载地址成功的回调onResponse
                                if (NetWorkUtils.isNetworkAvailable(getActivity())) {
                                    if (isWifiAvailable(getActivity())) {
                                        present.getDownloadUrl(itemsBean.getUrlKey(), position, itemsBean.getCurrId());
                                        holder.downloadRl.setEnabled(false);
                                        holder.downloadProgress.setVisibility(View.GONE);
                                        itemsBean.setProgress(0);

                                    } else {
                                        CommonDialog dialog = new CommonDialog(getActivity(), "取消下载", "继续下载", "您当前正在使用移动网络，继续下载可能将会产生额外费用") {
                                            @Override
                                            public void clickCallBack() {
                                                present.getDownloadUrl(itemsBean.getUrlKey(), position, itemsBean.getCurrId());
                                                holder.downloadRl.setEnabled(false);
                                                holder.downloadProgress.setVisibility(View.GONE);
                                                itemsBean.setProgress(0);
                                                dismiss();
                                            }
                                        };
                                        dialog.show();
                                    }
                                } else {
                                    showNoNetAvailableDialog(getActivity());
                                }
                            }
                        });
                    }
                    break;
            }

            // Rank data is absent until addDataTorRank fills it after the pager is swiped, so rows
            // without ranks skip this block and keep whatever their cached views last showed.
            if (itemsBean.getCourseRanks() != null) {

                // Pads the bean's own rank list to five entries with blank CourseRank items so
                // indexes 0 to 4 below always exist; with 2 ranks the loop runs for sizes 2, 3 and
                // 4 and adds three blanks. Lists longer than five are left alone, and only their
                // first five are shown.
                for (int kay = itemsBean.getCourseRanks().size(); kay < 5; kay++) {
                    itemsBean.getCourseRanks().add(itemsBean.getCourseRanks().size(), new CourseRank("", ""));
                }

                // Null names are written as "" so a reused row never keeps a name from an earlier
                // bind.
                if (itemsBean.getCourseRanks().get(0).getName() != null) {
                    holder.rankTv0.setText(itemsBean.getCourseRanks().get(0).getName());
                } else holder.rankTv0.setText("");
                if (itemsBean.getCourseRanks().get(1).getName() != null) {
                    holder.rankTv1.setText(itemsBean.getCourseRanks().get(1).getName());
                } else holder.rankTv1.setText("");
                if (itemsBean.getCourseRanks().get(2).getName() != null) {
                    holder.rankTv2.setText(itemsBean.getCourseRanks().get(2).getName());
                } else holder.rankTv2.setText("");
                if (itemsBean.getCourseRanks().get(3).getName() != null) {
                    holder.rankTv3.setText(itemsBean.getCourseRanks().get(3).getName());
                } else holder.rankTv3.setText("");
                if (itemsBean.getCourseRanks().get(4).getName() != null) {
                    holder.rankTv4.setText(itemsBean.getCourseRanks().get(4).getName());
                } else holder.rankTv4.setText("");


                // Images load only when a URL is not null and are not cleared otherwise, so a
                // cached row can keep an earlier avatar in that slot.
                if (itemsBean.getCourseRanks().get(0).getUrl() != null) {
                    Glide.with(getActivity()).load(itemsBean.getCourseRanks().get(0).getUrl())
                            .error(R.drawable.icon_defalut_user)
                            .into(holder.rankImg0);
                }
                if (itemsBean.getCourseRanks().get(1).getUrl() != null) {
                    Glide.with(getActivity()).load(itemsBean.getCourseRanks().get(1).getUrl())
                            .error(R.drawable.icon_defalut_user)
                            .into(holder.rankImg1);
                }
                if (itemsBean.getCourseRanks().get(2).getUrl() != null) {
                    Glide.with(getActivity()).load(itemsBean.getCourseRanks().get(2).getUrl())
                            .error(R.drawable.icon_defalut_user)
                            .into(holder.rankImg2);
                }
                if (itemsBean.getCourseRanks().get(3).getUrl() != null) {
                    Glide.with(getActivity()).load(itemsBean.getCourseRanks().get(3).getUrl())
                            .error(R.drawable.icon_defalut_user)
                            .into(holder.rankImg3);
                }
                if (itemsBean.getCourseRanks().get(4).getUrl() != null) {
                    Glide.with(getActivity()).load(itemsBean.getCourseRanks().get(4).getUrl())
                            .error(R.drawable.icon_defalut_user)
                            .into(holder.rankImg4);
                }

                // A blank first name means there are no ranks at all, so the no-rank label is
                // shown.
                if ("".equals(itemsBean.getCourseRanks().get(0).getName())) {
                    holder.rankNo.setVisibility(View.VISIBLE);
                }

            }

            // Because the same cached row is rebound on every notifyDataSetChanged, old listeners
            // must be cleared first; otherwise they would pile up and one swipe would fire getRank
            // once per earlier bind.
            holder.viewPager.clearOnPageChangeListeners();
            holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Any page selection, including swiping back to the card, asks for this
                    // lesson's ranks; the answer arrives in addDataTorRank with the same position,
                    // which redraws the list.
                    present.getRank(itemsBean.getCurrId(), currentMaterial.getMaterialId(), position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // Lights one energy icon per point earned, from 0 to 3; a value outside that range
            // leaves the icons from the previous bind.
            switch (itemsBean.getGetEnergyNum()) {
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

            return convertView;
        }

        /**
         * Holds the views of both pager pages of one row, found once in the constructor and reused
         * on every later bind of that row.
         */
        class ViewHolder {
            ImageView courseState;
            ViewPager viewPager;
            View viewLeft;
            View viewRight;
            TextView title;
            TextView detail;
            ImageView nlk_1;
            ImageView nlk_2;
            ImageView nlk_3;
            TextView score;

            TextView rankNo;
            CircleImageView rankImg0;
            CircleImageView rankImg1;
            CircleImageView rankImg2;
            CircleImageView rankImg3;
            CircleImageView rankImg4;
            TextView rankTv0;
            TextView rankTv1;
            TextView rankTv2;
            TextView rankTv3;
            TextView rankTv4;
            DownloadProgress downloadProgress;
            RelativeLayout downloadRl;
            TextView downloadProgressTv;
            ImageView downloadIv;

            /**
             * The row layout supplies only the pager; the card and rank pages are inflated from
             * their own layouts here, and their child views are looked up before the pager adapter
             * is attached.
             */
            ViewHolder(View convertView) {

                viewPager = (ViewPager) convertView.findViewById(R.id.show_rank_vp);
                List<View> list = new ArrayList<>();

                // Inflated with no parent because ShowRankViewPagerAdapter attaches these pages to
                // the pager itself.
                viewLeft = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_cardview, null);

                viewRight = LayoutInflater.from(getActivity()).inflate(R.layout.item_course_rank, null);

                //左侧课程信息
                title = (TextView) viewLeft.findViewById(R.id.course_name);
                detail = (TextView) viewLeft.findViewById(R.id.course_detail);
                nlk_1 = (ImageView) viewLeft.findViewById(R.id.nlk_1);
                nlk_2 = (ImageView) viewLeft.findViewById(R.id.nlk_2);
                nlk_3 = (ImageView) viewLeft.findViewById(R.id.nlk_3);
                score = (TextView) viewLeft.findViewById(R.id.course_score);

                rankNo = (TextView) viewRight.findViewById(R.id.rank_no_rank);
                rankImg0 = (CircleImageView) viewRight.findViewById(R.id.item_course_rank_head_icon0);
                rankImg1 = (CircleImageView) viewRight.findViewById(R.id.item_course_rank_head_icon1);
                rankImg2 = (CircleImageView) viewRight.findViewById(R.id.item_course_rank_head_icon2);
                rankImg3 = (CircleImageView) viewRight.findViewById(R.id.item_course_rank_head_icon3);
                rankImg4 = (CircleImageView) viewRight.findViewById(R.id.item_course_rank_head_icon4);

                rankTv0 = (TextView) viewRight.findViewById(R.id.item_course_rank_name0);
                rankTv1 = (TextView) viewRight.findViewById(R.id.item_course_rank_name1);
                rankTv2 = (TextView) viewRight.findViewById(R.id.item_course_rank_name2);
                rankTv3 = (TextView) viewRight.findViewById(R.id.item_course_rank_name3);
                rankTv4 = (TextView) viewRight.findViewById(R.id.item_course_rank_name4);

                downloadProgress = (DownloadProgress) viewLeft.findViewById(R.id.course_download_progress);
                downloadRl = (RelativeLayout) viewLeft.findViewById(R.id.course_download_rl);
                downloadProgressTv = (TextView) viewLeft.findViewById(R.id.tv_download_progress);
                downloadIv = (ImageView) viewLeft.findViewById(R.id.course_state);

                list.add(viewLeft);
                list.add(viewRight);

                viewPager.setAdapter(new ShowRankViewPagerAdapter(list));
            }
        }
    }

    /**
     * Replaces the rank list of the row at position and redraws; the padding in getView then fills
     * it out to five entries.
     */
    @Override
    public void addDataTorRank(ArrayList<CourseRank> list, int position) {
        beans.get(position).setCourseRanks(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * A null response shows the empty state; otherwise the items and material are stored and a new
     * adapter is built, which also drops every row cached by the previous one.
     */
    @Override
    public void initView(CurrentMaterial response) {
        if (response == null) {
            imgBack.setVisibility(View.GONE);
            noCourseView.setVisibility(View.VISIBLE);
            tvTitle.setText("我的课程");
        } else {
            beans = response.getItems();
            currentMaterial = response;
            haveCourseView.setVisibility(View.VISIBLE);
            courseName.setText(response.getMaterialName());
            tvNengliangkuai.setText(response.getEnergyNum());
            adapter = new ShowRankListAdapter(beans);
            recycle.setAdapter(adapter);
        }

        // Load-more is turned on only when this batch holds exactly 10 items; 9 or 11 items both
        // turn it off, and a null response also turns it off.
        if (response != null && response.getItems().size() == 10) {
            courseRefreshLayout.openLoad(true);
        } else {
            courseRefreshLayout.openLoad(false);
        }

        courseRefreshLayout.setColorSchemeResources(R.color.base_blue);
        // A pull waits 1000 ms, then restarts the presenter, redraws the list, stops the spinner
        // and calls remoreAllDownload on the manager.
        courseRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                recycle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        present.start();
                        adapter.notifyDataSetChanged();
                        courseRefreshLayout.setRefreshing(false);
                        downLoadUtils.remoreAllDownload();
                    }
                }, 1000);
            }
        });
    }

    /**
     * Marks the row as downloaded so the next bind runs its file and database check, then informs
     * the manager through downLoadOverListener.
     */
    @Override
    public void downLoadSuccess(final int position) {
        showMsg("下载成功");
        beans.get(position).setStatus(1);
        adapter.notifyDataSetChanged();
        downLoadUtils.downLoadOverListener();
    }

    /**
     * 下载失败
     *
     * @param position
     */
    public void downLoadError(final int position) {
        // Status 0 with progress -1 sends the row into the branch of case 0 that re-enables the
        // download button and fills the ring, letting the user try again.
        showMsg("下载失败");
        beans.get(position).setStatus(0);

        beans.get(position).setProgress(-1);
        adapter.notifyDataSetChanged();
        downLoadUtils.downLoadOverListener();
    }

    /**
     * Appends the next batch to beans, so positions already handed out to downloads stay valid; a
     * null response changes nothing.
     */
    @Override
    public void addView(CurrentMaterial response) {

        if (response == null) {
            return;
        }
        // Same rule as initView: exactly 10 new items keeps load-more on, any other count turns it
        // off.
        if (response.getItems().size() == 10 ) {
            courseRefreshLayout.openLoad(true);
        } else {
            courseRefreshLayout.openLoad(false);
        }

        for (int i = 0; i < response.getItems().size(); i++) {
            beans.add(response.getItems().get(i));
        }
        adapter.notifyDataSetChanged();

    }

    private boolean isPause = false;
    /**
     * Created by the first downLoad call and reused until onDetach, since every progress event
     * carries its own row position.
     */
    private Subscription progressSubscription;

    @Override
    public void downLoad(String pathUrl, String fileName, final int position, final String currId) {
        // The path materialId + "/" + currId matches the file checked in getView, and position is
        // carried so progress and completion events can find their row.
        FileInfo fileInfo = new FileInfo(0, fileName, pathUrl, 0, 0, position, currentMaterial.getMaterialId() + "/" + currId);

        Observable mObservable = RxBus.getDefault()
                .toObservable(ProgressEvent.class)
                .subscribeOn(Schedulers.io())           //订阅事件在后台线程执行
                .unsubscribeOn(Schedulers.io())         //取消订阅事件在后台线程执行
                .observeOn(AndroidSchedulers.mainThread());

        // Subscribes only when no live subscription exists, so repeated downloads share one
        // subscriber instead of stacking several that would each handle every event.
        if (progressSubscription == null || progressSubscription.isUnsubscribed())
            progressSubscription = mObservable.subscribe(new EventSubscriber<ProgressEvent>() {
            @Override
            public void onNextDo(final ProgressEvent progressDownloadEvent) {

                // Progress is cast to int and stored on the bean at the event's position, then the
                // whole list is redrawn so that row shows the new percent.
                beans.get(progressDownloadEvent.getPosition()).setProgress((int) progressDownloadEvent.getProgress());
                adapter.notifyDataSetChanged();
            }
        });

        Intent intent = new Intent(getActivity(), DownloadService.class);
        // While isPause is false the download is started through DownLoadCourseManager; otherwise
        // an "ACTION_STOP" intent carrying the same FileInfo is sent to DownloadService.
        if (!isPause) {
            showMsg("开始下载");
            downLoadUtils.downLoad(fileInfo);
        } else {
            showMsg("暂停");
            intent.setAction("ACTION_STOP");
            intent.putExtra("fileInfo", fileInfo);
            getActivity().startService(intent);
        }
    }

    /**
     * Scrolls the list so the row at index is selected.
     */
    @Override
    public void toPosition(int index) {
        recycle.setSelection(index);
    }

    @Override
    public void showMsg(String text) {
        // A null text is ignored instead of showing an empty toast.
        if (text != null) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (progressSubscription != null) progressSubscription.unsubscribe();
    }

    @OnClick({R.id.add_course, R.id.tv_mycourse})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_course:
                startActivity(new Intent(getActivity(), AddCourseActivity.class));
                break;
            case R.id.tv_mycourse:
                // Passes the current material's id, so this button relies on initView having
                // received a non-null response.
                startActivity(new Intent(getActivity(), AlreadyCourseActivity.class).putExtra("maId", currentMaterial.getMaterialId()));
                System.out.println();
                break;
        }
    }

    private int color;
    private int progress;

    /**
     * Parses the score as an int, so a non-numeric score throws NumberFormatException. Scores of
     * 90 and above get green, 60 to 89 yellow, and below 60 red; for example 95 is green, 75
     * yellow and 40 red.
     */
    private int getColor(String score) {
        int currScore = Integer.valueOf(score);
        //黑色
        String color2 = "#565656";
        //绿色
        String color3 = "#56b68b";
        //黄色
        String color4 = "#daab4c";
        //红色
        String color5 = "#ca6868";
        Color.parseColor(color2);
        if (currScore >= 90) {
            return Color.parseColor(color3);
        } else if (currScore >= 60) {
            return Color.parseColor(color4);
        } else {
            return Color.parseColor(color5);
        }
    }

    @OnClick(R.id.btn_add)
    public void onClick() {
        startActivity(new Intent(getActivity(), AddCourseActivity.class));
    }

    private Handler mDownloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    private int prePosition = -1;

    /**
     * Checks only the Wi-Fi connection; a connected mobile network still returns false, which
     * makes the download tap ask for confirmation first.
     */
    public boolean isWifiAvailable(Context mContext) {
        ConnectivityManager conMan = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State wifi = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
        if (NetworkInfo.State.CONNECTED == wifi) {
            return true;
        }
        return false;
    }

    /**
     * Shows a one-button dialog that only dismisses itself; it changes no network setting.
     */
    private void showNoNetAvailableDialog(Context context) {
        NetWorkUtils.isNetworkAvailable(context);
        CommonDialog2 dialog = new CommonDialog2(context, "无可用网络，请打开WIFI或流量开关") {
            @Override
            public void clickCallBack() {
                dismiss();
            }
        };
        dialog.show();
    }
}
