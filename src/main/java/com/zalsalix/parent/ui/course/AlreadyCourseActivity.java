/*
 * Shows the materials a user has already added in a swipeable list, where a row can be made the
 * current material or deleted. It reads the current material id and an edit-mode value from the
 * launching intent, and builds a new presenter on each onResume. initView receives the list,
 * builds the adapter and connects the tap and swipe-menu handlers. With no edit mode, a tap asks
 * the presenter to make that row current and saves its id. In edit mode, a tap instead returns the
 * row's id and name as the result and closes the screen. Swiping shows a delete item, which is
 * refused for the current material.
 */
package com.zalsalix.parent.ui.course;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.MessageEvent;
import com.zalsalix.parent.bean.UserMaterial;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.zalsalix.parent.util.SPUtils;
import com.zhy.base.adapter.ViewHolder;
import com.zhy.base.adapter.abslistview.CommonAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AlreadyCourseActivity extends BaseActivity implements AlreadyCourseContract.View {
    @BindView(R.id.tv_cancel)
    ImageView tvCancel;
    @BindView(R.id.course_already_at_present_book_name)
    TextView courseAlreadyAtPresentBookName;
    @BindView(R.id.course_already_at_present_energy_spark)
    TextView courseAlreadyAtPresentEnergySpark;
    @BindView(R.id.already_course_at_present_rl)
    RelativeLayout alreadyCourseAtPresentRl;
    @BindView(R.id.already_course_list)
    SwipeMenuListView alreadyCourseList;
    @BindView(R.id.course_add)
    ImageView courseAdd;
    private AlreadyCoursePresenter presenter;
    private CommonAdapter<UserMaterial.ItemsBean> adapter;

    /**
     * Compared with each row's material id to tag the row in use and to block its deletion.
     */
    private String mId;//教材ID
    /**
     * Stays null until initView gets a non-null UserMaterial; the tap handler checks for that.
     */
    private List<UserMaterial.ItemsBean> items = null;
    private String energySparkCount = "";

    /**
     * Intent extra key; a non-empty value makes row taps return a result instead of setting the
     * current material.
     */
    public static final String EDITMODEL = "editModel";
    public String editModel = "";
    /**
     * Assigned only in setSuccess, so it is null until the first successful switch.
     */
    private UserMaterial.ItemsBean currMaterial;

    @Override
    public void initUiAndListener() {
        // Either extra may be absent, which leaves the field null; TextUtils.isEmpty treats a null
        // editModel as normal mode.
        mId = getIntent().getStringExtra("maId");
        editModel = getIntent().getStringExtra(EDITMODEL);
        // The add button opens AddCourseActivity without asking for a result.
        courseAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AlreadyCourseActivity.this, AddCourseActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initInjector() {

    }

    @Override
    public int initContentView() {
        return R.layout.activity_already_course;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh presenter is built every time the screen resumes, including on return from
        // AddCourseActivity.
        presenter = new AlreadyCoursePresenter(this);
    }

    @Override
    public void showMsg(String msg) {
        ShowToast(msg);
    }

    @OnClick(R.id.tv_cancel)
    public void onClick(View v) {
        // Checks the id so that only the cancel button closes the screen.
        if (v.getId() == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    public void setSuccess(UserMaterial.ItemsBean itemsBean) {
        // Posts an update event on EventBus's default bus so that other subscribers can react to
        // the change.
        EventBus.getDefault().post(new MessageEvent("com.zalsalix.parent.action.course.update"));
        courseAlreadyAtPresentBookName.setText(itemsBean.getMaterialName());
        courseAlreadyAtPresentEnergySpark.setText(itemsBean.getMaterialEnergyNum());
        // The previous current material goes back into items and the new one leaves it. For
        // example, with current A and rows [B, C], choosing B gives [B, C, A], then [C, A], with
        // current B.
        items.add(currMaterial);
        items.remove(itemsBean);
        currMaterial = itemsBean;
        adapter.notifyDataSetChanged();
    }

    /**
     * Removes by index, which is the position the swipe handler passed to deleteCourse.
     */
    public void deleteSuccess(int position) {
        items.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void initView(UserMaterial userMaterial) {
        // A null result leaves the list, adapter and listeners unset.
        if (userMaterial == null) return;
        // This list is handed to the adapter below and later changed by setSuccess and
        // deleteSuccess.
        items = userMaterial.getItems();

        alreadyCourseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any exception raised while handling a tap is caught and ignored.
                try {
                    if (items == null) return;
                    // An empty or missing editModel means normal mode, where the tap picks the
                    // current material.
                    if (TextUtils.isEmpty(editModel) && presenter != null && items != null) {
                        presenter.setCurrentMaterial(items.get(position));
                        // The tapped id is saved under "materialId" unconditionally, whatever the
                        // presenter reports later.
                        SPUtils.saveString(AlreadyCourseActivity.this, "materialId", items.get(position).getMaterialId());
                    } else {

                        String materialId = items.get(position).getMaterialId();
                        String materialName = items.get(position).getMaterialName();
                        Intent intent = new Intent();
                        intent.putExtra("materialId", materialId);
                        intent.putExtra("materialAndCurrName", materialName);
                        // Edit mode returns the chosen id and name to the caller with RESULT_OK.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }catch (Exception e){

                }

            }
        });
        adapter = new CommonAdapter<UserMaterial.ItemsBean>(this, R.layout.item_already_course, items) {
            @Override
            public void convert(ViewHolder helper, UserMaterial.ItemsBean item) {
                // Null entries, such as the null that setSuccess appends on its first call, are
                // skipped.
                if(item != null){
                    helper.setText(R.id.item_already_course_name, item.getMaterialName());
                    helper.setText(R.id.item_already_course_tv_energy_speark, item.getMaterialEnergyNum());
                    String materialId = item.getMaterialId();
                    // The in-use tag shows only on the row whose id equals mId; if mId is empty,
                    // no row is tagged.
                    if(!TextUtils.isEmpty(mId) && mId.equals(materialId)){
                        helper.setVisible(R.id.txtv_now_use_tag_id,true);
                    } else {
                        helper.setVisible(R.id.txtv_now_use_tag_id,false);
                    }
                }
            }
        };
        alreadyCourseList.setAdapter(adapter);
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());

                // Sets a fixed width of 180 for the single delete item.
                openItem.setWidth(180);
                openItem.setBackground(R.drawable.btn_already_course_delete);
                menu.addMenuItem(openItem);
            }
        };
        // set creator
        alreadyCourseList.setMenuCreator(creator);
        alreadyCourseList.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                String materialId = items.get(position).getMaterialId();
                // Deletes only when mId is set and differs from this row's id; a null mId or the
                // current material shows the cannot-delete toast instead.
                if (mId != null && mId.equals(materialId) == false) {
                    presenter.deleteCourse(materialId, position);
                } else {
                    ShowToast("不能删除当前教材");
                }
                return false;
            }
        });
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }
}
