/*
 * Binds one GradeMember per list row of a CommonAdapter, filling an avatar, a name, two badge
 * icons and a last-login line from the member's fields. The base class supplies the holder and
 * calls setItemValue for each position, and the score view in the shared row layout is always
 * hidden here.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.GradeMember;
import com.zalsalix.parent.ui.teacher.comm.CommonAdapter;
import com.zalsalix.parent.ui.teacher.comm.CommonViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class TeacherManagerAdapter extends CommonAdapter<GradeMember> {


    private Context context;
    private String classId;

    public TeacherManagerAdapter(Context context, List<GradeMember> data, int layoutId, String classId) {
        super(context, data, layoutId);
        this.context = context;
        this.classId = classId;
    }

    @Override
    public void setItemValue(CommonViewHolder holder, GradeMember item, int position, int itemViewType) {
        CircleImageView mImgIcon = (CircleImageView) holder.getView(R.id.imgv_item_teacher_class_manager_icon_id);
        String imgUrl = item.getHeadImg();
        // Glide loads the head image URL asynchronously into the circular view and shows the
        // default user drawable when the load fails.
        Glide.with(context).load(imgUrl).error(R.drawable.icon_defalut_user).into(mImgIcon);

        holder.setText(R.id.txtv_item_teacher_class_manager_uname_id, item.getTeacherName());
        holder.getView(R.id.txtv_item_teacher_class_manager_score_id).setVisibility(View.GONE);

        // The label starts as the bare prefix, so if parsing fails below, the prefix is still
        // shown, just without a date.
        String date = "最近登录: ";
        String lastLoginDate = item.getLastLoginDate();
        if (!TextUtils.isEmpty(lastLoginDate)) {
            try {
                // SimpleDateFormat.parse reads from the start of the string and ignores trailing
                // text, so reformatting keeps only the year-month-day part of a longer timestamp.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                Date pos = formatter.parse(lastLoginDate);
                date = "最近登录: " + formatter.format(pos);
            } catch (Exception e) {
                System.out.println(e.getMessage());
            }
        }
        // Each badge is set both ways because rows are recycled; only the exact string "1" shows
        // it, and null or any other value hides it.
        if ("1".equals(item.getIsCreateTeacher())) {
            holder.getView(R.id.img_jian).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_jian).setVisibility(View.GONE);
        }

        if ("1".equals(item.getIsOfficialTeacher())) {
            holder.getView(R.id.img_guan).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.img_guan).setVisibility(View.GONE);
        }

        String hookHml = Html.fromHtml("<font color='#50cbff'>" + date + "</font>").toString();
        // An empty or null login date clears the text instead of leaving the bare prefix.
        if (!TextUtils.isEmpty(lastLoginDate)) {
            holder.setText(R.id.txtv_item_teacher_class_manager_login_time_id, hookHml);
        } else {
            holder.setText(R.id.txtv_item_teacher_class_manager_login_time_id, "");
        }
    }

}
