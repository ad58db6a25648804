/*
 * Shows every teaching material, grouped by name initial, in an ExpandableListView whose groups
 * are all expanded, and lets the user add a material that is not yet added. initUiAndListener sets
 * the title, builds an AllCoursePresenter and starts it, and the presenter answers with setList or
 * showError. Tapping a not-added row asks the presenter to add that material by id. On success,
 * addSuccess marks the material as added, raises its add count and redraws. The adapter's
 * constructor writes its list into the activity's allCourses field, so the adapter and addSuccess
 * share one list, and addSuccess depends on setList having run first.
 */
package com.zalsalix.parent.ui.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.AllCourse;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;

import java.util.List;

public class AllCourseActivity extends BaseWithTiltleActivity implements AllCourseContract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.all_course_expandable)
    ExpandableListView allCourseExpandable;
    private AllCoursePresenter presenter;
    /**
     * This field is assigned only by ELVAdapter's constructor and is then read and changed by both
     * the adapter and addSuccess.
     */
    private List<AllCourse> allCourses;
    private ELVAdapter adapter;

    @Override
    public void initUiAndListener() {
        setTitleText(tvTitle, "全部教材", imgBack);
        // The presenter takes this activity as both its View and its Context; start begins the
        // fetch that ends in setList or showError.
        presenter = new AllCoursePresenter(this);
        presenter.start();
    }

    @Override
    public void initInjector() {

    }

    @Override
    public int initContentView() {
        return R.layout.activity_allcourse;
    }

    @Override
    public void setList(final List<AllCourse> list) {
        // Building the adapter also assigns allCourses, so from here on addSuccess can index into
        // the same list.
        adapter = new ELVAdapter(list);
        allCourseExpandable.setAdapter(adapter);
        // Removes the default expand/collapse arrow from group rows.
        allCourseExpandable.setGroupIndicator(null);
        // Expands every group so all materials show at once; for example, a list of 3 groups
        // expands positions 0, 1 and 2.
        for (int i = 0; i < list.size(); i++) {
            allCourseExpandable.expandGroup(i);
        }
        // Returning false leaves the click unconsumed, so ExpandableListView's default
        // expand/collapse handling still runs.
        allCourseExpandable.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return false;
            }
        });
    }

    @Override
    public void addSuccess(int groupPosition, int childPosition) {
        Toast.makeText(this, "教材添加成功", Toast.LENGTH_SHORT).show();
        // Setting the flag to "1" makes getChildView draw the added state and drop the row's click
        // listener on the next redraw.
        allCourses.get(groupPosition).getItems().get(childPosition).setIsHaveAdd("1");
        // The add count is kept as a string: "4" is parsed to 4, raised to 5 and stored as "5". A
        // non-numeric value makes parseInt throw NumberFormatException.
        int n = Integer.parseInt(allCourses.get(groupPosition).getItems().get(childPosition).getAddTimes()) + 1;
        allCourses.get(groupPosition).getItems().get(childPosition).setAddTimes(n + "");
        // Redraws the rows so the new flag and count appear.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError() {
        ShowToast("出错啦");
    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }

    /**
     * Groups are the AllCourse entries of allCourses, and children are each entry's items.
     */
    class ELVAdapter extends BaseExpandableListAdapter {

        public ELVAdapter(List<AllCourse> adapterList) {
            allCourses = adapterList;
        }

        @Override
        public int getGroupCount() {
            return allCourses.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return allCourses.get(groupPosition).getItems().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return allCourses.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return allCourses.get(groupPosition).getItems().get(childPosition);
        }

        /**
         * Group and child ids are simply their positions.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // Inflates a new view only when none is recycled; otherwise the recycled view is
            // reused and only its text is reset.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) AllCourseActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.item_allcourse_parent, null);
            }
            TextView parentName = convertView.findViewById(R.id.parent_tv);
            // The initial "Z#Z" is displayed as "#"; any other initial is shown unchanged.
            if (allCourses.get(groupPosition).getNameInitial().equals("Z#Z")) {
                parentName.setText("#");
            } else {
                parentName.setText(allCourses.get(groupPosition).getNameInitial());
            }
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildHolder holder;
            // The holder is built once for each inflated view and stored in its tag, so recycled
            // views skip the findViewById lookups.
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) AllCourseActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(R.layout.item_allcourse_child, null);
                holder = new ChildHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }

            holder.courseName.setText(allCourses.get(groupPosition).getItems().get(childPosition).getMaterialName());
            // The energy number is made into a String before setText, so it is shown as text
            // rather than read as a resource id.
            holder.energySpark.setText(allCourses.get(groupPosition).getItems().get(childPosition).getEnergyNum() + "");

            // Only a flag of exactly "0" counts as not added; any other value takes the added
            // branch.
            if (allCourses.get(groupPosition).getItems().get(childPosition).getIsHaveAdd().equals("0")) {//没有添加
                holder.addImg.setImageResource(R.drawable.btn_tianjia);
                holder.numAdd.setText("已添加" + allCourses.get(groupPosition).getItems().get(childPosition).getAddTimes() + "次");
                //点击
                holder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.addMaterial(allCourses.get(groupPosition).getItems().get(childPosition).getMaterialId(), groupPosition, childPosition);
                    }
                });
                holder.txtv_add.setVisibility(View.GONE);
            } else {//已经添加
                holder.addImg.setImageResource(R.drawable.btn_add_success);
                // Clearing the listener matters because a recycled view may still carry one from a
                // not-added row.
                holder.linearLayout.setOnClickListener(null);
                holder.numAdd.setText("已添加" + allCourses.get(groupPosition).getItems().get(childPosition).getAddTimes() + "次");
                holder.txtv_add.setVisibility(View.VISIBLE);
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * child优化
         */
        class ChildHolder {
            ImageView addImg;
            TextView courseName;
            TextView energySpark;
            LinearLayout linearLayout;
            TextView numAdd;
            TextView txtv_add;

            /**
             * Looks up the child row's views once, for reuse on later binds.
             */
            ChildHolder(View view) {
                linearLayout = view.findViewById(R.id.add_1y);
                addImg = view.findViewById(R.id.add_img);
                courseName = view.findViewById(R.id.course_name);
                energySpark = view.findViewById(R.id.tv_energy);
                numAdd = view.findViewById(R.id.number_add);
                txtv_add = view.findViewById(R.id.txtv_add);
            }
        }
    }


    /**
     * Both status-bar options return false for this screen.
     */
    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }
}
