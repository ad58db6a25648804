/*
 * Shows the details of one class. It reads the class id and the creator and official-class flags
 * from the launching intent, requests the class info through TeacherAPI, and fills in the school
 * name, the class number and one inflated row per teacher. The loaded teachers are also copied
 * into GradeInfo beans, so the teacher-management screen can receive them as a serialized list. A
 * tap opens student or teacher management or shows a QR code from the displayed class number. The
 * close-class row asks for confirmation and then calls dimissClass, which branches on the same "1"
 * flags.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.GradeInfo;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.teacher.bean.ClassDetailInfoBean;
import com.zalsalix.parent.ui.teacher.dialog.AreSureDialogFragment;
import com.zalsalix.parent.ui.teacher.dialog.QRCodeDialogFragment;
import com.zalsalix.parent.ui.teacher.dialog.TipDialogFragment2;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;
import com.zalsalix.parent.util.BasicUiUtils;
import com.zalsalix.parent.util.IntentUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 班级详情
 */
public class ClassDetailActivity extends BaseWithTiltleActivity {

	/**
	 * Single API instance used for all three network calls on this screen.
	 */
	private TeacherAPI api = new TeacherAPI();
	@BindView(R.id.img_back) ImageView mImgBack;
	@BindView(R.id.txtv_title) TextView mTvTitle;
	@BindView(R.id.txtv_mechanismName) TextView mTxtvMechanismName;
	@BindView(R.id.txtv_classNo) TextView mTxtvClassNo;
	@BindView(R.id.rlayout_studentManager) RelativeLayout mRlayoutStudentManager;
	@BindView(R.id.rlayout_closeClass) RelativeLayout mRlayoutCloseClass;
	@BindView(R.id.relieve) TextView relieve;
	@BindView(R.id.llayout_teacherContent) LinearLayout llayout_teacherContent;
	@BindView(R.id.rlayout_qrcode) RelativeLayout rlayout_qrcode;
	/**
	 * Every loaded teacher is appended here on each successful load; the list is never replaced.
	 */
	private List<ClassDetailInfoBean.TeacherList> mTeacherListBeen = new ArrayList<ClassDetailInfoBean.TeacherList>();

	public static final String CLASSID 		= "classId";
	public static final String TEACHERID 		= "teacherId";
	public static final String ISCREATER 		= "isCreater";
	public static final String ISSTUDENT 		= "isStudent";
	public static final String ISOFFICIALCLASS = "isofficialclass";
	/**
	 * Converted copy of the teachers, passed whole to the teacher-management screen; it stays
	 * empty until loadData's response arrives, so an earlier tap sends an empty list.
	 */
	private List<GradeInfo.TeacherListBean> gradInfoListBean = new ArrayList<GradeInfo.TeacherListBean>();

	private String classId;
	private String isCreater;
	private String isOfficialClass;

	/**
	 * Kept as a field so that the official-class tip dialog in dimissClass can also dismiss this
	 * confirmation dialog.
	 */
	AreSureDialogFragment dialog;
	@Override public void initInjector() {}

	@Override public void initUiAndListener() {
		// The flags arrive as strings, and every check below treats only the exact value "1" as
		// true, so a missing extra reads as false.
		classId         = getIntent().getStringExtra(CLASSID);
		isCreater       = getIntent().getStringExtra(ISCREATER);
		isOfficialClass = getIntent().getStringExtra(ISOFFICIALCLASS);
		setTitleText(mTvTitle,"班级详情",mImgBack);
		// Only a creator sees the close-class row.
		mRlayoutCloseClass.setVisibility("1".equals(isCreater)?View.VISIBLE:View.GONE);
		loadData();
		// The label differs for creators and others, matching the two branches of dimissClass.
		relieve.setText("1".equals(isCreater) ? "解散班级" : "退出班级");
	}

	private void loadData() {
		api.findClassDetailInfo(classId)
				.subscribe(new CommonSubscriber2<ClassDetailInfoBean>(ClassDetailActivity.this) {
					@Override
					public void onNextDo(ClassDetailInfoBean classDetailInfoBean) {
						// A null response leaves the screen unchanged.
						if (classDetailInfoBean != null){
							mTxtvMechanismName.setText(classDetailInfoBean.getSchoolName()+"");
							mTxtvClassNo.setText(classDetailInfoBean.getClassNum()+"");
							// The rows are rebuilt from this list, while the two lists below are
							// appended to.
							createTeacherList(classDetailInfoBean.getTeacherList());
							mTeacherListBeen.addAll(classDetailInfoBean.getTeacherList());
							for (ClassDetailInfoBean.TeacherList teacherList : classDetailInfoBean.getTeacherList()){
								// Only the six fields copied here reach the management screen; the
								// phone number is not carried over.
								GradeInfo.TeacherListBean teacherListBean = new GradeInfo.TeacherListBean();
								teacherListBean.setTeacherName(teacherList.getTeacherName());
								teacherListBean.setLastLoginDate(teacherList.getLastLoginDate());
								teacherListBean.setHeadImg(teacherList.getHeadImg());
								teacherListBean.setIsCreateTeacher(teacherList.getIsCreateTeacher());
								teacherListBean.setIsOfficialTeacher(teacherList.getIsOfficialTeacher());
								teacherListBean.setTeacherId(teacherList.getTeacherId());
								gradInfoListBean.add(teacherListBean);
							}
						}
					}
				});
	}

	private void createTeacherList(List<ClassDetailInfoBean.TeacherList> teacherLists) {
		// Cleared first so that a repeated call does not stack duplicate rows.
		llayout_teacherContent.removeAllViews();
		//每位老师一行
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BasicUiUtils.dip2px(ClassDetailActivity.this,50));
		for(int i = 0;i<teacherLists.size();i++){
			ClassDetailInfoBean.TeacherList teacherList = teacherLists.get(i);
			// Inflated without a parent, so the layout params come from lp, a full-width row 50dp
			// high converted to pixels.
			View view = this.getLayoutInflater().inflate(R.layout.item_classdetail_teacher_layout, null);
			view.setLayoutParams(lp);
			ImageView img_author = (ImageView)view.findViewById(R.id.img_author);
			ImageView img_create = (ImageView)view.findViewById(R.id.img_create);
			TextView txtv_teacherName = (TextView)view.findViewById(R.id.txtv_teacherName);
			TextView txtv_teacherTel = (TextView)view.findViewById(R.id.txtv_teacherTel);
			View btnline = view.findViewById(R.id.btnline);
			txtv_teacherName.setText(teacherList.getTeacherName()+"");
			String teacherTel = teacherList.getTeacherTel();
			if(!TextUtils.isEmpty(teacherTel)){
				// Only an 11-character number is masked: "12345678901" becomes "123" + "****" +
				// "8901". Any other length is shown whole.
				if(teacherTel.length()==11){
					teacherTel = teacherTel.substring(0,3) + "****" + teacherTel.substring(7, 11);
				}
			}
			txtv_teacherTel.setText(teacherTel+"");
			if("1".equals(teacherList.getIsOfficialTeacher())){
				img_author.setVisibility(View.VISIBLE);
			}else{
				img_author.setVisibility(View.GONE);
			}
			if("1".equals(teacherList.getIsCreateTeacher())){
				img_create.setVisibility(View.VISIBLE);
			}else{
				img_create.setVisibility(View.GONE);
			}
			// The divider is hidden only under the last row, so with three teachers the lines show
			// under rows 0 and 1.
			if(i == teacherLists.size() - 1){
				btnline.setVisibility(View.GONE);
			}else{
				btnline.setVisibility(View.VISIBLE);
			}
			// Inserting at index i keeps the rows in list order, because the container was emptied
			// first.
			llayout_teacherContent.addView(view,i);
		}
	}



	/**
	 * One handler serves four rows, told apart by view id; the binder routes each debounced click
	 * here.
	 */
	@OnClick({R.id.rlayout_studentManager, R.id.rlayout_closeClass, R.id.rlayout_qrcode,R.id.rlayout_teacherManger})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.rlayout_studentManager://学生管理
				Intent intent = new Intent(ClassDetailActivity.this,StudentManagerActvitiy.class);
				intent.putExtra(CLASSID, classId);
				intent.putExtra(ISCREATER, isCreater);
				intent.putExtra(ISOFFICIALCLASS, isOfficialClass);
				// The same StudentManagerActvitiy serves both modes: ISSTUDENT true selects
				// student management, and the teacher case below sets it false.
				intent.putExtra(ISSTUDENT, true);
				startActivity(intent);
				break;
			case R.id.rlayout_teacherManger://老师管理
				Bundle bundle = new Bundle();
				bundle.putString(CLASSID, classId);
				bundle.putString(ISCREATER, isCreater);
				bundle.putBoolean(ISSTUDENT, false);
				bundle.putString(ISOFFICIALCLASS, isOfficialClass);
				// ArrayList implements Serializable, so the cast holds for this field.
				bundle.putSerializable("LIST", (Serializable)gradInfoListBean);
				IntentUtils.startActivity(ClassDetailActivity.this, StudentManagerActvitiy.class, bundle);
				break;
			case R.id.rlayout_closeClass:
				// The confirmation dialog only calls dimissClass when its listener fires; the
				// choice between leaving and dissolving is made there.
				dialog = AreSureDialogFragment.newInstance("是否解除班级?");
				dialog.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dimissClass();
					}
				});
				dialog.show(getSupportFragmentManager(),"AreSureDialogFragment");
				break;
			case R.id.rlayout_qrcode:
				// The QR code is built from the class number as currently shown, so before the
				// data loads it uses whatever text the view holds.
				QRCodeDialogFragment qrCodeDialogFragment = QRCodeDialogFragment.newInstance("" + mTxtvClassNo.getText().toString());
				qrCodeDialogFragment.show(getSupportFragmentManager(),"CODE");
				break;
		}
	}

	private void dimissClass() {
		// Non-creators leave the class, and creators dissolve it unless it is an official class.
		if(!"1".equals(isCreater)){
			//退出班级接口
			api.exitTeacher(classId)
					.subscribe(new CommonSubscriber2<String>(ClassDetailActivity.this) {
						@Override
						public void onNextDo(String s) {
							ShowToast("退出班级成功");
							finish();
						}
					});
		} else {
			// An official class is not dissolved: a tip dialog appears instead, and its button
			// closes both it and the confirmation dialog.
			if("1".equals(isOfficialClass)){
				final TipDialogFragment2 tipDialogFragment2 = TipDialogFragment2.newInstance("");
				tipDialogFragment2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						tipDialogFragment2.dismiss();
					}
				});
				tipDialogFragment2.show(getSupportFragmentManager(),"TipDialogFragment2");
			} else {
				//解散班级接口
				api.dissolutionClass(classId)
						.subscribe(new CommonSubscriber2<NoEncryptResponse>(ClassDetailActivity.this) {
							@Override
							public void onNextDo(NoEncryptResponse noEncryptResponse) {
								// Only a return number of "0000" closes the screen; any other
								// value shows the response's returnInfo text and keeps the screen
								// open.
								if("0000".equals(noEncryptResponse.getReturnNo())) {
									ShowToast("解散班级成功");
									finish();
								}else{
									ShowToast(noEncryptResponse.getReturnInfo() + "");
								}
							}
						});
			}
		}
	}

	/**
	 * Both status-bar options are turned off for this screen.
	 */
	@Override protected boolean isApplyStatusBarTranslucency() {
		return false;
	}

	@Override protected boolean isApplyStatusBarColor() {
		return false;
	}

	/**
	 * The layout the base activity inflates; its ids must match the ones the binder looks up.
	 */
	@Override public int initContentView() {
		return R.layout.activity_class_detail;
	}


}
