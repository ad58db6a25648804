/*
 * Hosts three message lists in swipeable pages with a tab strip above them. initUiAndListener
 * builds a fragment list and a title list in matching order, hands a pager adapter to the
 * ViewPager and links the TabLayout to it. The adapter reads both lists by page index, so page 0
 * is notices, 1 personal messages and 2 system messages.
 */
package com.zalsalix.parent.ui.mine;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.mine.message.NoticeFragment;
import com.zalsalix.parent.ui.mine.message.PersonalMessageFragment;
import com.zalsalix.parent.ui.mine.message.SystemMessageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：通知 / 个人消息 / 系统消息（MineFragment 的 ly_message 打开，带 userName，红点已在 MineFragment 清除）
 */
public class MessageActivity extends BaseWithTiltleActivity {

    /**
     * Parallel to titles: entry n of each list describes page n, so adding a page means adding to
     * both lists at the same position.
     */
    private List<Fragment> fragments;
    private List<String> titles;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_message;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initUiAndListener() {
        setTitleText((TextView) findViewById(R.id.tv_title), "我的消息", (ImageView) findViewById(R.id.img_back));
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        fragments.add(new NoticeFragment());
        fragments.add(new PersonalMessageFragment());
        fragments.add(new SystemMessageFragment());
        titles.add("通知");
        titles.add("个人消息");
        titles.add("系统消息");
        ViewPager viewPager = (ViewPager) findViewById(R.id.message_view_pager);
        // The adapter reads the outer fields, so it must be created only after both lists are
        // filled; setupWithViewPager then makes one tab per page from getPageTitle.
        viewPager.setAdapter(new MessagePagerAdapter(getSupportFragmentManager()));
        ((TabLayout) findViewById(R.id.message_tab_layout)).setupWithViewPager(viewPager);
    }

    class MessagePagerAdapter extends FragmentPagerAdapter {

        public MessagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment for
         * that position, so these prebuilt instances are not recreated on every swipe.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
