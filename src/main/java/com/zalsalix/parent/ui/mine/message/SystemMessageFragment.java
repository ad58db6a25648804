/*
 * Shows system and class-task messages in a paged list with pull-to-refresh and load-more.
 * onViewCreated creates the presenter, starts its first request, builds the adapter and sets the
 * layout manager. The adapter is attached to the RecyclerView only in setRecycle, when the first
 * page arrives. After that, reaching the end calls onLoadMoreRequested and a pull calls onRefresh;
 * the replies come back through loadMoreViewRefresh and onRefreshViewRefresh, which share
 * mCurrentPage and TOTAL_PAGE to decide when paging stops.
 */
package com.zalsalix.parent.ui.mine.message;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Message;
import com.zalsalix.parent.widget.ExpandableTextView;
import com.zalsalix.parent.widget.MySwipeRefreshLayout;
import com.zalsalix.parent.widget.isNeedExpand;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class SystemMessageFragment extends Fragment implements SystemMessageContract.View, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.swipeLayout)
    MySwipeRefreshLayout swipeLayout;
    private BaseQuickAdapter<Message.ItemsBean, BaseViewHolder> baseQuickAdapter;
    private SystemMessagePresenter present;
    /**
     * Number of the last page shown; it stays 0 until setRecycle sets it to 1.
     */
    private int mCurrentPage = 0;
    /**
     * Total page count, taken from the first response; only setRecycle sets it.
     */
    private int TOTAL_PAGE;
    private static final int PAGE_SIZE = 10;
    /**
     * Delay, in milliseconds, before appended or refreshed items are applied to the adapter.
     */
    private int delayMillis = 500;  //延时

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_system_message, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        present = new SystemMessagePresenter(this, getActivity());
        present.start();
        initAdapter();
        recycle.setLayoutManager(new LinearLayoutManager(getActivity()));
        swipeLayout.setOnRefreshListener(this);
    }


    private void initAdapter() {
        baseQuickAdapter = new BaseQuickAdapter<Message.ItemsBean, BaseViewHolder>(R.layout.item_message, null) {
            @Override
            protected void convert(BaseViewHolder helper, final Message.ItemsBean item) {
                helper.setText(R.id.message_tilte, item.getCommonTitle());
                final ExpandableTextView expandableTextView = helper.getView(R.id.message_content);
                final View view = helper.getView(R.id.message_item);
                final ImageView imageView = helper.getView(R.id.img_more);

                // The callback reports whether the content needs collapsing. If so, the row is set
                // from the item's saved expand flag, because a recycled row would otherwise keep
                // the previous item's state, and a click anywhere on the row toggles the text and
                // writes the new state back to the item. If not, the more icon is hidden.
                expandableTextView.init(new isNeedExpand() {
                    @Override
                    public void isNeed(boolean check) {
                        if (check) {
                            if (item.isExpand()) {
                                expandableTextView.open();
                                imageView.setVisibility(View.GONE);
                            } else {
                                expandableTextView.close();
                                imageView.setVisibility(View.VISIBLE);
                            }
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if(expandableTextView.expanda()) {
                                        imageView.setVisibility(View.GONE);
                                        item.setExpand(true);
                                    } else {
                                        imageView.setVisibility(View.VISIBLE);
                                        item.setExpand(false);
                                    }
                                }
                            });
                        } else {
                            imageView.setVisibility(View.GONE);
                        }
                    }
                });
                expandableTextView.setText(item.getContent());
                // Category 1 gets an orange "class task" badge and category 0 a blue "system
                // message" badge.
                if (item.getCategory() == 1) {
                    helper.setBackgroundRes(R.id.message_type, R.drawable.base_orange_bg);
                    helper.setText(R.id.message_type, "班级任务");
                }
                if (item.getCategory() == 0) {
                    helper.setBackgroundRes(R.id.message_type, R.drawable.base_blue_bg);
                    helper.setText(R.id.message_type, "系统消息");
                }
            }
        };
    }

    @Override
    public void ShowError(String error) {

    }

    @Override
    public void showMsg(String message) {

    }

    @Override
    public void setRecycle(Message message) {
        // A null page shows a "no messages" toast and returns before an adapter is attached, so
        // the list stays empty.
        if (message == null) {
            Toast.makeText(getActivity(), "没有消息", Toast.LENGTH_SHORT).show();
            return;
        }
        TOTAL_PAGE = message.getTotalPage();
        baseQuickAdapter.setNewData(message.getItems());
        baseQuickAdapter.openLoadAnimation(3);
        recycle.setAdapter(baseQuickAdapter);
        // The first page is now on screen, so the next load-more asks for page 2.
        mCurrentPage = 1;
        baseQuickAdapter.setOnLoadMoreListener(this, recycle);
    }

    @Override
    public void loadMoreViewRefresh(final List<Message.ItemsBean> list) {
        if (list == null) return;
        recycle.post(new Runnable() {
            @Override
            public void run() {
                // The end check runs when a reply arrives, not before the request goes out. With
                // TOTAL_PAGE 3, pages 2 and 3 are appended and mCurrentPage reaches 3. The request
                // for page 4 is still sent, and its reply only triggers loadMoreEnd, with its
                // items dropped.
                if (mCurrentPage >= TOTAL_PAGE) {
                    baseQuickAdapter.loadMoreEnd();
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            baseQuickAdapter.addData(list);
                            baseQuickAdapter.loadMoreComplete();
                            mCurrentPage++;
                            System.out.println();
                        }
                    }, delayMillis);
                }
            }
        });
    }

    @Override
    public void onRefreshViewRefresh(final List<Message.ItemsBean> list) {
        if (list == null) {
            return;
        }
        // After the delay, the whole list is replaced, paging restarts from page 1 and the spinner
        // stops; a null list returns before any of this.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                baseQuickAdapter.setNewData(list);
                mCurrentPage = 1;
                swipeLayout.setRefreshing(false);
            }
        }, delayMillis);
    }

    @Override
    public void onRefresh() {
        // Always asks for page 1 of type "0", and flag true routes the reply to
        // onRefreshViewRefresh.
        present.getData(1, PAGE_SIZE, "0", true);
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one shown, and flag false routes the reply to
        // loadMoreViewRefresh.
        present.getData(mCurrentPage + 1, PAGE_SIZE, "0", false);
    }
}
