/*
 * Shows a popup with take-photo, pick-from-album and cancel buttons, inflated from a layout. Both
 * photo buttons pass their click on to the listener given to the constructor, so the caller
 * decides what each one does. Cancel closes the popup, and so does any touch released above the
 * button panel.
 */
package com.zalsalix.parent.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zhy.autolayout.AutoLinearLayout;

public class SelectHeadPopupWindow extends PopupWindow {
    @BindView(R.id.item_select_head_popup_take_photo)
    Button itemSelectHeadPopupTakePhoto;
    @BindView(R.id.item_select_head_popup_btn_pick_photo)
    Button itemSelectHeadPopupBtnPickPhoto;
    @BindView(R.id.item_select_head_popup_btn_cancel)
    Button itemSelectHeadPopupBtnCancel;
    @BindView(R.id.item_select_head_popup_layout)
    AutoLinearLayout itemSelectHeadPopupLayout;
    private View mMenuView;
    private View.OnClickListener itemsOnClick;

    public SelectHeadPopupWindow(Activity activity, View.OnClickListener itemsOnClick) {
        super(activity);

        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated with a null parent, so the root's own layout size is not applied
        // from a parent; the width is set explicitly below instead.
        mMenuView = inflater.inflate(R.layout.item_select_head_popup_window, null);
        // Binding must follow inflation so the bound fields and the click handler attach to the
        // children of mMenuView.
        ButterKnife.bind(this, mMenuView);
        this.itemsOnClick = itemsOnClick;
        this.setContentView(mMenuView);
        //设置SelectPicPopupWindow弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置SelectPicPopupWindow弹出窗体可点击
        this.setFocusable(true);
        //设置SelectPicPopupWindow弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is the panel's offset inside mMenuView. For example, with a top of 600,
                // releasing a touch at y=200 is above the panel and dismisses the popup.
                int height = mMenuView.findViewById(R.id.item_select_head_popup_layout).getTop();
                int temp = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (temp < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view and is not taken
                // by a button.
                return true;
            }
        });

    }

    @OnClick({R.id.item_select_head_popup_btn_cancel, R.id.item_select_head_popup_take_photo, R.id.item_select_head_popup_btn_pick_photo})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_select_head_popup_take_photo:   //直接拍
                // The clicked view itself is passed on, so the listener tells the two photo
                // buttons apart by view.getId(). The popup stays open unless the listener
                // dismisses it.
                itemsOnClick.onClick(view);
                break;
            case R.id.item_select_head_popup_btn_pick_photo:   //从相册选
                itemsOnClick.onClick(view);
                break;
            case R.id.item_select_head_popup_btn_cancel:   //取消

                dismiss();
                break;
        }

    }
}
