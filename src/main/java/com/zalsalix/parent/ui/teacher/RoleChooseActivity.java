/*
 * Shows a grid of roles supplied by the caller and returns the chosen role. initInjector reads the
 * serialized role list under ROLE_LIST and fills the grid through RoleAdapter. Tapping a cell
 * returns that role's id and name as strings with RESULT_OK. The "all" text returns an id of "-1"
 * with no name. The back icon finishes without setting any result.
 */
package com.zalsalix.parent.ui.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.RoleRepeat;
import com.zalsalix.parent.ui.base.BaseWithTiltleActivity;
import com.zalsalix.parent.ui.lesson.RoleAdapter;

import java.util.List;

public class RoleChooseActivity extends BaseWithTiltleActivity {


    /**
     * ROLE_LIST is the input extra key; ROLE_KEY_ID and ROLE_KEY_NAME are the keys of the result
     * intent.
     */
    public static final String ROLE_LIST = "role_list";
    public static final String ROLE_KEY_ID = "role_key_id";
    public static final String ROLE_KEY_NAME = "role_key_name";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.txtv_pop_role_choic_all_id)
    TextView textRoleAll;
    @BindView(R.id.gridv_role_choic_id)
    GridView gridViewRole;
    /**
     * The same list the adapter shows, so a grid position indexes straight into it.
     */
    private List<RoleRepeat.RoleRepeatBean> roleRepeatBeanList;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected boolean isApplyStatusBarTranslucency() {
        return false;
    }

    @Override
    protected boolean isApplyStatusBarColor() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and hooks up the @OnClick method; until this runs those
        // fields are null.
        ButterKnife.bind(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_role_choose_layout;
    }

    @Override
    public void initInjector() {
        tvTitle.setText("选择模式");
        // Unchecked cast: the caller must put a Serializable List of RoleRepeatBean under
        // ROLE_LIST, or the cast or a later get fails.
        roleRepeatBeanList = (List<RoleRepeat.RoleRepeatBean>) getIntent().getExtras().getSerializable(ROLE_LIST);
        RoleAdapter roleAdapter = new RoleAdapter(RoleChooseActivity.this, roleRepeatBeanList);
        gridViewRole.setAdapter(roleAdapter);
        gridViewRole.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoleRepeat.RoleRepeatBean roleRepeatBean = roleRepeatBeanList.get(position);
                Intent intent = new Intent();
                // Prefixing "" always stores a String, whatever getRoleId returns, and a null
                // becomes "null". The receiver must therefore read it with getStringExtra.
                intent.putExtra(ROLE_KEY_ID, "" + roleRepeatBean.getRoleId());
                intent.putExtra(ROLE_KEY_NAME, "" + roleRepeatBean.getRoleName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    @Override
    public void initUiAndListener() {

    }


    @OnClick({R.id.img_back, R.id.txtv_pop_role_choic_all_id})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // No setResult here, so the caller receives RESULT_CANCELED with no data.
                finish();
                break;
            case R.id.txtv_pop_role_choic_all_id:
                //查看全部
                Intent intent = new Intent();
                // "" + -1 yields the String "-1" under ROLE_KEY_ID, so a caller's
                // getStringExtra(ROLE_KEY_ID) gets "-1", while ROLE_KEY_NAME is not set at all.
                intent.putExtra(ROLE_KEY_ID, "" + -1);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }


}
