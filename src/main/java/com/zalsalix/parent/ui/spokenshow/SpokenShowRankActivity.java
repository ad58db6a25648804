/*
 * Shows the spoken-show ranking as a list with a header for the signed-in user, switching between
 * class and school scope and between 7- and 30-day windows. Every change of scope or window goes
 * through onRefresh, which waits 1200 ms and then asks the presenter for page one; the presenter
 * answers through reloadList or loadMoreList. Only the school ranking pages: onLoadMoreRequested
 * asks for the next page once the list holds at least PAGE_SIZE rows, and loadMoreList appends
 * that page and decides whether loading stays open. statisticsType, statisticsDay and pageNo are
 * the request state these methods share.
 */
package com.zalsalix.parent.ui.spokenshow;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.SpokenShowRank;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class SpokenShowRankActivity extends BaseWithTiltleActivity implements SpokenShowRankContract.View, SwipeRefreshLayout
		.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {


	/**
	 * Rows per school page, and also the threshold for judging a page short and ending the list.
	 */
	private static final int PAGE_SIZE = 10;
	/**
	 * The scope and window codes go to the presenter as strings: statisticsType holds TYPE_CLASS
	 * or TYPE_SCHOOL, and statisticsDay holds WEEK or MONTH.
	 */
	private static final String TYPE_CLASS = "0";
	private static final String TYPE_SCHOOL = "1";
	private static final String WEEK = "0";
	private static final String MONTH = "1";
	/**
	 * Next school page to ask for; reset to 1 on refresh and raised before each load-more request.
	 */
	private int pageNo = 1;
	private BaseQuickAdapter<SpokenShowRank.ItemsBean, BaseViewHolder> adapter;
	private String statisticsDay;
	private String statisticsType; // 0 班级排行/1 学校排行
	private SpokenShowRankPresenter presenter;
	@BindView(R.id.rank_title_back)
	ImageView rankTitleBack;
	@BindView(R.id.class_rank)
	TextView classRank;
	@BindView(R.id.rank_title_cutting_line)
	TextView rankTitleCuttingLine;
	@BindView(R.id.school_rank)
	TextView schoolRank;
	@BindView(R.id.filter_tv)
	TextView filterTv;
	private PopupWindow popupWindow;
	@BindView(R.id.rank_recycler_view)
	RecyclerView rankRecyclerView;
	@BindView(R.id.refresh_layout)
	SwipeRefreshLayout refreshLayout;
	private String schoolId;

	@Override
	public int initContentView() {
		return R.layout.activity_spoken_show_rank;
	}

	@Override
	protected boolean isApplyStatusBarColor() {
		return false;
	}

	@Override
	protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override
	public void initInjector() {

	}

	@Override
	public void initUiAndListener() {
		initView();
	}

	@Override
	public void initView() {
		// Read once here; every school ranking request reuses this value.
		schoolId = SPUtils.getString(this, "schoolId", "");
		// The presenter, the defaults and the adapter must exist before onRefresh runs at the end
		// of this method.
		presenter = new SpokenShowRankPresenter(this);
		statisticsType = TYPE_CLASS; // 默认班级
		statisticsDay = MONTH; // 默认是30天查询
		adapter = new BaseQuickAdapter<SpokenShowRank.ItemsBean, BaseViewHolder>(R.layout.item_rank_spoken_show) {
			@Override
			protected void convert(BaseViewHolder helper, SpokenShowRank.ItemsBean item) {
				CircleImageView userIcon = helper.getView(R.id.rank_list_user_icon);
				RelativeLayout contentLayout = helper.getView(R.id.content_rl);
				Glide.with(MyApplication.getContext())
						.load(item.getUserHead())
						.error(R.drawable.icon_defalut_user)
						.dontAnimate()
						.into(userIcon);
				contentLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						goPersonalWorkActivity(item.getUserHead(), item.getUserName(), item.getUserId());
					}
				});
				// The header added in reloadList sits at adapter position 0, so the first data row
				// is at position 1 and the number it shows equals its rank.
				helper.setText(R.id.rank_list_user_name, item.getUserName())
						.setText(R.id.user_thumb_number_tv, item.getUserVoteNum())
						.setText(R.id.rank_list_pos, "" + helper.getAdapterPosition());
				// Ranks 1 to 3 replace the number with a medal image. Rows are recycled, so the
				// default case clears any medal a reused row still carries.
				switch (helper.getAdapterPosition()) {
					case 1:
						helper.setBackgroundRes(R.id.rank_list_pos, R.drawable.icon_rank_number1)
								.setText(R.id.rank_list_pos, "");
						break;
					case 2:
						helper.setBackgroundRes(R.id.rank_list_pos, R.drawable.icon_rank_number2)
								.setText(R.id.rank_list_pos, "");
						break;
					case 3:
						helper.setBackgroundRes(R.id.rank_list_pos, R.drawable.icon_rank_number3)
								.setText(R.id.rank_list_pos, "");
						break;
					default:
						helper.setBackgroundRes(R.id.rank_list_pos, 0);
						break;
				}
			}
		};
		rankRecyclerView.setLayoutManager(new LinearLayoutManager(this));
		rankRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration(){
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Only the view at layout position 0 gets 5 px above and 20 px below; that view is
				// the header whenever one is present.
				if (parent.getChildLayoutPosition(view) == 0){
					outRect.set(0, 5, 0, 20);
				}
			}
		});
		rankRecyclerView.setAdapter(adapter);
		// Load-more calls onLoadMoreRequested as the list nears its end; onRefresh switches it on
		// and off.
		adapter.setOnLoadMoreListener(this, rankRecyclerView);
		refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.base_blue));
		refreshLayout.setOnRefreshListener(this);
		initPop();
		onRefresh();
	}

	@Override
	public View setHeaderView(SpokenShowRank spokenShowRank) {
		View header = LayoutInflater.from(this).inflate(R.layout.header_spoken_show, null);
		RelativeLayout contentLayout = header.findViewById(R.id.content_rl);
		CircleImageView userIcon = header.findViewById(R.id.user_avatar_civ);
		TextView userName = header.findViewById(R.id.user_name_tv);
		TextView userRank = header.findViewById(R.id.user_rank_tv);
		TextView userThumbNumber = header.findViewById(R.id.user_thumb_number_tv);
		Glide.with(MyApplication.getContext())
				.load(spokenShowRank.getMyHead())
				.error(R.drawable.icon_defalut_user)
				.dontAnimate()
				.into(userIcon);
		userName.setText(spokenShowRank.getMyName());
		String myRanking = spokenShowRank.getMyRanking();
		// An empty or "0" ranking shows a no-rank text; any other value is wrapped, so "3" becomes
		// 第3名.
		userRank.setText(TextUtils.isEmpty(myRanking) || myRanking.equals("0") ? "暂无排名" : "第" + myRanking + "名");
		userThumbNumber.setText(spokenShowRank.getMyVoteNum());
		contentLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the user's own works with the id from MyApplication, not with an id from
				// the response.
				goPersonalWorkActivity(spokenShowRank.getMyHead(), spokenShowRank.getMyName(), MyApplication.getUserId());
			}
		});
		return header;
	}

	@OnClick({R.id.rank_title_back, R.id.class_rank, R.id.school_rank, R.id.filter_tv,})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.rank_title_back:
				finish();
				break;
			case R.id.class_rank:// 班级排行
				// The class tab sets its own colours here; for the school tab, reloadList sets
				// them when results arrive.
				statisticsType = TYPE_CLASS;
				classRank.setTextColor(ContextCompat.getColor(this, R.color.base_text_black));
				schoolRank.setTextColor(ContextCompat.getColor(this, R.color.base_text_gray));
				onRefresh();
				break;
			case R.id.school_rank:// 学校排行
				statisticsType = TYPE_SCHOOL;
				onRefresh();
				break;
			case R.id.filter_tv:
				// The popup is built once in initPop and reused on every tap.
				popupWindow.showAsDropDown(filterTv);
				break;
		}
	}

	@Override
	public void showMsg(String msg) {
		ToastUtils.showToast(this, msg);
	}

	@Override
	public void goPersonalWorkActivity(final String avatar, final String userName, final String userId) {
		Intent workIntent = new Intent(this, PersonalWorksActivity.class);
		// The extras travel under these keys, so the works screen must read them by the same
		// names.
		workIntent.putExtra("avatar", avatar);
		workIntent.putExtra("userName", userName);
		workIntent.putExtra("userId", userId);
		startActivity(workIntent);
	}

	@Override
	public void reloadList(SpokenShowRank spokenShowRank) {
		// Old headers are removed first so repeated refreshes do not stack them. A null result
		// leaves an empty list with no header.
		adapter.removeAllHeaderView();
		if (spokenShowRank != null) {
			adapter.addHeaderView(setHeaderView(spokenShowRank));
			adapter.setNewData(spokenShowRank.getItems());
		} else {
			adapter.setNewData(new ArrayList<>());
		}
		if (!statisticsType.equals(TYPE_CLASS)) {
			schoolRank.setTextColor(ContextCompat.getColor(this, R.color.base_text_black));
			classRank.setTextColor(ContextCompat.getColor(this, R.color.base_text_gray));
		}
	}

	@Override
	public void loadMoreList(final SpokenShowRank spokenShowRank) {
		if (spokenShowRank != null) {
			if (spokenShowRank.getItems() != null) {
				rankRecyclerView.post(new Runnable() {
					@Override
					public void run() {
						// getData counts rows only, not the header. If the list holds less than a
						// page, this branch ends loading without adding the new items.
						if (adapter.getData().size() < PAGE_SIZE) { // 已显示最后一页数据
							adapter.loadMoreEnd(true);
							adapter.setEnableLoadMore(false);
							refreshLayout.setEnabled(true);
						} else {
							// With 10 rows shown, a reply of 4 items is appended and loading ends.
							// A reply of 10 items is appended and loading stays open for page 3.
							if (spokenShowRank.getItems().size() < PAGE_SIZE) { // 数据下一页小于页面大小
								adapter.addData(spokenShowRank.getItems());
								adapter.loadMoreEnd(true);
								adapter.setEnableLoadMore(false);
							} else {
								adapter.addData(spokenShowRank.getItems());
								adapter.loadMoreComplete();
							}
							// onLoadMoreRequested disabled refresh while the page loaded; it is
							// turned back on here.
							refreshLayout.setEnabled(true);
						}
					}
				});
			}
		} else {
			// A null page ends loading and keeps it disabled until the next refresh.
			adapter.loadMoreEnd();
			adapter.setEnableLoadMore(false);
			refreshLayout.setEnabled(true);
		}
	}

	private void initPop() {
		View view = LayoutInflater.from(this).inflate(R.layout.pop_spoken_show_rank_date, null);
		TextView sevenDay = view.findViewById(R.id.seven_day);
		TextView thirtyDay = view.findViewById(R.id.thirty_day);
		sevenDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The choices act only while the popup is showing. Each one sets the window,
				// updates the label and reloads from page one.
				if (popupWindow != null && popupWindow.isShowing()) {
					filterTv.setText("近7天");
					statisticsDay = WEEK;
					popupWindow.dismiss();
					onRefresh();
				}
			}
		});
		thirtyDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popupWindow != null && popupWindow.isShowing()) {
					filterTv.setText("近30天");
					statisticsDay = MONTH;
					popupWindow.dismiss();
					onRefresh();
				}
			}
		});
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
	}

	@Override
	public void onRefresh() {
		// Load-more stays off while page one is requested; only the school branch turns it back
		// on.
		refreshLayout.setRefreshing(true);
		adapter.setEnableLoadMore(false);
		pageNo = 1;
		// The Handler is created on the main thread, so the delayed request runs there. The
		// spinner is hidden once the request is sent, not when its result arrives.
		new Handler().postDelayed(() -> {
			if (statisticsType.equals(TYPE_CLASS)) {
				presenter.getClassRankList(SPUtils.getUserType(SpokenShowRankActivity.this), statisticsDay);
				adapter.setEnableLoadMore(false);
			} else if (statisticsType.equals(TYPE_SCHOOL)) {
				adapter.setEnableLoadMore(true);
				presenter.getSchoolRankList(schoolId, statisticsDay, pageNo, PAGE_SIZE, 0);
			}
			refreshLayout.setRefreshing(false);
		}, 1200);
	}

	@Override
	public void onLoadMoreRequested() {
		// The class ranking has no paging, and a school list shorter than a page is not extended,
		// so in both cases the load-more state is simply closed.
		if (TYPE_SCHOOL.equals(statisticsType) && adapter.getData().size() >= PAGE_SIZE) {
			++pageNo;
			// Pull-to-refresh stays disabled until loadMoreList handles the page.
			refreshLayout.setEnabled(false);
			// The final 1 tells the presenter to append the result through loadMoreList.
			presenter.getSchoolRankList(schoolId, statisticsDay, pageNo, PAGE_SIZE, 1);
		} else {
			adapter.loadMoreComplete();
		}
	}
}
