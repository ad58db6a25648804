/*
 * Captures 16-bit PCM audio from the microphone and hands it to callers as byte chunks. start
 * sizes the buffer, creates the AudioRecord and launches one worker thread running thr_run, which
 * reads chunks and puts them on a bounded queue. popAudio takes chunks off that queue and blocks
 * until one arrives. stop clears the running flag, releases the recorder and drops the queue, and
 * wake unblocks a waiting popAudio.
 */
package com.zalsalix.parent.ui.lesson;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class XtkRecoder {
	private ExecutorService threadPoolExecutor ;
	private AudioRecord aiRecord;
	private int audioBufSize = 0;
	private boolean running = false;
	private static BlockingQueue<byte[]> audioQueue;

	public int start(int sampleRateInHz , int channeles , int time){

		int errid=-1;
		try {
			audioQueue =  new ArrayBlockingQueue<byte[]>(1024);
			audioBufSize = AudioRecord.getMinBufferSize(sampleRateInHz,channeles, AudioFormat.ENCODING_PCM_16BIT);
			// Bytes in time milliseconds of 16-bit audio; for example 16000 Hz, 1 channel and 100
			// ms give 16000*1*2*100/1000 = 3200 bytes, and the larger of this and the platform
			// minimum becomes the chunk size.
			int ts = sampleRateInHz * channeles * 2 * time / 1000;//time毫秒
			audioBufSize = (audioBufSize>ts)?audioBufSize:ts;
			
			int dev_channle = (channeles == 1)?AudioFormat.CHANNEL_IN_MONO:AudioFormat.CHANNEL_IN_STEREO;
			aiRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, sampleRateInHz,dev_channle, AudioFormat.ENCODING_PCM_16BIT, audioBufSize);
			running=true;
			threadPoolExecutor = Executors.newFixedThreadPool(1);
			threadPoolExecutor.execute(command);
			
			if(aiRecord != null){
				aiRecord.startRecording();
				// Returns 0 only if recording started and the recorder is initialized; otherwise,
				// or on any exception, it returns -1.
				if(aiRecord.getState() == AudioRecord.STATE_INITIALIZED){
					errid = 0;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	
		return errid;
	}

	public void stop(){
		
		if(aiRecord != null){
			running = false;
			try {
				aiRecord.stop();
			} catch (Exception e) {
			  	e.printStackTrace();
			}
		  	aiRecord.release();
		  	aiRecord = null;
		  	audioQueue.clear();
			audioQueue=null;
		}	
	}
	
	public byte[] popAudio(){

		byte[] audio = null;
		try {
			// Blocks until a chunk is queued; returns null if the thread is interrupted while
			// waiting.
			audio = audioQueue.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		return audio;
	}
	
	private void thr_run(){

		int length1= audioBufSize;
		try
		{

			while (running){

				//先排除空
				if (length1 > 0) {
					byte[] buffer1 = new byte[length1];

					if (buffer1.length > 0) {
						int read = aiRecord.read(buffer1, 0, length1);
						if (read > 0) {
							// A short read is copied into an array of exactly read bytes so
							// consumers get only real samples; put blocks once 1024 chunks are
							// waiting.
							if(read == length1){
	                            audioQueue.put(buffer1);
	                        }else{
								byte[] t = new byte[read];
								System.arraycopy(buffer1, 0, t, 0,read);
	                            audioQueue.put(t);
	                        }
						}
					}
				}
			}
		}catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	//给阻塞在语音队列上面的线程一个唤醒数据
	public void wake(){

		try {
            if(audioQueue!=null)
			    audioQueue.put( (new String("")).getBytes() );
        } catch (Exception e) {

			e.printStackTrace();
		}
	}
	
	Runnable command = new Runnable() {
    	@Override
    	public void run() {
    		thr_run();
    	}
    };

}
