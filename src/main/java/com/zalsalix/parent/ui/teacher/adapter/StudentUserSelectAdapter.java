/*
 * Binds rows of a student picker: avatar, name and a checkbox whose state comes from the bean's
 * select flag, with each tap reported to a StudentUserSelectListener together with the row
 * position.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;
import com.zalsalix.parent.ui.teacher.comm.CommonAdapter;
import com.zalsalix.parent.ui.teacher.comm.CommonViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 选择参与任务的学员：头像、姓名、勾选框；勾选变化回调 StudentUserSelectListener.check
 */
public class StudentUserSelectAdapter extends CommonAdapter<StuManagerListBean.StudentManagerBean> {

    public interface StudentUserSelectListener {
        void check(boolean isSelect, int positon);
    }

    private Context context;
    private StudentUserSelectListener listener;

    public StudentUserSelectAdapter(Context context, StudentUserSelectListener listener,
                                    List<StuManagerListBean.StudentManagerBean> data, int layoutId) {
        super(context, data, layoutId);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void setItemValue(CommonViewHolder holder, StuManagerListBean.StudentManagerBean item, int viewType, final int position) {
        CircleImageView headImg = holder.getView(R.id.head_img);
        Glide.with(context).load(item.getHeadImg()).error(R.drawable.icon_defalut_user).into(headImg);
        holder.setText(R.id.txtv_name, item.getStuName());
        final CheckBox checkBox = holder.getView(R.id.checkbox);
        // The box is set from the bean on every bind, so the listener must write the new state
        // back into the bean; otherwise a rebind restores the old tick.
        checkBox.setChecked(item.isSelect());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled, so isChecked gives
                // the new state; position is the value captured at bind time.
                listener.check(checkBox.isChecked(), position);
            }
        });
    }
}
