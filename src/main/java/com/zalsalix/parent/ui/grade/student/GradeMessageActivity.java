/*
 * Shows the class-message screen: a title bar with a back button, a pull-to-refresh list, and a
 * label for the empty case. initUiAndListener sets the title, creates a GradeMessagePresenter with
 * this activity as its view, and styles the refresh spinner. setAdapter comes from the view
 * contract. It switches between the empty label and the list. Each row can fold or unfold long
 * message text, and that state is stored on the row's item.
 */
package com.zalsalix.parent.ui.grade.student;

import android.graphics.Color;
import android.os.Bundle;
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

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.GradeMessage;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.widget.ExpandableTextView;
import com.zalsalix.parent.widget.isNeedExpand;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class GradeMessageActivity extends BaseWithTiltleActivity implements GradeMessageContract.View {


    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.has_no_grade_message_tv)
    TextView hasNoGradeMessageTv;

    private GradeMessagePresenter presenter;

    @Override
    public int initContentView() {
        return R.layout.activity_grade_message;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        setTitleText(tvTitle, "班级消息", imgBack);
        presenter = new GradeMessagePresenter(this);

        // The spinner is scaled while pulled and comes to rest 150 pixels from the top.
        swipeRefresh.setProgressViewEndTarget(true, 150);
        swipeRefresh.setColorSchemeColors(Color.parseColor("#50cbff"));
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only shows the spinner and clears it 1000 ms later. Posting through the
                // layout runs the reset on the UI thread.
                swipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    @OnClick({R.id.img_back})
    public void onClick(View view) {
        // Only img_back is routed to this handler, and it closes the activity.
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void setAdapter(GradeMessage message) {
        // An empty list shows the placeholder and hides the RecyclerView. getMessageList() must
        // not return null, or size() throws.
        if (message.getMessageList().size() == 0) {
            //没有班级信息
            hasNoGradeMessageTv.setVisibility(View.VISIBLE);
            recycle.setVisibility(View.GONE);
        } else {
            hasNoGradeMessageTv.setVisibility(View.GONE);
            recycle.setVisibility(View.VISIBLE);
            // A fresh adapter is built over the message list on every call and replaces any
            // earlier one.
            BaseQuickAdapter<GradeMessage.MessageListBean, BaseViewHolder> adapter = new BaseQuickAdapter<GradeMessage.MessageListBean, BaseViewHolder>(R.layout.item_grade_message, message.getMessageList()) {
                @Override
                protected void convert(BaseViewHolder helper, final GradeMessage.MessageListBean item) {

                    helper.setText(R.id.teacher_name, item.getTeacherName());
                    helper.setText(R.id.create_time, item.getCreateTime());
                    helper.setText(R.id.message_content, item.getContent());
                    // message_content is the same view that was just filled as plain text. Here it
                    // is used as an ExpandableTextView so long messages can fold.
                    final ExpandableTextView expandableTextView = helper.getView(R.id.message_content);
                    final View gradeMessageRl = helper.getView(R.id.grade_message_rl);
                    // The need flag gates everything below. When it is false, nothing is opened or
                    // closed and the row gets no click listener.
                    expandableTextView.init(new isNeedExpand() {
                        @Override
                        public void isNeed(boolean need) {
                            if (need) {
                                // Rows are recycled, so the item's saved expand flag decides open
                                // or closed when a row is rebound, not whatever the reused view
                                // last showed.
                                if (item.isExpand()) {
                                    expandableTextView.open();
                                } else {
                                    expandableTextView.close();
                                }
                                //展开或者收起
                                gradeMessageRl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The boolean returned by expanda is copied into the item.
                                        // After scrolling away and back, the row then reopens in
                                        // the state the user left it.
                                        if (expandableTextView.expanda()) {
                                            item.setExpand(true);
                                        } else {
                                            item.setExpand(false);
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            };

            // A new LinearLayoutManager is set on each call along with the new adapter.
            recycle.setLayoutManager(new LinearLayoutManager(this));
            recycle.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind fills the @BindView fields and hooks onClick to img_back. Until it
        // runs, those fields are null.
        ButterKnife.bind(this);
    }
}
