/*
 * Checks that the typed getters of SPUtils read back the values stored under the raw keys at
 * login, and that clear() empties them.
 */
package com.zalsalix.parent.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SPUtilsTest {

    @Test
    public void whatLoginStoresTheScreensReadBackUntilLogout() {
        Context context = RuntimeEnvironment.getApplication();
        // the keys LoginPresenter.loginSuccess writes for a teacher with userId u42
        SPUtils.saveString(context, "download_path", "/Civaonline/downloads/u42/");
        SPUtils.saveString(context, "voicepath", "/Civaonline/voice/u42/");
        SPUtils.saveString(context, "key_userType", "3");

        assertEquals("3", SPUtils.getUserType(context));
        // getUserType and a plain getString on the same key must agree.
        assertEquals("3", SPUtils.getString(context, "key_userType", "")); // YourOwnSender
        assertEquals("/Civaonline/downloads/u42/", SPUtils.getDOWNLOAD_PATH(context));
        assertEquals("/Civaonline/voice/u42/", SPUtils.getVoice_PATH(context));
        // The task voice path must differ from the voice path, even though only the voice path was
        // saved.
        assertNotEquals(SPUtils.getVoice_PATH(context), SPUtils.getTaskVoicePATH(context));

        SPUtils.clear(context); // SettingActivity: logout
        // After clear, the user type reads back as an empty string, not null.
        assertEquals("", SPUtils.getUserType(context));
    }
}
