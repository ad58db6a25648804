/*
 * Drives a paged list of class tasks in a RecyclerView, with a progress footer for loading more.
 * The list holds task beans, and a null entry stands for the footer, so getItemViewType and
 * onCreateViewHolder pick the row type by checking for null. The caller sets the layout manager
 * before attaching the scroll listener with setRecyclerView. It refreshes with addAll and appends
 * pages with addItemMore. Near the end of a list of at least 15 rows, the scroll listener calls
 * onLoadMore once and sets isMoreLoading. No further loads fire until the caller calls
 * setMoreLoading(false). setProgressMore adds the footer as the last entry and later removes the
 * last entry.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.teacher.bean.ClassTaskListBean;
import com.zalsalix.parent.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //用来表示Load More
    private final int VIEW_ITEM = 1;
    /**
     * Type for null entries, which are inflated as the progress footer row.
     */
    private final int VIEW_PROG = 0;
    /**
     * Task rows and, while a page loads, one trailing null entry for the footer.
     */
    private ArrayList<ClassTaskListBean.TaskListBean> itemList;
    /**
     * Set to true by the scroll listener when it asks for more; only setMoreLoading sets it back,
     * so a caller that never resets it gets no further load requests.
     */
    private boolean isMoreLoading = false;
    /**
     * Number of rows ahead of the last visible one at which loading more is triggered.
     */
    private int visibleThreshold = 1;
    /**
     * Refreshed on every scroll event and used only by the load-more test.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private OnLoadMoreListener onLoadMoreListener;

    //这个是自定义的回调事件
    private OnItemOnCLickListenr mOnItemOnCLickListenr;

    private LinearLayoutManager mLinearLayoutManager;
    private Context mContext;

    public TaskListAdapter(Context context, OnLoadMoreListener onLoadMoreListener
            , OnItemOnCLickListenr onItemOnCLickListenr) {
        this.onLoadMoreListener = onLoadMoreListener;
        this.mOnItemOnCLickListenr = onItemOnCLickListenr;
        // The list starts empty and is owned by the adapter; callers fill it through addAll and
        // addItemMore.
        this.itemList = new ArrayList<>();
        this.mContext = context;
    }

    /**
     * Needed before the first scroll event, because the scroll listener reads the item count and
     * first visible position from this manager.
     */
    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    /**
     * Each call adds another scroll listener to the given view, so calling it twice would run the
     * load-more check twice per scroll.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
//              最后一个可见的item的position和加载更多的前一项值相同
                if (!isMoreLoading && (totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) && totalItemCount >= 15) {
                    if (onLoadMoreListener != null) {
                        //需要监听处理的事件就是加载更多
                        onLoadMoreListener.onLoadMore();
                    }
                    //状态改为正在加载
                    isMoreLoading = true;
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        //这个就是判断显示类型foot还是item
        return itemList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    //这就是Adapter的基本方法了onCreate,bind,Count三个方法
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Picks the layout from the type returned by getItemViewType, so a null entry gets the
        // progress row and never reaches the task binding code.
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            vh = new TaskListViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tasklist_layout, parent, false));
        } else {
            vh = new ProgressViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false));
        }
        //因为返回值是RecyclerView.ViewHolder但是类型是TaskListViewHolder或者ProgressViewHolder
        //所以在外面要强制转化，再调用特定子类onBindViewHolder方法，否则是通过额父类findViewById失败
        return vh;
    }

    //把数据传进来
    public void addAll(List<ClassTaskListBean.TaskListBean> bList) {
//        每次刷新，都把原来的清空再刷。
        itemList.clear();
        itemList.addAll(bList);
        // A full refresh, so every visible row is rebound from the new data.
        notifyDataSetChanged();
    }

    public void addItemMore(List<ClassTaskListBean.TaskListBean> bList) {
        // Appends after whatever is already last; if the footer null is still in the list,
        // setProgressMore(false) has to run first so the footer does not end up in the middle.
        itemList.addAll(bList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Footer holders fall through with nothing bound.
        if (holder instanceof TaskListViewHolder) {
            final ClassTaskListBean.TaskListBean singleItem = itemList.get(position);
            TaskListViewHolder userViewHolder = (TaskListViewHolder) holder;
            // Both names are trimmed and joined by one space, e.g. "Math " and " Unit 1" become
            // "Math Unit 1".
            userViewHolder.txtv_materialName.setText(singleItem.getMaterialName().trim() + " " + singleItem.getCurrName().trim());
            // Shown first because a recycled holder may have been hidden by an earlier row with no
            // content.
            userViewHolder.txtv_taskContent.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(singleItem.getTaskContent())){
                userViewHolder.txtv_taskContent.setVisibility(View.GONE);
            }
            userViewHolder.txtv_taskContent.setText(singleItem.getTaskContent() + "");
            userViewHolder.txtv_unFinishStuNum.setText(singleItem.getUnFinishStuNum() + "人未完成");
            // Shown with two decimals, cut and not rounded: "" becomes "0" and then "0.00", "85"
            // becomes "85.00", "85.5" becomes "85.50", and "85.567" becomes "85.56".
            String averageScore = TextUtils.isEmpty(singleItem.getAverageScore())?"0":singleItem.getAverageScore();
            if (averageScore.contains(".")) {
                String[] split = averageScore.split("\\.");
                if (split[1].length() > 2)
                    split[1] = split[1].substring(0, 2);
                else if (split[1].length() == 1)
                    split[1] = split[1] + "0";
                userViewHolder.txtv_averageScore.setText("班级平均分 " + split[0] + "." + split[1]);
            } else {
                userViewHolder.txtv_averageScore.setText("班级平均分 " + averageScore + ".00");
            }
            String leftTime = singleItem.getLeftTime();
            // A leftTime of "-1" marks the task as expired: the row shows the expired label, grey
            // text and a grey arrow; any other value shows the remaining days in the normal
            // colours.
            if ("-1".equals(leftTime)) {
                userViewHolder.txtv_leftTime.setText("已过期");
                // Every colour is set in both branches, because a recycled holder keeps whatever
                // colours its previous row had.
                userViewHolder.txtv_materialName.setTextColor(ContextCompat.getColor(mContext,R.color.base_text_gray_2));
                userViewHolder.txtv_taskContent.setTextColor(ContextCompat.getColor(mContext,R.color.base_text_gray_2));
                userViewHolder.txtv_unFinishStuNum.setTextColor(ContextCompat.getColor(mContext,R.color.base_text_gray_2));
                userViewHolder.txtv_leftTime.setTextColor(ContextCompat.getColor(mContext,R.color.base_text_gray_2));
                userViewHolder.txtv_averageScore.setTextColor(ContextCompat.getColor(mContext,R.color.base_text_gray_2));
                userViewHolder.img_arrow.setImageResource(R.drawable.icon_3arrow_gray);
            } else {
                userViewHolder.txtv_leftTime.setText("剩余" + leftTime + "天");
                userViewHolder.txtv_materialName.setTextColor(ContextCompat.getColor(mContext,R.color.base_blue));
                userViewHolder.txtv_taskContent.setTextColor(ContextCompat.getColor(mContext, R.color.c_666666));
                userViewHolder.txtv_unFinishStuNum.setTextColor(ContextCompat.getColor(mContext, R.color.c_666666));
                userViewHolder.txtv_leftTime.setTextColor(ContextCompat.getColor(mContext, R.color.c_666666));
                userViewHolder.txtv_averageScore.setTextColor(ContextCompat.getColor(mContext, R.color.c_666666));
                userViewHolder.img_arrow.setImageResource(R.drawable.icon_3arrow_blue);
            }
            // An approve status of "0" shows the img_xj marker, and the click handler below blocks
            // the row for the same status.
            if (singleItem.getApproveStatus().equals("0")) {
                userViewHolder.img_xj.setVisibility(View.VISIBLE);
            } else {
                userViewHolder.img_xj.setVisibility(View.GONE);
            }

            // A new listener is set on each bind and keeps the position and item it was bound
            // with.
            userViewHolder.rlayout_taskitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Items with status "0" only show a toast saying the task's material is off
                    // the shelf and cannot be used; other items pass their position to the item
                    // listener.
                    if (singleItem.getApproveStatus().equals("0")) {
                        ToastUtils.showToast(mContext, "该任务对应的教材已下架，无法操作");
                    } else {
                        mOnItemOnCLickListenr.onItemCliCkListener(position);
                    }
                }
            });
        }
    }

    public void setMoreLoading(boolean isMoreLoading) {
        // The caller resets this to false when a page has finished, which lets the scroll listener
        // request the next page.
        this.isMoreLoading = isMoreLoading;
    }

    @Override
    public int getItemCount() {
        // The count includes the footer entry while it is present.
        return itemList.size();
    }

    public void setProgressMore(final boolean isProgress) {
        if (isProgress) {
            // Posting to a Handler on the current thread's looper delays the insert until after
            // the current call returns, for example outside a scroll callback or layout pass that
            // is still running.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    itemList.add(null);
                    notifyItemInserted(itemList.size() - 1);
                }
            });
        } else {
            // Removes the last entry, whatever it holds; after removal the size equals the old
            // last index, e.g. 21 entries with the footer at 20 leave 20, and position 20 is
            // reported removed.
            itemList.remove(itemList.size() - 1);
            notifyItemRemoved(itemList.size());
        }
    }

    /**
     * Holds the views of one task row; every field is looked up once when the holder is created.
     */
    static class TaskListViewHolder extends RecyclerView.ViewHolder {
        public TextView txtv_materialName;
        public TextView txtv_taskContent;
        public TextView txtv_unFinishStuNum;
        public TextView txtv_leftTime;
        public TextView txtv_averageScore;
        public RelativeLayout rlayout_taskitem;
        public ImageView img_arrow;
        public ImageView img_xj;

        public TaskListViewHolder(View v) {
            super(v);
            txtv_materialName = ((TextView) v.findViewById(R.id.txtv_materialName));
            txtv_taskContent = ((TextView) v.findViewById(R.id.txtv_taskContent));
            txtv_unFinishStuNum = ((TextView) v.findViewById(R.id.txtv_unFinishStuNum));
            txtv_leftTime = ((TextView) v.findViewById(R.id.txtv_leftTime));
            txtv_averageScore = ((TextView) v.findViewById(R.id.txtv_averageScore));
            rlayout_taskitem = ((RelativeLayout) v.findViewById(R.id.rlayout_taskitem));
            img_arrow = ((ImageView) v.findViewById(R.id.img_arrow));
            img_xj = ((ImageView) v.findViewById(R.id.img_xj));
        }
    }

    //Load More 两个Item类型中的一个
    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Text view inside the progress row; this adapter looks it up but binds nothing to it.
         */
        TextView mTextView;

        public ProgressViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.txtv_loadmore);
        }
    }

    /**
     * Called from the scroll listener when the list is near its end; the callee is expected to
     * fetch the next page and later call setMoreLoading(false).
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Receives the adapter position of a tapped task whose approve status is not "0".
     */
    public interface OnItemOnCLickListenr {
        void onItemCliCkListener(int index);
    }
}
