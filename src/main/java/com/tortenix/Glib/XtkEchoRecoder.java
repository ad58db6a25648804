/*
 * Runs duplex audio through an Engine: a worker thread feeds microphone reads and playback buffers
 * queued by pushAudio into the engine, and popAudio polls the engine's output. The volatile start,
 * running and sync flags are the only handshake between the caller and the worker. start() and
 * stop() switch feeding on and off, and destroy() ends the thread and deletes the engine.
 */
package com.tortenix.Glib;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import com.tortenix.Engine.Engine;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

public class XtkEchoRecoder {
	private AudioRecord aiRecord;
	private Thread recordingThread;
	private int audioBufSize;
	private Engine eng;	
	private int plyState;
	private static BlockingQueue<byte[]> ply_q;
	private volatile boolean start;
	private volatile boolean running;
	private volatile boolean sync = false;
	public XtkEchoRecoder (int rate, String res_path) {
		ply_q = new ArrayBlockingQueue<byte[]>(1024);
		audioBufSize = AudioRecord.getMinBufferSize (rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		aiRecord = new AudioRecord (MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
				AudioFormat.ENCODING_PCM_16BIT, audioBufSize);
		
		String cfg;
		// res_path is inserted as is, so it must contain no double quote or backslash for the
		// config to stay valid JSON.
		cfg = "{\"name\":\"echo\",\"path\":\"" + res_path + "\",\"usrid\":\"xtk\""+"}";	
		
		eng = new Engine ();
		eng.e = eng.newEngine (cfg);
		start = false;

		running = true;
		recordingThread = new Thread (new Runnable (){
			public void run () {
				thr_run ();
			}	
		}, "xercd");
		recordingThread.start();	
	}
	
	/**
	 * Matches the number of bytes the worker reads per call, which is twice the recorder's minimum
	 * buffer.
	 */
	public int getAudioBufSize () {
		return audioBufSize * 2;
	}
	
	public void pushAudio (byte[] buffer, int size, int ckstate) {
		plyState = ckstate;
		if (size > 0) {
			try {
				// The array is queued by reference and later fed whole, using its own length. So
				// size only decides whether it is queued, and the caller must not reuse the array.
				// put blocks while 1024 buffers are waiting.
				ply_q.put (buffer);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	
	public byte[] popAudio () { // non-blocking
		eng.get (eng.e, "{\"name\":\"rst\"}");
		if (eng.rst.length > 0) {
			return eng.rst;
		} else {
			return null;
		}
	}
	
	public int start () {
		int ret = 0;
		if (!start) {
			plyState = 0;
			ply_q.clear ();
			ret = eng.start (eng.e, "");
			aiRecord.startRecording ();
			while (aiRecord.getState() != AudioRecord.STATE_INITIALIZED);
			// Set last so the worker only starts reading once the engine and the recorder are
			// running.
			start = true;
		}
		return ret;
	}
	
	public void stop () {
		if (start) {
			start = false;
			while (!sync);
			eng.feed (eng.e, null, 0, 3);
			eng.feed (eng.e, null, 0, 1);
			eng.reset (eng.e);
			ply_q.clear ();
			aiRecord.stop ();
		}
	}
	
	public void destroy () {
		if (aiRecord != null) {
			running = false;
			try {
				recordingThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			aiRecord.release ();
			aiRecord = null;
			recordingThread = null;
		}
		eng.reset (eng.e);
		eng.deleteEngine (eng.e);
		eng.e = 0;
	}
		
	private void thr_run () {
		try {
			int buflen = audioBufSize * 2;
			byte[] buffer = new byte[buflen];
			while (running) {
				if (!start) {
					sync = true;
					continue;
				}
				
				sync = false;
				int len = aiRecord.read (buffer, 0, buflen);
				if (len > 0) {
					eng.feed (eng.e, buffer, len, 0);
				}
				// When nothing is queued and the last pushAudio state was 1, the engine gets a
				// null feed with mode 3 instead of playback data.
				if (ply_q.isEmpty ()) {
					if (this.plyState == 1) {
						eng.feed (eng.e, null, 0, 3); 
					}
					continue;
				}
				byte[] ply_buffer = ply_q.take ();
				eng.feed (eng.e, ply_buffer, ply_buffer.length, 2);
			} // end while
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}	
}
