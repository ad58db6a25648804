package com.zalsalix.parent.ui.course;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.zalsalix.parent.api.StandInBackend;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.service.download.beans.FileInfo;
import com.zalsalix.parent.util.FileDownloadUtils;
import com.zalsalix.parent.util.SPUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/** Accounts, textbooks and unit packages as the textbook, lesson and download-manager tests need them. */
public final class CourseFixture {
    /**
     * Only static helpers; never instantiated.
     */
    private CourseFixture() {
    }

    /** Signs a student up and keeps what LoginPresenter.loginSuccess keeps: the session, role and the user's folders. */
    public static Login student(String name) {
        Login who = StandInBackend.signUp(name, "4", null);
        Context app = RuntimeEnvironment.getApplication();
        // Both folders end in the user's id and a separator, so each user's files stay apart.
        // unitDir reads download_path back, so student must run before it.
        SPUtils.saveString(app, "download_path", "/Civaonline/downloads/" + who.getUserId() + File.separator);
        SPUtils.saveString(app, "voicepath", "/Civaonline/voice/" + who.getUserId() + File.separator);
        SPUtils.saveString(app, "key_userType", "4");
        return who;
    }

    /** The device on Wi-Fi (Robolectric's default network is mobile data). */
    public static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Adds textbooks to my textbooks (the first one added becomes the current one). */
    public static void add(String... materialIds) {
        for (String id : materialIds) assertEquals("0000", await(new CourseApi().addMaterial(id)).getReturnNo());
    }

    public static CurrentMaterial current() {
        // Page 1, 20 items per page.
        return await(new CourseApi().findUserCurrentMaterial(1, 20));
    }

    /** Where a downloaded unit is unpacked (the folder the course list and the lesson screens look in). */
    public static File unitDir(String materialId, String currId) {
        Context app = RuntimeEnvironment.getApplication();
        // Uses the stored download_path as the type folder, then materialId/currId, e.g.
        // "m1/m1u2".
        return new File(app.getExternalFilesDir(SPUtils.getDOWNLOAD_PATH(app)), materialId + File.separator + currId);
    }

    /** Downloads unit `index` of my current textbook through FileDownloadUtils as the course tab does. */
    public static CurrentMaterial downloaded(int index) {
        CurrentMaterial material = current();
        // index is zero-based into the current textbook's units; an index past the end throws.
        CurrentMaterialItemsBean unit = material.getItems().get(index);
        String url = await(new CourseApi().getDownloadUrl(unit.getUrlKey())).getUrl();
        AtomicBoolean done = new AtomicBoolean();
        // Only message 8 ends the wait; every other message from FileDownloadUtils is consumed and
        // ignored.
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 8) done.set(true);
            return true;
        });
        // The FileInfo's last field is the same materialId/currId relative path that unitDir
        // resolves.
        FileDownloadUtils.INSTANCE.download(handler, RuntimeEnvironment.getApplication(),
                new FileInfo(0, url, unit.getUrlKey(), 0, 0, index, material.getMaterialId() + File.separator + unit.getCurrId()),
                material.getMaterialId(), unit.getCurrId(), material.getMaterialName(), unit.getCurrName());
        // Returns only after message 8 has been handled on the main looper.
        idleUntil(done::get);
        return material;
    }
}
