/*
 * Month tab of the statistics screen: three labels pick a measure, and a ViewPager shows one
 * MonthChartView per dated entry for that measure. onCreateView binds the views, creates a
 * MonthPresent for this fragment and plays an entrance animation on the labels. The initView
 * callback receives the three series, builds the chart views and adapters, and selects the first
 * measure. Label clicks go through setStatus, which resets all labels, highlights one and swaps
 * the pager adapter, always landing on the page index from initView.
 */
package com.zalsalix.parent.ui.mine.chart;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.ChartBean;
import com.zalsalix.parent.widget.MonthChartView;

import java.util.ArrayList;
import java.util.List;

public class MonthFragment extends Fragment implements MonthContract.View {
    @BindView(R.id.tv_studyAmount)
    TextView tvStudyAmount;
    @BindView(R.id.tv_onlineTime)
    TextView tvOnlineTime;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * These are replaced wholesale by initView with slots 0, 1 and 2 of the array it receives.
     */
    List<ChartBean> learningUnits = new ArrayList<>();
    List<ChartBean> learningTimes = new ArrayList<>();
    List<ChartBean> learningAvgScores = new ArrayList<>();
    /**
     * One chart view per entry; the three lists have the same length and order, so a page index
     * means the same entry in each.
     */
    private List<MonthChartView> views1;
    private List<MonthChartView> views2;
    private List<MonthChartView> views3;
    private PagerAdapter adapter1, adapter2, adapter3;
    /**
     * Set from initView's last argument. Every measure switch jumps back to this page rather than
     * staying on the page being viewed.
     */
    private int pageSize;
    private MonthPresent present;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_month, container, false);
        ButterKnife.bind(this, view);
        present = new MonthPresent(this, getActivity());
        startAnimator(tvStudyAmount);
        startAnimator(tvOnlineTime);
        startAnimator(tvGrade);
        // All labels start as unselected; the pager has no adapter until initView runs.
        cleanStatus();

        return view;
    }

    /**
     * Entrance pop: scale starts at 0.6, overshoots to 1.2 and settles at 1 over 500 ms.
     */
    private void startAnimator(View view) {
        // 缩放动画
        PropertyValuesHolder pvhRotationX = PropertyValuesHolder
                .ofFloat("scaleX", 0.6f, 1.2f, 1f);
        PropertyValuesHolder pvhRotationY = PropertyValuesHolder
                .ofFloat("scaleY", 0.6f, 1.2f, 1f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                pvhRotationX, pvhRotationY);
        animator.setDuration(500);
        animator.start();
    }

    /**
     * A smaller, quicker pulse from 0.8 through 1.2 to 1 over 300 ms, played on the label just
     * selected.
     */
    private void startAnimatorSwitch(View view) {
        // 缩放动画
        PropertyValuesHolder pvhRotationX = PropertyValuesHolder.ofFloat(
                "scaleX", 0.8f, 1.2f, 1f);
        PropertyValuesHolder pvhRotationY = PropertyValuesHolder.ofFloat(
                "scaleY", 0.8f, 1.2f, 1f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                pvhRotationX, pvhRotationY);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * cleanStatus runs first, so only the chosen label ends up white on icon_xxl. Setting a fresh
     * adapter rebuilds the pages, so setCurrentItem must come after it; with 12 entries and
     * pageSize 11, the switch lands on the last page. Slot mapping: 0 units, 1 times, 2 average
     * scores.
     */
    private void setStatus(int i) {
        cleanStatus();
        switch (i) {
            case 0:
                tvStudyAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvStudyAmount.setBackgroundResource(R.drawable.icon_xxl);
                startAnimatorSwitch(tvStudyAmount);
                viewPager.setAdapter(adapter1);
                viewPager.setCurrentItem(pageSize);
                break;
            case 1:
                tvOnlineTime.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvOnlineTime.setBackgroundResource(R.drawable.icon_xxl);
                startAnimatorSwitch(tvOnlineTime);
                viewPager.setAdapter(adapter2);
                viewPager.setCurrentItem(pageSize);
                break;
            case 2:
                tvGrade.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                tvGrade.setBackgroundResource(R.drawable.icon_xxl);
                startAnimatorSwitch(tvGrade);
                viewPager.setAdapter(adapter3);
                viewPager.setCurrentItem(pageSize);
                break;
            default:
                break;
        }
    }

    private void cleanStatus() {
        tvGrade.setTextColor(ContextCompat.getColor(getContext(), R.color.base_blue));
        tvGrade.setBackgroundResource(R.drawable.icon_user);

        tvOnlineTime.setTextColor(ContextCompat.getColor(getContext(), R.color.base_blue));
        tvOnlineTime.setBackgroundResource(R.drawable.icon_user);

        tvStudyAmount.setTextColor(ContextCompat.getColor(getContext(), R.color.base_blue));
        tvStudyAmount.setBackgroundResource(R.drawable.icon_user);

    }

    @OnClick({R.id.tv_studyAmount, R.id.tv_onlineTime, R.id.tv_grade})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_studyAmount:
                setStatus(0);
                break;
            case R.id.tv_onlineTime:
                setStatus(1);
                break;
            case R.id.tv_grade:
                setStatus(2);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter when the view is torn down; onCreateView creates a new one next
        // time.
        present.detachView();
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void initView(List<ChartBean>[] learningUnits, int last) {
        // last is stored as pageSize and used as the starting page by every call to setStatus.
        pageSize = last;
        this.learningUnits = learningUnits[0];
        this.learningTimes = learningUnits[1];
        this.learningAvgScores = learningUnits[2];

        views1 = new ArrayList<>();
        views2 = new ArrayList<>();
        views3 = new ArrayList<>();
        // The loop runs over the length of slot 0 and reads the same index from slots 1 and 2, so
        // all three lists must be at least that long.
        for (int i = 0; i < this.learningUnits.size(); i++) {
            views1.add(new MonthChartView(getContext(), this.learningUnits.get(i)));
            views2.add(new MonthChartView(getContext(), this.learningTimes.get(i)));
            views3.add(new MonthChartView(getContext(), this.learningAvgScores.get(i)));
        }
        // The three adapters differ only in their backing list. Each page object is the chart view
        // itself, so isViewFromObject compares by identity and destroyItem removes the same view
        // that instantiateItem added.
        adapter1 = new PagerAdapter() {
            @Override
            public int getCount() {
                return views1.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // The view stays in the list after removal, so a page scrolled back into range
                // reuses its existing chart view.
                container.removeView(views1.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views1.get(position));
                return views1.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        adapter2 = new PagerAdapter() {
            @Override
            public int getCount() {
                return views2.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views2.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views2.get(position));
                return views2.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        adapter3 = new PagerAdapter() {
            @Override
            public int getCount() {
                return views3.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(views3.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(views3.get(position));
                return views3.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };


        // Opens on the units series, with its label highlighted and the pager on page pageSize.
        setStatus(0);

    }

}
