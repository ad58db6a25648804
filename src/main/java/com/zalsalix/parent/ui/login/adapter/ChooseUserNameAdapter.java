/*
 * Shows the user names found for one phone number as a list of padded TextViews, and colors each
 * by its isSelect flag.
 */
package com.zalsalix.parent.ui.login.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.FindUserNameByMobile;

import java.util.List;

/**
 * 手机号下的用户名弹窗列表：选中的用户名以主题色显示
 */
public class ChooseUserNameAdapter extends BaseAdapter {

    private Context context;
    private List<FindUserNameByMobile> userNames;

    public ChooseUserNameAdapter(Context context, List<FindUserNameByMobile> userNames) {
        this.context = context;
        // The list is kept by reference, not copied; changes to it appear once the adapter is
        // notified.
        this.userNames = userNames;
    }

    @Override
    public int getCount() {
        return userNames.size();
    }

    @Override
    public FindUserNameByMobile getItem(int position) {
        return userNames.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is assumed to be a TextView made by this method.
        TextView nameView = (TextView) convertView;
        if (nameView == null) {
            nameView = new TextView(context);
            // 12 dp in pixels, truncated: density 1.5 gives 18, density 2.75 gives 33.
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            nameView.setPadding(padding, padding, padding, padding);
        }
        FindUserNameByMobile userName = getItem(position);
        nameView.setText(userName.getName());
        // Text and color are set on every call, so a recycled view never keeps another row's
        // state.
        nameView.setTextColor(ContextCompat.getColor(context,
                userName.isSelect() ? R.color.base_blue : R.color.base_text_black));
        return nameView;
    }
}
