/*
 * Shows three switchable weekly charts (study amount, online time and grade) in one ViewPager,
 * with three tab labels choosing which set of pages it shows. Creating the view binds the widgets,
 * builds a WeekPresent that starts loading at once, animates the labels and resets them to the
 * unselected look. When the presenter calls initView, one chart view per page is built for each
 * series, each series gets its own adapter, and the first tab is selected. Tapping a label swaps
 * the pager's adapter, and onDestroyView detaches the presenter so late responses are not
 * delivered.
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
import com.zalsalix.parent.widget.WeekChartView;

import java.util.ArrayList;
import java.util.List;

public class WeekFragment extends Fragment implements WeekContract.View {

    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.tv_studyAmount)
    TextView tvStudyAmount;
    @BindView(R.id.tv_onlineTime)
    TextView tvOnlineTime;
    @BindView(R.id.tv_grade)
    TextView tvGrade;
    /**
     * Created in onCreateView; its constructor issues the first request, so data may arrive any
     * time after that.
     */
    private WeekPresent present;

    /**
     * Null until initView runs; setStatus installs one of them on the pager.
     */
    private PagerAdapter studyAmountAdapter;
    private PagerAdapter onlineTimeAdapter;
    private PagerAdapter gradeAdapter;
    private List<WeekChartView> studyAmountViews;
    private List<WeekChartView> onlineTimeViews;
    private List<WeekChartView> gradeViews;
    /**
     * Replaced wholesale by initView with the presenter's series.
     */
    List<ChartBean> learningUnits = new ArrayList<>();
    List<ChartBean> learningTimes = new ArrayList<>();
    List<ChartBean> learningAvgScores = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View    view= inflater.inflate(R.layout.fragment_month, container, false);
        ButterKnife.bind(this,view);
        // The presenter starts loading here, so the bound views must exist before any response
        // comes back.
        present=new WeekPresent(this,getActivity());
        //启动三个选项的缩放动画
        startAnimator(tvStudyAmount);
        startAnimator(tvOnlineTime);
        startAnimator(tvGrade);
        // Starts all three labels unselected; nothing is highlighted until initView selects the
        // first tab.
        cleanStatus();
        return view;

    }
    private void startAnimator(View  view) {
        // Each axis grows from 60% to 120% and settles at full size over 500 ms.
        PropertyValuesHolder p1= PropertyValuesHolder.ofFloat("scaleX",0.6f,1.2f,1f);
        PropertyValuesHolder p2= PropertyValuesHolder.ofFloat("scaleY",0.6f,1.2f,1f);
        ObjectAnimator objectAnimator= ObjectAnimator.ofPropertyValuesHolder(view,p1,p2);
        objectAnimator.setDuration(500);
        objectAnimator.start();
    }
    private void startAnimatorSwitch(View  view){
        // The switch animation starts from 80% and runs 300 ms, a shorter pop than the opening
        // one.
        PropertyValuesHolder p1= PropertyValuesHolder.ofFloat("scaleX",0.8f,1.2f,1f);
        PropertyValuesHolder p2= PropertyValuesHolder.ofFloat("scaleY",0.8f,1.2f,1f);
        ObjectAnimator objectAnimator= ObjectAnimator.ofPropertyValuesHolder(view,p1,p2);
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    /**
     * i is 0 for study amount, 1 for online time and 2 for grade; any other value only resets the
     * labels.
     */
    private void setStatus(int i){
        // Resetting first leaves exactly one label highlighted.
        cleanStatus();
        switch (i){
            case 0:tvStudyAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                tvStudyAmount.setBackgroundResource(R.drawable.icon_xxl);
                startAnimatorSwitch(tvStudyAmount);
                // Setting the adapter starts the pager over, so the page is selected again right
                // after.
                viewPager.setAdapter(studyAmountAdapter);
                // Page 4 is the fifth and last page; with WeekPresent's five weeks it holds the
                // most recent week, since slot 4 gets step 0.
                viewPager.setCurrentItem(4);
                break;
            case 1: tvOnlineTime.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                tvOnlineTime.setBackgroundResource(R.drawable.icon_xxl);
                startAnimatorSwitch(tvOnlineTime);
                viewPager.setAdapter(onlineTimeAdapter);
                viewPager.setCurrentItem(4);
                break;
            case 2: tvGrade.setTextColor(ContextCompat.getColor(getContext(),R.color.white));
                tvGrade.setBackgroundResource(R.drawable.icon_xxl);
                startAnimatorSwitch(tvGrade);
                viewPager.setAdapter(gradeAdapter);
                viewPager.setCurrentItem(4);
                break;


        }
    }
    private void cleanStatus(){
        tvGrade.setTextColor(ContextCompat.getColor(getContext(),R.color.base_blue));
        tvGrade.setBackgroundResource(R.drawable.icon_user);
        tvOnlineTime.setTextColor(ContextCompat.getColor(getContext(),R.color.base_blue));
        tvOnlineTime.setBackgroundResource(R.drawable.icon_user);
        tvStudyAmount.setTextColor(ContextCompat.getColor(getContext(),R.color.base_blue));
        tvStudyAmount.setBackgroundResource(R.drawable.icon_user);
    }
    @OnClick({R.id.tv_studyAmount, R.id.tv_onlineTime, R.id.tv_grade})
    public void onClick(View view) {
       // Maps each label id to the tab index that setStatus expects.
       switch (view.getId()){
           case R.id.tv_studyAmount:setStatus(0);
               break;
           case R.id.tv_onlineTime:setStatus(1);
               break;
           case R.id.tv_grade:setStatus(2);
               break;
       }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's view so that a response arriving after the views are gone does
        // not reach initView.
        present.detachView();
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void initView(List<ChartBean>[] data) {
        // data must hold at least three series, in this order: units, times and average scores.
        learningUnits = data[0];
        learningTimes = data[1];
        learningAvgScores = data[2];
        studyAmountViews=new ArrayList<>();
        onlineTimeViews=new ArrayList<>();
        gradeViews=new ArrayList<>();
        // One page per entry of the units series; the time and score series are read at the same
        // index, so they must be at least as long.
        for(int i=0;i<learningUnits.size();i++){
            studyAmountViews.add(new WeekChartView(getContext(),learningUnits.get(i)));
            onlineTimeViews.add(new WeekChartView(getContext(),learningTimes.get(i)));
            gradeViews.add(new WeekChartView(getContext(),learningAvgScores.get(i)));
        }
        //viewpager设置adapter
        studyAmountAdapter =new PagerAdapter() {
            @Override
            public int getCount() {
                return studyAmountViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(  studyAmountViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(studyAmountViews.get(position));
                return studyAmountViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        onlineTimeAdapter =new PagerAdapter() {
            @Override
            public int getCount() {
                return onlineTimeViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(  onlineTimeViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(onlineTimeViews.get(position));
                return onlineTimeViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        gradeAdapter =new PagerAdapter() {
            @Override
            public int getCount() {
                return gradeViews.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView(  gradeViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(gradeViews.get(position));
                return gradeViews.get(position);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        };
        // Selects the study amount tab, which installs its adapter and shows the last page.
        setStatus(0);
    }
}
