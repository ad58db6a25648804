/*
 * Shows a user's list of spoken works under a header with their avatar, name, and practice and
 * vote totals. From the list the viewer can vote on a work or open its detail. The user id, name
 * and avatar arrive as intent extras read in initUiAndListener, which then builds the presenter,
 * adapter and list. A refresh loads page 1 through reloadData, which replaces the header and the
 * data, and scrolling to the end asks for the next page through loadMoreData. After a successful
 * vote, all loaded rows are fetched again as one page so their counts update.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.PersonalWork;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.mine.myshow.MySpokenShowDetailActivity;
import com.zalsalix.parent.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.util.Date;

/**
 * @describe 个人作品列表
 */
public class PersonalWorksActivity extends BaseWithTiltleActivity implements PersonalWorkContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycle_view)
    RecyclerView recycleView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Created in initView, so it is null until initUiAndListener has run.
     */
    private PersonalWorksPresenter presenter;
    private String userName;
    private String userId;
    private String userAvatar;
    /**
     * Page number of the latest request, starting at 1. onRefresh resets it and
     * onLoadMoreRequested advances it before each fetch.
     */
    private int pageNo = 1;
    /**
     * Page length requested from the server, and also the threshold loadMoreData uses to decide
     * whether more pages remain.
     */
    private static final int PAGE_SIZE = 10;
    private BaseQuickAdapter<PersonalWork.ItemsBean, BaseViewHolder> adapter;

    @Override
    public void initInjector() {

    }

    @Override
    public int initContentView() {
        return R.layout.activity_personal_works;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the back button through the ViewBinder.
        ButterKnife.bind(this);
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
    public void initUiAndListener() {
        // These three extras feed the header, the rule that disables the vote icon, and the extras
        // sent to the detail screen.
        userAvatar = getIntent().getStringExtra("avatar");
        userName = getIntent().getStringExtra("userName");
        userId = getIntent().getStringExtra("userId");
        initView();
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void showMsg(String msg) {
    }

    @Override
    public void reloadData(PersonalWork personalWork) {
        // The header is rebuilt on each reload so its totals come from the latest response.
        // Removing the old header first keeps only one header in the list.
        adapter.removeAllHeaderView();
        adapter.addHeaderView(setHeaderView(personalWork));
        adapter.setNewData(personalWork.getItems());
    }

    @Override
    public void loadMoreData(PersonalWork personalWork) {
        // A response with no items list is ignored.
        if (personalWork.getItems() == null)
            return;
        // Posting queues the adapter update on the list's message queue instead of running it
        // inside this call.
        recycleView.post(new Runnable() {
            @Override
            public void run() {
                // If fewer than PAGE_SIZE rows are already shown, the earlier page was short, so
                // loading stops without appending. For example, with 7 rows shown and a page size
                // of 10, loadMoreEnd(true) runs and the new items are not added.
                if (adapter.getData().size() < PAGE_SIZE)
                    adapter.loadMoreEnd(true);
                else {
                    // A short page is treated as the last one. With 10 rows shown and 4 arriving,
                    // the 4 are appended and loading ends; a full page of 10 is appended and
                    // loading stays enabled for the next request.
                    if (personalWork.getItems().size() < PAGE_SIZE) {
                        adapter.addData(personalWork.getItems());
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.addData(personalWork.getItems());
                        adapter.loadMoreComplete();
                    }
                }
            }
        });

    }

    @Override
    public void initView() {
        presenter = new PersonalWorksPresenter(this);
        tvTitle.setText("个人作品");
        // Rows are bound by an inline adapter that starts with no data. The first page arrives
        // through setNewData in reloadData.
        adapter = new BaseQuickAdapter<PersonalWork.ItemsBean, BaseViewHolder>(R.layout.item_personal_works, null) {
            @Override
            protected void convert(BaseViewHolder helper, PersonalWork.ItemsBean item) {
                try {
                    ImageView imageView = helper.getView(R.id.thumbs_iv);
                    helper.setText(R.id.time_tv, item.getCommitDate())
                            .setText(R.id.curr_name_tv, item.getMaterialName() + "  " + item.getCurrName())
                            .setText(R.id.progress_tv, item.getSoundNum() + "/" + item.getTotalNum())
                            .setText(R.id.practice_times_tv, "本课已练习  " + item.getCurrCommitNum())
                            .setText(R.id.thumb_num_tv, "" + item.getVoteNum());
                    // On the viewer's own works the vote icon is disabled, so they cannot vote
                    // from this list. The icon image is then set again below according to status.
                    if (userId.equals(MyApplication.getUserId())) {
                        helper.setImageResource(R.id.thumbs_iv, R.drawable.thumbs_up_gray);
                        imageView.setEnabled(false);
                    }
                    // A status of "1" shows the blue icon; any other status shows the gray one.
                    if (item.getStatus().equals("1")) {
                        helper.setImageResource(R.id.thumbs_iv, R.drawable.thumbs_up_blue);
                    } else {
                        helper.setImageResource(R.id.thumbs_iv, R.drawable.thumbs_up_gray);
                    }
                    String commitDate = item.getCommitDate();
                    // The current time is formatted and parsed back with the same pattern as
                    // commitDate, so both dates are compared on the same fields.
                    Date currentDate = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                    Date publishDate = DateUtil.stringToDate(commitDate, "yyyy-MM-dd HH:mm:ss");
                    // If the work was committed on the same calendar day, the day label shows
                    // today's text and the month is hidden. Within the same hour the label shows
                    // minutes elapsed: a commit at 14:05 viewed at 14:12 shows 7 minutes ago, and
                    // a difference of zero shows the just-now text. In a different hour the label
                    // shows HH:mm.
                    if (publishDate.getYear() == currentDate.getYear()
                            && publishDate.getMonth() == currentDate.getMonth()
                            && publishDate.getDate() == currentDate.getDate()) {
                        helper.setText(R.id.day_tv, "今天").setVisible(R.id.month_tv, false);
                        if (currentDate.getHours() == publishDate.getHours()) {
                            if (currentDate.getMinutes() - publishDate.getMinutes() == 0) {
                                helper.setText(R.id.time_tv, "刚刚");
                            } else {
                                helper.setText(R.id.time_tv, (currentDate.getMinutes() - publishDate.getMinutes()) + "分钟前");
                            }
                        } else {
                            // Characters 11 to 16 of a yyyy-MM-dd HH:mm:ss string are the HH:mm
                            // part.
                            helper.setText(R.id.time_tv, commitDate.substring(11, 16) + "");
                        }
                    } else {
                        // Works from earlier days take fixed slices of the yyyy-MM-dd HH:mm:ss
                        // string: 5 to 7 is the month, 8 to 10 the day, and 11 to 16 the time.
                        helper.setText(R.id.day_tv, commitDate.substring(8, 10) + "")
                                .setText(R.id.month_tv, commitDate.substring(5, 7) + "月")
                                .setText(R.id.time_tv, commitDate.substring(11, 16) + "")
                                .setVisible(R.id.month_tv, true);
                    }
                    // Sends a vote value of 1 for this row's sound. A successful vote triggers
                    // thumbsUpSuccess.
                    helper.setOnClickListener(R.id.thumbs_iv, new View.OnClickListener() {// 点赞
                        @Override
                        public void onClick(View view) {
                            presenter.thumbsUp(item.getCurrSoundId(), 1);
                        }
                    });
                    helper.setOnClickListener(R.id.root_layout, new View.OnClickListener() {//作品详情
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PersonalWorksActivity.this, MySpokenShowDetailActivity.class);
                            // ItemsBean is put in as an extra, so it must be Serializable or
                            // Parcelable.
                            intent.putExtra("itemBean", item);
                            intent.putExtra("userId", userId);
                            intent.putExtra("avatar", userAvatar);
                            intent.putExtra("userName", userName);
                            startActivity(intent);
                        }
                    });
                } catch (ParseException e) {
                    // If commitDate fails to parse, the row is only partly bound. The text set
                    // above stays, but the date labels and both click listeners are skipped.
                    e.printStackTrace();
                }
            }
        };

        // Load-more events arrive through onLoadMoreRequested as the list nears its end.
        adapter.setOnLoadMoreListener(this, recycleView);

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row, which is the header after reloadData, gets 5 px of space above
                // it. Every row gets 20 px below it.
                int pos = parent.getChildLayoutPosition(view);
                if (pos == 0) {
                    outRect.set(0, 5, 0, 20);
                } else {
                    outRect.set(0, 0, 0, 20);
                }
            }
        });

        recycleView.setAdapter(adapter);
        refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_blue));
        refreshLayout.setOnRefreshListener(this);
        // The initial load goes through the same refresh path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public View setHeaderView(PersonalWork personalWork) {
        View view = LayoutInflater.from(this).inflate(R.layout.header_personal_works, null);
        CircleImageView userAvatarCiv = view.findViewById(R.id.user_avatar_civ);
        TextView userNameTv = view.findViewById(R.id.user_name_tv);
        TextView totalPracticeNumTv = view.findViewById(R.id.total_practice_num);
        TextView totalVoteNumTv = view.findViewById(R.id.thumbs_up_num);
        // A failed avatar load shows the default user icon.
        Glide.with(MyApplication.getContext()).load(userAvatar)
                .error(R.drawable.icon_defalut_user)
                .dontAnimate().into(userAvatarCiv);
        userNameTv.setText(userName);
        if (personalWork != null) {
            // Empty or missing totals are shown as 0.
            totalPracticeNumTv.setText(!TextUtils.isEmpty(personalWork.getTotalCommitNum()) ? personalWork.getTotalCommitNum() : "0");
            totalVoteNumTv.setText(!TextUtils.isEmpty(personalWork.getTotalVoteNum()) ? personalWork.getTotalVoteNum() : "0");
        }
        return view;
    }

    @Override
    public void thumbsUpSuccess() {//点赞后重新获取作品列表
        // Fetches page 1 with the page size set to the number of rows now shown, so one request
        // reloads every visible work with fresh vote counts. For example, 23 loaded rows give page
        // 1 of size 23, sent as loadType 0. pageNo is left unchanged, so the next load-more
        // continues from the earlier page count.
        presenter.getPersonalWorkList(userId, 1, adapter.getData().size(), 0);
    }


    @Override
    public void onRefresh() {
        // Reset so that the next load-more after a refresh asks for page 2.
        pageNo = 1;
        refreshLayout.setRefreshing(true);
        // The fetch is delayed by 1200 ms. Inside the delayed block the spinner is hidden right
        // after the request is sent, not when the data arrives.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                presenter.getPersonalWorkList(userId, pageNo, PAGE_SIZE, 0);
                refreshLayout.setRefreshing(false);
                // Turns load-more back on, since loadMoreEnd may have turned it off after a short
                // page.
                adapter.setEnableLoadMore(true);
            }
        }, 1200);
    }

    @Override
    public void onLoadMoreRequested() {
        // Advanced before the request is made. For example, the first load-more after a refresh
        // asks for page 2.
        pageNo++;
        presenter.getPersonalWorkList(userId, pageNo, PAGE_SIZE, 1);
    }
}
