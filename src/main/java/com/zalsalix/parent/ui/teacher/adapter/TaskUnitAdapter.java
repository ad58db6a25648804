/*
 * Drives a paged, checkable list of course units in a RecyclerView, with a progress footer for
 * loading more. A null entry in the item list stands for the footer. Scroll handling,
 * setMoreLoading and setProgressMore follow the same load-more flow, which needs
 * setLinearLayoutManager before setRecyclerView. Each unit row shows its content and name and a
 * checkbox whose checked state is read from the item's isCheck flag at every bind. Taps on a row
 * go to the item listener, which can be replaced later. Taps on the checkbox go to an optional
 * checkbox listener along with the CheckBox itself.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Curriculum;

import java.util.ArrayList;
import java.util.List;

public class TaskUnitAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    //用来表示Load More
    private final int VIEW_ITEM = 1;
    /**
     * Type for null entries, which are inflated as the progress footer row.
     */
    private final int VIEW_PROG = 0;
    /**
     * Unit items and, while a page loads, one trailing null entry for the footer.
     */
    private ArrayList<Curriculum.ItemsBean> itemList;
    /**
     * Set to true when load-more fires; cleared only through setMoreLoading, which blocks repeated
     * requests while a page is in flight.
     */
    private boolean isMoreLoading = false;
    private int visibleThreshold = 1;
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private OnLoadMoreListener onLoadMoreListener;

    //这个是自定义的回调事件
    private OnItemOnCLickListener mOnItemOnCLickListener;
    /**
     * Optional; checkbox taps are ignored while it is null.
     */
    private CheckBoxOnClickListener checkBoxOnClickListener;

    private LinearLayoutManager mLinearLayoutManager;

    public TaskUnitAdapter(OnLoadMoreListener onLoadMoreListener
            , OnItemOnCLickListener onItemOnCLickListener) {
        //整个初始化就做了三件事，ArrayList,OnLoadMoreListener,OnItemOnCLickListener
        super();
        this.onLoadMoreListener = onLoadMoreListener;
        this.mOnItemOnCLickListener = onItemOnCLickListener;
        this.itemList = new ArrayList<>();
    }

    public void setCheckBoxOnClickListener(CheckBoxOnClickListener checkBoxOnClickListener) {
        this.checkBoxOnClickListener = checkBoxOnClickListener;
    }

    /**
     * Replaces the listener given to the constructor; rows bound after this call use the new one.
     */
    public void setOnItemOnCLickListener(OnItemOnCLickListener onItemOnCLickListener) {
        this.mOnItemOnCLickListener = onItemOnCLickListener;
    }

    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    /**
     * Each call adds another scroll listener to the given view.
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
        // A null entry gets the progress row, so the unit binding code never sees a null item.
        RecyclerView.ViewHolder vh;

        if (viewType == VIEW_ITEM) {
            vh = new UnitViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_unit_layout, parent, false));
        } else {
            vh = new ProgressViewHolder(
                    LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false));
        }
        //因为返回值是RecyclerView.ViewHolder但是类型是UnitViewHolder或者ProgressViewHolder
        //所以在外面要强制转化，再调用特定子类onBindViewHolder方法，否则是通过额父类findViewById失败
        return vh;
    }

    //把数据传进来
    public void addAll(List<Curriculum.ItemsBean> bList) {
        //每次刷新，都把原来的清空再刷。
        itemList.clear();
        itemList.addAll(bList);
        // A full refresh; every visible row is rebound, including checkbox states read from the
        // new items.
        notifyDataSetChanged();
    }

    public void addItemMore(List<Curriculum.ItemsBean> bList) {
        // Appends after the current last entry, so any footer still present would sit before the
        // new units.
        itemList.addAll(bList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof UnitViewHolder) {
            Curriculum.ItemsBean singleItem = itemList.get(position);
            UnitViewHolder userViewHolder = (UnitViewHolder) holder;
            userViewHolder.txtv_currName.setText(singleItem.getCurrContent());
            userViewHolder.txtv_unit.setText(singleItem.getCurrName());
            // The checked mark is taken from the item on every bind, so a tap that is not written
            // back to the item is undone the next time the row is bound.
            userViewHolder.checkbox_id.setChecked(singleItem.isCheck());

            userViewHolder.rlayout_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the position captured at bind time.
                    mOnItemOnCLickListener.onItemCliCkListener(position);
                }
            });

            userViewHolder.checkbox_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkBoxOnClickListener != null) {
                        // Passes the row's CheckBox along with the position, so the callback can
                        // read the box's state after the tap.
                        checkBoxOnClickListener.checkBoxClickListener(position, ((UnitViewHolder) holder).checkbox_id);
                    }
                }
            });
        }
    }

    public void setMoreLoading(boolean isMoreLoading) {
        this.isMoreLoading = isMoreLoading;
    }

    @Override
    public int getItemCount() {
        // The count includes the footer entry while it is present.
        return itemList.size();
    }

    public void setProgressMore(final boolean isProgress) {
        if (isProgress) {
            // Delays adding the footer to a later message on the current thread's looper, so the
            // insert happens after the current call returns.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    itemList.add(null);
                    notifyItemInserted(itemList.size() - 1);
                }
            });
        } else {
            // Removes whatever entry is last; after removal the size equals the old last index,
            // which is the position reported as removed.
            itemList.remove(itemList.size() - 1);
            notifyItemRemoved(itemList.size());
        }
    }

    /**
     * Holds one unit row's views, looked up once when the holder is created.
     */
    static class UnitViewHolder extends RecyclerView.ViewHolder {
        public TextView txtv_unit;
        public TextView txtv_currName;
        public RelativeLayout rlayout_id;
        public CheckBox checkbox_id;

        public UnitViewHolder(View v) {
            super(v);
            txtv_unit = ((TextView) v.findViewById(R.id.txtv_unit));
            txtv_currName = ((TextView) v.findViewById(R.id.txtv_currName));
            rlayout_id = ((RelativeLayout) v.findViewById(R.id.rlayout_id));
            checkbox_id = (CheckBox) v.findViewById(R.id.checkbox_id);
        }
    }

    //Load More 两个Item类型中的一个
    static class ProgressViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public ProgressViewHolder(View v) {
            super(v);
            mTextView = (TextView) v.findViewById(R.id.txtv_loadmore);
        }
    }

    /**
     * Receives the tapped row's position and its CheckBox.
     */
    public interface CheckBoxOnClickListener {
        void checkBoxClickListener(int index, CheckBox ctbox);
    }

    /**
     * Called from the scroll listener near the end of the list; the callee fetches more and later
     * calls setMoreLoading(false).
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemOnCLickListener {
        void onItemCliCkListener(int index);
    }

}
