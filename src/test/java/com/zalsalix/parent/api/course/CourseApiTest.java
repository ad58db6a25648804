/*
 * Checks course requests as a freshly registered student, since @Before signs up a new account
 * before each test. The tests page through a textbook's units, add a textbook and record a unit
 * score, and download a unit package, unzip it with XtkZip and compare its files with the sentence
 * list.
 */
package com.zalsalix.parent.api.course;

import static com.zalsalix.parent.api.StandInBackend.await;
import static com.zalsalix.parent.api.StandInBackend.signUp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.tortenix.Glib.XtkZip;
import com.zalsalix.parent.bean.CurrentMaterial;
import com.zalsalix.parent.bean.CurrentMaterialItemsBean;
import com.zalsalix.parent.bean.Curriculum;
import com.zalsalix.parent.bean.WordBean;
import com.zalsalix.parent.bean.WordSentence;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseApiTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private CourseApi api;

    @Before
    public void signedIn() {
        signUp("Leo", "4", null);
        api = new CourseApi();
    }

    @Test
    public void aTextbooksUnitsComePageByPage() {
        // Page size 2 over m1's units: the assertions expect three units, two on page 1 and one on
        // page 2, with different ids across the pages.
        Curriculum first = await(api.findCurriculum("m1", "", 1, 2));
        Curriculum second = await(api.findCurriculum("m1", "", 2, 2));

        assertEquals(2, first.getTotalPage());
        assertEquals(2, first.getItems().size());
        assertEquals(1, second.getItems().size());
        assertNotEquals(first.getItems().get(1).getCurrId(), second.getItems().get(0).getCurrId());
    }

    @Test
    public void anAddedTextbookBecomesCurrentAndAScoredUnitShowsItsScoreAndEnergy() {
        assertEquals("0000", await(api.addMaterial("m2")).getReturnNo());
        CurrentMaterialItemsBean unit = await(api.findUserCurrentMaterial(1, 10)).getItems().get(0);
        assertEquals("-1", unit.getCurrScore());
        // One WordBean for the unit's first sentence id, currId + "s1", carrying the same score as
        // the unit.
        WordBean word = new WordBean(null, unit.getCurrId(), unit.getCurrId() + "s1", "92", null, "m2", "", "");

        assertEquals("0000", await(api.recordCurrScore(unit.getCurrId(), "92", Collections.singletonList(word))).getReturnNo());

        CurrentMaterial current = await(api.findUserCurrentMaterial(1, 10));
        assertEquals("m2", current.getMaterialId());
        assertEquals("92", current.getItems().get(0).getCurrScore());
        // In StatisticsApiTest, 70 and 80 earn 1 and 2 energy; here 92 is expected to earn 3.
        assertEquals(3, (int) current.getItems().get(0).getGetEnergyNum());
    }

    @Test
    public void aDownloadedUnitPackageUnzipsIntoTheAudioFileOfEachSentence() throws Exception {
        // Takes m3's second unit, index 1, and saves its zip in the temporary folder under its
        // urlKey name.
        Curriculum.ItemsBean unit = await(api.findCurriculum("m3", "", 1, 10)).getItems().get(1);
        File zip = tmp.newFile(unit.getUrlKey());
        try (InputStream in = new URL(await(api.getDownloadUrl(unit.getUrlKey())).getUrl()).openStream()) {
            Files.copy(in, zip.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        File dir = new File(tmp.getRoot(), "m3/" + unit.getCurrId());

        // unZip takes the target directory first and the archive second.
        XtkZip.unZip(dir.getAbsolutePath(), zip.getAbsolutePath());

        List<String> expected = new ArrayList<>();
        for (WordSentence w : await(api.findWordSentence("m3", unit.getCurrId()))) expected.add(w.getUrlKey());
        // Both lists are sorted because dir.list() gives no defined order.
        List<String> unzipped = new ArrayList<>(Arrays.asList(dir.list()));
        Collections.sort(expected);
        Collections.sort(unzipped);
        // The unit must hold four sentences, and the unzipped directory must contain exactly their
        // audio files, by urlKey name.
        assertEquals(4, expected.size());
        assertEquals(expected, unzipped);
    }
}
