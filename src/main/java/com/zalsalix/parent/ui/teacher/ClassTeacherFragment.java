/*
 * Shows a teacher's classes as swipeable pages in a ViewPager, with tool items below that open
 * screens for the class on the current page. After the view is built it hides the default child
 * fragment and asks the presenter to load data. The presenter answers through the
 * IClassTeacherView callbacks, mainly setClassesList, which rebuilds the pages and calls updateUi
 * to store the selected class's classId that most click handlers read. Between onPause or
 * onSaveInstanceState and onResume, show and hide only record the wanted state in needType, and
 * onResume applies it.
 */
package com.zalsalix.parent.ui.teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.commonview.TipsFragmentDialog;
import com.zalsalix.parent.ui.grade.GradeMemberActivity;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.ui.teacher.adapter.ClassTitleViewPagerAdapter;
import com.zalsalix.parent.ui.teacher.bean.FindUserClasses;
import com.zalsalix.parent.ui.teacher.dialog.CreateTaskCommonDialog;
import com.zalsalix.parent.ui.teacher.dialog.TipDialogFragment;
import com.zalsalix.parent.ui.teacher.fragment.DefaultClassTeacherFragment;
import com.zalsalix.parent.ui.teacher.iview.IClassTeacherView;
import com.zalsalix.parent.ui.teacher.precenter.ClassForTeacherPrecenter;
import com.zalsalix.parent.util.SPUtils;
import com.zalsalix.parent.util.ToastUtils;
import com.zalsalix.parent.widget.CommonSingleItem;

import java.util.List;

public class ClassTeacherFragment extends Fragment implements IClassTeacherView {

    @BindView(R.id.imgv_right)
    ImageView mImgvRight;
    @BindView(R.id.imgv_rightMore)
    ImageView mImgvRightMore;
    @BindView(R.id.item_msg)
    CommonSingleItem mItemMsg;
    @BindView(R.id.item_classmaterials)
    CommonSingleItem item_classmaterials;
    @BindView(R.id.item_createClassTask)
    CommonSingleItem mItemCreateClassTask;
    @BindView(R.id.imgv_left)
    ImageView mImgvLeft;
    @BindView(R.id.txtv_ouverAuthor)
    TextView mTxtvOuverAuthor;
    @BindView(R.id.txtv_authorClass)
    TextView mTxtvAuthorClass;
    @BindView(R.id.llayout_tools)
    LinearLayout mLlayoutTools;
    @BindView(R.id.item_classDetail)
    CommonSingleItem mItemClassDetail;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.item_classTask)
    CommonSingleItem mItemClassTask;
    @BindView(R.id.loading)
    TextView loading;
    @BindView(R.id.rlayoutTemp)
    RelativeLayout rlayoutTemp;
    @BindView(R.id.zone_tv)
    TextView zoneTv;
    /**
     * Request code shared by the materials item and the tips dialog button; onActivityResult
     * matches it to write the chosen material back into the current class.
     */
    public static final int REQUEST_COURSE_SETTING = 19;
    LinearLayout llayout_classInfo;
    /**
     * False from onPause, onStop or onSaveInstanceState until onResume; while false, show and hide
     * store their wish in needType instead of committing a child fragment transaction, since a
     * commit after state is saved throws IllegalStateException.
     */
    private boolean isAllow = true;
    /**
     * -1 means nothing is pending; show and hide reset it to -1 after committing.
     */
    public int needType = -1;  //0=hide 1=show
    public static final String CLASSID = "classId";
    public static final String MATERIALID = "materialId";
    private List<FindUserClasses.ClassListBean> classList;
    /**
     * Only the first non-empty load sets the arrows directly and calls updateUi; later loads go
     * through titleChage and a posted runnable.
     */
    private boolean isFirstLoad = true;
    /**
     * Page index carried across reloads and clamped to the last index of the new list.
     */
    private int currentItem = 0;
    private Context mContext;
    DefaultClassTeacherFragment mFragmentDefault;
    private View mView;
    /**
     * Set by updateUi to the class of the page last shown; the task, message, create-task and
     * author actions read it.
     */
    private String classId;
    private ClassTeacherPrecenter mClassTeacherPrecenter;
    private String isOfficialClass;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound field is touched, and the default fragment
        // must be declared in this layout for findFragmentById to return it.
        mView = inflater.inflate(R.layout.fragment_class_teacher_layout, container, false);
        ButterKnife.bind(this, mView);
        mFragmentDefault = (DefaultClassTeacherFragment) getChildFragmentManager().findFragmentById(R.id.fragment_default);
        llayout_classInfo = (LinearLayout) mView.findViewById(R.id.llayout_classInfo);
        mClassTeacherPrecenter = new ClassForTeacherPrecenter(this);
        // Returning true consumes every touch that reaches the root, so taps on empty areas do not
        // pass through to views behind this fragment.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        return mView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both the default fragment and the class info block start hidden, so only the loading
        // text shows until the presenter answers.
        getChildFragmentManager().beginTransaction().hide(mFragmentDefault).commit();
        llayout_classInfo.setVisibility(View.GONE);
        // A single space blanks the right-hand hint on these items until real data arrives.
        mItemClassDetail.setRightHintText(" ");
        mItemCreateClassTask.setRightHintText(" ");
        mItemClassTask.setRightHintText(" ");
        mItemMsg.setRightHintText(" ");
        mImgvLeft.setVisibility(View.GONE);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // classList is non-null here because the adapter, and so any page change, exists
                // only after a non-empty list arrived.
                updateUi(position);
                int size = classList.size();
                titleChage(position, size);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Loading starts only after the page listener is registered and the initial views are
        // hidden.
        onResumeLoad();
    }

    /**
     * Shows the arrows by position: for size 3, position 0 shows only the right arrow, 1 shows
     * both and 2 shows only the left; a size of 1 or less hides both.
     */
    private void titleChage(int position, int size) {
        if (size > 1) {
            if (position == size - 1) {
                mImgvLeft.setVisibility(View.VISIBLE);
                mImgvRight.setVisibility(View.GONE);

            } else if (position == 0) {
                mImgvLeft.setVisibility(View.GONE);
                mImgvRight.setVisibility(View.VISIBLE);
            } else {
                mImgvLeft.setVisibility(View.VISIBLE);
                mImgvRight.setVisibility(View.VISIBLE);
            }
        } else {
            mImgvLeft.setVisibility(View.GONE);
            mImgvRight.setVisibility(View.GONE);
        }
    }

    @Override
    public void setClassesList(FindUserClasses beans) {
        Log.i("ClassTeacherFragment", "setClassesList: 777");

        loading.setVisibility(View.GONE);
        classList = beans.getClassList();
        if (classList != null && classList.size() > 0) {

            //此处为保存viewpager 当前的 position 始终保持在最新的一页
            currentItem = mViewPager.getCurrentItem();
            if (currentItem >= classList.size()) {
                currentItem = classList.size() - 1;
            }
            ClassTitleViewPagerAdapter adapter = new ClassTitleViewPagerAdapter(mContext, classList);
            mViewPager.setAdapter(adapter);
            // First load: the pager is on page 0, so the left arrow is hidden, the right one
            // depends on whether there is more than one class, and the flag flips to false.
            if (isFirstLoad) {
                mImgvLeft.setVisibility(View.GONE);

                if (classList.size() == 1) {
                    mImgvLeft.setVisibility(View.GONE);
                    mImgvRight.setVisibility(View.GONE);
                } else {
                    mImgvRight.setVisibility(View.VISIBLE);
                }
                isFirstLoad = !isFirstLoad;
                updateUi(currentItem);  //已经获取了新页的adapter
            } else {
                int size = classList.size();

                titleChage(currentItem, size);

                // Posted so it runs after the pager has handled the new adapter. If the pager
                // already sits on currentItem, setCurrentItem would not fire onPageSelected, so
                // updateUi is called directly; otherwise setCurrentItem fires onPageSelected,
                // which calls updateUi and titleChage.
                mViewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mViewPager.getCurrentItem() == currentItem) {
                            updateUi(currentItem);
                        } else {
                            mViewPager.setCurrentItem(currentItem, false);
                        }
                    }
                }, 0);

            }
            // A non-empty list shows the class info block; a null or empty one shows the default
            // fragment.
            hide();
        } else {
            show();
        }

    }




    @OnClick({R.id.txtv_authorClass, R.id.item_classmaterials, R.id.item_msg, R.id.item_classDetail, R.id.item_classTask, R.id.item_createClassTask, R.id.txtv_createClass, R.id.imgv_right, R.id.txtv_addClass, R.id.imgv_left})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.txtv_createClass:
                mClassTeacherPrecenter.createClass();
                break;
            case R.id.txtv_addClass:
                startActivity(new Intent(getActivity(), ClassSearchActivity.class));
                break;
            case R.id.txtv_authorClass:
                mClassTeacherPrecenter.checkUserStatus(classId);
                break;
            case R.id.imgv_right:
                // The arrow views are hidden at the ends by titleChage, so stepping one page
                // either way stays inside the list.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                break;
            case R.id.item_classDetail:
                if (classList != null && classList.size() > 0) {
                    intent = new Intent(getActivity(), GradeMemberActivity.class);
                    // Takes the class id from the pager's current page rather than from the
                    // classId field.
                    intent.putExtra(CLASSID, classList.get(mViewPager.getCurrentItem()).getClassId());
                    startActivity(intent);
                }
                break;
            case R.id.item_classTask:
                intent = new Intent(getActivity(), TaskListActivity.class);
                intent.putExtra(CLASSID, classId);
                intent.putExtra("approveStatus", classList.get(mViewPager.getCurrentItem()).getApproveStatus());
                startActivity(intent);
                break;

            case R.id.item_classmaterials:
                // This local shadows the currentItem field and holds only the pager's present
                // page.
                int currentItem = mViewPager.getCurrentItem();
                if (classList != null && classList.size() > 0) {
                    Intent intent2 = new Intent(getActivity(), TaskForTeachingMaterialSelectActivity.class);
                    intent2.putExtra("pageFrom", "teacherIndex");
                    intent2.putExtra(CLASSID, classList.get(currentItem).getClassId());
                    intent2.putExtra(MATERIALID, classList.get(currentItem).getMaterialId());
                    intent2.putExtra("materiaName", classList.get(currentItem).getMaterialName());
                    // Started for a result so that onActivityResult can update the material name
                    // and id of this class.
                    startActivityForResult(intent2, REQUEST_COURSE_SETTING);
                }

                break;
            case R.id.item_createClassTask:
                int currentPosition = mViewPager.getCurrentItem();
                // Checked in order: a class with zero students gets a dialog, an approveStatus of
                // "0" gets a toast, and only otherwise the task creation screen opens.
                if (classList.get(currentPosition).getStudentNum() == 0) {
                    CreateTaskCommonDialog createTaskCommonDialog = CreateTaskCommonDialog.newInstance("当前班级无学生", "确定", 0);
                    createTaskCommonDialog.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            createTaskCommonDialog.dismiss();
                        }
                    });
                    // Shown through the activity's framework FragmentManager, unlike the tips
                    // dialog in updateUi, which uses the support manager.
                    createTaskCommonDialog.show(getActivity().getFragmentManager(), "");
                } else {
                    if ("0".equals(classList.get(currentPosition).getApproveStatus())) {
                        ToastUtils.showToast(getActivity(), "当前教材未审核通过，请重新选择教材");

                    } else {
                        Intent intent1 = new Intent(getActivity(), CreateClassTaskActivity2.class);
                        intent1.putExtra("classId", classId);
                        startActivity(intent1);
                    }
                }
                break;
            case R.id.imgv_left:
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1, true);
                break;
            case R.id.item_msg:
                //有未读消息时 减少底部红点对应的未读数
                if (classList.get(mViewPager.getCurrentItem()).getIsExistMessages().equals("1")) {
                    int classMsg = SPUtils.getInt(getActivity(), "classMsg");
                    if (classMsg > 0) {
                        classMsg--;
                        SPUtils.saveInt(getActivity(), "classMsg", classMsg);
                        ((MainActivity) getActivity()).updateButtonBarRedPoint(1);
                    }
                }
                // Clearing the flag on the bean keeps the red point off when updateUi revisits
                // this page, until the next load replaces the list.
                classList.get(mViewPager.getCurrentItem()).setIsExistMessages("0");
                mItemMsg.setRedPointVisiable(View.GONE);
                intent = new Intent(getActivity(), MessageManagerActivity.class);
                intent.putExtra(CLASSID, classId);
                intent.putExtra("className", classList.get(mViewPager.getCurrentItem()).getClassName());
                startActivity(intent);
                break;
        }

    }


    @Override
    public void showDialog() {
        // Shows the tip dialog, which closes itself when its button is tapped.
        TipDialogFragment tipDialogFragment = TipDialogFragment.newInstance(getString(R.string.class_dialog_tips));
        tipDialogFragment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialogFragment.dismiss();
            }
        });
        tipDialogFragment.show(getFragmentManager(), "TipDialogFragment");
    }

    @Override
    public void reload() {
        // Turns the loading text into a retry button; each tap asks the presenter again, and a
        // successful setClassesList hides it.
        loading.setText("点击重新加载");
        loading.setVisibility(View.VISIBLE);
        loading.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loading.setText("数据加载中...");
                mClassTeacherPrecenter.loadData();
            }
        });
    }

    /**
     * Reveals the default fragment and hides the class info, or only records needType = 1 while
     * transactions are not allowed.
     */
    public void show() {
        if (!isAllow) {
            needType = 1;
            return;
        }
        llayout_classInfo.setVisibility(View.GONE);
        getChildFragmentManager().beginTransaction().show(mFragmentDefault).commit();
        needType = -1;
    }

    /**
     * Reverse of show: hides the default fragment and reveals the class info, or records needType
     * = 0.
     */
    public void hide() {
        if (!isAllow) {
            needType = 0;
            return;
        }
        getChildFragmentManager().beginTransaction().hide(mFragmentDefault).commit();
        needType = -1;
        llayout_classInfo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        isAllow = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isAllow = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isAllow = true;
        // Replays whichever of show or hide was requested while transactions were blocked; each
        // clears needType back to -1.
        if (needType != -1) {
            if (needType == 0) {
                hide();
            } else if (needType == 1) {
                show();
            }
        }
    }


    /**
     * Asks the presenter for the class list again; it answers through setClassesList or reload.
     */
    public void onResumeLoad() {
        mClassTeacherPrecenter.loadData();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Commits after this point would fail, so transactions are blocked here as well as in
        // onPause and onStop.
        isAllow = false;
    }

    @Override
    public void resetAuthorBtn(String bindStatus) {
        // Every branch ends with the author-class view visible and the other view hidden; "2" also
        // stores the bind status "2", and "0043" sets the audit status of the current class to
        // "2".
        if ("2".equals(bindStatus)) {
            ToastUtils.showToast(getActivity(), "当前老师机构正在申请中");
            SPUtils.saveString(getActivity(), "bindstatus", "2");
            mTxtvAuthorClass.setVisibility(View.VISIBLE);
            mTxtvOuverAuthor.setVisibility(View.GONE);
        } else if ("0043".equals(bindStatus)) {
            ToastUtils.showToast(getActivity(), "当前老师申请绑定机构审核中");
            mTxtvAuthorClass.setVisibility(View.VISIBLE);
            mTxtvOuverAuthor.setVisibility(View.GONE);
            classList.get(mViewPager.getCurrentItem()).setAuditStatus("2");
        } else {
            mTxtvOuverAuthor.setVisibility(View.GONE);
            mTxtvAuthorClass.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(getActivity(), msg);
    }

    /**
     * Called on every page selection and after each load, so everything it shows, including the
     * tips dialog, follows the class at that position.
     */
    private void updateUi(int position) {
        FindUserClasses.ClassListBean classBean = classList.get(position);
        classId = classBean.getClassId();
        //班级消息
        if ("1".equals(classBean.getIsExistMessages())) {
            mItemMsg.setRedPointVisiable(View.VISIBLE);
        } else {
            mItemMsg.setRedPointVisiable(View.GONE);
        }
        //官方班级
        isOfficialClass = classBean.getIsOfficialClass();

        //定制班级
        if ("0".equals(isOfficialClass)) {
            Log.i("ClassTeacherFragment", "updateUi:111 ");

            mTxtvAuthorClass.setVisibility(View.VISIBLE);
            mTxtvOuverAuthor.setVisibility(View.GONE);
            zoneTv.setVisibility(View.VISIBLE);
        } else {
            mTxtvAuthorClass.setVisibility(View.GONE);
            mTxtvOuverAuthor.setVisibility(View.VISIBLE);
            zoneTv.setVisibility(View.INVISIBLE);
        }
        //显示班级教材
        item_classmaterials.setRightHintText("" + classBean.getMaterialName());

        // Runs when approveStatus is "0" or empty; "0" picks the text about the material having
        // been withdrawn and empty picks the text about no material being set, and both offer a
        // button to pick one.
        if ("0".equals(classBean.getApproveStatus()) || TextUtils.isEmpty(classBean.getApproveStatus())) {
            TipsFragmentDialog tipsFragmentDialog = TipsFragmentDialog.newInstance("去设置", String.format("%s", "0".equals(classBean.getApproveStatus()) ? "您当前设置的班级教材已经下架，请重新设置班级教材" : "当前班级未设置教材，请前往设置"));
            tipsFragmentDialog.setCloseOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipsFragmentDialog.dismiss();
                }
            });
            // Opens material selection for whatever page the pager shows when tapped, with the
            // same extras as the materials item.
            tipsFragmentDialog.setBtnOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currentItem = mViewPager.getCurrentItem();
                    if (classList != null && classList.size() > 0) {
                        Intent intent = new Intent(getActivity(), TaskForTeachingMaterialSelectActivity.class);
                        intent.putExtra("pageFrom", "teacherIndex");
                        intent.putExtra(CLASSID, classList.get(currentItem).getClassId());
                        intent.putExtra("materialId", classList.get(currentItem).getMaterialId());
                        intent.putExtra("materiaName", classList.get(currentItem).getMaterialName());
                        startActivityForResult(intent, REQUEST_COURSE_SETTING);
                    }
                    tipsFragmentDialog.dismiss();
                }
            });
            // Because updateUi runs on each page visit and reload, a class still lacking approved
            // material brings this dialog up again each time.
            tipsFragmentDialog.show(getActivity().getSupportFragmentManager(), "tipsFragmentDialog");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_COURSE_SETTING:
                    String courseName = data.getStringExtra("courseName");
                    String courseId = data.getStringExtra("courseId");
                    item_classmaterials.setRightHintText("" + courseName);
                    classList.get(mViewPager.getCurrentItem()).setMaterialName(courseName);
                    classList.get(mViewPager.getCurrentItem()).setMaterialId(courseId);
                    break;
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Presenter contract held by this fragment; of its methods the fragment itself calls loadData,
     * createClass and checkUserStatus.
     */
    public interface ClassTeacherPrecenter<T extends IClassTeacherView> {

        void loadData();

        void teacherAuthor();

        void classTeachingMaterials();

        void addClass();

        void authorClass(String classId);

        void createClass();

        void checkUserStatus(String classId);


    }
}
