package com.zalsalix.parent.api;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;

import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.api.user.UserApi;
import com.zalsalix.parent.bean.EncryptResponse;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.SoundUpload;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.net.RequestUtils;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.BooleanSupplier;

import backendstub.BackendServer;
import rx.Observable;

/**
 * The backend stand-in (stubs/server) for the network tests: started once on 127.0.0.1 with UrlConfig.BASE_URL
 * (and UrlConfig.qiniuConfig, the recordings' upload host) pointed at it before the first request; accounts are made and signed in through UserApi the way the app does.
 */
public final class StandInBackend {
    public static final String PASSWORD = "pw123456";
    private static BackendServer server;
    /**
     * Seeded from the clock's last 8 digits so numbers differ between runs; AtomicLong keeps them
     * unique across threads.
     */
    private static final AtomicLong mobiles = new AtomicLong(System.currentTimeMillis() % 100000000L);

    /**
     * Synchronized so concurrent callers start one server; port 0 lets the OS choose a free port.
     */
    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start("127.0.0.1", 0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
            // BASE_URL and qiniuConfig must be set before rebuild, so the rebuilt clients read the
            // new values.
            UrlConfig.BASE_URL = server.baseUrl();
            // recordings go to the stand-in's Qiniu form upload; Qiniu's upload statistics stay unsent
            UrlConfig.qiniuConfig = new Configuration.Builder().zone(new FixedZone(new String[]{server.uploadHost()})).build();
            com.qiniu.android.collect.Config.isRecord = false;
            rebuild();
        }
        return server;
    }

    /**
     * RequestUtils builds its Retrofit from UrlConfig.BASE_URL once, and UserApi keeps the service made from it:
     * if a test that ran earlier in this sandbox made a request first, both still aim at the fixed BASE_URL.
     */
    private static void rebuild() {
        try {
            Field requestUtils = RequestUtils.class.getDeclaredField("mInstance");
            requestUtils.setAccessible(true);
            // Nothing built yet: the first request will read the new BASE_URL by itself.
            if (requestUtils.get(null) == null) return;
            // mInstance is cleared first so the UserApi made next builds its service from the new
            // BASE_URL.
            requestUtils.set(null, null);
            Constructor<UserApi> make = UserApi.class.getDeclaredConstructor();
            make.setAccessible(true);
            Field userApi = UserApi.class.getDeclaredField("userApi");
            userApi.setAccessible(true);
            userApi.set(null, make.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String newMobile() {
        // E.g. counter 12345 gives 13900012345; the modulo keeps 8 digits once the counter passes
        // 99999999.
        return String.format("139%08d", mobiles.incrementAndGet() % 100000000L);
    }

    /** Subscribes and runs the main looper (where the Api classes deliver) until the first item arrives. */
    public static <T> T await(Observable<T> observable) {
        final List<T> items = new ArrayList<>();
        final List<Throwable> errors = new ArrayList<>();
        // Results are delivered on the main looper, which only this thread runs through idle(), so
        // the plain lists are not shared across threads.
        observable.subscribe(items::add, errors::add);
        long end = System.currentTimeMillis() + 20000;
        while (items.isEmpty() && errors.isEmpty()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the stand-in");
            // idle() runs what is queued on the main looper; the short sleep leaves time for the
            // background network threads.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // An error wins over items; only the first item is returned and later ones are dropped.
        if (!errors.isEmpty()) throw new AssertionError(errors.get(0));
        return items.get(0);
    }

    /** Runs the main looper (answers arrive on background threads) until the screen reaches the expected state. */
    public static void idleUntil(BooleanSupplier reached) {
        long end = System.currentTimeMillis() + 20000;
        while (!reached.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("the screen never reached the expected state");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** As idleUntil, but lets the main looper's clock run too (a screen's delayed loads, layout passes, playback). */
    public static void runUntil(BooleanSupplier reached) {
        idleUntil(() -> {
            // Advances the looper clock by 20 ms per poll, so delayed posts come due.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            return reached.getAsBoolean();
        });
    }

    /** Registers an account with the code the stand-in texted (userType "3" teacher, "4" student), then signs in. */
    public static Login signUp(String name, String userType, String dtrNo) {
        return signUp(newMobile(), name, userType, dtrNo);
    }

    /** As above on a given mobile (several accounts may share one). */
    public static Login signUp(String mobile, String name, String userType, String dtrNo) {
        server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        UserApi api = UserApi.getUserApi();
        assertEquals("0000", await(api.sendVerificationCode(mobile, "A", "0")).getReturnNo());
        // The code is read from the server's store, since no text is really sent.
        String code = server.store().codeSentTo(mobile);
        EncryptResponse signed = await(api.userSign(mobile, PASSWORD, userType, code, name, dtrNo,
                "广东", "广州", null, null, null, null));
        // returnInfo is the assertion message, so a failure shows the server's reason.
        assertEquals(signed.getReturnInfo(), "0000", signed.getReturnNo());
        return signIn(mobile, name, PASSWORD);
    }

    /** Logs in through UserApi and stores the decrypted Login as LoginPresenter does: later requests carry its token. */
    public static Login signIn(String mobile, String name, String password) {
        EncryptResponse r = await(UserApi.getUserApi().phoneLogin(name, mobile, password));
        assertEquals(r.getReturnInfo(), "0000", r.getReturnNo());
        try {
            // The content arrives encrypted and is decrypted before Gson parses it.
            Login login = new Gson().fromJson(EncryptUtils.decryptObject(String.valueOf(r.getContent())), Login.class);
            // Clearing first leaves exactly one Login row, so later requests carry this user's
            // token.
            GreenDaoManager.getInstance().getSession().getLoginDao().deleteAll();
            GreenDaoManager.getInstance().getSession().getLoginDao().insert(login);
            return login;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    public static Login signIn(Login who) {
        // Only works for accounts created with PASSWORD, as signUp does.
        return signIn(who.getMobile(), who.getName(), PASSWORD);
    }

    /**
     * Publishes the signed-in user's recordings of some sentences of unit currId to the spoken show as the lesson
     * screens do: each voice file (named wordSentId + userId + "_voice.mp3") goes up with an upload token from
     * getUploadToken, then recordCurrSound lists them; returns the currSoundId.
     */
    public static String publish(String currId, String... wordSentIds) {
        CourseApi course = new CourseApi();
        // server() starts the server if needed before its upload host is read.
        UploadManager upload = new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{server().uploadHost()})).build());
        ArrayList<SoundUpload> items = new ArrayList<>();
        for (String id : wordSentIds) {
            // The key includes the signed-in user's id, so a user must be signed in before
            // publishing.
            String key = id + MyApplication.getUserId() + "_voice.mp3";
            ResponseInfo up = upload.syncPut(("voice " + key).getBytes(StandardCharsets.UTF_8), key,
                    await(course.getUploadToken(key)).getUpLoadToken(), null);
            assertEquals(up.toString(), 200, up.statusCode);
            SoundUpload sound = new SoundUpload();
            sound.setWordSentId(id);
            sound.setUrlKey(key);
            items.add(sound);
        }
        // The count sent is the number of uploaded items; no wordSentIds means zero items.
        return await(course.recordCurrSound(currId, String.valueOf(items.size()), null, items)).getCurrSoundId();
    }
}
