/*
 * Checks the Mine tab's entries: settings and help-and-feedback open their screens, and the rating
 * entry either opens the app's store page or shows a hint when nothing can handle that page.
 */
package com.zalsalix.parent.ui.setting;

import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.setting.SettingActivityTest.tap;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.zalsalix.parent.R;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

/** The Mine tab's ways into this package's screens, and 给个好评: the store's page of the app, or a hint when no store is installed. */
@RunWith(RobolectricTestRunner.class)
public class MineTabEntriesTest {

    @Test
    public void theMineTabOpensSettingsHelpAndTheAppsStorePageOrSaysNoStoreIsInstalled() {
        signUp("郑同学", "4", null);
        // Saves the same user type as signUp's second argument under key_userType, which
        // MainActivity reads when it builds its tabs.
        SPUtils.saveString(RuntimeEnvironment.getApplication(), "key_userType", "4");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tab_mine));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Drains every intent started so far, so the next getNextStartedActivity returns only what
        // the entry taps start.
        while (app.getNextStartedActivity() != null) { } // what Main started itself
        tap(main.findViewById(R.id.item_setting));
        assertEquals(SettingActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());
        tap(main.findViewById(R.id.item_help_feedback_id));
        assertEquals(HelpAndFeedbackActivity.class.getName(), app.getNextStartedActivity().getComponent().getClassName());

        app.checkActivities(true); // starting an intent nothing answers fails, as on a phone

        // No activity answers the market URI yet, so with activity checks on, the tap ends in the
        // hint toast instead of starting anything.
        tap(main.findViewById(R.id.item_mark_score_id));
        assertEquals("没有找到应用市场，请先安装一个应用市场再给我们一个好评哦", ShadowToast.getTextOfLatestToast());

        // Registers an activity for ACTION_VIEW on this exact market URI, so the same tap can now
        // resolve and start it.
        Uri page = Uri.parse("market://details?id=com.zalsalix.parent");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "com.android.vending.AssetBrowserActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, page), store);
        tap(main.findViewById(R.id.item_mark_score_id));

        // The started intent must be a view of the app's own market page, with the same action and
        // data as the registered one.
        Intent opened = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(page, opened.getData());
    }
}
