/*
 * Binds a list of teacher entries to a given row layout by passing the context, data and layout id
 * straight to CommonAdapter.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.content.Context;

import com.zalsalix.parent.bean.GradeInfo;
import com.zalsalix.parent.ui.teacher.comm.CommonAdapter;
import com.zalsalix.parent.ui.teacher.comm.CommonViewHolder;

import java.util.List;

public class TeacherListAdapter extends CommonAdapter<GradeInfo.TeacherListBean> {
    public TeacherListAdapter(Context context, List<GradeInfo.TeacherListBean> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    /**
     * Leaves rows unfilled: no teacher field is written into the holder for any position.
     */
    @Override
    public void setItemValue(CommonViewHolder holder, GradeInfo.TeacherListBean teacherListBean, int id, int postion) {
    }
}
