/*
 * Exercises the school-wide spoken show. One student uploads a recording through the Qiniu upload
 * manager aimed at the local server's upload host and publishes it with recordCurrSound. A second
 * student with the same dtrNo then lists it, votes for it and reads the ranking. Finally the
 * published file is downloaded through its listed URL and compared byte by byte, so the upload
 * path is checked end to end.
 */
package com.zalsalix.parent.api.classes;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.server;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;
import com.zalsalix.parent.api.course.CourseApi;
import com.zalsalix.parent.bean.Login;
import com.zalsalix.parent.bean.SoundUpload;
import com.zalsalix.parent.bean.SpokenShowRank;
import com.zalsalix.parent.bean.SpokenShowWorks;
import com.zalsalix.parent.bean.UserWordSentSound;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SpokenShowTest {

    @Test
    public void aPublishedRecordingIsListedForTheSchoolAndItsLikesRankItsAuthor() throws Exception {
        Login author = signUp("Zoe", "4", "D2002");
        // Key built as sentence id + user id + "_voice.mp3", the same form that
        // StandInBackend.publish uses.
        String key = "m3u1s1" + author.getUserId() + "_voice.mp3";
        byte[] voice = "recorded voice".getBytes("UTF-8");
        CourseApi course = new CourseApi();
        // The upload token is requested for the same key, and syncPut blocks until the upload has
        // finished.
        ResponseInfo up = new UploadManager(new Configuration.Builder().zone(new FixedZone(new String[]{server().uploadHost()})).build())
                .syncPut(voice, key, await(course.getUploadToken(key)).getUpLoadToken(), null);
        assertTrue(up.toString(), up.isOK());
        SoundUpload sound = new SoundUpload();
        sound.setUrlKey(key);
        sound.setWordSentId("m3u1s1");
        ArrayList<SoundUpload> items = new ArrayList<>();
        items.add(sound);
        String work = await(course.recordCurrSound("m3u1", "1", null, items)).getCurrSoundId();

        // Signing up Max also signs him in, so the listing, the vote and the ranking are all
        // requested as Max.
        signUp("Max", "4", "D2002");
        ClassApi api = new ClassApi();
        SpokenShowWorks.ItemsBean listed = await(api.listSchoolCurrSound(author.getSchoolId(), 1, 10)).getContent().getItems().get(0);
        assertEquals(work, listed.getCurrSoundId());
        assertEquals("0", listed.getVoteNum());
        assertEquals("0000", await(api.voteCurrSound(work, 1)).getReturnNo());

        SpokenShowRank rank = await(api.listSchoolRanking(author.getSchoolId(), "0", 1, 10)).getContent();
        assertEquals("Zoe", rank.getItems().get(0).getUserName());
        assertEquals("1", rank.getItems().get(0).getUserVoteNum());
        UserWordSentSound detail = await(api.listUserWordSentSound(work)).getContent();
        assertEquals("1", detail.getStatus());
        // The listed urlKey is opened directly as a URL, so it must be a full address that the
        // test JVM can reach.
        try (InputStream in = new URL(detail.getItems().get(0).getUrlKey()).openStream()) {
            assertArrayEquals(voice, readAll(in));
        }
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] b = new byte[4096];
        // read returns -1 at the end of the stream, and it does not return 0 for a non-empty
        // buffer, so the loop runs until all bytes are copied.
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }
}
