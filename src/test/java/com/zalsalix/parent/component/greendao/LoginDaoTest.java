/*
 * Stores a Login parsed from JSON through GreenDaoManager's LoginDao, then checks that a query
 * finds it, that MyApplication's user getters read it, and that deleteAll removes it for both.
 */
package com.zalsalix.parent.component.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.bean.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginDaoTest {

    @Test
    public void theStoredLoginIsWhatSplashFindsAndLogoutForgetsIt() {
        // login.do content, decrypted, as LoginPresenter parses and stores it
        Login login = new Gson().fromJson("{\"token\":\"tk-1\",\"userId\":\"u42\",\"userType\":\"4\","
                + "\"name\":\"小明\",\"schoolId\":\"s7\"}", Login.class);
        LoginDao loginDao = GreenDaoManager.getInstance().getSession().getLoginDao();
        // Emptying the table first keeps the single-row assertion below free of rows left by
        // earlier tests.
        loginDao.deleteAll();
        loginDao.insert(login);
        // Clearing the session's identity cache makes the query load the row from the database
        // rather than hand back the inserted object.
        GreenDaoManager.getInstance().getSession().clear();

        List<Login> list = loginDao.queryBuilder().build().list(); // SplashActivity.checkLogin
        assertEquals(1, list.size());
        assertEquals("tk-1", list.get(0).getToken());
        assertEquals("u42", MyApplication.getUserId());
        assertEquals("s7", MyApplication.getUserInfo().getSchoolId());

        loginDao.deleteAll(); // SettingPresent.logout
        // Both getters must show the deletion at once, with the id becoming an empty string rather
        // than null.
        assertEquals("", MyApplication.getUserId());
        assertNull(MyApplication.getUserInfo());
    }
}
