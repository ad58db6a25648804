/*
 * Wraps raw 16 kHz mono 16-bit PCM in a WAV file: writeWave writes the 44-byte header from header,
 * then copies the PCM bytes unchanged. Multi-byte header fields are written little-endian.
 */
package com.tortenix.Glib;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class XtkWave {
	public static final int RATE = 16000;
	public static final int CHANNELS = 1;
	public static final int BITS = 16;

	/** Wraps a raw 16 kHz mono 16-bit PCM file (pcmPath) into a WAV file (wavPath). */
	public static void writeWave(String wavPath, String pcmPath) {
		try (InputStream in = new FileInputStream(pcmPath); OutputStream out = new FileOutputStream(wavPath)) {
			// Both size fields in the header use this count of bytes available before any read.
			int dataLen = in.available();
			out.write(header(dataLen));
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
		} catch (IOException e) {
			// The IOException is printed and not rethrown, so the caller sees a normal return.
			e.printStackTrace();
		}
	}

	static byte[] header(int dataLen) {
		// 16000 * 1 * 16 / 8 = 32000 bytes per second.
		int byteRate = RATE * CHANNELS * BITS / 8;
		byte[] h = new byte[44];
		put(h, 0, "RIFF");
		// The RIFF size excludes the first 8 bytes: 32000 data bytes give 32036.
		putInt(h, 4, 36 + dataLen);
		put(h, 8, "WAVE");
		put(h, 12, "fmt ");
		putInt(h, 16, 16);
		putShort(h, 20, 1);
		putShort(h, 22, CHANNELS);
		putInt(h, 24, RATE);
		putInt(h, 28, byteRate);
		putShort(h, 32, CHANNELS * BITS / 8);
		putShort(h, 34, BITS);
		put(h, 36, "data");
		putInt(h, 40, dataLen);
		return h;
	}

	private static void put(byte[] h, int at, String s) {
		for (int i = 0; i < 4; i++) h[at + i] = (byte) s.charAt(i);
	}

	private static void putInt(byte[] h, int at, int v) {
		// Low byte first: 32000 (0x7D00) becomes 00 7D 00 00.
		for (int i = 0; i < 4; i++) h[at + i] = (byte) (v >> (8 * i));
	}

	private static void putShort(byte[] h, int at, int v) {
		h[at] = (byte) v;
		h[at + 1] = (byte) (v >> 8);
	}
}
