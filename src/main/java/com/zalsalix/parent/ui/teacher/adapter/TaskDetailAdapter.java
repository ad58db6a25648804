/*
 * Shows each student's completion of a task as a paged RecyclerView list with a loading row at the
 * bottom. Scrolling near the end calls onLoadMore once and then waits for setMoreLoading(false).
 * addAll replaces and addItemMore appends a page, while setProgressMore adds or removes a trailing
 * null entry drawn with the progress layout. Finished rows show completion time and score;
 * unfinished rows show only the failure label.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.teacher.bean.TaskDetailBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务详情里学员完成情况的列表（滑到底部加载更多）
 */
public class TaskDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * A null entry stands for the loading row; getItemViewType maps it to VIEW_PROG and
     * onBindViewHolder leaves that holder untouched.
     */
    private ArrayList<TaskDetailBean.ClassMessageListBean> itemList = new ArrayList<>();
    private boolean isMoreLoading = false;
    private int visibleThreshold = 1;
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private Context mContext;
    private OnLoadMoreListener onLoadMoreListener;
    private LinearLayoutManager mLinearLayoutManager;

    public TaskDetailAdapter(Context context, OnLoadMoreListener onLoadMoreListener) {
        this.mContext = context;
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                // The layout manager must be set before scrolling begins, since it is read on
                // every scroll event.
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                // 滑到最后一项时加载下一页
                if (!isMoreLoading && (totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) && totalItemCount >= 15) {
                    // The load starts when the rows below the visible window are within the
                    // threshold of the first visible position and the list holds at least 15
                    // entries. Example: 20 entries, 7 visible, first visible 12 gives 20-7=13 <=
                    // 12+1=13, so onLoadMore runs and isMoreLoading blocks further calls.
                    onLoadMoreListener.onLoadMore();
                    isMoreLoading = true;
                }
            }
        });
    }

    /** 第一页：清空后放入 */
    public void addAll(List<TaskDetailBean.ClassMessageListBean> list) {
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    /** 后续页：追加 */
    public void addItemMore(List<TaskDetailBean.ClassMessageListBean> list) {
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    public void setMoreLoading(boolean isMoreLoading) {
        this.isMoreLoading = isMoreLoading;
    }

    /** 列表底部“加载中”条目的显示/移除 */
    public void setProgressMore(boolean isProgress) {
        if (isProgress) {
            // Posting defers the insert until after the current callback, so showing the loading
            // row from within onLoadMore does not change the data during a scroll pass.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    itemList.add(null);
                    notifyItemInserted(itemList.size() - 1);
                }
            });
        } else if (!itemList.isEmpty() && itemList.get(itemList.size() - 1) == null) {
            itemList.remove(itemList.size() - 1);
            // The size after removal is the index the null occupied: 21 entries become 20 and
            // position 20 is reported as removed.
            notifyItemRemoved(itemList.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        return itemList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_ITEM) {
            return new StudentViewHolder(inflater.inflate(R.layout.item_taskdetail_layout, parent, false));
        }
        return new ProgressViewHolder(inflater.inflate(R.layout.item_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StudentViewHolder) {
            TaskDetailBean.ClassMessageListBean item = itemList.get(position);
            StudentViewHolder vh = (StudentViewHolder) holder;
            // The default head image serves both while loading and on failure, so a recycled row
            // never briefly shows a previous student's avatar.
            Glide.with(mContext).load(item.getHeadImg())
                    .error(R.drawable.user_defaulthead)
                    .placeholder(R.drawable.user_defaulthead)
                    .into(vh.headView);
            vh.studentUserName.setText(item.getStuName() + "");
            // Only "0" marks the task unfinished; any other value, including null, is treated as
            // finished.
            if ("0".equals(item.getIsFinish())) {
                vh.overStatus.setVisibility(View.GONE);
                vh.taskFail.setVisibility(View.VISIBLE);
            } else {
                vh.overStatus.setVisibility(View.VISIBLE);
                vh.taskFail.setVisibility(View.GONE);
                vh.endTime.setText(item.getFinishTime() + "");
                // An empty or null score is shown as 0分.
                String taskScore = TextUtils.isEmpty(item.getTaskScore()) ? "0" : item.getTaskScore();
                vh.score.setText(taskScore + "分");
            }
        }
    }

    /**
     * Looks up the row's views once per holder, so each bind only sets values.
     */
    static class StudentViewHolder extends RecyclerView.ViewHolder {
        CircleImageView headView;
        TextView studentUserName;
        LinearLayout overStatus;
        TextView taskFail;
        TextView endTime;
        TextView score;

        StudentViewHolder(View v) {
            super(v);
            headView = (CircleImageView) v.findViewById(R.id.circle_headView);
            studentUserName = (TextView) v.findViewById(R.id.txtv_studentUserName);
            overStatus = (LinearLayout) v.findViewById(R.id.llayout_overStatus);
            taskFail = (TextView) v.findViewById(R.id.txtv_taskFail);
            endTime = (TextView) v.findViewById(R.id.txtv_endTime);
            score = (TextView) v.findViewById(R.id.txtv_score);
        }
    }

    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        ProgressViewHolder(View v) {
            super(v);
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
