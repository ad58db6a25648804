/*
 * Shows two groups of materials, each of which the parent can add, plus entry points to search, to
 * see more of either group, or to view all courses. initUiAndListener creates the presenter and
 * two row adapters and subscribes to RefreshAddBookEvent on the RxBus. On every resume the
 * presenter is started, and it reports back through setList with a map of group name to materials,
 * which fills both headers and lists. Tapping a row's add control asks the presenter to add that
 * material by id. Each refresh event makes the presenter reload the list, until onDestroy ends the
 * subscription.
 */
package com.zalsalix.parent.ui.course;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.MaterialType;
import com.zalsalix.parent.component.RxBus.EventSubscriber;
import com.zalsalix.parent.component.RxBus.RxBus;
import com.zalsalix.parent.event.RefreshAddBookEvent;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddCourseActivity extends BaseActivity implements AddCourseContract.View {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_name_1)
    TextView tvName1;
    @BindView(R.id.list_1)
    RecyclerView list1;
    @BindView(R.id.tv_name_2)
    TextView tvName2;
    @BindView(R.id.list_2)
    RecyclerView list2;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.tv_more_1)
    TextView tvMore1;
    @BindView(R.id.tv_more_2)
    TextView tvMore2;
    @BindView(R.id.check_all_course)
    Button checkAllCourse;
    private Subscription subscription;
    private AddCoursePresenter presenter;
    /**
     * Type code of the first material in each group, sent to MoreCourseActivity; each stays 0
     * until setList sees a non-empty group and keeps its old value if that group is later empty.
     */
    private int type1;
    private int type2;
    private BaseQuickAdapter<MaterialType, BaseViewHolder> adapter_1;
    private BaseQuickAdapter<MaterialType, BaseViewHolder> adapter_2;

    @Override
    public void initUiAndListener() {
        // onResume calls presenter.start(), so the presenter must exist before the first resume.
        presenter = new AddCoursePresenter(this);
        list1.setLayoutManager(new LinearLayoutManager(this));
        list2.setLayoutManager(new LinearLayoutManager(this));
        // Both adapters start without data and share the row layout; setList supplies their items
        // later.
        adapter_1 = new BaseQuickAdapter<MaterialType, BaseViewHolder>(R.layout.item_add_book, null) {
            @Override
            protected void convert(BaseViewHolder helper, final MaterialType item) {
                if (item != null) {
                    helper.setText(R.id.course_name, item.getMaterialName());
                }
                helper.setText(R.id.tv_nengliangkuai, item.getEnergyNum() + "");
                helper.setText(R.id.number_add, "已添加" + item.getAddTimes() + "次");
                // An add state of 0 means the material is not added yet: show the add icon, hide
                // the added label and wire the tap to add it.
                if (item.getIsHaveAdd() == 0) {
                    helper.setImageResource(R.id.add_img, R.drawable.btn_tianjia);
                    helper.getView(R.id.txtv_add).setVisibility(View.GONE);
                    helper.setOnClickListener(R.id.add_1y, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.addMaterial(item.getMaterialId());

                        }
                    });
                } else {
                    // Rows are recycled, so the listener left by an earlier not-added item has to
                    // be cleared here or an added material could be sent again.
                    helper.getView(R.id.add_1y).setOnClickListener(null);
                    helper.getView(R.id.txtv_add).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.add_img, R.drawable.btn_add_success);
                }
                helper.setOnClickListener(R.id.course_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        adapter_2 = new BaseQuickAdapter<MaterialType, BaseViewHolder>(R.layout.item_add_book, null) {
            @Override
            protected void convert(final BaseViewHolder helper, final MaterialType item) {
                if (item != null) {
                    helper.setText(R.id.course_name, item.getMaterialName());
                }
                // Shows the number as text and the add count as "已添加N次", so an item with addTimes
                // 4 reads "已添加4次".
                helper.setText(R.id.tv_nengliangkuai, item.getEnergyNum() + "");
                helper.setText(R.id.number_add, "已添加" + item.getAddTimes() + "次");
                if (item.getIsHaveAdd() == 0) {
                    helper.setImageResource(R.id.add_img, R.drawable.btn_tianjia);
                    helper.getView(R.id.txtv_add).setVisibility(View.GONE);
                    // A recycled holder may still be disabled from an earlier tap, so a not-added
                    // row is enabled again each time it is bound.
                    helper.getView(R.id.add_1y).setEnabled(true);
                    helper.setOnClickListener(R.id.add_1y, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Disabling before the request means further taps on this row send
                            // nothing more until the row is bound again.
                            helper.getView(R.id.add_1y).setEnabled(false);
                            presenter.addMaterial(item.getMaterialId());
                        }
                    });
                } else {
                    helper.getView(R.id.add_1y).setOnClickListener(null);
                    helper.getView(R.id.txtv_add).setVisibility(View.VISIBLE);
                    helper.setImageResource(R.id.add_img, R.drawable.btn_add_success);
                }
                helper.setOnClickListener(R.id.course_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        };
        // Work is subscribed and unsubscribed on the io scheduler, but delivery is on the main
        // thread because the handler drives the presenter, which updates views.
        subscription = RxBus.getDefault().toObservable(RefreshAddBookEvent.class)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber<RefreshAddBookEvent>() {
                    @Override
                    public void onNextDo(RefreshAddBookEvent refreshAddBookEvent) {
                        // Recreates the presenter if it is missing so an event can still trigger a
                        // reload.
                        if (presenter==null)
                            presenter=new AddCoursePresenter(AddCourseActivity.this);
                        presenter.getlist();

                    }
                });
    }

    @Override
    public int initContentView() {
        return R.layout.activity_add_course;
    }

    @Override
    public void initInjector() {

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
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, not only on creation.
        presenter.start();
    }

    @Override
    public void setList(HashMap<String, ArrayList<MaterialType>> list) {
        // Only the first two entries, in the map's iteration order, are read.
        Iterator<Map.Entry<String, ArrayList<MaterialType>>> it = list.entrySet().iterator();
        Map.Entry<String, ArrayList<MaterialType>> next = it.next();
        Map.Entry<String, ArrayList<MaterialType>> next1 = it.next();
        // The second entry fills the first list, the first entry the second list
        if (!next1.getValue().isEmpty()) type1 = next1.getValue().get(0).getType();
        // The type is taken from the first item of a group; if the second entry's items have type
        // 3, type1 becomes 3 and tv_more_1 opens MoreCourseActivity with type 3.
        if (!next.getValue().isEmpty()) type2 = next.getValue().get(0).getType();
        tvName1.setText(next1.getKey());
        tvName2.setText(next.getKey());
        adapter_1.setNewData(next1.getValue());
        adapter_2.setNewData(next.getValue());
        // The adapters are attached here, once data has arrived, rather than when they are built.
        list1.setAdapter(adapter_1);
        list2.setAdapter(adapter_2);
    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @OnClick({R.id.search_tv, R.id.tv_more_1, R.id.tv_more_2, R.id.check_all_course})
    public void onClick(View view) {
        // Shared by the more and all-courses branches; the search branch builds its own intent.
        Intent intent=new Intent();
        switch (view.getId()) {
            case R.id.search_tv:
                Intent intent1 = new Intent(this, SearchCourseActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_more_1:
                intent.setClass(this, MoreCourseActivity.class);
                // Passing the header text with the type lets the next screen show the same group
                // that was tapped.
                intent.putExtra("title", tvName1.getText());
                intent.putExtra("type", type1);
                startActivity(intent);
                break;
            case R.id.tv_more_2:
                intent.setClass(this, MoreCourseActivity.class);
                intent.putExtra("title", tvName2.getText());
                intent.putExtra("type", type2);
                startActivity(intent);
                break;
            case R.id.check_all_course:
                intent.setClass(this, AllCourseActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void ShowError(String msg) {

    }

    @OnClick(R.id.img_back)
    public void onClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ending the subscription stops the bus from delivering refresh events to the destroyed
        // activity.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }
}
