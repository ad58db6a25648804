/*
 * A white settings-style row built from a RelativeLayout: a left icon and title, a right hint text
 * and icon, a bottom divider and a hidden red dot. The one- and two-argument constructors chain to
 * the three-argument one, which reads the custom attributes into fields and then calls initView to
 * inflate the layout and apply them once. Afterwards only the red dot and the right text can be
 * changed, through the two public setters.
 */
package com.zalsalix.parent.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalsalix.parent.R;

public class CommonSingleItem extends RelativeLayout {

    private String leftText;//左边的文字内容

    private String rightHintText;//右边的关键字

    private int leftTextSize;//左边文字字体大小

    private int leftTextColor;//左边文字字体颜色

    /**
     * Color of the right text; base_tab_gray when the attribute is absent.
     */
    private int rightHintColor;

    private Drawable leftDrawable;//左边的图片

    private Drawable rightDrawable;//右边的图片

    private ImageView imgv_leftDrawable, imgv_rightDrawable;

    private TextView txtv_leftText, txtv_rightHintText;

    private View v_redPoint;

    private View v_bottomView;

    private int defaultTextSize = 12;
    private int defaultTextColor = Color.BLACK;

    /**
     * Whether the bottom divider shows; true when the attribute is absent.
     */
    private boolean bottomLine;

    public CommonSingleItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = null;
        try {
            // The attributes are read before initView because initView applies these fields; with
            // null attrs every getter falls back to its default, so texts and icons are null.
            array = context.obtainStyledAttributes(attrs, R.styleable.CommonSingleItem);
            leftText = array.getString(R.styleable.CommonSingleItem_commItemTitle);
            rightHintText = array.getString(R.styleable.CommonSingleItem_commItemRightText);
            leftTextColor = array.getColor(R.styleable.CommonSingleItem_commItemTextColor, getResources().getColor(R.color.base_text_black));
            rightHintColor = array.getColor(R.styleable.CommonSingleItem_commItemRightTextColor, getResources().getColor(R.color.base_tab_gray));
            leftDrawable = array.getDrawable(R.styleable.CommonSingleItem_commItemLeftIcon);

            rightDrawable = array.getDrawable(R.styleable.CommonSingleItem_commItemRightIcon);

            bottomLine = array.getBoolean(R.styleable.CommonSingleItem_bottomLine, true);

        } finally {
            // Returns the TypedArray to the framework's pool once the values are copied out.
            array.recycle();
        }

        initView(context);

    }

    public CommonSingleItem(Context context) {
        this(context, null);
    }

    public CommonSingleItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void initView(Context context) {

        // Inflating with this as root attaches the layout's children directly under this view;
        // every id looked up below must exist in that layout.
        LayoutInflater.from(context).inflate(R.layout.commonitem, this);

        imgv_leftDrawable = (ImageView) findViewById(R.id.leftDrawable);
        imgv_rightDrawable = (ImageView) findViewById(R.id.rightDrawable);

        txtv_leftText = (TextView) findViewById(R.id.leftText);
        txtv_rightHintText = (TextView) findViewById(R.id.rightHintText);

        v_bottomView = findViewById(R.id.v_bottomView);
        v_redPoint = findViewById(R.id.redPoint);

        // The gray hint color shows only while the right text is empty.
        txtv_rightHintText.setHintTextColor(getResources().getColor(R.color.base_tab_gray));
        txtv_rightHintText.setTextColor(rightHintColor);
        txtv_leftText.setTextColor(leftTextColor);


        if (leftDrawable != null) {
            imgv_leftDrawable.setImageDrawable(leftDrawable);
        } else {
            // Without a left icon the ImageView is GONE, so its space collapses; a missing right
            // icon leaves that ImageView as the layout defines it.
            imgv_leftDrawable.setVisibility(GONE);
        }

        if (rightDrawable != null) {
            imgv_rightDrawable.setImageDrawable(rightDrawable);
        }


        if (bottomLine) {
            v_bottomView.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the divider's space, so the row has the same height with or without
            // the line.
            v_bottomView.setVisibility(INVISIBLE);
        }


        txtv_leftText.setText(leftText);
        txtv_rightHintText.setText(rightHintText);


        //初始化某些属性
        setBackgroundResource(R.color.white);


    }

    /**
     * 控制含有新消息的小红点出现
     */
    public void setRedPointVisiable(int isVis) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE.
        v_redPoint.setVisibility(isVis);
    }


    public void setRightHintText(String hintText) {
        // Concatenating with an empty string turns a null argument into the text "null".
        txtv_rightHintText.setText(hintText + "");
    }


}
