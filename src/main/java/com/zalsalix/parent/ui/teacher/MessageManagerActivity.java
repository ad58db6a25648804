/*
 * Shows a titled screen with two tabs, each backed by its own fragment and switched through a
 * ViewPager. initContentView supplies the layout id, and initUiAndListener sets the header title
 * and then builds the tabs with setTabLayout. setTabLayout fills the fragments and titles lists in
 * step, and the inner pager adapter reads both, so index i of each describes the same page.
 */
package com.zalsalix.parent.ui.teacher;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.teacher.adapter.ClassMessageAdapter;
import com.zalsalix.parent.ui.teacher.fragment.MyInvitationFragment;
import com.zalsalix.parent.ui.teacher.fragment.WaitForReviewFragment;

import java.util.ArrayList;
import java.util.List;

public class MessageManagerActivity extends BaseWithTiltleActivity implements ClassMessageAdapter.IClassMessageListener, MessageManagerContract.View {

    private static final String TAG = "MessageManagerActivity";
    @BindView(R.id.class_message_tab_layout)
    TabLayout classMessageTabLayout;
    @BindView(R.id.class_message_view_pager)
    ViewPager classMessageViewPager;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;

    /**
     * Pages in tab order; it has to be filled before the adapter is attached, because getItem
     * indexes straight into it.
     */
    private List<Fragment> fragments;
    /**
     * Tab labels kept in step with fragments; its size is the adapter's page count, so both lists
     * need the same length.
     */
    private List<String> titles;

    @Override

    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_teacher_class_message;

    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initUiAndListener() {
        setTitleText(tvTitle, "班级消息", imgBack);

        setTabLayout();
    }

    @Override
    public void setTabLayout() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        fragments.add(new WaitForReviewFragment());
        fragments.add(new MyInvitationFragment());
        titles.add("待审核");
        titles.add("我邀请");
        // setupWithViewPager, called below, rebuilds the tab strip from the adapter's page titles,
        // so the labels shown come from getPageTitle rather than from these two tabs.
        classMessageTabLayout.addTab(classMessageTabLayout.newTab().setText(titles.get(0)));
        classMessageTabLayout.addTab(classMessageTabLayout.newTab().setText(titles.get(1)));
        // The adapter is set before setupWithViewPager so the TabLayout finds pages to read when
        // it links to the pager.
        classMessageViewPager.setAdapter(new MessageManagerViewPagerAdapter(getSupportFragmentManager()));
        classMessageTabLayout.setupWithViewPager(classMessageViewPager);
    }

    @Override
    public void isAgreeOrNot(String iid, String id, String mid, String agreeStatus, String sid) {

    }

    @Override
    public void showMsg(String msg) {
    }

    /**
     * A non-static inner class, so it reads the activity's fragments and titles lists directly and
     * holds a reference to the activity.
     */
    class MessageManagerViewPagerAdapter extends FragmentPagerAdapter {

        public MessageManagerViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The fragment instances in the list are created once in setTabLayout; for position 0
            // this returns the WaitForReviewFragment, for 1 the MyInvitationFragment.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // The count is taken from titles, not fragments; with two entries each it is 2, so
            // only positions 0 and 1 reach getItem and getPageTitle.
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }

}
