/*
 * Checks the screen that plays one published spoken-show work. It loads the work's sentences,
 * plays them one after another by itself, takes one like from a viewer and leads to the unit's hot
 * readings. The work's author gets a share sheet instead of a like button. In @Before,
 * ShadowMediaPlayer is hooked so that each player the app creates is recorded with the thread that
 * made it. Every source also reports a short duration, so playback ends quickly under runUntil.
 * The @After closes what the Screens helpers started.
 */
package com.zalsalix.parent.ui.spokenshow;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.publish;
import static com.zalsalix.parent.api.StandInBackend.runUntil;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static com.zalsalix.parent.ui.spokenshow.Screens.close;
import static com.zalsalix.parent.ui.spokenshow.Screens.start;
import static com.zalsalix.parent.ui.spokenshow.Screens.tap;
import static com.zalsalix.parent.ui.spokenshow.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zalsalix.parent.R;
import com.zalsalix.parent.api.classes.ClassApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.SpokenShowWorks;
import com.zalsalix.parent.bean.UserWordSentSound;
import com.zalsalix.parent.util.PlayerHelper;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PersonalShowActivityTest {

    @After
    public void closeScreens() {
        close();
    }

    /**
     * Parallel lists: index i holds the i-th player created and the thread that created it.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final List<Thread> playerThreads = new ArrayList<>();

    @Before
    public void freshPlayer() {
        PlayerHelper.getInstance().destroy(); // the app's player is one for the process
        ShadowMediaPlayer.setCreateListener((player, shadow) -> {
            players.add(shadow);
            playerThreads.add(Thread.currentThread());
        });
        // The 0 is the preparation delay, so prepare completes at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0)); // any audio plays 0.3 s
    }

    /** The show as the spoken-show feed opens it: with the feed's entry for the work. */
    private static PersonalShowActivity open(Login viewer, String work) {
        // Scans the viewer's school feed for the work and passes the matching entry as "itemBean".
        // If several entries match, the last one wins; if none does, null is passed.
        SpokenShowWorks.ItemsBean entry = null;
        for (SpokenShowWorks.ItemsBean item : await(new ClassApi().listSchoolCurrSound(viewer.getSchoolId(), 1, 0)).getContent().getItems()) {
            if (item.getCurrSoundId().equals(work)) entry = item;
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonalShowActivity.class).putExtra("itemBean", entry);
        return start(PersonalShowActivity.class, intent);
    }

    @SuppressWarnings("unchecked")
    private static List<UserWordSentSound.ItemsBean> sentences(RecyclerView list) {
        return ((BaseQuickAdapter<UserWordSentSound.ItemsBean, ?>) list.getAdapter()).getData();
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The "\A" delimiter makes the whole stream one token. An empty body makes next()
            // throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void playsItselfSentenceBySentenceTakesOneLikeAndLeadsToTheUnitsHotReadings() throws Exception {
        Login gina = signUp("Gina", "4", null);
        String work = publish("m1u1", "m1u1s1", "m1u1s2", "m1u1s3", "m1u1s4");
        // Hugo signs up after the work is published and is not its author, so he is offered the
        // like button.
        Login hugo = signUp("Hugo", "4", null);

        PersonalShowActivity show = open(hugo, work);
        RecyclerView list = show.findViewById(R.id.recycle_view);
        runUntil(() -> sentences(list).size() == 4);
        assertEquals("Gina的口语练习", text(show, R.id.user_name_tv));
        List<String> urls = new ArrayList<>();
        for (UserWordSentSound.ItemsBean s : sentences(list)) urls.add(s.getUrlKey());
        // listUserWordSentSound returns each urlKey as a file URL on the server, so this reads
        // back the uploaded recording.
        assertEquals("voice m1u1s1" + gina.getUserId() + "_voice.mp3", read(urls.get(0))); // the recording Gina uploaded

        // two seconds after loading, the show plays itself sentence by sentence
        runUntil(() -> !players.isEmpty() && DataSource.toDataSource(urls.get(1)).equals(players.get(0).getDataSource()));
        // Waiting for the second sentence's URL shows that the player has moved past the first.
        assertEquals(Looper.getMainLooper().getThread(), playerThreads.get(0)); // the timer hands the playing to the screen's own thread
        runUntil(() -> "4/4".equals(text(show, R.id.progress_tv)) && !PlayerHelper.getInstance().isPlaying());
        // The only recorded player ends on the fourth URL, so a single player is reused for every
        // sentence.
        assertEquals(DataSource.toDataSource(urls.get(3)), players.get(0).getDataSource());

        tap(show.findViewById(R.id.thumbs_up));
        runUntil(() -> "已赞".equals(text(show, R.id.thumbs_up)));
        // After one like, the button is disabled, so a second like cannot be sent from this
        // screen.
        assertFalse(show.findViewById(R.id.thumbs_up).isEnabled());
        // totalVoteNum sums the votes over all of Gina's works, so "1" is this single like.
        assertEquals("1", await(new ClassApi().listpersonalCurrSound(gina.getUserId(), 1, 10)).getContent().getTotalVoteNum());

        tap(show.findViewById(R.id.btn_hot_read));
        Intent hot = shadowOf(show).getNextStartedActivity();
        assertEquals(HotReadingActivity.class.getName(), hot.getComponent().getClassName());
        assertEquals("m1u1", hot.getStringExtra("currId"));
        assertEquals("4/4", hot.getStringExtra("progress"));
    }

    @Test
    public void theAuthorIsOfferedSharingInsteadOfALikeAndToldWhenQqIsNotInstalled() {
        Login ivy = signUp("Ivy", "4", null);
        String work = publish("m3u2", "m3u2s1");

        PersonalShowActivity show = open(ivy, work);
        // The author sees no like button.
        assertEquals(View.GONE, show.findViewById(R.id.thumbs_up).getVisibility());
        tap(show.findViewById(R.id.img_right));
        // The share sheet is the most recent popup window; the QQ entry is tapped inside its
        // content view.
        View sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        tap(sheet.findViewById(R.id.txtv_lesson_share_qq_id));
        // Without the QQ client installed, the tap only toasts, and no dialog follows.
        assertEquals("你还未安装客户端哦，请安装后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog()); // nothing was shared
    }
}
