/*
 * Screen that lists the current user's own spoken-show recordings, with each row showing commit
 * time, practice count, lesson name and progress, and offering open and delete actions.
 * initUiAndListener builds the adapter, attaches it to the RecyclerView and asks
 * MySpokenShowPresenter for the items. The presenter answers through the contract methods
 * initList, showMsg and deleteSuccess. Row clicks use the shared adapter, presenter and userAvatar
 * fields.
 */
package com.zalsalix.parent.ui.mine.myshow;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.PersonalWork;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.DateUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.ParseException;
import java.util.Date;

public class MySpokenShowActivity extends BaseWithTiltleActivity implements MySpokenShowContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.my_show_recycler_view)
    RecyclerView myShowRecyclerView;
    private BaseQuickAdapter<PersonalWork.ItemsBean, BaseViewHolder> adapter;
    private MySpokenShowPresenter presenter;
    private String userAvatar;

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the back-button click through the generated ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public void initUiAndListener() {
        presenter = new MySpokenShowPresenter(this);
        tvTitle.setText("我的口语秀");
        // getStringExtra returns null when the caller passed no avatar. The value is forwarded
        // unchanged to the detail screen from every row.
        userAvatar = getIntent().getStringExtra("avatar");
        // The adapter starts with no data, and rows arrive through initList. convert fills one
        // item_my_spoken_show row from one ItemsBean.
        adapter = new BaseQuickAdapter<PersonalWork.ItemsBean, BaseViewHolder>(R.layout.item_my_spoken_show, null) {

            @Override
            protected void convert(BaseViewHolder baseViewHolder, PersonalWork.ItemsBean itemsBean) {

                // The substrings below assume the fixed yyyy-MM-dd HH:mm:ss layout: characters 5-7
                // are the month, 8-10 the day, and 11-16 the HH:mm time.
                try {
                    String day = itemsBean.getCommitDate();
                    Date currData = DateUtil.longToDate(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
                    Date commit = DateUtil.stringToDate(day, "yyyy-MM-dd HH:mm:ss");
                    // On the same calendar day the day label reads today and the month is hidden.
                    // Otherwise day, month and HH:mm are shown, and the month is made visible
                    // again for rows recycled from a today row.
                    if (commit.getYear() == currData.getYear()
                            && commit.getMonth() == currData.getMonth()
                            && commit.getDate() == currData.getDate()) {
                        //当天
                        baseViewHolder.setText(R.id.day_tv, "今天").
                                setVisible(R.id.month_tv, false);
                        // Within the same clock hour the label is relative: a commit at :12 viewed
                        // at :47 shows 35 minutes ago, and a zero difference shows just now.
                        if (currData.getHours() == commit.getHours()) {
                            //同一小时内，显示多少分钟前
                            if (currData.getMinutes() - commit.getMinutes() == 0) {
                                baseViewHolder.setText(R.id.time_tv, "刚刚");
                            } else {
                                baseViewHolder.setText(R.id.time_tv, (currData.getMinutes() - commit.getMinutes()) + "分钟前");

                            }
                        } else {
                            //当天，但不是同一小时内
                            baseViewHolder.setText(R.id.time_tv, day.substring(11, 16) + "");

                        }
                    } else {
                        //非当天
                        baseViewHolder.setText(R.id.day_tv, day.substring(8, 10) + "").
                                setText(R.id.month_tv, day.substring(5, 7) + "月").
                                setText(R.id.time_tv, day.substring(11, 16) + "").
                                setVisible(R.id.month_tv, true);
                    }

                } catch (ParseException e) {
                    // If parsing fails, the time labels keep whatever they held and the fields
                    // below are still bound.
                    e.printStackTrace();
                }

                // Progress shows soundNum over totalNum, so 3 and 10 give 3/10. The name line
                // joins material and lesson names with two spaces.
                baseViewHolder.setText(R.id.practice_times_tv, "本课已练习 " + itemsBean.getCurrCommitNum()).
                        setText(R.id.curr_name_tv, itemsBean.getMaterialName() + "  " + itemsBean.getCurrName()).
                        setText(R.id.progress_tv, (itemsBean.getSoundNum() + "/" + itemsBean.getTotalNum()));
                baseViewHolder.setOnClickListener(R.id.content_rl, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The owner is labelled with the literal name 我 and
                        // MyApplication.getUserId(), the same id the list was fetched for.
                        Intent intent = new Intent(MySpokenShowActivity.this, MySpokenShowDetailActivity.class);
                        intent.putExtra("itemBean", itemsBean);
                        intent.putExtra("avatar", userAvatar);
                        intent.putExtra("userName", "我");
                        intent.putExtra("userId", MyApplication.getUserId());

                        startActivity(intent);
                    }
                });
                baseViewHolder.setOnClickListener(R.id.btn_delete, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The server delete is requested and the row is removed locally at once.
                        // The holder's current adapter position is read at click time rather than
                        // captured when the row was bound.
                        presenter.deleteMyShow(itemsBean.getCurrSoundId());
                        adapter.remove(baseViewHolder.getAdapterPosition());
                        notifyDataSetChanged();
                    }
                });
            }
        };
        adapter.setEmptyView(LayoutInflater.from(this).inflate(R.layout.empty_view_my_spoken_show, null));
        myShowRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        myShowRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Top spacing in pixels: 5 above the first row and 20 above every other row.
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.set(0, 5, 0, 0);
                } else {
                    outRect.set(0, 20, 0, 0);
                }
            }
        });
        myShowRecyclerView.setAdapter(adapter);
        // Asks for page 1 with a page size of 1000, so the list loads in one request. The items
        // come back through initList.
        presenter.getMyShow(MyApplication.getUserId(), 1, 1000);

    }


    @Override
    public void initInjector() {
    }

    @OnClick(R.id.img_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_my_spoken_show;
    }

    @Override
    public void showMsg(String result) {
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void initList(PersonalWork personalWork) {

        adapter.setNewData(personalWork.getItems());
    }

    @Override
    public void deleteSuccess() {
        showMsg("删除成功");
    }
}
