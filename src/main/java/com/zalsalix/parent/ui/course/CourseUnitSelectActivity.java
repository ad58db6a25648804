/*
 * Shows the user's current teaching material as a paged unit list inside a CommCourseFragment and
 * opens the lesson detail screen when a unit is tapped. The fragment calls back through
 * LoadDataListener. Refresh resets to page 1, load-more asks for the next page, and loadPage
 * fetches through CourseApi, passes the items to the fragment and keeps a merged copy in
 * mCurrentMaterial. That merged copy is what gets handed on when an item is clicked. Finishing the
 * activity posts an EventBus update message so course screens can refresh.
 */
package com.zalsalix.parent.ui.course;

import android.content.Intent;
import android.os.Bundle;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.bean.MessageEvent;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.NBaseActivity;
import com.zalsalix.parent.ui.lesson.LessonDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 作用：单元选择
 */

public class CourseUnitSelectActivity extends NBaseActivity implements CommCourseFragment.LoadDataListener {
    private static final String TAG = CourseUnitSelectActivity.class.getSimpleName();

    private CommCourseFragment                  mCommCourseFragment; // 课程列表
    private CourseApi courseApi;
    private CurrentMaterial mCurrentMaterial;
    public static final int DEFAULTPAGESIZE = 20;
    /**
     * Moves only inside the success callback, so it always names the last page that was actually
     * applied. It starts at 1 to match the first load.
     */
    private int currentPage = 1;

    @Override
    protected void setContentViews() {
        setContentView(R.layout.activity_course_unit_select);
    }

    @Override
    public void setViewConfig() {
        mViewConfig = new ViewConfig();
        mViewConfig.setTitleString("单元选择");
    }

    @Override
    public void initView(Intent savedInstanceState) {
        courseApi = new CourseApi();
        // 课程列表
        mCommCourseFragment = CommCourseFragment.newInstance(false);
        mCommCourseFragment.setLoadDataListener(this); // 设置监听
        getSupportFragmentManager().beginTransaction().add(R.id.content, mCommCourseFragment).commit(); // 添加到Activity上
    }


    @Override
    public void loadData() {
        // Reloads whatever page currentPage holds, which is why onDataRefresh sets it back to 1
        // before calling this.
        loadPage(currentPage);
    }

    /**
     * page is final so the callback can commit it only after a response arrives. A failed request
     * leaves currentPage unchanged, so the next load-more asks for the same page again.
     */
    private void loadPage(final int page) {
        courseApi.findUserCurrentMaterial(page, DEFAULTPAGESIZE).subscribe(new CommonSubscriber2<CurrentMaterial>(this) {
            @Override
            public void onNextDo(CurrentMaterial currentMaterial) {
                currentPage = page;
                mCommCourseFragment.setMaterialId(currentMaterial.getMaterialId());
                mCommCourseFragment.setMaterialName(currentMaterial.getMaterialName());
                // The fragment receives only this page's items plus the page number, and merges
                // them through changedList.
                mCommCourseFragment.changedList(currentMaterial.getItems(),currentPage);
                // 加载完成 隐藏状态页
                mViewConfig.hideLoadPage();
                mViewConfig.invalidate();
                // 存储最新上层数据
                if (currentPage == 1) {
                    // A page-1 response replaces the stored material wholesale, dropping any items
                    // merged from later pages.
                    mCurrentMaterial = currentMaterial;
                } else {
                    // todo 考虑多线程问题
                    List<CurrentMaterialItemsBean> itemslist = currentMaterial.getItems();
                    // Example: a response for page 3 with no items moves currentPage back to 2, so
                    // the next load-more requests page 3 again.
                    if (itemslist == null || itemslist.size() == 0) {
                        // 没有更多数据，回退页码
                        currentPage--;
                    }
                    // Later pages are appended to the item list kept from page 1, so this branch
                    // depends on mCurrentMaterial having been set by an earlier page-1 response.
                    List<CurrentMaterialItemsBean> tempList = mCurrentMaterial.getItems();
                    if (itemslist != null && itemslist.size() > 0) {
                        tempList.addAll(itemslist);
                        mCurrentMaterial.setItems(tempList);
                    }
                }
            }
        });
    }

    @Override
    public void finish() {
        // The update event is posted after super.finish() has run, so listeners hear it as this
        // screen closes.
        super.finish();
        // 通知app刷新课程界面
        EventBus.getDefault().post(new MessageEvent("com.zalsalix.parent.action.course.update"));
    }


    @Override
    public void onDataRefresh() {
        currentPage = 1;
        loadData();
    }

    @Override
    public void onDataLoadMore() {
        // Asks for the page after the last one applied, without changing currentPage until the
        // response is handled.
        loadPage(currentPage + 1);
    }

    @Override
    public void onItemOnClickListenetr(CurrentMaterialItemsBean currentMaterialItemsBean, int position) {
        Bundle bundle = new Bundle();
        // Despite the key name, the whole merged CurrentMaterial is passed, so the detail screen
        // receives every loaded item together with the clicked position.
        bundle.putSerializable("materialId",mCurrentMaterial);
        bundle.putInt("index",position);
        bundle.putString("currId",currentMaterialItemsBean.getCurrId());
        // 跳转当前课程详细列表
        Intent intent = new Intent(CourseUnitSelectActivity.this, LessonDetailActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing LessonDetailActivity in the task is brought
        // forward and the activities above it are cleared, rather than another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
