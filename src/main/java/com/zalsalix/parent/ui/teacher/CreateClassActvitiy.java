/*
 * Lets a teacher create a class from a typed name and an optional textbook choice. Tapping the
 * material label opens a selection screen for a result, and onActivityResult stores the chosen
 * course id and name and shows the name. Pressing the create button checks the name and sends
 * name, material id and material name to the server, closing the screen on success.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.teacher.request.TeacherAPI;

/**
 * 创建班级（ClassForTeacherPrecenter.createClass 打开）：班级名称 + 班级教材（TaskForTeachingMaterialSelectActivity，pageFrom=createClass）
 * → TeacherAPI.createClass；成功后关闭，回到 MainActivity 时 onResume 重新加载老师班级
 */
public class CreateClassActvitiy extends BaseWithTiltleActivity {

    /**
     * Request code that onActivityResult matches to recognise the material selection result.
     */
    private static final int REQUEST_MATERIAL = 100;
    private EditText etClassName;
    private TextView tvMaterial;
    /**
     * Empty until a material is picked, so a class created without choosing one sends an empty id
     * and name.
     */
    private String materialId = "";
    private String materialName = "";

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    public int initContentView() {
        return R.layout.activity_create_class;
    }

    @Override
    public void initInjector() {
    }

    @Override
    public void initUiAndListener() {
        setTitleText((TextView) findViewById(R.id.tv_title), "创建班级", (ImageView) findViewById(R.id.img_back));
        etClassName = (EditText) findViewById(R.id.et_create_class_name);
        tvMaterial = (TextView) findViewById(R.id.tv_create_class_material);
        tvMaterial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CreateClassActvitiy.this, TaskForTeachingMaterialSelectActivity.class);
                intent.putExtra(TaskForTeachingMaterialSelectActivity.PAGEFROM, "createClass");
                startActivityForResult(intent, REQUEST_MATERIAL);
            }
        });
        findViewById(R.id.btn_create_class).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createClass();
            }
        });
    }

    private void createClass() {
        // Trimming first means a name made only of spaces counts as empty and is rejected with a
        // toast before any request is made.
        String className = etClassName.getText().toString().trim();
        if (TextUtils.isEmpty(className)) {
            ShowToast("请输入班级名称");
            return;
        }
        new TeacherAPI().createClass(className, materialId, materialName)
                .subscribe(new CommonSubscriber2<NoEncryptResponse>(this) {
                    @Override
                    public void onNextDo(NoEncryptResponse response) {
                        ShowToast("创建成功");
                        finish();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores cancelled or data-less results, so backing out of the selection keeps any
        // earlier choice.
        if (requestCode == REQUEST_MATERIAL && resultCode == RESULT_OK && data != null) {
            materialId = data.getStringExtra("courseId");
            materialName = data.getStringExtra("courseName");
            tvMaterial.setText(materialName);
        }
    }
}
