/*
 * Statistics chart screen with three tabs, week, month and year, that swap a child fragment into
 * the fl_fragment container. initUiAndListener sets the title, gets the support FragmentManager
 * and opens tab index 0. Each tab click goes through setTab, which records the index and lets
 * setTopStatus recolour the labels and show the chosen fragment. Each of the three fragments is
 * created when its tab is first selected and reused by the same reference after that.
 */
package com.zalsalix.parent.ui.mine.chart;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;

public class ChartActivity extends BaseWithTiltleActivity {
    /**
     * Currently selected tab: 0 week, 1 month, 2 year. It starts at 0, so the week tab is shown
     * first.
     */
    private int index = 0; // 切换页面下标
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_year)
    TextView tvYear;
    /**
     * Obtained in initUiAndListener, so replaceFrament must not run before that.
     */
    private FragmentManager fragmentManager;
    /**
     * Each is null until its tab is first selected and kept afterwards, so switching back reuses
     * the same instance.
     */
    private Fragment weekFragment, monthFragment, yearFragment;


    @Override
    public int initContentView() {
        return R.layout.activity_chart;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        // setTitleText comes from the base activity and is given the back image along with the
        // title label.
        setTitleText(tvTitle, "统计图", imgBack);
        fragmentManager = getSupportFragmentManager();
        setTab(index);
    }

    @OnClick({R.id.tv_week, R.id.tv_month, R.id.tv_year})
    public void onClick(View view) {
        // Each listed id maps to a fixed tab index; any other id is ignored.
        switch (view.getId()) {
            case R.id.tv_week:
               setTab(0);
                break;
            case R.id.tv_month:
               setTab(1);
                break;
            case R.id.tv_year:
               setTab(2);
                break;
        }
    }

    private void setTab(int index) {
        this.index = index;
        setTopStatus(this.index);
    }

    /**
     * @param status 0 week  1 month  2 year
     */
    private void setTopStatus(int status) {
        // The selected label gets white text on base_blue and the other two get the reverse, so
        // one label stands out. Values other than 0, 1 and 2 change nothing.
        switch (status) {
            case 0:
                tvWeek.setTextColor(ContextCompat.getColor(ChartActivity.this, R.color.white));
                tvMonth.setTextColor(ContextCompat.getColor(ChartActivity.this, R.color.base_blue));
                tvYear.setTextColor(ContextCompat.getColor(ChartActivity.this, R.color.base_blue));

                tvWeek.setBackgroundColor(ContextCompat.getColor(ChartActivity.this, R.color.base_blue));
                tvMonth.setBackgroundColor(ContextCompat.getColor(ChartActivity.this, R.color.white));
                tvYear.setBackgroundColor(ContextCompat.getColor(ChartActivity.this, R.color.white));
                if (weekFragment == null) {
                    weekFragment = new WeekFragment();
                }
                replaceFrament(weekFragment);

                break;
            case 1:
                tvWeek.setTextColor(ContextCompat.getColor(ChartActivity.this, R.color.base_blue));
                tvMonth.setTextColor(ContextCompat.getColor(ChartActivity.this, R.color.white));
                tvYear.setTextColor(ContextCompat.getColor(ChartActivity.this, R.color.base_blue));

                tvWeek.setBackgroundColor(ContextCompat.getColor(ChartActivity.this, R.color.white));
                tvMonth.setBackgroundColor(ContextCompat.getColor(ChartActivity.this, R.color.base_blue));
                tvYear.setBackgroundColor(ContextCompat.getColor(ChartActivity.this, R.color.white));
                if (monthFragment == null) {
                    monthFragment = new MonthFragment();
                }
                replaceFrament(monthFragment);
                break;
            case 2:
                tvWeek.setTextColor(ContextCompat.getColor(ChartActivity.this, R.color.base_blue));
                tvMonth.setTextColor(ContextCompat.getColor(ChartActivity.this, R.color.base_blue));
                tvYear.setTextColor(ContextCompat.getColor(ChartActivity.this, R.color.white));

                tvWeek.setBackgroundColor(ContextCompat.getColor(ChartActivity.this, R.color.white));
                tvMonth.setBackgroundColor(ContextCompat.getColor(ChartActivity.this, R.color.white));
                tvYear.setBackgroundColor(ContextCompat.getColor(ChartActivity.this, R.color.base_blue));
                if (yearFragment == null) {
                    yearFragment = new YearFragment();
                }
                replaceFrament(yearFragment);
                break;
        }
    }

    /**
     * If the fragment is not added yet, a committed replace swaps it into fl_fragment and removes
     * what was there; otherwise show is called on the transaction. For example, going from week to
     * month replaces week with month, while tapping the tab already showing takes the show branch.
     */
    private void replaceFrament(Fragment newFragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        if (!newFragment.isAdded()) { // 先判断是否被add过
            transaction.replace(R.id.fl_fragment, newFragment); // 用新的fragment替换当前内容
            transaction.commit();
        } else {
            transaction.show(newFragment);
        }
    }

    /**
     * Both hooks answer false to the base activity's status bar translucency and status bar colour
     * options.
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
