/*
 * Shows a help screen of questions as an expandable list: each group row shows a question title
 * with an arrow that reflects whether it is open, and its single child row shows that question's
 * content. initUiAndListener sets the title and asks a HelpPresenter for data. The list reaches
 * the screen only when setList stores it in helps and attaches a fresh ELVAdapter, which reads
 * helps on every call. Tapping the back image closes the activity.
 */
package com.zalsalix.parent.ui.setting;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.CommonQuestion;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;

import java.util.List;

public class HelpActivity extends BaseWithTiltleActivity implements HelpContract.View {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.help_elv)
    ExpandableListView helpElv;

    /**
     * Stays null until setList runs; the adapter reads this list directly instead of copying it,
     * so it has to be set before the adapter is attached.
     */
    private List<CommonQuestion> helps;
    @Override
    public void initUiAndListener() {
        // Held only as a local; the presenter is handed this activity as its HelpContract.View.
        HelpPresenter helpPresenter = new HelpPresenter(this);

        tvTitle.setText("帮助");
        helpPresenter.getData("");
    }

    @Override
    public int initContentView() {
        return R.layout.activity_help;
    }

    /**
     * Left empty: nothing is injected for this screen.
     */
    @Override
    public void initInjector() {

    }

    @Override
    public void setList(List<CommonQuestion> helps) {
        this.helps = helps;
        // Each call attaches a new adapter, so a fresh list redraws from scratch; the default
        // group indicator is removed because getGroupView draws its own arrow.
        helpElv.setAdapter(new ELVAdapter());
        helpElv.setGroupIndicator(null);
    }

    /**
     * Inner class so it can reach helps and the activity's inflater and resources.
     */
    class ELVAdapter extends BaseExpandableListAdapter {

        @Override
        public int getGroupCount() {
            return helps.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Every question has exactly one child, the row holding its content.
            return 1;
        }

        @Override
        public Object getGroup(int groupPosition) {
            return helps.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // The child is the same CommonQuestion as its group; getChildView reads getContent
            // from it.
            return helps.get(groupPosition);
        }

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
            // Inflates only when the list offers no recycled row, so scrolling reuses views
            // instead of creating one per row.
            if (convertView == null) {
                convertView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_help_parent, null);
            }
            ((TextView)convertView.findViewById(R.id.item_help_parent_tv)).setText(helps.get(groupPosition).getTitle());
            ImageView arrow = (ImageView) convertView.findViewById(R.id.item_help_parent_arrow);
            // Example: expanding a closed group rebinds it with isExpanded true, so it shows
            // icon_zhankai; collapsing it rebinds with false and shows icon_shouqi.
            if(isExpanded)
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_zhankai));
            else
                arrow.setImageDrawable(getResources().getDrawable(R.drawable.icon_shouqi));
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ((LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_help_child, null);
            }
            ((TextView)convertView.findViewById(R.id.item_help_child_content)).setText(helps.get(groupPosition).getContent());
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }

    @Override
    public void showMsg(String content) {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }


    /**
     * Attached to the back image by HelpActivity$$ViewBinder through a debounced listener; finish
     * closes this screen.
     */
    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }
}
