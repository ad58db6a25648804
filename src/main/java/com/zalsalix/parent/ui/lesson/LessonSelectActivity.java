/*
 * Lists the lessons of a material received through the intent. Only lessons whose folder exists
 * under the download path can be chosen. Choosing one posts a SelectLessonEvent on RxBus with the
 * material id, the lesson id and the list position, then closes the screen. A lesson that is not
 * downloaded is shown in gray and shows a toast when tapped.
 */
package com.zalsalix.parent.ui.lesson;

import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.component.RxBus.RxBus;
import com.zalsalix.parent.event.SelectLessonEvent;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.File;

/**
 * 选择课时
 */

public class LessonSelectActivity extends BaseWithTiltleActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private CurrentMaterial currentMaterial;

    @Override
    public void initUiAndListener() {
        // The screen requires a Serializable "data" extra; without it the next line throws a
        // NullPointerException.
        currentMaterial = (CurrentMaterial) getIntent().getSerializableExtra("data");
        setTitleText(tvTitle, currentMaterial.getMaterialName(), imgBack);
        recycle.setLayoutManager(new LinearLayoutManager(this));
        BaseQuickAdapter<CurrentMaterialItemsBean, BaseViewHolder> adapter =
                new BaseQuickAdapter<CurrentMaterialItemsBean, BaseViewHolder>(R.layout.item_select_lesson, currentMaterial.getItems()) {
                    @Override
                    protected void convert(BaseViewHolder helper, final CurrentMaterialItemsBean item) {
                        helper.setText(R.id.lesson_name, item.getCurrName());
                        helper.setText(R.id.lesson_content, item.getCurrContent());
                        // The folder path is the download path followed by materialId/currId;
                        // whether this folder exists decides if the row can be chosen.
                        File currFile = new File(SPUtils.getDOWNLOAD_PATH(LessonSelectActivity.this) + currentMaterial.getMaterialId()
                                + "/" + item.getCurrId());
                        // The position is captured at bind time and passed in the event, so the
                        // receiver can locate the lesson in its own list.
                        final int position = helper.getAdapterPosition();
                        // 已下载的课时才可以选择
                        if (currFile.exists()) {
                            // Rows are recycled, so both branches set the background and the
                            // listener, and a reused row never keeps the other state's color or
                            // click action.
                            CardView card = helper.getView(R.id.select_lesson_card);
                            card.setCardBackgroundColor(getResources().getColor(R.color.white));
                            helper.setOnClickListener(R.id.item_select_lesson, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Posting the event and then calling finish returns the choice
                                    // to whichever screen subscribed, with no activity result.
                                    RxBus.getDefault().post(new SelectLessonEvent(currentMaterial.getMaterialId(), item.getCurrId(), position));
                                    finish();
                                }
                            });
                        } else {
                            helper.setOnClickListener(R.id.item_select_lesson, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping a lesson that is not downloaded only shows a hint;
                                    // the screen stays open.
                                    ShowToast("该单元未下载，请到首页下载");
                                }
                            });
                            CardView card = helper.getView(R.id.select_lesson_card);
                            card.setCardBackgroundColor(getResources().getColor(R.color.no_item_gray));
                        }
                    }
                };
        recycle.setAdapter(adapter);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_lesson_select;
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

}
