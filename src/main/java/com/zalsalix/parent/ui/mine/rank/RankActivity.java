/*
 * Shows a ranking list ordered either by energy blocks or by total score, for today or for this
 * week, filtered by area and by teaching material. All queries go through RankPresenter with the
 * four filter strings team, materialId, area and num, and the isEnergy flag chooses between
 * QueryEnergy and QueryScore. Each tab click or picker result changes one filter and reruns the
 * matching query. Results come back through refreshData, which fills the header from the last
 * entry and hands the list to a new RankListViewAdapter. The area and material pickers return
 * their choice as "label" and "key" extras.
 */
package com.zalsalix.parent.ui.mine.rank;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Rank;
import com.zalsalix.parent.ui.base.BaseActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class RankActivity extends BaseActivity implements RankContract.View {

    @BindView(R.id.rank_title_back)
    ImageView rankTitleBack;
    @BindView(R.id.rank_title_energy_spark)
    TextView rankTitleEnergySpark;
    @BindView(R.id.rank_title_total_point)
    TextView rankTitleTotalPoint;
    @BindView(R.id.rank_title_today)
    TextView rankTitleToday;
    @BindView(R.id.rank_title_this_week)
    TextView rankTitleThisWeek;
    @BindView(R.id.rank_area_tv)
    TextView rankAreaTv;
    @BindView(R.id.rank_choose_book)
    TextView rankChooseBook;
    @BindView(R.id.rank_ranking_number)
    TextView rankRankingNumber;
    @BindView(R.id.rank_info_bar)
    RelativeLayout rankInfoBar;
    @BindView(R.id.rank_list_view)
    ListView rankListView;
    @BindView(R.id.rank_refresh_layout)
    SwipeRefreshLayout rankRefreshLayout;
    @BindView(R.id.my_energy_spark)
    TextView myEnergySpark;
    private RankPresenter presenter;
    /**
     * These are the filters sent with the first query. team is "0" for the today tab and "1" for
     * this week, area and materialId are replaced by picker keys, and num never changes.
     */
    private String team = "0", materialId = "0000", area = "00", num = "10";
    private String areaLabel, materialLable;
    private RankListViewAdapter adapter;
    private Rank userInfo;
    /**
     * True while the energy tab is selected; it decides which query runs, the header label, and
     * how list rows show their number.
     */
    private boolean isEnergy = true;


    @Override
    public int initContentView() {
        return R.layout.activity_rank;
    }

    @Override
    public void initInjector() {

    }

    @Override
    public void initUiAndListener() {
        presenter = new RankPresenter(this);
        // The first query runs as soon as the UI is set up, using the energy ranking with all
        // default filters.
        presenter.QueryEnergy(team, materialId, area, num);
    }

    @Override
    public void showMsg(String msg) {

    }

    @Override
    public void ShowError(String errMsg) {

    }

    /**
     * This runs with each query result. data must hold at least one entry, because the last one is
     * read without a size check.
     */
    @Override
    public void refreshData(final ArrayList<Rank> data) {
        // the last entry holds the current user's own ranking
        userInfo = data.get(data.size() - 1);
        // The header uses getEnergyNum in both modes; only the label prefix shows whether the
        // number is energy blocks or total score.
        rankRankingNumber.setText("" + userInfo.getNum());
        if (isEnergy) {
            myEnergySpark.setText("我的能量块:" + userInfo.getEnergyNum());
        } else {
            myEnergySpark.setText("我的总分:" + userInfo.getEnergyNum());
        }
        // A new adapter is built for each result, which also drops the previous adapter's cached
        // row views.
        adapter = new RankListViewAdapter(data);
        rankListView.setAdapter(adapter);

        rankRefreshLayout.measure(0, 0);
        rankRefreshLayout.setColorSchemeResources(R.color.base_blue);
        // Scales the spinner in as it appears and stops its pull 200 pixels from the top.
        rankRefreshLayout.setProgressViewEndTarget(true, 200);
        // The listener is replaced on every result. A pull waits one second, reruns the query for
        // the current tab and filters, and hides the spinner without waiting for the reply.
        rankRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (isEnergy) {
                            presenter.QueryEnergy(team, materialId, area, num);
                        } else {
                            presenter.QueryScore(team, materialId, area, num);
                        }

                        rankRefreshLayout.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                    }
                }, 1000);
            }
        });

    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    /**
     * The back arrow finishes the screen. The two mode tabs and the two period tabs recolor their
     * pair, update isEnergy or team, and rerun the query even if that tab was already selected.
     * The area and material labels open pickers with request codes 0 and 1.
     */
    @OnClick({R.id.rank_title_back, R.id.rank_title_energy_spark, R.id.rank_title_total_point, R.id.rank_title_today, R.id.rank_title_this_week, R.id.rank_area_tv, R.id.rank_choose_book})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rank_title_back:
                finish();
                break;
            case R.id.rank_title_energy_spark:
                rankTitleTotalPoint.setTextColor(getResources().getColor(R.color.base_text_gray));
                rankTitleEnergySpark.setTextColor(getResources().getColor(R.color.base_blue));
                isEnergy = true;
                presenter.QueryEnergy(team, materialId, area, num);
                break;
            case R.id.rank_title_total_point:
                isEnergy = false;
                rankTitleTotalPoint.setTextColor(getResources().getColor(R.color.base_blue));
                rankTitleEnergySpark.setTextColor(getResources().getColor(R.color.base_text_gray));
                presenter.QueryScore(team, materialId, area, num);
                break;
            case R.id.rank_title_today:
                rankTitleToday.setTextColor(getResources().getColor(R.color.base_blue));
                rankTitleThisWeek.setTextColor(Color.parseColor("#cccccc"));
                team = "0";
                if (isEnergy) {
                    presenter.QueryEnergy(team, materialId, area, num);
                } else {
                    presenter.QueryScore(team, materialId, area, num);
                }
                break;
            case R.id.rank_title_this_week:
                rankTitleToday.setTextColor(Color.parseColor("#cccccc"));
                rankTitleThisWeek.setTextColor(getResources().getColor(R.color.base_blue));
                team = "1";
                if (isEnergy) {
                    presenter.QueryEnergy(team, materialId, area, num);
                } else {
                    presenter.QueryScore(team, materialId, area, num);
                }
                break;
            case R.id.rank_area_tv:
                startActivityForResult(new Intent(this, RankChooseAreaActivity.class), 0);
                break;
            case R.id.rank_choose_book:
                startActivityForResult(new Intent(this, RankChooseMaterialActivity.class), 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-null result intent is applied, whatever the resultCode; a picker that returns no
        // intent changes nothing.
        if (data != null) {
            switch (requestCode) {
                // Request code 0 is the area picker: its key becomes the area filter and its label
                // becomes the button text.
                case 0:
                    areaLabel = data.getStringExtra("label");
                    area = data.getStringExtra("key");
                    rankAreaTv.setText(areaLabel);
                    if (isEnergy) {
                        presenter.QueryEnergy(team, materialId, area, num);
                    } else {
                        presenter.QueryScore(team, materialId, area, num);
                    }
                    break;
                // Request code 1 is the material picker, handled the same way but for materialId.
                case 1:
                    materialLable = data.getStringExtra("label");
                    materialId = data.getStringExtra("key");
                    rankChooseBook.setText(materialLable);
                    if (isEnergy) {

                        presenter.QueryEnergy(team, materialId, area, num);
                    } else {
                        presenter.QueryScore(team, materialId, area, num);
                    }
                    break;
            }
        }
    }

    /**
     * Turns a result list into rows, one for each entry except the last. Row views are cached per
     * position in listMap rather than recycled through convertView.
     */
    public class RankListViewAdapter extends BaseAdapter {
        private ArrayList<Rank> ranks;
        HashMap<Integer, View> listMap = new HashMap<>();

        public RankListViewAdapter(ArrayList<Rank> ranks) {
            this.ranks = ranks;
        }

        @Override
        public int getCount() {
            // With 11 entries, 10 rows show, at positions 0 to 9.
            return ranks.size() - 1;
        }

        @Override
        public Object getItem(int position) {
            if (ranks != null) {
                return ranks.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder args;
            final View view;
            // Each position inflates its view once and gets the same view back on later calls. A
            // row therefore never shows another position's data, and the default case below need
            // not clear a medal background.
            if (listMap.get(position) == null) {
                args = new ViewHolder();
                view = LayoutInflater.from(RankActivity.this).inflate(R.layout.item_rank_list, null);
                args.iconEnergy = (ImageView) view.findViewById(R.id.icon_energy_spark);
                args.rankPos = (TextView) view.findViewById(R.id.rank_list_pos);
                args.userName = (TextView) view.findViewById(R.id.rank_list_user_name);
                args.userHeadicon = (CircleImageView) view.findViewById(R.id.rank_list_user_icon);
                args.energySpark = (TextView) view.findViewById(R.id.rank_list_energy_spark_count);
                view.setTag(args);
                listMap.put(position, view);
            } else {
                view = listMap.get(position);
                args = (ViewHolder) view.getTag();
            }
            // Positions 0 to 2 show medal images with empty text. From position 3 on, the text is
            // the position plus one, so position 3 reads "4".
            switch (position) {
                case 0:
                    args.rankPos.setText("");
                    args.rankPos.setBackgroundResource(R.drawable.icon_rank_number1);
                    break;
                case 1:
                    args.rankPos.setText("");
                    args.rankPos.setBackgroundResource(R.drawable.icon_rank_number2);
                    break;
                case 2:
                    args.rankPos.setText("");
                    args.rankPos.setBackgroundResource(R.drawable.icon_rank_number3);
                    break;
                default:
                    args.rankPos.setText(String.valueOf(position + 1));
                    break;
            }
            final Rank rank = ranks.get(position);

            //赋值
            if (rank != null) {
                // Glide loads the avatar into the row and shows the default user icon if loading
                // fails.
                Glide.with(RankActivity.this).load(ranks.get(position).getUrl()).error(R.drawable.icon_defalut_user).into(args.userHeadicon);
                args.energySpark.setText(String.valueOf(rank.getEnergyNum()));
                args.userName.setText(TextUtils.isEmpty(rank.getName()) ? "" : rank.getName());
                // In score mode the energy icon is hidden but keeps its space in the layout, and
                // the same getEnergyNum value gets the points suffix "分".
                if (isEnergy) {
                    args.iconEnergy.setVisibility(View.VISIBLE);
                } else {
                    args.iconEnergy.setVisibility(View.INVISIBLE);
                    args.energySpark.setText(String.valueOf(rank.getEnergyNum() + "分"));
                }
            }
            return view;
        }

        private class ViewHolder {
            ImageView iconEnergy;
            TextView rankPos;
            CircleImageView userHeadicon;
            TextView userName;
            TextView energySpark;
        }
    }

    /**
     * Starts a one-second translate animation on the given view that repeats forever, since -1 is
     * Animation.INFINITE. One random value in [0, 1) is used for all four offsets.
     */
    public void buttonMove(View tt) {
        float randomNum = (float) Math.random();
        TranslateAnimation animation = new TranslateAnimation(randomNum, randomNum, randomNum, randomNum);
        animation.setDuration(1000);
        animation.setRepeatCount(-1);
        tt.startAnimation(animation);
    }
}
