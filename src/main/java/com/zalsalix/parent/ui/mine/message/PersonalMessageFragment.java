/*
 * Shows the class invitations the user has received, one row per invitation, each drawn according
 * to its join status. onViewCreated reads the user type from preferences and the user name from
 * the host activity's intent, then creates the presenter and sets up pull-to-refresh. The list
 * itself is built only when setRecycler receives the data: it drops status "3" entries and creates
 * the adapter. joinAfter relies on that adapter, so it must come after setRecycler.
 */
package com.zalsalix.parent.ui.mine.message;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.PersonalMessage;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.widget.RefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalMessageFragment extends Fragment implements PersonalMessageContract.View {
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.swipe_refresh)
    RefreshLayout swipeRefresh;
    private PersonalMessagePresenter presenter;
    private BaseQuickAdapter<PersonalMessage.BeInvitedListBean, BaseViewHolder> adapter;
    private String userType;
    private String userName;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal_message, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        userType = SPUtils.getUserType(getActivity());
        // userName comes from the extra "userName" on the intent that launched the host activity,
        // and is null if that extra is absent.
        userName = getActivity().getIntent().getStringExtra("userName");
        presenter = new PersonalMessagePresenter(getActivity(), this);
        loadData();
        swipeRefresh.setColorSchemeResources(R.color.base_blue);
        // A pull shows the spinner and hides it again after 1000 ms; no data is fetched, so the
        // list stays as it was.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefresh.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefresh.setRefreshing(false);
                    }
                }, 1000);
            }
        });
    }

    private void loadData() {
    }

    /**
     * Keeps each TextView's own colors across row recycling: the first call stores the view's
     * current ColorStateList as a tag, and every later call puts those colors back. For example, a
     * row first bound to a status "0" item saves its default color. If the row is reused for a
     * status "1" item, its text turns grey. When it is next reused for a status "0" item, this
     * call restores the default, which the switch alone never would, since status "0" sets no
     * color.
     */
    private void restoreDefaultColor(TextView view) {
        Object saved = view.getTag(R.id.personal_message_invitation_info);
        if (saved == null) {
            view.setTag(R.id.personal_message_invitation_info, view.getTextColors());
        } else {
            view.setTextColor((ColorStateList) saved);
        }
    }

    @Override
    public void setRecycler(PersonalMessage personalMessage) {
        // Removes entries with join status "3" from the bean's own list in place, stepping i back
        // after each removal because the next entry shifts into slot i. With statuses [3, 3, 0],
        // index 0 is removed twice, and then the remaining "0" is checked at index 0 and kept.
        for (int i = 0; i < personalMessage.getBeInvitedList().size(); i++) {
            if (personalMessage.getBeInvitedList().get(i).getJoinStatus().equals("3")) {
                personalMessage.getBeInvitedList().remove(i);
                i--;
            }
        }
        // The adapter wraps that same filtered list, so every row shown has status "0", "1" or "2"
        // unless the list changes later.
        adapter = new BaseQuickAdapter<PersonalMessage.BeInvitedListBean, BaseViewHolder>(R.layout.item_personal_message, personalMessage.getBeInvitedList()) {
            @Override
            protected void convert(BaseViewHolder helper, final PersonalMessage.BeInvitedListBean item) {
                CircleImageView imageView = (CircleImageView) helper.getView(R.id.personal_message_invitee_head_icon);
                restoreDefaultColor((TextView) helper.getView(R.id.personal_message_invitation_info));
                restoreDefaultColor((TextView) helper.getView(R.id.personal_message_invitee));
                restoreDefaultColor((TextView) helper.getView(R.id.personal_message_invitee_phone));
                // Status "0" shows the agree-or-not container and hides the result container.
                // Statuses "1" and "2" grey the three text views and show the result container,
                // with only personal_message_result_agree visible for "1" and only
                // personal_message_result_disagree visible for "2".
                switch (item.getJoinStatus()) {
                    case "0":
                        // Glide loads the inviter's avatar into the circular view and falls back
                        // to the default user icon if the load fails.
                        Glide.with(PersonalMessageFragment.this).load(item.getInviterHead()).error(R.drawable.icon_defalut_user).into(imageView);
                        helper.setText(R.id.personal_message_invitation_info, item.getInviterName() + "老师邀请您加入" + item.getClassName() + "，是否同意加入?");
                        helper.setText(R.id.personal_message_invitee, item.getInviterName());
                        helper.setText(R.id.personal_message_invitee_phone, item.getInviterMobile());
                        helper.setText(R.id.personal_message_date, item.getInvitedDate());
                        helper.getView(R.id.personal_message_agree_or_not_ll).setVisibility(View.VISIBLE);
                        // Hiding the whole result container is enough for this status, so the
                        // agree and disagree markers inside it keep whatever visibility they last
                        // had.
                        helper.getView(R.id.personal_message_result_ll).setVisibility(View.GONE);
                        break;
                    case "1":
                        Glide.with(PersonalMessageFragment.this).load(item.getInviterHead()).error(R.drawable.icon_defalut_user).into(imageView);
                        helper.setText(R.id.personal_message_invitation_info, item.getInviterName() + "老师邀请您加入" + item.getClassName() + "，是否同意加入?");
                        helper.setText(R.id.personal_message_invitee, item.getInviterName());
                        helper.setText(R.id.personal_message_invitee_phone, item.getInviterMobile());
                        helper.setText(R.id.personal_message_date, item.getInvitedDate());
                        helper.setTextColor(R.id.personal_message_invitation_info, Color.parseColor("#9b9b9b"));
                        helper.setTextColor(R.id.personal_message_invitee, Color.parseColor("#9b9b9b"));
                        helper.setTextColor(R.id.personal_message_invitee_phone, Color.parseColor("#9b9b9b"));
                        helper.getView(R.id.personal_message_agree_or_not_ll).setVisibility(View.GONE);
                        helper.getView(R.id.personal_message_result_ll).setVisibility(View.VISIBLE);
                        helper.getView(R.id.personal_message_result_agree).setVisibility(View.VISIBLE);
                        helper.getView(R.id.personal_message_result_disagree).setVisibility(View.GONE);
                        break;
                    case "2":
                        Glide.with(PersonalMessageFragment.this).load(item.getInviterHead()).error(R.drawable.icon_defalut_user).into(imageView);
                        helper.setText(R.id.personal_message_invitation_info, item.getInviterName() + "老师邀请您加入" + item.getClassName() + "，是否同意加入?");
                        helper.setText(R.id.personal_message_invitee, item.getInviterName());
                        helper.setText(R.id.personal_message_invitee_phone, item.getInviterMobile());
                        helper.setText(R.id.personal_message_date, item.getInvitedDate());
                        helper.setTextColor(R.id.personal_message_invitation_info, Color.parseColor("#9b9b9b"));
                        helper.setTextColor(R.id.personal_message_invitee, Color.parseColor("#9b9b9b"));
                        helper.setTextColor(R.id.personal_message_invitee_phone, Color.parseColor("#9b9b9b"));
                        helper.getView(R.id.personal_message_agree_or_not_ll).setVisibility(View.GONE);
                        helper.getView(R.id.personal_message_result_ll).setVisibility(View.VISIBLE);
                        helper.getView(R.id.personal_message_result_agree).setVisibility(View.GONE);
                        helper.getView(R.id.personal_message_result_disagree).setVisibility(View.VISIBLE);
                        break;

                }

            }
        };
        // Each call sets a new layout manager and adapter, so any list shown before is replaced,
        // not added to.
        recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycler.setAdapter(adapter);
    }

    @Override
    public void joinAfter() {
        // 清空列表数据
        adapter.getData().clear();
    }

    @Override
    public void showMsg(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

}
