/*
 * Covers account flows through UserApi against the local backend: registration followed by an
 * encrypted login, a password reset, a session answered "0031" after the same account logs in
 * again, and feedback that turns into a system message. @Before starts the server first, because
 * server() points the app's base URL at it and rebuilds UserApi when a request was already made;
 * only after that is UserApi.getUserApi() read.
 */
package com.zalsalix.parent.api.user;

import static com.zalsalix.parent.api.StandInBackend.PASSWORD;
import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.server;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.Gson;
import com.zalsalix.parent.api.EncryptUtils;
import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.bean.EncryptResponse;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.Message;
import com.zalsalix.parent.bean.NoEncryptResponse;
import com.zalsalix.parent.component.Rx.CommonSubscriber2;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class UserApiTest {
    private UserApi api;

    @Before
    public void standIn() {
        server();
        api = UserApi.getUserApi();
    }

    @Test
    public void registersWithTheTextedCodeThenLoginComesBackEncryptedAndDecryptsIntoLogin() throws Exception {
        String mobile = StandInBackend.newMobile();
        // Granted the same way signUp grants it before a code is sent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        await(api.sendVerificationCode(mobile, "A", "1"));
        // The server's store hands back the code it recorded for this mobile, so the test needs no
        // text message.
        String code = server().store().codeSentTo(mobile);
        assertEquals("0000", await(api.userSign(mobile, PASSWORD, "4", code, "Lily", "D1001", "广东", "广州",
                null, null, null, null)).getReturnNo());

        EncryptResponse r = await(api.phoneLogin("Lily", mobile, PASSWORD));

        assertEquals("0000", r.getReturnNo());
        String sealed = String.valueOf(r.getContent());
        // The returned content must not show the mobile in plain text; decryptObject turns it into
        // JSON that Gson maps onto Login.
        assertFalse(sealed.contains(mobile));
        Login login = new Gson().fromJson(EncryptUtils.decryptObject(sealed), Login.class);
        assertEquals(mobile, login.getMobile());
        assertEquals("Lily", login.getName());
        assertEquals("4", login.getUserType());
        assertEquals("Sunshine Primary School", login.getSchoolName());
        assertFalse(login.getToken().isEmpty());
    }

    @Test
    public void afterAPasswordResetTheOldPasswordIsRefusedWithTheServersMessage() {
        Login me = signUp("Tom", "4", null);
        await(api.sendVerificationCode(me.getMobile(), "D", "0"));
        String code = server().store().codeSentTo(me.getMobile());
        assertEquals("0000", await(api.forgetPassword("Tom", me.getMobile(), "newpass9", code, 1)).getReturnNo());

        // The old password is tried after the reset; the server is expected to answer "9999" with
        // its own message, checked verbatim.
        EncryptResponse old = await(api.phoneLogin("Tom", me.getMobile(), PASSWORD));

        assertEquals("9999", old.getReturnNo());
        assertEquals("密码错误", old.getReturnInfo());
        assertEquals("0000", await(api.phoneLogin("Tom", me.getMobile(), "newpass9")).getReturnNo());
    }

    @Test
    public void aSessionTakenOverByALoginElsewhereIsAnswered0031AndTheAppLogsOut() {
        Login me = signUp("Ann", "4", null);
        // The result is discarded, so the stored login keeps the token from signUp, which this
        // second login is expected to invalidate.
        await(api.phoneLogin("Ann", me.getMobile(), PASSWORD)); // the same account logs in on another phone

        final NoEncryptResponse[] seen = new NoEncryptResponse[1];
        // doOnNext keeps the response for the assertions, and onNextDo does nothing, so any logout
        // seen below comes from the rest of the subscription chain.
        api.userIdentityChange("3").doOnNext(r -> seen[0] = r)
                .subscribe(new CommonSubscriber2<NoEncryptResponse>(RuntimeEnvironment.getApplication()) {
                    @Override
                    public void onNextDo(NoEncryptResponse r) {
                    }
                });
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Runs the main looper for up to 20 s until both the response and some started activity
        // are seen; Thread.yield lets the background request threads progress.
        for (long end = System.currentTimeMillis() + 20000; (seen[0] == null || app.peekNextStartedActivity() == null) && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }

        assertEquals("0031", seen[0].getReturnNo());
        Intent next = app.getNextStartedActivity(); // skip a logout that a request of an earlier test may still cause
        while (next != null && !seen[0].getReturnInfo().equals(next.getStringExtra("tips"))) next = app.getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(seen[0].getReturnInfo(), next.getStringExtra("tips"));
        // The stored login is expected to be deleted as part of the logout.
        assertTrue(GreenDaoManager.getInstance().getSession().getLoginDao().loadAll().isEmpty());
    }

    @Test
    public void feedbackIsAcknowledgedByAnUnreadSystemMessageThatReadingMarksRead() {
        signUp("Kim", "4", null);
        assertEquals("0000", await(api.addUserOpinion("闪退", "打开单元时闪退", "")).getReturnNo());

        Message first = await(api.findMessagePage(1, 10, "0"));
        // The page is fetched twice: the first read must show status "1" and the second "0", so
        // reading the page itself changes the status.
        Message again = await(api.findMessagePage(1, 10, "0"));

        assertEquals("反馈已收到", first.getItems().get(0).getCommonTitle());
        assertEquals("1", first.getItems().get(0).getStatus());
        assertEquals("0", again.getItems().get(0).getStatus());
    }
}
