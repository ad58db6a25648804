/*
 * Shows a paged, pull-to-refresh list of spoken-show works, either for the class or for the school
 * depending on currentLabel (0 or 3). Tapping a label switches currentLabel and refreshes;
 * onRefresh and onLoadMoreRequested ask SpokenShowPresenter for a page, and it answers through
 * showRefreshList or showLoadMoreList, which replace or append the adapter data and say whether
 * more pages remain. pageNo is the shared cursor: reset to 1 on refresh and incremented before
 * each load-more. Swipe refresh and load-more are switched off while the other runs so their pages
 * do not interleave.
 */
package com.zalsalix.parent.ui.main;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.Space;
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
import com.zalsalix.parent.bean.SpokenShowWorks;
import com.zalsalix.parent.ui.spokenshow.PersonalShowActivity;
import com.zalsalix.parent.ui.spokenshow.SpokenShowRankActivity;
import com.zalsalix.parent.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class SpokenShowFragment extends Fragment implements SpokenShowContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    private static final int PAGE_SIZE = 10;
    private static final int     LABEL_CLASS  = 0;
    private static final int     LABEL_SCHOOL = 3;

    @BindView(R.id.center_point)
    Space                              centerPoint;
    @BindView(R.id.class_work_tv)
    TextView                           classWorkTv;
    @BindView(R.id.school_work_tv)
    TextView                           schoolWorkTv;
    @BindView(R.id.rank_tv)
    TextView                           rankTv;
    @BindView(R.id.recycle_view)
    RecyclerView                       recycleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout                 refreshLayout;
    private   BaseQuickAdapter<SpokenShowWorks.ItemsBean, BaseViewHolder> adapter;
    /**
     * Number of the last page asked for; with PAGE_SIZE 10, pageNo 3 means up to 30 items have
     * been requested.
     */
    private int     pageNo       = 1;
    private SpokenShowPresenter presenter;
    private int     currentLabel = 0; // 0:班级作业 3:校园作业
    private String  schoolId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_spokenshow, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The rank label only opens SpokenShowRankActivity and leaves the current list and label
     * unchanged.
     */
    @OnClick({R.id.class_work_tv, R.id.school_work_tv, R.id.rank_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.class_work_tv:
                classWorkTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_text_black));
                schoolWorkTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_text_gray));
                currentLabel = 0;
                onRefresh();
                break;
            case R.id.school_work_tv:
                schoolWorkTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_text_black));
                classWorkTv.setTextColor(ContextCompat.getColor(getActivity(), R.color.base_text_gray));
                currentLabel = 3;
                onRefresh();
                break;
            case R.id.rank_tv:
                startActivity(new Intent(getActivity(), SpokenShowRankActivity.class));
                break;
        }
    }

    @Override
    public void initView() {
        // initView runs from onCreateView after ButterKnife.bind, so the bound views used below
        // are already set; it ends by starting the first refresh.
        presenter = new SpokenShowPresenter(this, getActivity());
        currentLabel = 0;
        schoolId = SPUtils.getString(getActivity(),"schoolId","");
        adapter = new BaseQuickAdapter<SpokenShowWorks.ItemsBean, BaseViewHolder>(R.layout.item_spoken_show, null) {
            @Override
            protected void convert(final BaseViewHolder helper, final SpokenShowWorks.ItemsBean item) {
                helper.setText(R.id.user_name_tv, item.getUserName())
                        .setText(R.id.material_name_tv, item.getMaterialName() + "  " + item.getCurrName())
                        .setText(R.id.has_practice_tv, item.getSoundNum() + "/" + item.getTotalNum())
                        .setText(R.id.thumb_num_tv, item.getVoteNum())
                        .setText(R.id.time_tv, item.getShowTime());

                ImageView avatarImage = helper.getView(R.id.avatar_ctiv);
                Glide.with(SpokenShowFragment.this).load(item.getHeadImg()).error(R.drawable.icon_defalut_user).dontAnimate().into(avatarImage);

                RelativeLayout thumbsUpLayout = helper.getView(R.id.thumbs_up_rl);
                // A status of "1" shows the blue icon and attaches no listener; otherwise the gray
                // icon is shown and the layout is either made unclickable for the user's own work
                // or wired to send a vote.
                if (item.getStatus().equals("1")) {//已点赞
                    helper.setImageResource(R.id.thumbs_iv, R.drawable.thumbs_up_blue);
                } else {
                    helper.setImageResource(R.id.thumbs_iv, R.drawable.thumbs_up_gray);
                    if (MyApplication.getUserId().equals(item.getUserId())) {//自己的作品
                        thumbsUpLayout.setClickable(false);
                    } else {
                        thumbsUpLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type 1 is sent with the holder's adapter position read at click
                                // time, not when the row was bound, so it follows later changes to
                                // the list.
                                presenter.thumbsUp(item.getCurrSoundId(), 1, helper.getAdapterPosition());
                            }
                        });
                    }
                }

                helper.setOnClickListener(R.id.content_rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PersonalShowActivity.class);
                        // The whole item goes into the intent as an extra, so ItemsBean has to be
                        // Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("itemBean", item);
                        startActivity(intent);
                    }
                });
            }
        };

        // Load-more is attached to the RecyclerView so scrolling to the bottom calls
        // onLoadMoreRequested.
        adapter.setOnLoadMoreListener(this, recycleView);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.empty_view_spoken_show, null);
        adapter.setEmptyView(view);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleView.addItemDecoration(new SpokenShowItemDecoration());
        recycleView.setAdapter(adapter);

        refreshLayout.setColorSchemeColors(ContextCompat.getColor(getActivity(), R.color.base_blue));
        refreshLayout.setOnRefreshListener(this);

        onRefresh();
    }

    @Override
    public void showRefreshList(SpokenShowWorks works) {
        if ( works != null ) {
            if ( works.getItems() != null ) {
                // A short page ends paging: with PAGE_SIZE 10, a 7-item first page calls
                // loadMoreEnd, while exactly 10 items call loadMoreComplete so scrolling down asks
                // for page 2.
                if (works.getItems().size() < PAGE_SIZE) {
                    adapter.setNewData(works.getItems());
                    adapter.loadMoreEnd();
                } else {
                    adapter.setNewData(works.getItems());
                    adapter.loadMoreComplete();
                }
            }
        }else {
            // A null result clears the list so the empty view shows; a result whose item list is
            // null leaves the current data in place.
            adapter.setNewData(new ArrayList<SpokenShowWorks.ItemsBean>());
        }
        // Re-enables load-more, which onRefresh switched off while the refresh was pending.
        adapter.setEnableLoadMore(true);// 刷新后可以加载更多
    }

    @Override
    public void showLoadMoreList(SpokenShowWorks works) {
        // A failed or empty load-more ends paging and gives swipe refresh back, which
        // onLoadMoreRequested disabled.
        if (works == null || works.getItems() == null) {
            adapter.loadMoreEnd();
            refreshLayout.setEnabled(true);
            return;
        }
        if (works.getItems().size() < PAGE_SIZE) {
            adapter.addData(works.getItems());
            adapter.loadMoreEnd(true);
        } else {
            adapter.addData(works.getItems());
            adapter.loadMoreComplete();
        }
        refreshLayout.setEnabled(true);
    }

    @Override
    public void thumbsUpSuccess(int position) {
        // Reloads from page 1 with a page size equal to the number of rows already shown, as a
        // refresh, so vote states update without losing scrolled rows; with 30 rows loaded this is
        // one request for 30 items, and pageNo stays at 3.
        if (currentLabel == 0) {
            presenter.getClassWorks(SPUtils.getUserType(getActivity()), 1, adapter.getData().size(), 0);
        } else {
            presenter.getSchoolWorks(schoolId, 1, adapter.getData().size(), 0);
        }
    }

    @Override
    public void showMsg(String msg) {
    }


    @Override
    public void onRefresh() {
        // Resets paging, shows the spinner and disables load-more so no page request overlaps the
        // refresh.
        pageNo = 1;
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(true);
        adapter.setEnableLoadMore(false);
        // The request is sent 700 ms later on a Handler bound to the calling thread's looper, and
        // the spinner is hidden as soon as it is sent, not when the response arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Only labels 0 and 3 send a request; for class works the value from
                // SPUtils.getUserType is what goes in as classNo.
                if (currentLabel == 0) {
                    presenter.getClassWorks(SPUtils.getUserType(getActivity()), pageNo, PAGE_SIZE, 0);
                } else if (currentLabel == 3) {
                    presenter.getSchoolWorks(schoolId, pageNo, PAGE_SIZE, 0);
                }
                refreshLayout.setRefreshing(false);
            }
        },700);
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo advances before the request, for example from 1 to 2 after the first full page;
        // swipe refresh stays disabled until showLoadMoreList turns it back on.
        pageNo++;
        refreshLayout.setEnabled(false);
        if (currentLabel == 0) {
            presenter.getClassWorks(SPUtils.getUserType(getActivity()), pageNo, PAGE_SIZE, 1);
        } else if (currentLabel == 3) {
            presenter.getSchoolWorks(schoolId, pageNo, PAGE_SIZE, 1);
        }
    }

    private class SpokenShowItemDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            // The first row gets a 10 px top gap and every later row 20 px, in raw pixels.
            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.set(0, 10, 0, 0);
            } else {
                outRect.set(0, 20, 0, 0);
            }
        }
    }
}
