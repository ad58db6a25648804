/*
 * Lists the invitations for a class in a RecyclerView, with one row per invited person. Each row
 * shows a photo, the class name, the person's name and phone, the invitation date, and a badge and
 * panels chosen by type and status. The host activity's intent supplies classId and className, and
 * the presenter is built with this fragment as its view. Data reaches the list only through
 * setRecycler, which builds a fresh adapter each time. The views come from ButterKnife binding in
 * onCreateView, so initView and setRecycler depend on that bind having run first.
 */
package com.zalsalix.parent.ui.teacher.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.InvitedMessage;
import com.zalsalix.parent.widget.RefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class MyInvitationFragment extends Fragment implements MyInvitationContract.View {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    RefreshLayout swipeRefresh;
    private MyInvitationPresenter presenter;
    /**
     * Recreated on every setRecycler call; the previous adapter and its list are dropped.
     */
    private BaseQuickAdapter<InvitedMessage.InvitedListBean, BaseViewHolder> adapter;
    private String classId;
    /**
     * Read once in initView and shown unchanged on every row.
     */
    private String className;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_my_invitation,container,false);
        // Fills recycler and swipeRefresh; the unbinder it returns is not kept, so the fields stay
        // set for the fragment's life.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }
    private void initView() {
        presenter=new MyInvitationPresenter(getActivity(),this);
        // Both extras come from the activity's intent, not from fragment arguments, and are null
        // if the activity was started without them.
        classId=getActivity().getIntent().getStringExtra("classId");
        className=getActivity().getIntent().getStringExtra("className");
        swipeRefresh.setColorSchemeResources(R.color.base_blue);
        // A pull only shows the spinner for 1000 ms and then hides it; no data is requested.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                },1000);
            }
        });
    }
    @Override
    public void showMsg(String msg) {
        Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
    }
    /**
     * @param invitedMessage 初始化recyclerview数据源
     */
    @Override
    public void setRecycler(InvitedMessage invitedMessage) {
        // Each call replaces the adapter. convert below runs per row and must set every view it
        // touches, since view holders are recycled.
        adapter=new BaseQuickAdapter<InvitedMessage.InvitedListBean, BaseViewHolder>(R.layout.item_my_invitation,invitedMessage.getInvitedList()) {
            @Override
            protected void convert(BaseViewHolder helper, InvitedMessage.InvitedListBean item) {
                TextView session=helper.getView(R.id.my_invitation_flag);
                CircleImageView view=helper.getView(R.id.my_invitation_invitee_head_icon);
                // Glide.with on this fragment ties the image request to the fragment's lifecycle;
                // a failed load shows the default user icon.
                Glide.with(MyInvitationFragment.this)
                        .load(item.getBeInviterHead())
                        .error(R.drawable.icon_defalut_user)
                        .into(view);
                helper.setText(R.id.my_invitation_invitation_info,className);
                helper.setText(R.id.my_invitation_invitee,item.getBeInviterName());
                helper.setText(R.id.my_invitation_invitee_phone,item.getBeInviterMobile());
                if(!TextUtils.isEmpty(item.getBeInvitedDate())){
                    // The pattern ends in a space, and format keeps only year, month and day. So a
                    // value made of a date, a space and a time comes out as yyyy.MM.dd plus a
                    // trailing space once the dashes are replaced.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd ");
                    try {
                        helper.setText(R.id.my_invitation_date,formatter.format(formatter.parse(item.getBeInvitedDate())).replaceAll("-","."));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else{
                    helper.setText(R.id.my_invitation_date,"");
                }
                // Type "3" gets the 师 badge and type "4" the 学 badge; any other type leaves the
                // badge and panels as they were.
                switch (item.getBeInviterType()){
                    case "3":
                        // Status "0" or "3" shows the agree_or_not panel with a red badge. "1"
                        // shows the result panel with its agree mark. Any other status shows the
                        // result panel with its disagree mark. Both of the last two use a grey
                        // badge.
                        if(item.getBeInviterStatus().equals("0")||item.getBeInviterStatus().equals("3")){
                            session.setBackgroundResource(R.drawable.ic_teacher_cm_tab_red);
                            session.setText("师");
                            helper.getView(R.id.my_invitation_agree_or_not_ll).setVisibility(View.VISIBLE);
                            helper.getView(R.id.my_invitation_result_ll).setVisibility(View.GONE);
                        }else if(item.getBeInviterStatus().equals("1")){
                            session.setBackgroundResource(R.drawable.ic_teacher_cm_tab_gray);
                            session.setText("师");
                            helper.getView(R.id.my_invitation_agree_or_not_ll).setVisibility(View.GONE);
                            helper.getView(R.id.my_invitation_result_ll).setVisibility(View.VISIBLE);
                            helper.getView(R.id.my_invitation_result_agree).setVisibility(View.VISIBLE);
                            helper.getView(R.id.my_invitation_result_disagree).setVisibility(View.GONE);
                        }else{
                            session.setBackgroundResource(R.drawable.ic_teacher_cm_tab_gray);
                            session.setText("师");
                            helper.getView(R.id.my_invitation_agree_or_not_ll).setVisibility(View.GONE);
                            helper.getView(R.id.my_invitation_result_ll).setVisibility(View.VISIBLE);
                            helper.getView(R.id.my_invitation_result_agree).setVisibility(View.GONE);
                            helper.getView(R.id.my_invitation_result_disagree).setVisibility(View.VISIBLE);
                        }
                        break;
                    case "4":
                        // Same status split as type "3", with a blue badge for the pending case.
                        if(item.getBeInviterStatus().equals("0")||item.getBeInviterStatus().equals("3")){
                            session.setBackgroundResource(R.drawable.ic_teacher_cm_tab_blue);
                            session.setText("学");
                            helper.getView(R.id.my_invitation_agree_or_not_ll).setVisibility(View.VISIBLE);
                        }else if(item.getBeInviterStatus().equals("1")){
                            session.setBackgroundResource(R.drawable.ic_teacher_cm_tab_gray);
                            session.setText("学");
                            helper.getView(R.id.my_invitation_agree_or_not_ll).setVisibility(View.GONE);
                            helper.getView(R.id.my_invitation_result_ll).setVisibility(View.VISIBLE);
                        }else{
                            session.setBackgroundResource(R.drawable.ic_teacher_cm_tab_gray);
                            session.setText("学");
                            helper.getView(R.id.my_invitation_agree_or_not_ll).setVisibility(View.GONE);
                            helper.getView(R.id.my_invitation_result_ll).setVisibility(View.VISIBLE);
                            helper.getView(R.id.my_invitation_result_agree).setVisibility(View.GONE);
                            helper.getView(R.id.my_invitation_result_disagree).setVisibility(View.VISIBLE);
                        }
                        break;
                }
            }
        };
        // The layout manager is also replaced on each call.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
    }
}
