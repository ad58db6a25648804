/*
 * Shows a material's course items in a list with pull-to-refresh, paged loading and per-item
 * downloads. The host fills the list through changedList and receives refresh, load-more and
 * item-click events through LoadDataListener; the fragment itself fetches no list data. A download
 * click checks the network and asks for confirmation on mobile data, then fetches a URL and starts
 * the download with downLoadHandler, which writes progress into the matching item. initView must
 * run before setMaterialId, and both material setters must be called before a download completes
 * its URL request.
 */
package com.zalsalix.parent.ui.course;

import android.app.DownloadManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.bean.UrlKey;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.service.download.beans.FileInfo;
import com.zalsalix.parent.ui.base.NBaseFragment;
import com.zalsalix.parent.ui.commonview.CommonDialog;
import com.zalsalix.parent.util.DividerItemDecoration;
import com.zalsalix.parent.util.FileDownloadUtils;
import com.zalsalix.parent.util.NetWorkUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.zalsalix.parent.widget.ScrollChildSwipeRefreshLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommCourseFragment extends NBaseFragment implements CourseAdapter.CourseItemOnClickListener,
        CourseAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.recycerlayout)
    RecyclerView mRecycerlayoutId;
    @BindView(R.id.swipeRefresh)
    ScrollChildSwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.empty_view_s)
    TextView mEmptyView;
    /**
     * Backing list shared with the adapter; it is changed in place, never replaced, so the adapter
     * always sees the same instance.
     */
    private List<CurrentMaterialItemsBean> itemBeanList = new ArrayList<>();
    private CourseAdapter adapter;
    private LoadDataListener mLoadDataListener;
    public String materialId;
    public String materialName;
    public static final String REFRESHENABLE = "refreshEnable";
    public static final String BENLIST = "benList";
    public static final String MATERIALID = "materialId";
    public static final String MATERIALNAME = "materialName";
    private CourseApi courseApi;
    private LinearLayoutManager linearLayoutManager;
    private boolean refreshEnable = false;

    public void setMaterialId(String materialId) {
        // adapter is created in initView, so calling this earlier throws a NullPointerException.
        adapter.setMaterialId(materialId);
        this.materialId = materialId;
    }

    public void setMaterialName(String materialName) {
        this.materialName = materialName;
    }

    public interface LoadDataListener {
        void onDataLoadMore();

        void onDataRefresh();

        void onItemOnClickListenetr(CurrentMaterialItemsBean itemBean, int position);
    }


    public void setLoadDataListener(LoadDataListener loadDataListener) {
        mLoadDataListener = loadDataListener;
    }

    /**
     * The refresh flag travels in the arguments Bundle; initView reads it from there, so the
     * fragment must be built with this method.
     */
    public static CommCourseFragment newInstance(boolean isRefresh) {
        Bundle arg = new Bundle();
        CommCourseFragment fragment = new CommCourseFragment();
        arg.putBoolean(REFRESHENABLE, isRefresh);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    protected int setContentViews() {
        return R.layout.fragment_comm_course_layout;
    }

    @Override
    protected void initView() {
        courseApi = new CourseApi();
        refreshEnable = getArguments().getBoolean(REFRESHENABLE);
        mSwipeRefresh.setScrollUpChild(mRecycerlayoutId);
        mSwipeRefresh.setEnabled(refreshEnable);
        mSwipeRefresh.setOnRefreshListener(this);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecycerlayoutId.setLayoutManager(linearLayoutManager);

        mRecycerlayoutId.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        mRecycerlayoutId.setHasFixedSize(true);
        adapter = new CourseAdapter(getActivity(), itemBeanList, this);
        adapter.setLinearLayoutManager(linearLayoutManager);
        // Passes whatever materialId holds when the view is built; later changes go through
        // setMaterialId.
        adapter.setMaterialId(materialId);
        mRecycerlayoutId.setAdapter(adapter);
        adapter.setRecyclerView(mRecycerlayoutId);
        adapter.setOnLoadMoreListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void downLoadClick(final CurrentMaterialItemsBean itemsBean, int position, final String materialId) {
        // With no network the user gets a toast and nothing is requested.
        if (!NetWorkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showToast(getActivity(), "请检查你的网络连接");
            return;
        }

        // On mobile data the download waits for the dialog; cancelling it starts nothing.
        if (NetWorkUtils.is3G(getActivity())) {
            CommonDialog mCommonDialog = new CommonDialog(getActivity(), "取消下载", "继续下载", "您当前正在使用移动网络，继续下载可能将会产生额外费用") {
                @Override
                public void clickCallBack() {
                    downloadNow(itemsBean, position, materialId);
                    dismiss();
                }
            };

            mCommonDialog.show();
        } else {
            downloadNow(itemsBean, position, materialId);
        }

    }

    /**
     * 开始下载
     */
    private void downloadNow(final CurrentMaterialItemsBean itemsBean, final int position, final String materialId) {
        courseApi.getDownloadUrl(itemsBean.getUrlKey()).subscribe(new CommonSubscriber2<UrlKey>(getActivity()) {
            @Override
            public void onNextDo(UrlKey urlKey) {
                // Checked only after the URL arrives, so missing material data throws here, inside
                // the subscriber, not at the click.
                if (TextUtils.isEmpty(materialId) || TextUtils.isEmpty(materialName)) {
                    throw new NullPointerException("请 setMaterialId() 或者 setMaterialName 方法");
                }
                // The last argument is a key built as material id, file separator, curriculum id,
                // for example "m1/c7" on a device whose separator is "/".
                FileInfo fileInfo = new FileInfo(0, urlKey.getUrl(), itemsBean.getUrlKey(), 0, 0, position, materialId + File.separator + itemsBean.getCurrId());
                // The response can arrive after the fragment has left its activity, so no download
                // starts then.
                if (getActivity() != null) {
                    FileDownloadUtils.INSTANCE.download(downLoadHandler, getActivity(), fileInfo, materialId, itemsBean.getCurrId(), materialName, itemsBean.getCurrName());
                }
            }
        });
    }

    @Override
    public void itemOnClick(CurrentMaterialItemsBean itemBean, int position) {
        if (mLoadDataListener != null) {
            mLoadDataListener.onItemOnClickListenetr(itemBean, position);
        }
    }

    @Override
    public void onLoadMore() {
        // The load-more spinner is shown even with no listener; in that case it stays on, as
        // nothing calls changedList.
        adapter.setProgressMore(true);
        if (mLoadDataListener != null) {
            // The listener is called 2000 ms later on the RecyclerView's message queue, not at
            // once.
            mRecycerlayoutId.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mLoadDataListener.onDataLoadMore();
                }
            }, 2000);

        }

    }

    /**
     * page 1 replaces the list, any later page appends to it; for example 20 items plus a page 2
     * of 10 gives 30.
     */
    public void changedList(List<CurrentMaterialItemsBean> currentMaterialItemsBeans, int page) {
        if (currentMaterialItemsBeans != null && currentMaterialItemsBeans.size() > 0) {

            if (page == 1) {
                itemBeanList.clear();
                itemBeanList.addAll(currentMaterialItemsBeans);
            } else {
                // Clearing the loading flags lets the adapter ask for the next page again.
                adapter.setMoreLoading(false);
                adapter.setProgressMore(false);
                itemBeanList.addAll(currentMaterialItemsBeans);
            }
            mEmptyView.setVisibility(View.GONE);
            mRecycerlayoutId.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else if (page == 1) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecycerlayoutId.setVisibility(View.GONE);
        } else {
            // An empty later page ends loading and tells the user there is no more data.
            adapter.setMoreLoading(false);
            adapter.setProgressMore(false);
            ToastUtils.showToast(getActivity(), "没有更多数据了");
        }

    }

    @Override
    public void onRefresh() {
        // The refresh indicator is not stopped here; the host must handle that after it reloads.
        if (mLoadDataListener != null) {
            mLoadDataListener.onDataRefresh();
        }
    }

    /**
     * Receives download progress messages whose what codes are DownloadManager status constants;
     * the bundle holds the item position and size.
     */
    private Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle bundle = msg.getData();
            int postion = bundle.getInt("POSITION");
            int downloadSize = bundle.getInt("DOWNLOADSIZE");
            // A download can outlive a list refresh, so a position no longer in the list only
            // skips the item update.
            boolean inRange = postion >= 0 && postion < itemBeanList.size();
            switch (msg.what) {
                case DownloadManager.STATUS_RUNNING:
                    // Progress only rises: an update smaller than the stored value is ignored, so
                    // late messages cannot move the bar back.
                    if (inRange && itemBeanList.get(postion).getProgress() < downloadSize) {
                        itemBeanList.get(postion).setProgress(downloadSize);
                        Log.i("CourseFragment", "downloadsize: " + downloadSize);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case DownloadManager.STATUS_PENDING:
                    if (inRange) {
                        itemBeanList.get(postion).setProgress(0);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case DownloadManager.STATUS_PAUSED:
                    if (inRange) {
                        itemBeanList.get(postion).setProgress(0);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                // The server status update is sent even when the position is out of range, because
                // it depends only on courseTable.
                case DownloadManager.STATUS_SUCCESSFUL:
                    Log.i("CourseFragment", "STATUS_SUCCESSFUL: ");
                    if (inRange) {
                        itemBeanList.get(postion).setProgress(100);
                        adapter.notifyDataSetChanged();
                    }
                    String courseTable = bundle.getString("courseTable");
                    // The status 1 sent with courseTable is the only reaction to success; the
                    // reply is ignored.
                    courseApi.updateCurriculumStatus(courseTable, 1).subscribe(new CommonSubscriber2<NoEncryptResponse>(getContext()) {
                        @Override
                        public void onNextDo(NoEncryptResponse noEncryptResponse) {

                        }
                    });
                    break;
                case DownloadManager.STATUS_FAILED:
                    Toast.makeText(getActivity(), "下载失败", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels downloads through the shared FileDownloadUtils instance when the fragment is
        // destroyed, so no handler messages arrive afterwards.
        FileDownloadUtils.INSTANCE.cancleDownload();
    }
}
