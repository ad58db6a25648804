/*
 * Feeds an expandable list of courses grouped by a heading letter: each AllCourse is a group and
 * its ItemsBean entries are the child rows. Group headers show the group's initial, with "#"
 * standing in for an empty initial or the "Z#Z" marker. Child rows show the material name, and
 * their look depends on two values set through setPageType and setMaterialId. Page type 1 shows a
 * setting area whose taps go to the listener's onCourseSetting, unless the row is the current
 * material. Every other page type shows only an arrow. Both values are read each time a child row
 * is bound, so a change shows only on rows bound after it.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.AllCourse;

import java.util.List;

public class TaskForTeachingMaterialAdapter extends BaseExpandableListAdapter {

    private List<AllCourse> mAllCourseList;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private OnTaskForTeachingMaterialClickListener onTaskForTeachingMaterialClickListener;
    /**
     * Starts at -1, meaning no page type was set; any value other than 1 takes the default branch
     * of getChildView, which shows the arrow and hides the setting area.
     */
    private int mPageType = -1;
    /**
     * Compared with equals against each child's material id in page type 1; the matching row gets
     * the current-material background and no click handlers.
     */
    private String mMaterialId = "-1";

    /**
     * Keeps the given list reference and builds the inflater once, so both view methods reuse it
     * for every row they inflate.
     */
    public TaskForTeachingMaterialAdapter(List<AllCourse> mAllCourseList, Context mContext
            , OnTaskForTeachingMaterialClickListener onTaskForTeachingMaterialClickListener) {
        this.mAllCourseList = mAllCourseList;
        this.mContext = mContext;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.onTaskForTeachingMaterialClickListener = onTaskForTeachingMaterialClickListener;
    }

    public void setPageType(int pageType) {
        mPageType = pageType;
    }

    public void setMaterialId(String materialId) {
        mMaterialId = materialId;
    }

    /**
     * Returns null; the view methods read mAllCourseList by position directly instead of going
     * through this method.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    /**
     * A null or empty course list gives 0 groups, so nothing is drawn until a list is supplied.
     */
    @Override
    public int getGroupCount() {
        return (mAllCourseList != null && mAllCourseList.size() != 0) ? mAllCourseList.size() : 0;
    }

    /**
     * Counts the items of the course at groupPosition; a null or empty items list gives 0
     * children, so that group header shows with nothing under it.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<AllCourse.ItemsBean> list = mAllCourseList.get(groupPosition).getItems();
        return (list != null && list.size() != 0) ? list.size() : 0;
    }

    /**
     * Ids are just positions, and hasStableIds returns false, so the list does not rely on them
     * across data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * Child ids repeat in every group, e.g. the first child of each group has id 0.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled header carries its holder in the tag, so findViewById runs only when a new
        // view is inflated.
        GroupViewHolder mGroupHolder = null;
        if (convertView == null) {
            mGroupHolder = new GroupViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_title_layout, parent, false);
            mGroupHolder.txtv_unil = (TextView) convertView.findViewById(R.id.txtv_unil);
            convertView.setTag(mGroupHolder);
        } else {
            mGroupHolder = (GroupViewHolder) convertView.getTag();
        }
        String nameInitial = mAllCourseList.get(groupPosition).getNameInitial();
        // Examples: a null initial shows "#", "Z#Z" shows "#", and "B" shows "B".
        if (TextUtils.isEmpty(nameInitial))nameInitial = "#";
        if ("Z#Z".equals(nameInitial))nameInitial = "#";

        mGroupHolder.txtv_unil.setText(nameInitial + "");
        convertView.setClickable(false);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // Rows are recycled through the tag holder, so every visibility, background and listener
        // below must be set on each bind, not just on first inflate.
        ChildViewHolder mChildHolder = null;
        if (convertView == null) {
            mChildHolder = new ChildViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.item_createtask_unit, parent, false);
            mChildHolder.txtv_name = (TextView) convertView.findViewById(R.id.txtv_name);
            mChildHolder.lLayoutSetting = (LinearLayout) convertView.findViewById(R.id.llayout_ict_setting_id);
            mChildHolder.imgRightArrow = (ImageView) convertView.findViewById(R.id.imgv_ict_right_arrow_id);
            mChildHolder.btnSetting = (Button) convertView.findViewById(R.id.btn_ict_setting_id);
            convertView.setTag(mChildHolder);
        } else {
            mChildHolder = (ChildViewHolder) convertView.getTag();
        }
        // Reads the item straight from the group's items list using the same positions that
        // getChildrenCount reported.
        AllCourse.ItemsBean bean = this.mAllCourseList.get(groupPosition).getItems().get(childPosition);
        mChildHolder.txtv_name.setText(bean.getMaterialName() + "");

        // Only page type 1 reaches the setting-area branch; every other value, including the
        // default -1, shows the arrow.
        switch (mPageType) {
            case 1:
                mChildHolder.imgRightArrow.setVisibility(View.GONE);
                mChildHolder.lLayoutSetting.setVisibility(View.VISIBLE);
                if (mMaterialId.equals(bean.getMaterialId())){//判断是否为当前教材
                    mChildHolder.btnSetting.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.shape_teacher_now_material_btn_bg));
                    // Both listeners are cleared because a recycled row may still hold handlers
                    // from another material; without this, tapping the current material would
                    // still report it.
                    mChildHolder.lLayoutSetting.setOnClickListener(null);
                    mChildHolder.btnSetting.setOnClickListener(null);
                }else {
                    mChildHolder.btnSetting.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ripple_round_blue_line_white_v2));
                    // The layout and the button each get their own listener carrying the same
                    // bean, so a tap on either reports this row's item.
                    mChildHolder.lLayoutSetting.setOnClickListener(new ViewOnClickListener(bean));
                    mChildHolder.btnSetting.setOnClickListener(new ViewOnClickListener(bean));
                }
                break;
            default:
                mChildHolder.imgRightArrow.setVisibility(View.VISIBLE);
                mChildHolder.lLayoutSetting.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the item captured when the row was bound, so a later tap reports that item rather than
     * looking up a position again.
     */
    class ViewOnClickListener implements View.OnClickListener {
        AllCourse.ItemsBean itemsBean;

        public ViewOnClickListener(AllCourse.ItemsBean itemsBean) {
            this.itemsBean = itemsBean;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            // Forwards only taps from the setting button or setting layout, and does nothing when
            // no listener was passed to the constructor.
            if (i == R.id.btn_ict_setting_id|| i == R.id.llayout_ict_setting_id) {
                if (onTaskForTeachingMaterialClickListener != null) {
                    onTaskForTeachingMaterialClickListener.onCourseSetting(itemsBean);
                }
            }
        }
    }

    /**
     * Caches the header's text view in the view's tag so recycled headers skip the lookup.
     */
    class GroupViewHolder {
        TextView txtv_unil;
    }

    /**
     * Caches the child row's views; the arrow and the setting layout are shown in turn according
     * to the page type.
     */
    class ChildViewHolder {
        TextView txtv_name;
        ImageView imgRightArrow;
        LinearLayout lLayoutSetting;
        Button btnSetting;
    }

    /**
     * Receives the item whose setting area was tapped on a page of type 1; the current material's
     * row never reaches it.
     */
    public interface OnTaskForTeachingMaterialClickListener {
        void onCourseSetting(AllCourse.ItemsBean itemsBean);
    }
}
