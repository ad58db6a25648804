/*
 * Searches teaching materials as the user types and lets the user add results. Each change to the
 * search text goes to the presenter's findMaterial, and the results come back through refreshList
 * into the adapter. Clearing the text empties the list without sending a request. Quick-pick
 * labels in a FlowLayout fill the search field, which fires the same watcher. Cancel finishes the
 * activity.
 */
package com.zalsalix.parent.ui.course;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.Course;
import com.zalsalix.parent.bean.Material;
import com.zalsalix.parent.bean.MaterialType;
import com.zalsalix.parent.ui.base.BaseActivity;
import com.zalsalix.parent.widget.FlowLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class SearchCourseActivity extends BaseActivity implements SearchCourseContract.View {

    /**
     * Wired to tv_cancel by SearchCourseActivity$$ViewBinder through a debouncing listener.
     */
    @OnClick(R.id.tv_cancel)
    public void onClick() {
        finish();
    }

    @Override
    public void showMsg(String msg) {

    }

    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.flowLayout)
    FlowLayout flowLayout;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Assigned in initUiAndListener before initFlowLayout, which needs it to inflate the label
     * views.
     */
    private LayoutInflater mInflater;

    private SearchCoursePresenter presenter;
    private BaseQuickAdapter<MaterialType, BaseViewHolder> adapter;
    private ArrayList<Course> mCourses = new ArrayList<>();
    /**
     * Each entry becomes one tappable label that searches for exactly that text.
     */
    private String[] labels = {"NCE", "GFI", "Easy English with CC"};
    /**
     * Holds the last text seen by the watcher.
     */
    private String keyWord = "";
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs after every edit, including the setText calls made by label taps, so each
            // change sends its own request.
            keyWord = editable.toString();
            // TextUtils.isEmpty treats null and "" alike. Empty text resets the list locally
            // instead of querying.
            if (TextUtils.isEmpty(keyWord)) {
                adapter.setNewData(new ArrayList<>());
            } else {
                presenter.findMaterial(keyWord);
            }
        }
    };

    private void initFlowLayout() {
        for (int i = 0; i < labels.length; i++) {
            // With attachToRoot set to false, inflate returns the TextView itself with layout
            // params taken from flowLayout, and the view is added explicitly below.
            TextView tv = (TextView) mInflater.inflate(R.layout.item_rank_flow_layout, flowLayout, false);
            // A final copy is captured per iteration, so each label's listener keeps its own text.
            final String label = labels[i];
            tv.setText(label);
            flowLayout.addView(tv);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // setText fires the TextWatcher, so tapping a label immediately searches for
                    // it.
                    etSearch.setText(label);
                    // Puts the cursor after the inserted label.
                    etSearch.setSelection(label.length());
                    hideSoftInputView();
                }
            });
        }
    }

    @Override
    public void initInjector() {

    }

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_search_course;
    }

    @Override
    public void initUiAndListener() {
        // Runs before the watcher is attached, because the watcher's callback writes to adapter.
        initList();
        // Created before the watcher is registered, because afterTextChanged calls into presenter.
        presenter = new SearchCoursePresenter(this);
        etSearch.addTextChangedListener(textWatcher);
        mInflater = LayoutInflater.from(this);
        initFlowLayout();
    }

    private void initList() {
        recycle.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<MaterialType, BaseViewHolder>(R.layout.item_add_book, null) {
            @Override
            protected void convert(BaseViewHolder baseViewHolder, MaterialType materialType) {
                baseViewHolder.setText(R.id.course_name, materialType.getMaterialName());
                baseViewHolder.setText(R.id.tv_nengliangkuai, "" + materialType.getEnergyNum());
                baseViewHolder.setText(R.id.number_add, "已添加" + materialType.getAddTimes() + "次");
                // As on the more-course screen, an isHaveAdd value of 0 marks a material not yet
                // added.
                if (materialType.getIsHaveAdd() == 0) {
                    baseViewHolder.setImageResource(R.id.add_img, R.drawable.btn_tianjia);
                    baseViewHolder.setOnClickListener(R.id.add_1y, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            presenter.addMaterial(materialType.getMaterialId());
                        }
                    });
                    baseViewHolder.getView(R.id.txtv_add).setVisibility(View.GONE);
                } else {
                    baseViewHolder.getView(R.id.txtv_add).setVisibility(View.VISIBLE);
                    baseViewHolder.setImageResource(R.id.add_img, R.drawable.btn_add_success);
                    // Already-added rows get a do-nothing listener, which replaces any add
                    // listener a recycled row still held.
                    baseViewHolder.setOnClickListener(R.id.add_1y, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
                baseViewHolder.setOnClickListener(R.id.course_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
        };
        recycle.setAdapter(adapter);
        // Starts from an empty list rather than null data.
        adapter.setNewData(new ArrayList<>());
    }


    @Override
    public void refreshList(Material material) {
        // A null material or one with no items clears the list. For example, a keyword with no
        // match leaves the list empty.
        if (material != null && material.getItems().size() > 0) {
            adapter.setNewData(material.getItems());
        } else {
            // Empties the adapter's current list in place and redraws it, since no new list is
            // handed over.
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls the presenter's detachView after the base teardown.
        presenter.detachView();
    }

    @Override
    public void ShowError(String errorStr) {

    }


}
