/*
 * Wraps a native engine, reached through a long handle, and gives static helpers for 16-bit PCM
 * audio output and mono microphone input. Playback and recording each use a single static
 * AudioTrack or AudioRecord, created on the first start call and shared by every Engine instance.
 */
package com.tortenix.Engine;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;

public class Engine {

    public native long newEngine(String param);
    public native int deleteEngine(long engine);
    public native int start(long engine, String cmd);
    public native int feed(long engine, byte[] buffer, int offset, int size);
    public native int reset(long engine);
    public native int set(long engine, String cmd);
    public native int get(long engine, String cmd);
	
    /**
     * Handle from newEngine, meant to be passed back to the other native methods.
     */
    public long e;
    public byte[] rst = new byte[1];

    private static AudioTrack player = null;
    private static AudioRecord recorder = null;
    
    static {
    	System.loadLibrary("engine");
    }
    
    static public abstract class PlayListener {
    	public abstract void stop();
    }
    
    public static PlayListener listener = null;
    
    static public int PlayStart(int rate, int channel, int delay){
    	if(player == null){
    		// Buffer size in bytes is rate times channels times delay in milliseconds over 1000,
    		// e.g. 16000 Hz, mono, 100 ms gives 1600.
    		int bufsize = rate*channel*delay/1000;
    		// Built only when no player exists, so rate and channel from later calls are ignored
    		// while the first player is kept.
    		player = new AudioTrack(
    			AudioManager.STREAM_MUSIC, 
    			rate, 
    			(channel==1? AudioFormat.CHANNEL_OUT_MONO:AudioFormat.CHANNEL_OUT_STEREO), 
    			AudioFormat.ENCODING_PCM_16BIT, 
    			bufsize, AudioTrack.MODE_STREAM);
    	}    		 
    	player.play();
    	return 0;
    }
    
    static public int PlayWrite(byte[] buffer, int size){
        int wbytes = 0;
    	if(player != null){
    		// Writes from offset 0 and returns AudioTrack's result, which can be a negative error
    		// code; 0 means no player exists.
    		wbytes = player.write(buffer, 0, size);
    	}
    	return wbytes;
    }

    
    static public int PlayStop(){
    	if(player != null){
            player.flush();
    		// The player is stopped but not released or nulled, so the next PlayStart resumes it
    		// with play().
    		player.stop();

            if(listener != null) {
                listener.stop();
                // Cleared after it fires, so each registered listener is told about one stop only.
                listener = null;
            }
    	}
    	return 0;    		 
    }
    
    static public int RecordStart(int rate, int delay){
    	if(recorder == null){
    		// Two bytes per mono 16-bit sample, e.g. 16000 Hz and 100 ms give 3200 bytes.
    		int bufsize = rate*2*delay/1000;
    		recorder = new AudioRecord( 
                MediaRecorder.AudioSource.MIC, 
                rate, 
                AudioFormat.CHANNEL_IN_MONO, 
                AudioFormat.ENCODING_PCM_16BIT, 
                bufsize);
    	}
    	recorder.startRecording();
    	return 0;
    }
    
    static public int RecordStop(){
    	if(recorder != null){
    		recorder.stop();
    		recorder.release();
    		// Nulling after release makes the next RecordStart build a new recorder instead of
    		// touching the released one.
    		recorder = null;
    	}
    	return 0;
    }
    
    static public int RecordRead(byte[] buffer){
    	int nbytes = 0;
    	if(recorder != null){
    		// Tries to fill the whole buffer; returns AudioRecord's count or error code, or 0 when
    		// not recording.
    		nbytes = recorder.read(buffer, 0, buffer.length);
    	}
		return nbytes;
    }
}
