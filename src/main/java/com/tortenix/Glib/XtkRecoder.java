/*
 * Captures microphone audio on a background thread into a 1024-slot queue that popAudio drains.
 * start builds the queue, the recorder and the thread. stop interrupts and joins the thread,
 * releases the recorder and drops the queue. wake unblocks a waiting popAudio.
 */
package com.tortenix.Glib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class XtkRecoder {
	private AudioRecord aiRecord;
	private Thread recordingThread;
	private boolean running;
	private static BlockingQueue<byte[]> q;
	private int audioBufSize;

	public byte[] popAudio () {
		byte[] buffer = null;
		try {
			// Blocks until a buffer arrives. An empty array comes from wake, and null from an
			// interrupt.
			buffer = q.take ();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return buffer;
	}
	
	private void thr_run () {
		int buflen = audioBufSize;
		try {
			while (running) {
				// A fresh array is used for each read because every queued array is handed to the
				// consumer. Short reads are copied into an array of exactly len bytes.
				byte[] buffer = new byte[buflen];
				int len = aiRecord.read (buffer, 0, buflen);
				if (len > 0) {
					if (len == buflen) {
						q.put (buffer);
					} else {
						byte[] nbs = new byte [len];
						System.arraycopy (buffer, 0, nbs, 0, len);
						q.put (nbs);
					}
				}
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return;
	}
	
	public void wake () {
		try {
			if (q != null)
				q.put ("".getBytes ());
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}		
	
	public int start (int rate, int chnl, int ms) {
		q = new ArrayBlockingQueue<byte[]>(1024);
		audioBufSize = AudioRecord.getMinBufferSize (rate, chnl, AudioFormat.ENCODING_PCM_16BIT);		
		// Bytes needed for ms milliseconds of 16-bit audio, used when larger than the platform
		// minimum: 16000 Hz, 1 channel and 100 ms give 16000*1*2*100/1000 = 3200 bytes.
		int min_byte = ((rate * chnl * 2) * ms) / 1000;
		if (audioBufSize > min_byte)
			min_byte = audioBufSize;
		audioBufSize = min_byte;
		
		int ch_cfg = AudioFormat.CHANNEL_IN_STEREO;
		if (chnl == 1)
			ch_cfg = AudioFormat.CHANNEL_IN_MONO;
		aiRecord = new AudioRecord (MediaRecorder.AudioSource.MIC, rate, ch_cfg, AudioFormat.ENCODING_PCM_16BIT,
				audioBufSize);
		
		running = true;
		recordingThread = new Thread (new Runnable (){
			@Override
			public void run () {
				thr_run ();
			}	
		}, "audioRecorder");
			
		// Returns -1 without starting the thread when the recorder failed to initialize.
		if (aiRecord.getState() != AudioRecord.STATE_INITIALIZED) {
			aiRecord.release ();
			aiRecord = null;
			return -1;
		}
		aiRecord.startRecording ();
		recordingThread.start();
		return 0;
	}
	
	public void stop () {
		if (aiRecord != null) {
			running = false;
			// The interrupt frees the worker if it is blocked in put on a full queue.
			recordingThread.interrupt();
			try {
				recordingThread.join();
				aiRecord.stop ();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			aiRecord.release ();
			aiRecord = null;
			recordingThread = null;
			q.clear();
			q = null;
		}
	}
}
