/*
 * Shows paged class search results in a RecyclerView, with a loading row at the bottom while the
 * next page is fetched. A scroll listener calls onLoadMore once the end is near and blocks repeat
 * calls until the owner calls setMoreLoading(false). Pages arrive through addAll or addItemMore,
 * and setProgressMore adds or removes a null entry drawn as the loading row. Each class row shows
 * the coloured keyword, class number, up to four teachers and a status-driven join button.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.grade.GradeApi;
import com.zalsalix.parent.bean.Grade;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 班级搜索结果（滑到底部加载更多）：班级名、班级号、老师和加入状态；未加入的班级点“加入”申请加入（GradeApi.addClass），
 * 之后显示“审核中”，由老师在班级消息里审核
 */
public class SearchClassAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    private ArrayList<Grade.ItemsBean> itemList = new ArrayList<>();
    private boolean isMoreLoading = false;
    private int visibleThreshold = 1;
    int firstVisibleItem, visibleItemCount, totalItemCount;

    private OnLoadMoreListener onLoadMoreListener;
    private OnItemOnCLickListener mOnItemOnCLickListener;
    private LinearLayoutManager mLinearLayoutManager;
    private String keyWord;
    // 本次已申请加入的班级
    private Set<String> appliedClassIds = new HashSet<>();

    public SearchClassAdapter(OnLoadMoreListener onLoadMoreListener, OnItemOnCLickListener onItemOnCLickListener) {
        this.onLoadMoreListener = onLoadMoreListener;
        this.mOnItemOnCLickListener = onItemOnCLickListener;
    }

    public void setLinearLayoutManager(LinearLayoutManager linearLayoutManager) {
        this.mLinearLayoutManager = linearLayoutManager;
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        // setLinearLayoutManager must be called before the first scroll, since the listener reads
        // the layout manager on every onScrolled call.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                visibleItemCount = recyclerView.getChildCount();
                totalItemCount = mLinearLayoutManager.getItemCount();
                firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
                // 滑到最后一项时加载下一页
                if (!isMoreLoading && (totalItemCount - visibleItemCount <= firstVisibleItem + visibleThreshold) && totalItemCount >= 15) {
                    // Reached when the rows beyond the visible window are within the threshold of
                    // the first visible position, and only for lists of at least 15 entries, so a
                    // first page shorter than 15 never asks for more. Example: 15 items, 6
                    // visible, first visible 8 gives 15-6=9 <= 8+1=9, so the load starts and
                    // isMoreLoading stays true until setMoreLoading(false).
                    onLoadMoreListener.onLoadMore();
                    isMoreLoading = true;
                }
            }
        });
    }

    /** 搜索的关键字，在班级名称中高亮 */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /** 第一页：清空后放入 */
    public void addAll(List<Grade.ItemsBean> list) {
        // Replacing the whole list also drops any loading row, because that row is just a null
        // entry in itemList.
        itemList.clear();
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    /** 后续页：追加 */
    public void addItemMore(List<Grade.ItemsBean> list) {
        itemList.addAll(list);
        notifyDataSetChanged();
    }

    public void setMoreLoading(boolean isMoreLoading) {
        this.isMoreLoading = isMoreLoading;
    }

    /** 列表底部“加载中”条目的显示/移除 */
    public void setProgressMore(boolean isProgress) {
        if (isProgress) {
            // The insert is posted to the calling thread's looper rather than made at once, so a
            // call from inside a scroll callback does not change the adapter while RecyclerView is
            // still scrolling.
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    itemList.add(null);
                    notifyItemInserted(itemList.size() - 1);
                }
            });
        } else if (!itemList.isEmpty() && itemList.get(itemList.size() - 1) == null) {
            // Only a trailing null is removed, so passing false when no loading row is shown does
            // nothing. The position reported is the size after removal, which equals the old last
            // index: with 16 entries the null at 15 is removed and position 15 is reported.
            itemList.remove(itemList.size() - 1);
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
            return new ClassViewHolder(inflater.inflate(R.layout.item_search_grade, parent, false));
        }
        return new ProgressViewHolder(inflater.inflate(R.layout.item_progress, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ClassViewHolder) {
            final Grade.ItemsBean item = itemList.get(position);
            final ClassViewHolder vh = (ClassViewHolder) holder;
            vh.className.setText(highlight(vh.className, item.getClassName()));
            vh.classNum.setText(item.getClassId());
            // A locally recorded application overrides the server status with "0". Status "0"
            // shows pending, "1" joined, "2" rejected, and any other value, including null, shows
            // the join button.
            String status = appliedClassIds.contains(item.getClassId()) ? "0" : item.getUserStatus();
            // Holders are recycled, so the listener is cleared first and only the joinable branch
            // sets a new one; otherwise a row that was joinable before would keep calling join.
            vh.join.setOnClickListener(null);
            if ("0".equals(status)) {
                vh.join.setText("审核中");
                vh.join.setBackgroundResource(R.drawable.blue_corner_3_bg);
            } else if ("1".equals(status)) {
                vh.join.setText("已加入");
                vh.join.setBackgroundResource(R.drawable.green_corner_3_bg);
            } else if ("2".equals(status)) {
                vh.join.setText("被拒绝");
                vh.join.setBackgroundResource(R.drawable.grey_corner_3_bg);
            } else {
                vh.join.setText("加入");
                vh.join.setBackgroundResource(R.drawable.blue_corner_3_bg);
                vh.join.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        join(v, item);
                    }
                });
            }
            // 老师：teacherString 为 "姓名,电话;姓名,电话"
            String[] teachers = TextUtils.isEmpty(item.getTeacherString()) ? new String[0] : item.getTeacherString().split(";");
            // Walks all four teacher slots, showing slot n only when the split produced more than
            // n entries. Example: "A,111;B" gives two entries, so slots 0 and 1 are shown, slot 1
            // has name B and an empty phone because its own split has length 1, and slots 2 and 3
            // are hidden; entries past the fourth are not shown.
            for (int n = 0; n < vh.teacherRows.length; n++) {
                vh.teacherRows[n].setVisibility(n < teachers.length ? View.VISIBLE : View.GONE);
                vh.teacherNames[n].setVisibility(n < teachers.length ? View.VISIBLE : View.GONE);
                vh.teacherPhones[n].setVisibility(n < teachers.length ? View.VISIBLE : View.GONE);
                if (n < teachers.length) {
                    String[] teacher = teachers[n].split(",");
                    vh.teacherNames[n].setText(teacher[0]);
                    vh.teacherPhones[n].setText(teacher.length > 1 ? teacher[1] : "");
                }
            }
            vh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemOnCLickListener.onItemCliCkListener(item);
                }
            });
        }
    }

    /** 申请加入班级，提交后显示“审核中” */
    private void join(final View joinView, final Grade.ItemsBean item) {
        new GradeApi().addClass(item.getClassId())
                .subscribe(new CommonSubscriber2<NoEncryptResponse>(joinView.getContext()) {
                    @Override
                    public void onNextDo(NoEncryptResponse response) {
                        Toast.makeText(joinView.getContext(), "已申请", Toast.LENGTH_SHORT).show();
                        // Recording the id and rebinding every row makes the button read pending
                        // without fetching the search results again.
                        appliedClassIds.add(item.getClassId());
                        notifyDataSetChanged();
                    }
                });
    }

    private CharSequence highlight(TextView view, String name) {
        // Returns the name unchanged, possibly null, when either string is empty or the keyword
        // does not occur in the name.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(keyWord) || !name.contains(keyWord)) {
            return name;
        }
        SpannableString text = new SpannableString(name);
        // Only the first occurrence is coloured. Example: name "Class 12 12" with keyword "12"
        // gives start 6 and a span from 6 to 8.
        int start = name.indexOf(keyWord);
        int color = ContextCompat.getColor(view.getContext(), R.color.base_blue);
        text.setSpan(new ForegroundColorSpan(color), start, start + keyWord.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    static class ClassViewHolder extends RecyclerView.ViewHolder {
        TextView className;
        TextView classNum;
        TextView join;
        View[] teacherRows;
        TextView[] teacherNames;
        TextView[] teacherPhones;

        ClassViewHolder(View v) {
            super(v);
            className = (TextView) v.findViewById(R.id.grade_name);
            classNum = (TextView) v.findViewById(R.id.grade_number);
            join = (TextView) v.findViewById(R.id.grade_status);
            teacherRows = new View[]{v.findViewById(R.id.grade_teacher_1), v.findViewById(R.id.grade_teacher_2),
                    v.findViewById(R.id.grade_teacher_3), v.findViewById(R.id.grade_teacher_4)};
            teacherNames = new TextView[]{(TextView) v.findViewById(R.id.teacher_name_1), (TextView) v.findViewById(R.id.teacher_name_2),
                    (TextView) v.findViewById(R.id.teacher_name_3), (TextView) v.findViewById(R.id.teacher_name_4)};
            teacherPhones = new TextView[]{(TextView) v.findViewById(R.id.teacher_phone_1), (TextView) v.findViewById(R.id.teacher_phone_2),
                    (TextView) v.findViewById(R.id.teacher_phone_3), (TextView) v.findViewById(R.id.teacher_phone_4)};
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

    public interface OnItemOnCLickListener {
        void onItemCliCkListener(Grade.ItemsBean itemsBean);
    }
}
