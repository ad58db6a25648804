/*
 * Launch screen that asks for external storage write permission if it is missing, records the
 * current uptime in private preferences, and after a 1.5 second delay routes the user by stored
 * login state. The route depends on the first row of the GreenDao Login table. An empty or absent
 * token opens LoginActivity, and any other token opens MainActivity. The token is kept in a field
 * so the permission-result callback can route the same way through targetActivity.
 */
package com.zalsalix.parent.ui.welcome;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.component.greendao.LoginDao;
import com.zalsalix.parent.ui.login.LoginActivity;
import com.zalsalix.parent.ui.main.MainActivity;

import java.util.List;

public class SplashActivity extends AppCompatActivity {

	/**
	 * Name of the private SharedPreferences file that holds the launch timestamp; TIME_KEY_NAME is
	 * the key inside it.
	 */
	public static String TIME_KEY = "timeKey";
	public static String TIME_KEY_NAME = "timeName";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//获取写的权限

		if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
		}

		// The stored value is SystemClock.uptimeMillis(), milliseconds since boot excluding deep
		// sleep, so it is only comparable with other uptime readings from the same boot; apply()
		// writes in the background.
		SharedPreferences sharedPreferences = getSharedPreferences(TIME_KEY, MODE_PRIVATE);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putLong(TIME_KEY_NAME, SystemClock.uptimeMillis());
		edit.apply();
		initUiAndListener();
	}

	private String token;
	public void initUiAndListener() {
		// The no-argument Handler uses the looper of onCreate's thread, so checkLogin runs on the
		// UI thread 1500 ms later.
		new Handler().postDelayed(() -> checkLogin(), 1500);
	}

	private void checkLogin() {// 检查登录，如果登录了直接进入首页，否则进入登录首页
		LoginDao loginDao = GreenDaoManager.getInstance().getSession().getLoginDao();
		List<Login> list = loginDao.queryBuilder().build().list();
		// Only the first stored Login row is consulted; with no rows the token becomes the empty
		// string, which TextUtils.isEmpty treats the same as null.
		if (loginDao == null || list == null || list.size() == 0) {
			token = "";
		} else {
			Login login = list.get(0);
			token = login.getToken();
		}

		if (TextUtils.isEmpty(token)) {
			startActivity(new Intent(this, LoginActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@TargetApi(23)
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Case 900 only warns when the permission is denied. Case 901 calls targetActivity whether
		// or not access was granted, adding a toast on denial. Other request codes take no action
		// here.
		switch (requestCode) {
			case 900:
				if (grantResults[0] != PackageManager.PERMISSION_GRANTED)
					Toast.makeText(this, "手机定位权限被关闭，可能导致某些功能无法使用，请打开", Toast.LENGTH_SHORT).show();
				break;
			case 901:
				if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					targetActivity();
				} else {
					Toast.makeText(this, "手机读写SD卡权限被关闭，可能导致某些功能无法使用，请打开", Toast.LENGTH_SHORT).show();
					targetActivity();
				}
				break;
		}
	}

	/**
	 * Same routing rule as checkLogin, reusing the token field it sets; if checkLogin has not run
	 * yet, token is null and LoginActivity is chosen.
	 */
	private void targetActivity() {
		if(TextUtils.isEmpty(token)){
			startActivity(new Intent(this,LoginActivity.class));
		}else{
			startActivity(new Intent(this,MainActivity.class));
		}
	}
}
