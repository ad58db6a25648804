/*
 * Wraps a stream-mode AudioTrack for 16-bit PCM: start and stop switch playback on and off, and
 * feed pushes byte buffers while playing.
 */
package com.tortenix.Glib;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class XtkPlayer {
	private AudioTrack player;
	private boolean playering;
	private int bufSize;

	public XtkPlayer (int rate, int channel) {
		int chnl = AudioFormat.CHANNEL_OUT_MONO;
		// 1 means mono; any other count is played as stereo.
		if (channel != 1) {
			chnl = AudioFormat.CHANNEL_OUT_STEREO;
		}
		
		bufSize = AudioTrack.getMinBufferSize (rate, chnl, AudioFormat.ENCODING_PCM_16BIT);
		player = new AudioTrack (AudioManager.STREAM_MUSIC, rate, chnl, AudioFormat.ENCODING_PCM_16BIT,
				bufSize * 2, AudioTrack.MODE_STREAM);
		playering = false;
	}
	
	public void start () {
		if (!playering) {
			player.flush ();
			player.play ();
			while (player.getState() != AudioTrack.STATE_INITIALIZED);
			playering = true;
		}
	}
	
	public void stop () {
		if (playering) {
			player.pause ();
			player.flush ();
			player.stop ();
			playering = false;
		}
	}
	
	public int feed (byte[] plyBuf) {
		int writed = 0;
		if (playering) {
			do {
				// Loops because a single write may take fewer bytes. It stops when the whole
				// buffer is written or stop() clears playering, and the method returns 0 when not
				// playing.
				writed += player.write (plyBuf, writed, plyBuf.length - writed);
			} while (playering && writed < plyBuf.length);
		}
		return writed;
	}
	
	public void destroy () {
		player.release ();
	}
}
