// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.BaseQuickAdapter), which the
// registry serves only as 3.x for AndroidX: a RecyclerView adapter over a list, filled by convert(), with a header
// row, an empty-view row and a load-more row as extra view types, item clicks and a load animation.
package com.chad.library.adapter.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int SLIDEIN_BOTTOM = 0x00000003;

    // the extra rows; negative so that they never meet the item types of BaseMultiItemQuickAdapter
    private static final int HEADER_VIEW = -0x111;
    private static final int LOADING_VIEW = -0x222;
    private static final int EMPTY_VIEW = -0x555;

    /**
     * Only idle, running and end states exist here. The library also has a fail state, set by
     * loadMoreFail(), whose row lets the user tap to retry; this stub has neither.
     */
    private static final int LOAD_IDLE = 0;
    private static final int LOAD_RUNNING = 1;
    private static final int LOAD_END = 2;

    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    protected List<T> mData;

    private LinearLayout mHeaderLayout;
    private FrameLayout mEmptyLayout;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mOnItemClickListener;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreEnable;
    private boolean mNextLoadEnable = true;
    private boolean mLoadEndGone;
    private boolean mLoading;
    private int mLoadStatus = LOAD_IDLE;

    private int mAnimationType;
    private int mLastAnimatedPosition = -1;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    protected abstract void convert(K helper, T item);

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        return position >= 0 && position < mData.size() ? mData.get(position) : null;
    }

    public void setNewData(List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        mNextLoadEnable = true;
        mLoading = false;
        mLoadStatus = LOAD_IDLE;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void addData(List<T> newData) {
        boolean wasEmpty = mData.isEmpty();
        mData.addAll(newData);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderLayoutCount() + mData.size() - newData.size(), newData.size());
        }
    }

    public void remove(int position) {
        mData.remove(position);
        if (mData.isEmpty()) {
            notifyDataSetChanged(); // the empty view comes, the load-more row goes
        } else {
            notifyItemRemoved(getHeaderLayoutCount() + position);
        }
    }

    // ---- header / empty view ----

    public void addHeaderView(View header) {
        boolean first = getHeaderLayoutCount() == 0;
        if (mHeaderLayout == null) {
            mHeaderLayout = new LinearLayout(header.getContext());
            mHeaderLayout.setOrientation(LinearLayout.VERTICAL);
        }
        mHeaderLayout.addView(header);
        if (first) {
            notifyItemInserted(0);
        }
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() == 0) {
            return;
        }
        mHeaderLayout.removeAllViews();
        notifyItemRemoved(0);
    }

    public int getHeaderLayoutCount() {
        return mHeaderLayout != null && mHeaderLayout.getChildCount() > 0 ? 1 : 0;
    }

    public void setEmptyView(View emptyView) {
        if (mEmptyLayout == null) {
            mEmptyLayout = new FrameLayout(emptyView.getContext());
        }
        mEmptyLayout.removeAllViews();
        mEmptyLayout.addView(emptyView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        notifyDataSetChanged();
    }

    private int getEmptyViewCount() {
        return mEmptyLayout != null && mEmptyLayout.getChildCount() > 0 && mData.isEmpty() ? 1 : 0;
    }

    // ---- item click / animation ----

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void openLoadAnimation(int animationType) {
        this.mAnimationType = animationType;
    }

    // ---- load more ----

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.mLoadMoreListener = listener;
        this.mLoadMoreEnable = true;
        this.mNextLoadEnable = true;
        this.mLoading = false;
        this.mLoadStatus = LOAD_IDLE;
        if (mRecyclerView == null) {
            mRecyclerView = recyclerView;
        }
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        if (mLoadMoreEnable != enable) {
            mLoadMoreEnable = enable;
            notifyDataSetChanged();
        }
    }

    /** this page of data is in: the next one may be asked for when the load-more row shows again */
    public void loadMoreComplete() {
        mLoading = false;
        mNextLoadEnable = true;
        mLoadStatus = LOAD_IDLE;
        notifyDataSetChanged(); // callers may have grown the list without telling
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** no more data: the load-more row says so, or goes away when gone is true */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mNextLoadEnable = false;
        mLoadEndGone = gone;
        mLoadStatus = LOAD_END;
        notifyDataSetChanged();
    }

    /** turns load-more off, and on again only once the rows overflow the list (a second page can exist) */
    public void disableLoadMoreIfNotFullPage() {
        setEnableLoadMore(false);
        final RecyclerView recyclerView = mRecyclerView;
        if (recyclerView == null) {
            return;
        }
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                if (recyclerView.getLayoutManager() != null && !mData.isEmpty()
                        && (recyclerView.canScrollVertically(1) || recyclerView.canScrollVertically(-1))) {
                    setEnableLoadMore(true);
                }
            }
        });
    }

    private int getLoadMoreViewCount() {
        if (mLoadMoreListener == null || !mLoadMoreEnable || mData.isEmpty()) {
            return 0;
        }
        return !mNextLoadEnable && mLoadEndGone ? 0 : 1;
    }

    private void autoLoadMore() {
        if (!mNextLoadEnable || mLoading || mLoadStatus != LOAD_IDLE) {
            return;
        }
        mLoading = true;
        mLoadStatus = LOAD_RUNNING;
        Runnable request = new Runnable() {
            @Override
            public void run() {
                if (mLoadMoreListener != null) {
                    mLoadMoreListener.onLoadMoreRequested();
                }
            }
        };
        if (mRecyclerView != null) {
            mRecyclerView.post(request);
        } else {
            new Handler(Looper.getMainLooper()).post(request);
        }
    }

    // ---- RecyclerView.Adapter ----

    @Override
    public int getItemCount() {
        // Whenever the empty view shows, an existing header row still shows above it. The library
        // by default shows the empty view alone, and keeps the header only after
        // setHeaderAndEmpty(true), which this stub lacks.
        if (getEmptyViewCount() == 1) {
            return getHeaderLayoutCount() + 1;
        }
        return getHeaderLayoutCount() + mData.size() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        if (getEmptyViewCount() == 1) {
            return EMPTY_VIEW;
        }
        int dataPosition = position - headers;
        if (dataPosition < mData.size()) {
            return getDefItemViewType(dataPosition);
        }
        return LOADING_VIEW;
    }

    /** the view type of the data row at dataPosition */
    protected int getDefItemViewType(int dataPosition) {
        return 0;
    }

    /** the layout the data rows of viewType take */
    protected int getItemLayoutId(int viewType) {
        return mLayoutResId;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                view = new FrameLayout(mContext);
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            case EMPTY_VIEW:
                view = new FrameLayout(mContext);
                view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                break;
            case LOADING_VIEW:
                // The load-more row is built here with a fixed look. The library takes this row
                // from a replaceable LoadMoreView that setLoadMoreView() can swap.
                view = createLoadMoreView(mContext);
                break;
            default:
                view = mLayoutInflater.inflate(getItemLayoutId(viewType), parent, false);
        }
        return (K) new BaseViewHolder(view);
    }

    /** the header and empty layouts are one view each: the row being bound takes it over */
    private static void adopt(View row, View content) {
        if (content.getParent() == row) {
            return;
        }
        if (content.getParent() instanceof ViewGroup) {
            ((ViewGroup) content.getParent()).removeView(content);
        }
        ((ViewGroup) row).addView(content, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        switch (holder.getItemViewType()) {
            case HEADER_VIEW:
                adopt(holder.itemView, mHeaderLayout);
                break;
            case EMPTY_VIEW:
                adopt(holder.itemView, mEmptyLayout);
                break;
            case LOADING_VIEW:
                autoLoadMore();
                showLoadStatus(holder.itemView);
                break;
            default:
                if (mOnItemClickListener != null) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnItemClickListener != null) {
                                mOnItemClickListener.onItemClick(BaseQuickAdapter.this, v,
                                        holder.getLayoutPosition() - getHeaderLayoutCount());
                            }
                        }
                    });
                }
                convert(holder, getItem(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onViewAttachedToWindow(K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        // Only SLIDEIN_BOTTOM animates, so any other type given to openLoadAnimation shows no
        // animation here. The library also offers alpha, scale and left or right slide-in
        // animations.
        if (mAnimationType != SLIDEIN_BOTTOM || type == HEADER_VIEW || type == EMPTY_VIEW || type == LOADING_VIEW) {
            return;
        }
        if (holder.getLayoutPosition() > mLastAnimatedPosition) {
            mLastAnimatedPosition = holder.getLayoutPosition();
            ObjectAnimator.ofFloat(holder.itemView, "translationY", holder.itemView.getMeasuredHeight(), 0).setDuration(300).start();
        }
    }

    // ---- the load-more row (built in code: the library's own layout is not here) ----

    private static View createLoadMoreView(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        row.addView(progress);
        TextView text = new TextView(context);
        text.setPadding(height / 4, 0, 0, 0);
        row.addView(text);
        return row;
    }

    private void showLoadStatus(View row) {
        ProgressBar progress = (ProgressBar) ((ViewGroup) row).getChildAt(0);
        TextView text = (TextView) ((ViewGroup) row).getChildAt(1);
        progress.setVisibility(mLoadStatus == LOAD_END ? View.GONE : View.VISIBLE);
        text.setText(mLoadStatus == LOAD_END ? "没有更多数据了" : "正在加载...");
    }
}
