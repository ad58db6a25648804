/*
 * Fills each row of a class's student list with avatar, name, last score and last login time
 * through CommonAdapter's setItemValue hook, which receives the row's holder and bean.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.teacher.bean.StuManagerListBean;
import com.zalsalix.parent.ui.teacher.comm.CommonAdapter;
import com.zalsalix.parent.ui.teacher.comm.CommonViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

/**
 * 班级学员列表：头像、姓名、最近得分、最近登录
 */
public class StudentManagerAdapter extends CommonAdapter<StuManagerListBean.StudentManagerBean> {

    private Context context;

    public StudentManagerAdapter(Context context, List<StuManagerListBean.StudentManagerBean> data, int layoutId, String classId) {
        super(context, data, layoutId);
        this.context = context;
    }

    @Override
    public void setItemValue(CommonViewHolder holder, StuManagerListBean.StudentManagerBean item, int viewType, int position) {
        CircleImageView mImgIcon = holder.getView(R.id.imgv_item_teacher_class_manager_icon_id);
        // Glide falls back to the default user icon when the avatar URL fails to load.
        Glide.with(context).load(item.getHeadImg()).error(R.drawable.icon_defalut_user).into(mImgIcon);

        holder.setText(R.id.txtv_item_teacher_class_manager_uname_id, item.getStuName());
        // An empty or null score shows as 0, giving a line such as 最近得分 0分.
        String score = TextUtils.isEmpty(item.getLastScore()) ? "0" : item.getLastScore();
        holder.setText(R.id.txtv_item_teacher_class_manager_score_id, "最近得分 " + score + "分");
        // Both badge images are hidden on every row.
        holder.getView(R.id.img_jian).setVisibility(View.GONE);
        holder.getView(R.id.img_guan).setVisibility(View.GONE);
        // The login label is set to empty text when there is no date, so a recycled row does not
        // keep another student's time.
        if (!TextUtils.isEmpty(item.getLastLoginDate())) {
            holder.setText(R.id.txtv_item_teacher_class_manager_login_time_id, "最近登录: " + item.getLastLoginDate());
        } else {
            holder.setText(R.id.txtv_item_teacher_class_manager_login_time_id, "");
        }
    }
}
