/*
 * Pairs an inflated row view with a cache of its child views, so repeated binds skip findViewById.
 * The holder stores itself as the row's tag, which is how get finds it again when ListView
 * recycles the row.
 */
package com.zalsalix.parent.ui.teacher.comm;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 条目的 ViewHolder：按 id 缓存条目里的控件
 */
public class CommonViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        // attachToRoot is false, so ListView adds the row itself while the parent's layout params
        // still apply.
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        convertView.setTag(this);
    }

    /** 复用 convertView 的 holder，没有时新建 */
    static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new CommonViewHolder(context, parent, layoutId);
        }
        // Precondition: convertView must have been built by this class, otherwise its tag is not a
        // holder and the cast fails.
        return (CommonViewHolder) convertView.getTag();
    }

    View getConvertView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        // If viewId is not in the row layout, getView returns null and setText throws.
        TextView textView = getView(viewId);
        textView.setText(text);
        return this;
    }
}
