/*
 * Shows course items in a RecyclerView and turns each item's local download state, progress and
 * score into row visuals. A row counts as downloaded when its folder, under the app's external
 * files directory and keyed by material id then item id, holds at least one entry. Downloaded rows
 * open the item on tap and mark it as the one in use; the other rows show download progress or a
 * download button. A null list entry stands for a loading footer: setProgressMore adds or removes
 * it, the scroll listener from setRecyclerView asks for more data near the end, and setMoreLoading
 * re-arms that request. setLinearLayoutManager and setMaterialId must be called before scrolling
 * and binding, since both read the fields they set.
 */
package com.zalsalix.parent.ui.course;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.SharedPreferencesUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.zalsalix.parent.widget.DownloadProgress;

import java.io.File;
import java.util.List;

public class CourseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType: a real bean gives VIEW_ITEM, and a null entry gives
     * VIEW_PROG for the loading footer.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;


    private OnLoadMoreListener onLoadMoreListener;

    /**
     * Latch that stops the scroll listener from calling onLoadMore again; it is set true when a
     * request fires and only setMoreLoading clears it.
     */
    private boolean isMoreLoading = false;
    /**
     * Scroll snapshot refreshed on every onScrolled call and used only in the load-more test.
     */
    int firstVisibleItem, visibleItemCount, totalItemCount;


    /**
     * Outer adapter reference so the anonymous click listener in yesDownload can call
     * notifyDataSetChanged on it.
     */
    private CourseAdapter courseAdapter = this;

    /**
     * Holds the caller's list itself, not a copy, so the null footer entries that setProgressMore
     * appends and removes are visible to the caller too.
     */
    private List<CurrentMaterialItemsBean> mItemsBeanList;

    /**
     * How many rows before the end the load-more trigger may fire; see the worked case in
     * setRecyclerView.
     */
    private int visibleThreshold = 1;

    /**
     * Read by the scroll listener on every scroll, so it must be set before the list scrolls.
     */
    private LinearLayoutManager mLinearLayoutManager;

    private CourseItemOnClickListener mCourseItemOnClickListener;
    private Context mContext;
    /**
     * Forms the middle segment of each row's download folder and is compared with the stored
     * in-use material, so it must be set before rows are bound.
     */
    private String mMaterialId;

    public void setMaterialId(String materialId) {
        mMaterialId = materialId;
    }

    /**
     * Callbacks to the screen: itemOnClick fires when a downloaded row is tapped, and
     * downLoadClick fires when the download button of a row with progress -1 is tapped.
     */
    public interface CourseItemOnClickListener {
        void itemOnClick(CurrentMaterialItemsBean itemsBean, int potition);

        void downLoadClick(CurrentMaterialItemsBean itemsBean, int position, String materialId);
    }


    /**
     * The context is used for file paths, preferences and toasts.
     */
    public CourseAdapter(Context mContext, List<CurrentMaterialItemsBean> currentMaterialItemsBeenSet, CourseItemOnClickListener courseItemOnClickListener) {
        mItemsBeanList = currentMaterialItemsBeenSet;
        mCourseItemOnClickListener = courseItemOnClickListener;
        this.mContext = mContext;
    }


    /**
     * Any view type other than VIEW_ITEM, in practice VIEW_PROG, gets the footer holder.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            vh = new CourseViewHolder(parent);
        } else {
            vh = new ProgressViewHolder(parent);
        }
        return vh;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadMoreListener) {
        this.onLoadMoreListener = mOnLoadMoreListener;
    }

    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        mLinearLayoutManager = linearLayoutManager;
    }

    /**
     * Attaches a listener that asks for more data near the end. Example with visibleThreshold 1:
     * 20 items, 8 attached children and first visible position 11 give 20 - 8 = 12 <= 11 + 1, so
     * onLoadMore fires. At position 10 the test 12 <= 11 fails. Lists under 20 items never trigger
     * it.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                if (!isMoreLoading) {
                    if ((totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold) && totalItemCount >= 20) {
                        if (onLoadMoreListener != null) {
                            onLoadMoreListener.onLoadMore();
                        }
                        // Set even when no listener is registered, so the trigger stays off until
                        // setMoreLoading(false) is called.
                        isMoreLoading = true;
                    }
                }
            }
        });
    }

    /**
     * Footer rows need no binding; only VIEW_ITEM rows are filled.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == VIEW_ITEM) {
            bindCourseViewHoder((CourseViewHolder) holder, position);
        }
    }

    /**
     * Fills one course row: energy icons, name and text, download or score state, and the
     * now-in-use tag.
     */
    private void bindCourseViewHoder(CourseViewHolder holder, final int potition) {
        final CurrentMaterialItemsBean itemsBean = mItemsBeanList.get(potition);
        // An energy count of 0 to 3 sets that many of the three icons to icon_kx_2 and the rest to
        // icon_kx_1. Other values match no case, so the icons keep what the recycled holder last
        // showed.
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
        holder.setCourse_name(itemsBean.getCurrName());
        holder.setCourse_detail(itemsBean.getCurrContent());


        final String materialId = mMaterialId;
        final String currId = itemsBean.getCurrId();


        // Folder path is the external files dir for the configured download path, then materialId,
        // then currId. Testing isDirectory first means listFiles is only called on an existing
        // directory.
        String dirPath = mContext.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(mContext))
                + File.separator + materialId + File.separator + currId;
        File dir = new File(dirPath);
        if (dir.isDirectory() && dir.listFiles().length > 0) {
            yesDownload(holder, itemsBean, potition, materialId);
        } else {
            noDownload(holder, itemsBean, potition, materialId);
        }

        // The tag appears only on the row whose material and item ids both equal the pair stored
        // by the last tap on a downloaded row; empty stored values hide it on every row.
        String nowUseMaterial = SharedPreferencesUtils.init(mContext).getString("nowUseMaterial");
        String nowUseMaterialItem = SharedPreferencesUtils.init(mContext).getString("nowUseMaterialItem");
        if (!TextUtils.isEmpty(nowUseMaterial) && !TextUtils.isEmpty(nowUseMaterialItem)
                && nowUseMaterial.equals(materialId) && nowUseMaterialItem.equals(itemsBean.getCurrId())) {
            holder.textNowUseTag.setVisibility(View.VISIBLE);
        } else {
            holder.textNowUseTag.setVisibility(View.GONE);
        }

    }

    /**
     * Downloaded row: hides the download controls, shows the score, then makes the row open the
     * item.
     */
    private void yesDownload(CourseViewHolder holder, final CurrentMaterialItemsBean itemsBean, final int potition, final String materialId) {

        holder.course_download_rl.setVisibility(View.GONE);
        holder.tv_download_progress.setVisibility(View.GONE);

        // Reset first because holders are recycled and may still carry the text or visibility of
        // another row.
        holder.course_score.setVisibility(View.GONE);
        holder.course_score.setText(null);

        // Score "-1" shows the btn_go background with the text cleared above. Any other score is
        // shown as text tinted by getColor, on a transparent background that replaces a btn_go
        // left from an earlier binding.
        if (itemsBean.getCurrScore().equals("-1")) {
            holder.course_score.setVisibility(View.VISIBLE);
            holder.tv_download_progress.setVisibility(View.GONE);
            holder.course_score.setBackgroundResource(R.drawable.btn_go);
            holder.downloadRl.setVisibility(View.GONE);
        } else {
            holder.course_score.setVisibility(View.VISIBLE);
            holder.tv_download_progress.setVisibility(View.GONE);
            holder.course_score.setBackgroundColor(Color.parseColor("#00000000"));
            holder.course_score.setText(itemsBean.getCurrScore());
            holder.course_score.setTextColor(getColor(itemsBean.getCurrScore()));
            holder.downloadRl.setVisibility(View.GONE);
        }
        // Tapping reports the item, stores its material and item ids as the in-use pair, then
        // rebinds every row so the now-in-use tag moves to this one.
        holder.grade_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCourseItemOnClickListener.itemOnClick(itemsBean, potition);
                SharedPreferencesUtils.init(mContext).putString("nowUseMaterial", "" + materialId);
                SharedPreferencesUtils.init(mContext).putString("nowUseMaterialItem", itemsBean.getCurrId() + "");
                courseAdapter.notifyDataSetChanged();
            }
        });

        // Clears any download listener a recycled holder kept from noDownload.
        holder.course_download_rl.setOnClickListener(null);
    }

    /**
     * Maps a score string to a text color in three bands: 90 and up, 60 to 89, and below 60. Null
     * or empty counts as 0; for example "75" gives the middle color. Text that is not an integer
     * makes Integer.valueOf throw NumberFormatException.
     */
    private int getColor(String progress) {
        String s = "";
        if (TextUtils.isEmpty(progress)) {
            s = "0";
        } else {
            s = progress;
        }
        int i = Integer.valueOf(s);
        if (i >= 90) {
            return Color.parseColor("#56b68b");
        } else if (i >= 60) {
            return Color.parseColor("#daab4c");
        } else {
            return Color.parseColor("#ca6868");
        }
    }

    /**
     * Row without a downloaded folder; its look depends on the bean's progress value, and tapping
     * the row body only shows a toast asking to download first.
     */
    private void noDownload(final CourseViewHolder holder, final CurrentMaterialItemsBean itemsBean, final int potition, final String materialId) {
        holder.course_score.setVisibility(View.GONE);
        holder.course_download_rl.setVisibility(View.VISIBLE);
        holder.tv_download_progress.setVisibility(View.GONE);
        holder.course_download_progress.setVisibility(View.VISIBLE);


        // Default ring color kept by the -1 branch and the fallback branch; the 0 to 99 branch
        // overrides it.
        holder.course_download_progress.setRoundProgressColor(Color.parseColor("#c0f227"));

        Log.i("CourseAdapter", "noDownload: " + itemsBean.getProgress() + " potition = " + potition);

        // 0 to 99 means a download is pending or running. 0 shows the waiting icon and 1 to 99 the
        // downloading icon. The percent text and the ring show the value, so 42 gives "42%" with
        // the ring at 42. The button has no listener in this state.
        if (itemsBean.getProgress() >= 0 && itemsBean.getProgress() < 100) {
            if (itemsBean.getProgress() == 0) {
                holder.course_state.setImageResource(R.drawable.icon_wait_download);
            } else {
                holder.course_state.setImageResource(R.drawable.icon_status_downloading);
            }
            holder.tv_download_progress.setVisibility(View.VISIBLE);
            holder.tv_download_progress.setText(itemsBean.getProgress() + "%");
            holder.course_download_progress.setRoundProgressColor(Color.parseColor("#50cbff"));
            holder.course_download_progress.setVisibility(View.VISIBLE);
            holder.course_download_progress.setProgress(itemsBean.getProgress());

            holder.course_download_rl.setOnClickListener(null);
        } else if (itemsBean.getProgress() == -1) {
            // Progress -1 gives a full ring and an active button. Tapping the button disables
            // further clicks, switches to the waiting icon, hides the ring and hands the item and
            // material id to downLoadClick.
            holder.downloadRl.setEnabled(true);
            holder.course_state.setImageResource(R.drawable.icon_status_downloading);
            holder.course_download_progress.setRoundProgressColor(Color.parseColor("#c0f227"));
            holder.course_download_progress.setProgress(100);
            holder.course_download_progress.setVisibility(View.VISIBLE);

            holder.course_download_rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This local feedback lasts only until the next bind, which redraws the row
                    // from the bean's progress.
                    holder.course_download_rl.setClickable(false);
                    holder.course_download_rl.setClickable(false);
                    holder.course_state.setImageResource(R.drawable.icon_wait_download);
                    holder.course_state.setVisibility(View.VISIBLE);
                    holder.course_download_rl.setVisibility(View.VISIBLE);
                    holder.course_download_progress.setVisibility(View.GONE);

                    mCourseItemOnClickListener.downLoadClick(itemsBean, potition, materialId);
                }

            });
        } else {

            // Any other value, such as 100 or more, shows the full ring and the score as
            // yesDownload does, but the row still does not open the item.
            holder.course_download_progress.setProgress(100);

            if (itemsBean.getCurrScore().equals("-1")) {
                holder.course_score.setVisibility(View.VISIBLE);
                holder.tv_download_progress.setVisibility(View.GONE);
                holder.course_score.setBackgroundResource(R.drawable.btn_go);
                holder.downloadRl.setVisibility(View.GONE);
            } else {
                holder.course_score.setVisibility(View.VISIBLE);
                holder.tv_download_progress.setVisibility(View.GONE);
                holder.course_score.setBackgroundColor(Color.parseColor("#00000000"));
                holder.course_score.setText(itemsBean.getCurrScore());
                holder.course_score.setTextColor(getColor(itemsBean.getCurrScore()));
                holder.downloadRl.setVisibility(View.GONE);
            }
            holder.course_download_rl.setOnClickListener(null);
        }


        // Set after every branch, so a row without a download folder never opens the item,
        // whatever its progress.
        holder.grade_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showToast(mContext, "请先下载");
            }
        });

    }

    @Override
    public int getItemCount() {
        // Includes the null footer entry when one is present.
        return mItemsBeanList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries are footer rows.
        return mItemsBeanList.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    /**
     * true posts the append of a null footer through a Handler on the current thread's Looper. The
     * insert is then notified outside the current callback, since RecyclerView rejects change
     * notifications made inside a scroll callback. false removes the last entry at once, and that
     * entry must be the footer. For example, 21 entries drop to 20, and notifyItemRemoved(20)
     * names the old last index.
     */
    public void setProgressMore(final boolean isProgressMore) {
        if (isProgressMore) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mItemsBeanList.add(null);
                    notifyItemInserted(mItemsBeanList.size() - 1);
                }
            });
        } else if (mItemsBeanList != null && mItemsBeanList.size() > 0) {
            mItemsBeanList.remove(mItemsBeanList.size() - 1);
            notifyItemRemoved(mItemsBeanList.size());
        }

    }

    /**
     * Callers pass false after a page has loaded to re-arm the scroll trigger.
     */
    public void setMoreLoading(boolean isMoreLoading) {
        this.isMoreLoading = isMoreLoading;
    }

    public interface OnLoadMoreListener {
        /**
         * Called at most once each time the isMoreLoading latch is cleared.
         */
        void onLoadMore();
    }

    /**
     * Holds the views of one course row, looked up once from item_course_cardview_v.
     */
    class CourseViewHolder extends RecyclerView.ViewHolder {


        public TextView course_name;
        public TextView course_detail;
        public TextView course_score;
        public TextView tv_download_progress;
        private RelativeLayout downloadRl;
        public DownloadProgress course_download_progress;
        public ImageView nlk_1;
        public ImageView nlk_2;
        public ImageView nlk_3;
        public ImageView course_state;
        public LinearLayout grade_item;
        public RelativeLayout course_download_rl;
        public TextView textNowUseTag;


        public CourseViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_cardview_v, parent, false));
            course_name = (TextView) itemView.findViewById(R.id.course_name);
            course_detail = (TextView) itemView.findViewById(R.id.course_detail);
            course_score = (TextView) itemView.findViewById(R.id.course_score);
            tv_download_progress = (TextView) itemView.findViewById(R.id.tv_download_progress);
            // downloadRl and course_download_rl are looked up with the same id, so both refer to
            // one view, and hiding or enabling either changes the other.
            downloadRl = (RelativeLayout) itemView.findViewById(R.id.course_download_rl);
            course_download_progress = (DownloadProgress) itemView.findViewById(R.id.course_download_progress);
            nlk_1 = (ImageView) itemView.findViewById(R.id.nlk_1);
            nlk_2 = (ImageView) itemView.findViewById(R.id.nlk_2);
            nlk_3 = (ImageView) itemView.findViewById(R.id.nlk_3);
            course_state = (ImageView) itemView.findViewById(R.id.course_state);
            grade_item = (LinearLayout) itemView.findViewById(R.id.grade_item);
            course_download_rl = (RelativeLayout) itemView.findViewById(R.id.course_download_rl);
            textNowUseTag = (TextView) itemView.findViewById(R.id.txtv_course_item_now_use_id);
        }

        public void setCourse_name(String course_name) {
            this.course_name.setText(course_name);
        }

        public void setCourse_detail(String course_detail) {
            this.course_detail.setText(course_detail);
        }

        public void setCourse_score(String course_score) {
            this.course_score.setText(course_score);
        }
    }

    /**
     * Footer row inflated from item_progress; it is never bound, so its text stays as the layout
     * sets it.
     */
    static class ProgressViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;

        public ProgressViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false));
            mTextView = (TextView) itemView.findViewById(R.id.txtv_loadmore);
        }

    }
}
