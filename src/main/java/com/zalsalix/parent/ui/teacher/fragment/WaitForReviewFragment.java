/*
 * Shows a class's pending messages in a paged ListView. loadData asks the presenter for page
 * pageNo, and the presenter answers through setUpData. That method starts a new list and adapter
 * for page 1, or appends to the existing list for later pages. Pull-to-refresh resets pageNo to 1
 * and reloads, while the load-more gesture increments it first. Row actions from
 * ClassMessageAdapter come back through isAgreeOrNot to the presenter, which reloads via loadData
 * on success.
 */
package com.zalsalix.parent.ui.teacher.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.teacher.adapter.ClassMessageAdapter;
import com.zalsalix.parent.ui.teacher.bean.ClassMessageInfoBean;
import com.zalsalix.parent.widget.RefreshLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WaitForReviewFragment extends Fragment implements ClassMessageAdapter.IClassMessageListener, WaitForReviewContract.View {

    @BindView(R.id.listv_teacher_cm_id)
    ListView listViewContent;
    @BindView(R.id.ccswipeRefreshLayout_teacher_cm_id)
    RefreshLayout ccSwipeRefreshLayout;
    /**
     * Set in onAttach and nulled in onDetach; setUpData treats null as detached and ignores late
     * responses.
     */
    private WeakReference<Context> mContext;
    private WaitForReviewPresenter presenter;
    private List<ClassMessageInfoBean.ClassMessageBean> classMessageList;
    /**
     * 1-based page number shared by every request; pageSize stays 10.
     */
    private int pageNo=1;
    private int pageSize=10;
    private int totalPage;
    private String classId;
    private ClassMessageAdapter classMessageAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_wait_for_review,container,false );
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        presenter=new WaitForReviewPresenter(this,getActivity());
        classId=getActivity().getIntent().getStringExtra("classId");
        // Posted to the view's message queue, so the spinner starts after the current setup
        // finishes while the first request is sent right away.
        ccSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                ccSwipeRefreshLayout.setRefreshing(true);
            }
        });
        loadData();
        ccSwipeRefreshLayout.setColorSchemeResources(R.color.base_blue);
        ccSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // After 1000 ms, page 1 is requested and the spinner is hidden at once, before the
                // response arrives.
                ccSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.i("TAG","refresh");
                        pageNo=1;
                        loadData();
                        ccSwipeRefreshLayout.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        ccSwipeRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // After 1500 ms pageNo is advanced and the next page is requested. The notify and
                // setLoading here run before that response arrives, and setUpData notifies again
                // when it appends.
                ccSwipeRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageNo++;
                        loadData();
                        classMessageAdapter.notifyDataSetChanged();
                        ccSwipeRefreshLayout.setLoading(false);
                    }
                }, 1500);
            }
        });
    }

    /**
     * Adapter callback forwarded unchanged; the last argument becomes the presenter's isAgree
     * value.
     */
    @Override
    public void isAgreeOrNot(String classId,String userId,String inviteId,String teacherId,String uploadFlag) {
        presenter.isAgreeJoinClass(classId,userId,inviteId,teacherId,uploadFlag);
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = new WeakReference<>(context);
    }

    /**
     * 显示数据
     */
    @Override
    public void setUpData(ClassMessageInfoBean classMessageInfoBean) {
        if(mContext==null)return;
        if (classMessageInfoBean!=null){
            totalPage=classMessageInfoBean.getTotalPage();
            // Load-more is enabled only when the server reports more than one page: totalPage 3
            // enables it, while 1 or 0 disables it.
            if(totalPage<=1){
                ccSwipeRefreshLayout.openLoad(false);
            }else{
                ccSwipeRefreshLayout.openLoad(true);
            }
            List<ClassMessageInfoBean.ClassMessageBean> classMessage=classMessageInfoBean.getClassMessageList();
            if(classMessage!=null&&classMessage.size()>0){
                // Page 1 replaces the list with the response's own list and builds a new adapter
                // over it, so later appends to classMessageList show up through that adapter.
                if(pageNo<=1) {
                    classMessageList=new ArrayList<>();
                    classMessageList = classMessage;
                    classMessageAdapter = new ClassMessageAdapter(getActivity(), this, classMessageList, R.layout.item_teacher_class_message, classId + "");
                    listViewContent.setAdapter(classMessageAdapter);
                    ccSwipeRefreshLayout.setRefreshing(false);
                } else if (pageNo>1){
                    for (ClassMessageInfoBean.ClassMessageBean item : classMessage) {
                        classMessageList.add(item);
                    }
                    classMessageAdapter.notifyDataSetChanged();
                    ccSwipeRefreshLayout.setLoading(false);
                }
            }else{
                Toast.makeText(mContext.get(),"暂无消息",Toast.LENGTH_SHORT).show();
                ccSwipeRefreshLayout.setRefreshing(false);
            }
        }else{
            Toast.makeText(mContext.get(),"暂无消息",Toast.LENGTH_SHORT).show();
            ccSwipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void loadData() {
        presenter.messageQuery(classId, pageNo, pageSize);
    }

    @Override
    public void showMsg(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }
}
