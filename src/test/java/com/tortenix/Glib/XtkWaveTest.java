/*
 * Checks that XtkWave.writeWave turns a raw PCM file into a WAV file by reading the output's
 * 44-byte header as little-endian fields and comparing every byte after it with the input.
 */
package com.tortenix.Glib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class XtkWaveTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void wrapsRecordedPcmIntoA16kMonoWaveWithItsSamplesIntact() throws Exception {
        byte[] pcm = new byte[3200]; // 0.1 s of 16 kHz 16-bit mono
        // A repeating byte pattern, so any reordering or truncation of the samples fails the final
        // comparison.
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (i * 7);
        File pcmFile = tmp.newFile("voice.pcm");
        Files.write(pcmFile.toPath(), pcm);
        File wav = new File(tmp.getRoot(), "voice.wav");

        XtkWave.writeWave(wav.getPath(), pcmFile.getPath());

        byte[] out = Files.readAllBytes(wav.toPath());
        ByteBuffer h = ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals("RIFF", new String(out, 0, 4, "US-ASCII"));
        // The RIFF size counts everything after its own eight bytes: 36 header bytes plus 3200
        // data bytes gives 3236.
        assertEquals(36 + pcm.length, h.getInt(4));
        assertEquals("WAVEfmt ", new String(out, 8, 8, "US-ASCII"));
        assertEquals(1, h.getShort(20));       // PCM
        assertEquals(1, h.getShort(22));       // mono
        assertEquals(16000, h.getInt(24));     // sample rate
        // 16000 samples per second times 2 bytes per sample times 1 channel gives 32000.
        assertEquals(32000, h.getInt(28));     // byte rate
        assertEquals(16, h.getShort(34));      // bits per sample
        assertEquals("data", new String(out, 36, 4, "US-ASCII"));
        assertEquals(pcm.length, h.getInt(40));
        assertArrayEquals(pcm, Arrays.copyOfRange(out, 44, out.length));
    }
}
