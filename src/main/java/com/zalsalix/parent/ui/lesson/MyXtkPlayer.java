/*
 * Plays raw 16-bit PCM through an AudioTrack in stream mode. The constructor builds the track, and
 * start and stop switch the playering flag. feed writes only while that flag is set, so data
 * passed before start or after stop is dropped and reported as zero bytes written. destroy
 * releases the track for good.
 */
package com.zalsalix.parent.ui.lesson;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class MyXtkPlayer {

	private AudioTrack player;
	private boolean playering;
	private int bufSize;
	private OnstopListener onstopListener;

	public MyXtkPlayer(int sample_rate, int ch_cnt) {
		int channel;
		if (ch_cnt == 1) {
			channel = AudioFormat.CHANNEL_OUT_MONO;
		} else {
			channel = AudioFormat.CHANNEL_OUT_STEREO;
		}
		int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
		int mBufferSizeInBytes = AudioTrack.getMinBufferSize(sample_rate, channel, audioEncoding);
		bufSize = mBufferSizeInBytes;
		// The track buffer is twice the minimum size returned above. bufSize keeps only the
		// minimum.
		player = new AudioTrack(AudioManager.STREAM_MUSIC, sample_rate, channel
				, audioEncoding, mBufferSizeInBytes << 1, AudioTrack.MODE_STREAM);
		playering = false;
	}

	public void start() {
		if (!playering) {
			player.flush();
			player.play();
			while (player.getState() != AudioTrack.STATE_INITIALIZED) {
			}
			playering = true;
			while (player.getState() != AudioTrack.STATE_INITIALIZED) {
				onstopListener.onStop();
				playering = false;
			}
		}
	}

	public void stop() {
		if (playering) {
			player.pause();
			player.flush();
			player.stop();
			playering = false;
		}
	}

	/**
	 * Returns how many bytes of data the track accepted. It keeps writing the remainder until all
	 * bytes are in, the track returns a negative error code, or stop clears playering between
	 * writes.
	 */
	public int feed(byte[] data) {
		int pos;
		if (playering) {
			for (pos = 0; ; ) {
				int ret = player.write(data, pos, data.length - pos);
				if (ret < 0) {
					break;
				}
				pos += ret;
				if (playering && pos < data.length) {
					continue;
				} else {
					break;
				}
			}
		} else {
			pos = 0;
		}
		return pos;
	}

	public void destroy() {
		player.release();
	}

	public void setOnstopListener(OnstopListener onstopListener) {
		this.onstopListener = onstopListener;
	}


}
