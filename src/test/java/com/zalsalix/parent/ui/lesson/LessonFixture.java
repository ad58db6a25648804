package com.zalsalix.parent.ui.lesson;

import static com.zalsalix.parent.api.StandInBackend.idleUntil;
import static com.zalsalix.parent.ui.course.CourseFixture.add;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.zalsalix.parent.MyApplication;
import com.zalsalix.parent.R;
import com.zalsalix.parent.bean.WordSentence;
import com.zalsalix.parent.component.greendao.GreenDaoManager;
import com.zalsalix.parent.ui.course.CourseFixture;
import com.zalsalix.parent.ui.main.MainActivity;
import com.zalsalix.parent.util.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A student studying unit 1 of "Happy English Book 1", downloaded and opened from the course tab. */
public final class LessonFixture {
    /**
     * The toast the speech engine shows when it refuses to start; record() waits for exactly this
     * text.
     */
    static final String REFUSED = "注册认证尚未通过，请购买注册码！";
    /** what the screens gave MediaPlayer to play, in order */
    final List<DataSource> played = Collections.synchronizedList(new ArrayList<>());
    ActivityController<LessonDetailNewActivity> controller;
    LessonDetailNewActivity lesson;
    RecyclerView sentences;
    List<WordSentence> words;

    /** A microphone for Robolectric's AudioRecord: a 440 Hz tone delivered in real time. */
    public static final class Microphone implements ShadowAudioRecord.AudioRecordSource {
        /**
         * Kept across reads so the tone runs on without a phase jump between buffers.
         */
        private long sample;

        @Override
        public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
            try {
                // 16 000 samples a second of 16-bit mono is 32 bytes per millisecond: a 3200-byte
                // read sleeps 100 ms. At least 1 ms so tiny reads still wait.
                Thread.sleep(Math.max(1, size / 32));
            } catch (InterruptedException e) {
                // Thread.sleep clears the interrupt flag when it throws; the read then reports no
                // bytes.
                return 0;
            }
            // Stops before a lone trailing byte, which is left as it was although the whole size
            // is reported.
            for (int i = offset; i + 1 < offset + size; i += 2, sample++) {
                // 440 Hz at 16 000 Hz is about 36.4 samples a cycle; 8000 keeps the peak well
                // below the 32 767 a short can hold.
                short v = (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0));
                // Little-endian 16-bit PCM: low byte first, then high byte.
                data[i] = (byte) v;
                data[i + 1] = (byte) (v >> 8);
            }
            return size;
        }
    }

    LessonFixture open() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            // Every source lasts 300 ms and is prepared with no delay.
            return new ShadowMediaPlayer.MediaInfo(300, 0);
        });
        ShadowAudioRecord.setSource(new Microphone());
        // Granted up front so neither recording nor writing the voice files stops at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CourseFixture.student("Hal");
        add("m1");
        CourseFixture.wifi();
        CourseFixture.downloaded(0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView units = main.findViewById(R.id.recycerlayout_id);
        // The course shows three units; the first is the one made downloaded just above.
        idleUntil(() -> units.getChildCount() == 3);
        units.getChildAt(0).findViewById(R.id.grade_item).performClick();
        controller = Robolectric.buildActivity(LessonDetailNewActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        lesson = controller.get();
        sentences = lesson.findViewById(R.id.recyclerview_lesson_detail_new_content_id);
        // All four sentences in the adapter and at least two rows laid out, as the tests read rows
        // 0 and 1.
        idleUntil(() -> sentences.getAdapter().getItemCount() == 4 && sentences.getChildCount() > 1);
        // Read only after the screen has loaded the unit; the tests index this list by sentence
        // number.
        words = GreenDaoManager.getInstance().getSession().getWordSentenceDao().loadAll();
        return this;
    }

    /**
     * A sentence's recording as the screens keep it: "pcm", the raw audio the recorder writes, or "mp3", the WAV made
     * of it only once the engine has scored it.
     */
    File voice(int sentence, String kind) {
        // Voice directory, then m1/m1u1/, then sentence id, user id and "_voice." with the kind.
        return new File(lesson.getExternalFilesDir(SPUtils.getVoice_PATH(lesson)), "m1/m1u1/"
                + words.get(sentence).getWordSentId() + MyApplication.getUserId() + "_voice." + kind);
    }

    /** Records the first sentence through the record and stop buttons: the engine refuses, the recorder still runs. */
    void record() {
        click(lesson.findViewById(R.id.imgv_lesson_audio_start_id));
        // The refusal comes first, then the raw file must still grow: the recorder runs although
        // the engine said no.
        idleUntil(() -> REFUSED.equals(ShadowToast.getTextOfLatestToast()));
        idleUntil(() -> voice(0, "pcm").length() > 0);
        click(lesson.findViewById(R.id.imgv_lesson_audio_record_stop_id));
    }

    /**
     * After a refused start the recording loop (EvalNewUtil.recoreding) keeps running, as only a scored result or the
     * next engine start (EvalNewUtil.run_thr) ends it: an EvalNewUtil is started here the way the screens start theirs.
     */
    public static void close() {
        EvalNewUtil.Builder next = new EvalNewUtil.Builder(RuntimeEnvironment.getApplication(), null);
        // A file in the cache directory, so this start writes nowhere a test reads.
        next.setVoicePathFile(new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice/next_voice.pcm").getPath());
        next.build().startRecord();
        // Later tests get Robolectric's default AudioRecord input again.
        ShadowAudioRecord.clearSource();
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static void click(View v) {
        v.performClick();
        // Runs what the click posted to the main thread before the caller looks at the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
