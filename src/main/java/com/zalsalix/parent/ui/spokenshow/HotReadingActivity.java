/*
 * Shows a paged list of entries for the id passed in the starting intent, and opens a detail
 * screen when an entry is tapped. initUiAndListener reads the extras, builds the adapter and list,
 * then calls onRefresh, which after a delay asks the presenter for page 1. Reaching the list end
 * calls onLoadMoreRequested for the next page, and the presenter answers through reloadList or
 * loadMoreList. pageNo is shared by both paths, and each path turns the other off while it runs:
 * refresh disables load-more, and load-more disables swipe refresh until its page is handled.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.HotReading;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.widget.CircleTextImageView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class HotReadingActivity extends BaseWithTiltleActivity implements HotReadingContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.swipe_refresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Extras read in initUiAndListener; currName is shown on every row and passed on to the detail
     * screen as its title.
     */
    private String currId;
    private String currName;
    private String mProgress;

    private HotReadingPresent present;

    private BaseQuickAdapter<HotReading.ItemsBean, BaseViewHolder> adapter;

    /**
     * Page number of the latest request: reset to 1 by onRefresh and raised by one per load-more,
     * so after a refresh and two load-mores it is 3.
     */
    private int pageNo;
    /**
     * Sent with every request and also used to judge the last page: a page with fewer than 10
     * items means no more pages.
     */
    private final static int PAGE_SIZE = 10;

    @Override
    public int initContentView() {
        return R.layout.activity_hot_reading;
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        ButterKnife.bind(this);
    }

    @Override
    public void initUiAndListener() {
        tvTitle.setText("本课热读");

        present = new HotReadingPresent(this);
        currId = getIntent().getStringExtra("currId");
        currName = getIntent().getStringExtra("currName");
        mProgress = getIntent().getStringExtra("progress");

        // Starts with no data; rows appear when reloadList calls setNewData.
        adapter = new BaseQuickAdapter<HotReading.ItemsBean, BaseViewHolder>(R.layout.item_hot_reading, null) {
            @Override
            protected void convert(final BaseViewHolder helper, final HotReading.ItemsBean item) {
                CircleTextImageView civ = helper.getView(R.id.avatar_ctiv);
                // Falls back to the default user drawable when the avatar fails to load.
                Glide.with(MyApplication.getContext())
                        .load(item.getHeadImg())
                        .error(R.drawable.icon_defalut_user)
                        .dontAnimate()
                        .into(civ);

                // The vote line joins its count into the text, so a vote count of 5 shows
                // 已有5人觉得很赞.
                helper.setText(R.id.user_name_tv, item.getUserName())//用户名
                        .setText(R.id.time_tv, item.getCreateDate())//提交时间
                        .setText(R.id.curr_name_tv, currName)//课程名称
                        .setText(R.id.thumb_num_tv, "已有" + item.getVoteNum() + "人觉得很赞");//赞数

                //点击查看详情
                helper.setOnClickListener(R.id.content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(HotReadingActivity.this, HotReadingDetailActivity.class);
                        // The whole entry is handed to the detail screen rather than just an id.
                        intent.putExtra("itemBean", item);
                        intent.putExtra("title", currName);
                        startActivity(intent);
                    }
                });
            }
        };

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                //  上边距：首项较小
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.set(0, 10, 0, 0);
                } else {
                    outRect.set(0, 20, 0, 0);
                }
            }
        });
        recycleView.setAdapter(adapter);

        // Load-more fires when the list is scrolled to its end; onRefresh turns it off until a
        // reload arrives.
        adapter.setOnLoadMoreListener(this, recycleView);
        swipeRefresh.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_blue));
        swipeRefresh.setOnRefreshListener(this);
        this.onRefresh();
    }

    @OnClick({R.id.img_back})
    public void onViewClicked() {
        finish();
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
    public void onRefresh() {
        pageNo = 1;
        // Disabled so a load-more cannot change pageNo while page 1 is being fetched.
        adapter.setEnableLoadMore(false);
        swipeRefresh.setRefreshing(true);

        // The spinner shows for 1200 ms before the request is sent and is hidden right after the
        // request call returns, not when reloadList runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 0: reload request
                present.getHotReadingList(currId, pageNo, PAGE_SIZE, 0);
                swipeRefresh.setRefreshing(false);
            }
        }, 1200);
    }

    @Override
    public void onLoadMoreRequested() {
        pageNo = pageNo + 1;
        // Swipe refresh stays off until loadMoreList runs, so a refresh cannot reset pageNo
        // mid-request.
        swipeRefresh.setEnabled(false);

        // 1: load-more request
        present.getHotReadingList(currId, pageNo, PAGE_SIZE, 1);
    }

    @Override
    public void reloadList(HotReading bean) {
        if (bean.getItems() != null)
        {
            // Replaces the list with the first page; 7 items end paging at once, while 10 items
            // let load-more ask for page 2.
            adapter.setNewData(bean.getItems());
            if (bean.getItems().size() < PAGE_SIZE) {
                adapter.loadMoreEnd();
            } else {
                adapter.loadMoreComplete();
            }
            // Load-more is re-enabled only here, so a reload with null items leaves it off until
            // the next refresh.
            adapter.setEnableLoadMore(true);
        }
        else {
            //  空
            adapter.setNewData(new ArrayList<HotReading.ItemsBean>());
        }
    }

    @Override
    public void loadMoreList(final HotReading bean) {
        if (bean != null) {
            if (bean.getItems() != null) {
                recycleView.post(new Runnable() {
                    @Override
                    public void run() {
                        // When the list already holds fewer than PAGE_SIZE items, paging ends and
                        // the returned items are not appended.
                        if (adapter.getData().size() < PAGE_SIZE) {
                            adapter.loadMoreEnd(true);
                        } else {
                            if (bean.getItems().size() < PAGE_SIZE) {
                                //  last page
                                adapter.addData(bean.getItems());
                                adapter.loadMoreEnd(true);
                            } else {
                                adapter.addData(bean.getItems());
                                adapter.loadMoreComplete();
                            }
                        }
                        swipeRefresh.setEnabled(true);
                    }
                });
            } else {
                // A null page or null items also end paging; every branch turns swipe refresh back
                // on.
                adapter.loadMoreEnd();
                swipeRefresh.setEnabled(true);
            }
        } else {
            //  this page request fail
            adapter.loadMoreEnd();
            swipeRefresh.setEnabled(true);
        }
    }

    @Override
    public void showMsg(String msg) {

    }
}
