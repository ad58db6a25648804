/*
 * Checks that FormatUtils.getFileSize adds up file sizes through nested lesson folders and formats
 * the total.
 */
package com.zalsalix.parent.util;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FormatUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void aDownloadedMaterialsSizeCountsTheFilesOfAllItsLessons() throws IOException {
        File material = tmp.newFolder("m1");
        write(new File(material, "c1/a.mp3"), 1024);
        write(new File(material, "c2/b.mp3"), 1536);

        // 1024 + 1536 = 2560 bytes, and 2560 / 1024 = 2.5, shown with two decimals and a KB unit.
        assertEquals("2.50KB", FormatUtils.getFileSize(material.getPath()));
        // A folder that was never created gives "0B" instead of failing.
        assertEquals("0B", FormatUtils.getFileSize(new File(material, "c3").getPath()));
    }

    private static void write(File file, int bytes) throws IOException {
        // The lesson folder is created first, because FileOutputStream does not create parent
        // directories.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }
}
