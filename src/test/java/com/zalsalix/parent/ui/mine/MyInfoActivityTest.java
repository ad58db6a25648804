/*
 * Robolectric tests for MyInfoActivity, the profile editing screen, run against a student account
 * created fresh before each test. Each edit opens a popup sheet, read back through the latest
 * popup window, and its button is tapped. The test then polls for the success toast and checks the
 * change both on screen and through UserApi.findUserMessage. The avatar test replays the
 * gallery-pick and crop results into the activity and compares the uploaded image's bytes with the
 * encoded crop. The last test feeds a denied camera permission straight into
 * onRequestPermissionsResult.
 */
package com.zalsalix.parent.ui.mine;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.runUntil;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.spokenshow.Screens.tap;
import static com.zalsalix.parent.ui.spokenshow.Screens.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.zalsalix.parent.R;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.UserMessage;
import com.zalsalix.parent.util.BitmapStringUtils;
import com.zalsalix.parent.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;

@RunWith(RobolectricTestRunner.class)
public class MyInfoActivityTest {

    private MyInfoActivity screen;

    @Before
    public void signedInStudent() {
        signUp("Ada", "4", "D1001");
        // Saved before the activity is built, so anything the screen reads from it at creation is
        // already in place.
        SPUtils.saveString(RuntimeEnvironment.getApplication(), "key_userType", "4");
        screen = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
        // Every test starts only after the profile has loaded, which the name field shows.
        runUntil(() -> "Ada".equals(text(screen, R.id.tv_name)));
    }

    private static View sheet() {
        // Always the most recently shown popup, so call this again after each tap that opens a new
        // sheet instead of keeping the view.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static byte[] read(String url) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] b = new byte[4096];
            // Copies 4096-byte chunks until read reports end of stream with -1, which ends the
            // loop.
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        }
        return out.toByteArray();
    }

    @Test
    public void showsTheProfileAndRenamesTheUser() {
        assertEquals("广东", text(screen, R.id.txtv_quyu));
        assertEquals("学生", text(screen, R.id.txtv_userType));
        assertEquals("女", text(screen, R.id.txtv_sex)); // none chosen yet

        tap(screen.findViewById(R.id.rl_name));
        EditText name = sheet().findViewById(R.id.change_name_et);
        assertEquals("Ada", name.getText().toString());
        name.setText("Ada Lovelace");
        tap(sheet().findViewById(R.id.change_name_confirm_btn));
        // The toast is polled because the rename is confirmed only after the update request
        // returns.
        runUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("Ada Lovelace", text(screen, R.id.tv_name));
        // Re-reading the profile from the backend confirms that the name was saved, not just
        // displayed.
        assertEquals("Ada Lovelace", await(UserApi.getUserApi().findUserMessage()).getName());
    }

    @Test
    public void setsTheSex() {
        tap(screen.findViewById(R.id.rlayout_sex_click));
        tap(sheet().findViewById(R.id.item_select_head_popup_take_photo)); // the sheet's first button reads "男" here
        runUntil(() -> "男".equals(text(screen, R.id.txtv_sex)));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The chosen sex must also be stored in the backend profile.
        assertEquals("男", await(UserApi.getUserApi().findUserMessage()).getSex());
    }

    @Test
    public void anImagePickedFromTheGalleryIsCroppedAndBecomesTheAvatar() throws Exception {
        tap(screen.findViewById(R.id.rl_head_img));
        tap(sheet().findViewById(R.id.item_select_head_popup_btn_pick_photo));
        // Picking from the gallery must start an ACTION_PICK request for a result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked)); // the gallery's answer

        // After the pick result, the activity is expected to start the crop action on the same
        // URI.
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picked, crop.getData());
        // A solid blue 250×250 bitmap comes back as the "data" extra, playing the part of the
        // cropped image.
        Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.BLUE);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped)); // the crop screen's
        runUntil(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

        UserMessage me = await(UserApi.getUserApi().findUserMessage());
        // The bytes served at the profile's URL must equal the Base64-decoded form of the cropped
        // bitmap's BitmapStringUtils string, so the upload is the crop byte for byte.
        assertArrayEquals(Base64.decode(BitmapStringUtils.bitmaptoString(cropped), Base64.DEFAULT), read(me.getUrl()));
    }

    @Test
    public void takingAPhotoWithTheCameraRefusedSaysSo() {
        tap(screen.findViewById(R.id.rl_head_img));
        tap(sheet().findViewById(R.id.item_select_head_popup_take_photo));
        Intent ask = shadowOf(screen).getNextStartedActivityForResult().intent; // the permission request
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, ask.getAction());
        // The denial is delivered with request code 202 for CAMERA, as if the user refused the
        // dialog.
        screen.onRequestPermissionsResult(202, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("照相机权限被关闭，请开启", ShadowToast.getTextOfLatestToast());
        // After the denial, no camera activity may be started, so the queue of started-for-result
        // activities is empty.
        assertEquals(null, shadowOf(screen).getNextStartedActivityForResult());
    }
}
