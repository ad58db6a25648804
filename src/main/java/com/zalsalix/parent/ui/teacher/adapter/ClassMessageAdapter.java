/*
 * Binds each class-join request to a list row: the applicant's avatar, message, name, phone and
 * apply date, then a badge for the applicant's type and either the agree/decline buttons or the
 * final outcome. The row itself never changes when a button is tapped. Instead, the tap hands the
 * teacher's class id, the applicant's id, type and name, and "1" (agree) or "2" (decline) to the
 * IClassMessageListener given at construction. That listener has to act on the choice and refresh
 * the list.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.teacher.bean.ClassMessageInfoBean;
import com.zalsalix.parent.ui.teacher.comm.CommonAdapter;
import com.zalsalix.parent.ui.teacher.comm.CommonViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 处理 老师班级同意加入与否的列表适配器
 */

public class ClassMessageAdapter extends CommonAdapter<ClassMessageInfoBean.ClassMessageBean> {

    private Context context;
    private IClassMessageListener iClassMessageListener;
    //存储老师身上的班级id
    private String classId;

    /**
     * classId is stored once and sent with every decision, so all rows in one adapter report the
     * same class. The listener is called with no null check, so it must not be null.
     */
    public ClassMessageAdapter(Context context, IClassMessageListener iClassMessageListener, List<ClassMessageInfoBean.ClassMessageBean> list, int layoutId, String classId) {
        super(context, list, layoutId);
        this.context = context;
        this.iClassMessageListener = iClassMessageListener;
        this.classId = classId;
    }

    @Override
    public void setItemValue(CommonViewHolder holder, final ClassMessageInfoBean.ClassMessageBean classMessageBean, int position, int type) {
        CircleImageView childHeadIcon = (CircleImageView) holder.getView(R.id.personal_message_invitee_head_icon);
        //加载加入者头像
        String imgurl = classMessageBean.getJoinnerHeadImg();
        // If loading the image URL fails, Glide shows the default user icon instead.
        Glide.with(context).load(imgurl)
                .error(R.drawable.icon_defalut_user)
                .into(childHeadIcon);
        //加入班消息
        holder.setText(R.id.txtv_teacher_cm_item_message_id, "" + classMessageBean.getContent());
        //加入者姓名
        holder.setText(R.id.txtv_teacher_cm_item_cname_id, "" + classMessageBean.getJoinnerName());
        //加入者电话
        holder.setText(R.id.txtv_teacher_cm_item_phone_id, "" + classMessageBean.getJoinnerTel());
        //加入日期
        String applyTime = classMessageBean.getApplyTime();
        // When applyTime is empty, the date view is not set at all.
        if (!TextUtils.isEmpty(applyTime)) {
            try {
                // Parsing and then formatting with the same pattern keeps only the year-month-day
                // part, and the dashes are then replaced by dots.
                SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd ");
                Date strByDate = sim.parse(applyTime);
                holder.setText(R.id.txtv_teacher_cm_item_date_id, "" + sim.format(strByDate).replaceAll("-", "."));
            } catch (Exception e) {
                // On a parse failure, the message is printed and the date view is left as it was.
                System.out.println(e.getMessage());
            }
        }
        final TextView txtvUserType = (TextView) holder.getView(R.id.txtv_teacher_cm_item_user_type_id);//加入类型
        LinearLayout llayoutAgreeOrNoBtn = (LinearLayout) holder.getView(R.id.llayout_teacher_cm_item_agree_or_no_btn_id);//同意或者不同意按钮
        LinearLayout llayoutAgreeOrNo = (LinearLayout) holder.getView(R.id.llayout_teacher_cm_item_agree_or_no_id);//同意或者不同意
        Button btnNo = (Button) holder.getView(R.id.btn_teacher_cm_item_agree_no_id);//不同意
        Button btnAgree = (Button) holder.getView(R.id.btn_teacher_cm_item_agree_id);//同意
        TextView txtvAgree = (TextView) holder.getView(R.id.txtv_teacher_cm_item_agree_id);//同意
        TextView txtvNo = (TextView) holder.getView(R.id.txtv_teacher_cm_item_agree_no_id);//不同意
        //加入类型
        String joinnerType = classMessageBean.getJoinnerType();
        // A missing type is shown as a teacher ("3").
        if (TextUtils.isEmpty(joinnerType)) {
            joinnerType = "3";
        }
        // Only "4" and "3" set a badge; any other value leaves the badge text and background
        // untouched.
        if ("4".equals(joinnerType)) {//学生
            txtvUserType.setText("学");
            txtvUserType.setBackgroundResource(R.drawable.ic_teacher_cm_tab_blue);
        } else if ("3".equals(joinnerType)) {//老师
            txtvUserType.setText("师");
            txtvUserType.setBackgroundResource(R.drawable.ic_teacher_cm_tab_red);
        }
        //申请状态（0：等待同意||拒绝加入 1：同意加入 2:拒绝加入）
        String applyState = classMessageBean.getApplyState();
        // A missing state is treated as declined ("2"), so the row shows the result area, not the
        // buttons.
        if (TextUtils.isEmpty(applyState)) {
            applyState = "2";
        }
        // State "0" is the only one that shows the buttons and hides the result labels.
        if ("0".equals(applyState)) {//等待同意||拒绝加入
            llayoutAgreeOrNoBtn.setVisibility(View.VISIBLE);
            llayoutAgreeOrNo.setVisibility(View.GONE);
            //点击不同意或同意的触发事件
            btnNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This passes the bean's raw joinnerType, not the defaulted value above, so a
                    // missing type reaches the listener as null or empty.
                    iClassMessageListener.isAgreeOrNot(classId, classMessageBean.getJoinnerId(), classMessageBean.getJoinnerType(), classMessageBean.getJoinnerName(), "2");
                }
            });
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    iClassMessageListener.isAgreeOrNot(classId, classMessageBean.getJoinnerId(), classMessageBean.getJoinnerType(), classMessageBean.getJoinnerName(), "1");
                }
            });
        } else {
            // For states other than "1" or "2", neither result label's visibility is changed here.
            llayoutAgreeOrNoBtn.setVisibility(View.GONE);
            llayoutAgreeOrNo.setVisibility(View.VISIBLE);
            //对于同意或者不同意
            if ("1".equals(applyState)) {//同意
                txtvAgree.setVisibility(View.VISIBLE);
                txtvNo.setVisibility(View.GONE);
            } else if ("2".equals(applyState)) {//拒绝
                txtvAgree.setVisibility(View.GONE);
                txtvNo.setVisibility(View.VISIBLE);
            }
            // Once a request is decided, the gray background replaces the blue or red badge color,
            // but the badge text stays.
            txtvUserType.setBackgroundResource(R.drawable.ic_teacher_cm_tab_gray);
        }
    }

    /**
     * 点击事件回调接口，是否同意或不同意
     */
    public interface IClassMessageListener {
        /**
         * 接口方法，是否同意
         *
         * @param classId    老师的班级id
         * @param joinnerId  加入者ID
         * @param joinType   加入者的类型
         * @param joinerName 加入者的姓名
         * @param isAgree    是否同意（1：同意加入 2:拒绝加入）
         */
        void isAgreeOrNot(String classId, String joinnerId, String joinType, String joinerName, String isAgree);
    }

}
