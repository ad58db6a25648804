/*
 * Base ListView adapter that serves items from a caller-owned list and builds every row from one
 * layout. getView obtains a CommonViewHolder, reused from convertView when ListView passes one,
 * and hands it with the item to setItemValue, which subclasses implement to fill the row.
 */
package com.zalsalix.parent.ui.teacher.comm;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView 通用适配器：每个条目用 layoutId 布局，内容由子类的 setItemValue 填写
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    private final Context mContext;
    /**
     * The caller's list itself is kept, not a copy; after changing it, call notifyDataSetChanged
     * so ListView reads getCount again. It must not be null.
     */
    private final List<T> mDatas;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, convertView, parent, layoutId);
        // viewType comes from BaseAdapter's getItemViewType, which returns 0 unless a subclass
        // overrides it; every row still uses the same layoutId.
        setItemValue(holder, getItem(position), getItemViewType(position), position);
        return holder.getConvertView();
    }

    /**
     * @param viewType 条目类型
     * @param position 条目在数据中的位置
     */
    public abstract void setItemValue(CommonViewHolder holder, T item, int viewType, int position);
}
