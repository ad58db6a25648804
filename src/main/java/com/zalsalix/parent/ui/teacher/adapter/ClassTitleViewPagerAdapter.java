/*
 * Supplies one ViewPager page per class of the teacher. Each page shows the class name, an
 * official marker when the flag is "1", and a "position of total" caption. Pages are inflated
 * fresh each time they are created. Because getItemPosition always returns POSITION_NONE, every
 * notifyDataSetChanged makes the pager drop and re-create all pages from the shared list.
 */
package com.zalsalix.parent.ui.teacher.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.teacher.bean.FindUserClasses;

import java.util.List;

/**
 * Description 功能简述： 本类用于显示老师班级标题的 ViewPager 适配器
 */
public class ClassTitleViewPagerAdapter extends PagerAdapter{

    private LayoutInflater mLayoutInflater;// 用于加载条目布局
    private List<FindUserClasses.ClassListBean> mClass4TeacherBeanList;

    public ClassTitleViewPagerAdapter(Context context, List<FindUserClasses.ClassListBean> mClass4TeacherBeanList) {
        this.mClass4TeacherBeanList = mClass4TeacherBeanList;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages, so instantiateItem is never reached with it.
        if(mClass4TeacherBeanList == null || mClass4TeacherBeanList.size() == 0){
            return 0;
        } else
             return mClass4TeacherBeanList.size();
    }

    /**
     * 初始化 Item
     *
     * @param container 条目容器对象
     * @param position  每一个条目的位置
     * @return view对象
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //根据下标拿到Bean对象
        FindUserClasses.ClassListBean classListBean = mClass4TeacherBeanList.get(position);
        //inflate 获取V
        View layout = mLayoutInflater.inflate(R.layout.item_class_teacher_top, null);
        TextView bigTitleView = (TextView)layout.findViewById(R.id.txtv_bigTitle);
        TextView smallTitleView = (TextView)layout.findViewById(R.id.txtv_smallTitle);
        ImageView imgGuan = (ImageView) layout.findViewById(R.id.img_guan);
        // The marker is only ever made visible here. This works because each page is a newly
        // inflated view and no old state carries over.
        if ("1".equals(classListBean.getIsOfficialClass())){
            imgGuan.setVisibility(View.VISIBLE);
        }
        bigTitleView.setText(""+classListBean.getClassName());
        // Positions start at zero. For example, position 0 of 3 classes gives "第1个,共3个".
        int realpositon = position + 1;
        int count = getCount();
        smallTitleView.setText("第" + realpositon + "个,共" + count + "个");
        // The same view is added and returned, because isViewFromObject matches pages by identity.
        container.addView(layout);//将条目视图加入PagerAdapter容器
        return layout;
    }

    /**
     * 将Item 销毁
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // This forces every page to be rebuilt on each data change, so the captions and names stay
        // current.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


}
