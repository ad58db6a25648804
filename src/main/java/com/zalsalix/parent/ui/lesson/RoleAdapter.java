/*
 * Feeds a list of RoleRepeat beans into an AdapterView, one row per role. Each row is inflated
 * once and reused through a ViewHolder stored as its tag. The row shows at most the first two
 * characters of the role name and gives the icon text one of six backgrounds, chosen by the row's
 * position.
 */
package com.zalsalix.parent.ui.lesson;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.RoleRepeat;
import com.zalsalix.parent.util.BaseUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class RoleAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater layoutInflater;
    private List<RoleRepeat.RoleRepeatBean> mList;

    public RoleAdapter(final Context context, final List<RoleRepeat.RoleRepeatBean> list) {
        mContext = context;
        mList = list;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * A null or empty list yields zero rows, so getView and getItem are never reached for it.
     */
    @Override public int getCount() {
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else {
            return 0;
        }
    }

    /**
     * The position is passed straight to the list. An index outside the list throws.
     */
    @Override public Object getItem(final int position) {
        return mList.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable if the list changes.
     */
    @Override public long getItemId(final int position) {
        return position;
    }

    /**
     * Inflates a new row only when there is no convertView to recycle. Otherwise it reuses the row
     * and the ViewHolder kept in its tag.
     */
    @Override public View getView(final int position, final View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_pop_lesson_detail_new_role_choic_layout, parent, false);
            viewHolder.cirImageIcon = (CircleImageView) view.findViewById(R.id.imgv_pop_role_choic_item_icon_id);
            viewHolder.textIcon = (TextView) view.findViewById(R.id.txtv_pop_role_choic_item_icon_id);
            viewHolder.textRole = (TextView) view.findViewById(R.id.txtv_pop_role_choic_item_name_id);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) view.getTag();
        }
        // A name of two or more characters is cut to its first two, e.g. "Teacher" becomes "Te". A
        // one-character name is shown whole. For an empty or null name the text and background are
        // left untouched.
        String str = mList.get(position).getRoleName();
        if (!TextUtils.isEmpty(str)) {
            if (str.length() > 1) {
                viewHolder.textIcon.setText(str.substring(0, 2) + "");
                viewHolder.textRole.setText(str.substring(0, 2) + "");
            } else {
                viewHolder.textIcon.setText(str + "");
                viewHolder.textRole.setText(str + "");
            }
            // Backgrounds repeat every six rows, e.g. position 7 gives index 1, the same as
            // position 1.
            int index = position % 6;
            if (index >= 0 && index < 6) {
                viewHolder.textIcon.setBackgroundDrawable(mContext.getResources().getDrawable(BaseUtils.setRoleBg(index)));
            }
        }
        return view;
    }

    private void getColor(final int position) {
    }

    /**
     * Caches the row's child views so a recycled row skips findViewById.
     */
    class ViewHolder {

        CircleImageView cirImageIcon;
        TextView textIcon;
        TextView textRole;
    }
}
