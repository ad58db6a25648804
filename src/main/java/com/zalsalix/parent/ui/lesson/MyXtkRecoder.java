/*
 * Captures microphone audio as 16-bit PCM on a background thread. start sizes the buffer, creates
 * the AudioRecord and launches the thread. thr_run reads chunks, puts each into a shared queue
 * that popAudio blocks on, and writes the same bytes to the file at voicePath. When stop clears
 * running, thr_run closes that file and converts it to a wav file. wake puts an empty array on the
 * queue so a caller blocked in popAudio returns. stop joins the thread before it releases the
 * recorder and drops the queue.
 */
package com.zalsalix.parent.ui.lesson;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tortenix.Glib.XtkWave;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class MyXtkRecoder {

	private AudioRecord aiRecord;
	private Thread recordingThread;
	private boolean running;
	private int audioBufSize;
	/**
	 * Static, so every instance shares one queue. Each start replaces it with a new one holding up
	 * to 1024 chunks.
	 */
	private static BlockingQueue<byte[]> queue;
	private String voicePath;

	public MyXtkRecoder(String voicePath) {
		this.voicePath = voicePath;
	}

	/**
	 * Blocks until a chunk or wake's empty array arrives. Returns null if the waiting thread is
	 * interrupted.
	 */
	public byte[] popAudio() {
		byte[] ret = null;
		try {
			ret = queue.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return ret;
	}
	private void thr_run() {
		try{
			int bufSize = audioBufSize;
			byte[] buf;
			int cnt;
			// Any earlier file is deleted so each recording starts from an empty file.
			File file = new File(voicePath);
			if(file.exists()){
				file.delete();
			}
			file.createNewFile();
			FileOutputStream fos= new FileOutputStream(file);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			DataOutputStream dos = new DataOutputStream(bos);
			while (running) {
				buf = new byte[bufSize];
				cnt = aiRecord.read(buf, 0, bufSize);
				if (cnt > 0) {
					// A short read is copied into an array of exactly cnt bytes, so consumers can
					// take the array length as the byte count.
					if (cnt == bufSize) {
						queue.put(buf);
					} else {
						byte[] buf2 = new byte[cnt];
						System.arraycopy(buf, 0, buf2, 0, cnt);
						queue.put(buf2);
					}
				}
				for(int i=0;i<cnt;i++){
					try {
						dos.writeByte(buf[i]);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			dos.close();
			// The wav path is voicePath with every "pcm" replaced by "wav", e.g. "a.pcm" becomes
			// "a.wav".
			XtkWave.writeWave(voicePath.replace("pcm","wav"),voicePath);
		}catch (Exception e){
			e.printStackTrace();
		}

	}

	public void wake() {
		try {
			if (queue != null) {
				queue.put("".getBytes());
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public int start(int sample_rate, int ch_cnt, int ms) {
		queue = new ArrayBlockingQueue<byte[]>(1024);
		int channelOutConfig;
		if (ch_cnt == 1) {
			channelOutConfig = AudioFormat.CHANNEL_IN_MONO;
		} else {
			channelOutConfig = AudioFormat.CHANNEL_IN_STEREO;
		}
		audioBufSize = AudioRecord.getMinBufferSize(sample_rate
				, ch_cnt
				, AudioFormat.ENCODING_PCM_16BIT);
		// Bytes for ms milliseconds of audio at 2 bytes per sample. For example, 1 channel at
		// 16000 Hz for 20 ms gives 1*2*16000*20/1000 = 640 bytes. The buffer takes the larger of
		// this and the minimum.
		int audioLen = ch_cnt * 2 * sample_rate * ms / 1000;
		audioBufSize = audioBufSize > audioLen ? audioBufSize : audioLen;
		aiRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sample_rate
				, channelOutConfig
				, AudioFormat.ENCODING_PCM_16BIT, audioBufSize);
		running = true;
		recordingThread = new Thread(new Runnable() {
			@Override
			public void run() {
				thr_run();
			}
		}, "audioRecorder");
		// If the recorder failed to initialize, start returns -1 without starting the thread or
		// recording.
		if (aiRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			return -1;
		}
		aiRecord.startRecording();
		recordingThread.start();
		return 0;
	}

	public void stop() {
		if (aiRecord != null) {
			running = false;
			try {
				// Waiting for the thread lets the loop end, close the file and write the wav
				// before the recorder is stopped and released.
				recordingThread.join();
				aiRecord.stop();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			aiRecord.release();
			aiRecord = null;
			recordingThread = null;
			queue.clear();
			queue = null;
		}
	}
}
