/*
 * Single shared audio player: one static MediaPlayer plays one url at a time and reports start,
 * progress, completion and errors to the listener from the latest play call. play acts as a
 * toggle, pausing when audio is playing and resuming when the same url was paused, unless
 * isStartPlayer forces a fresh start. Preparation is asynchronous: onPrepared starts playback and
 * begins a Handler loop that reports the position every second until a reset message cancels it.
 * destroy releases the player, and the next play builds a new one.
 */
package com.zalsalix.parent.util;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;

public class PlayerHelper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    /**
     * Static while the helper is a singleton, so every caller shares this one player; it is null
     * before the first play and again after destroy.
     */
    private static MediaPlayer sMediaPlayer;
    private static final PlayerHelper INSTANCE = new PlayerHelper();
    private static final String TAG = "PlayerHelper";
    private static final String ISPAUSE = "isPause";
    private static final int MSG_RESET = 0;
    private static final int MSG_PROGRESS = 1;

    private PlayerListener mPlayerListener;
    /**
     * True only between pause and the next start; together with lastUrl it decides whether play
     * resumes rather than restarts.
     */
    private boolean isPause = false;

    private String lastUrl = "";
    /**
     * The no-argument Handler binds to the looper of the thread that initialises this class, so
     * that thread must have a looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // MSG_RESET cancels the pending progress tick. MSG_PROGRESS reports the position and
            // schedules the next tick 1 s later, but only while a listener is set. Removing before
            // re-sending keeps a single tick queued.
            if (msg.what == MSG_RESET) {
                handler.removeMessages(MSG_PROGRESS);
            } else if (msg.what == MSG_PROGRESS) {
                int currentPosition = sMediaPlayer.getCurrentPosition();
                if (mPlayerListener != null) {
                    mPlayerListener.onProgress(currentPosition);
                    handler.removeMessages(MSG_PROGRESS);
                    handler.sendEmptyMessageDelayed(MSG_PROGRESS, 1000);
                }
            }
        }
    };

    public void play(Context context, String url) {
        // Two-argument form: no listener and toggle behaviour.
        play(context, url, null);
    }

    public void play(Context context, String url, PlayerListener playerListener, boolean isStartPlayer) {
        if (context == null) {
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast(context, "音频文件不存在");
            return;
        }
        // Decision order: playing and not forced pauses and returns; playing and forced stops,
        // then starts url afresh; paused on the same url resumes; anything else starts url.
        // Example: play(u), play(u) pauses, play(u) resumes, while play(v) when paused on u starts
        // v, and play(v) when u is playing and not forced only pauses u.
        if (isPlaying()) {
            if (!isStartPlayer) {
                pause(context);
                return;
            } else {
                stopPlay();
            }
        } else if (isPause && lastUrl.equals(url)) {
            rePlay(context);
            return;
        }
        if (sMediaPlayer == null) {
            sMediaPlayer = new MediaPlayer();
        }
        // The listener is replaced before preparation, so this url's callbacks go to the new
        // listener; passing null silences them.
        mPlayerListener = playerListener;
        Log.i("Player", "Play: ");

        try {
            // reset returns the player to idle, so setDataSource is legal whatever state the last
            // playback left it in.
            sMediaPlayer.reset();
             sMediaPlayer.setDataSource(url);
            sMediaPlayer.prepareAsync();
            // lastUrl changes only after setDataSource and prepareAsync succeed, so a failure
            // keeps the previous url.
            lastUrl = url;
            sMediaPlayer.setOnPreparedListener(this);
            sMediaPlayer.setOnErrorListener(this);
            sMediaPlayer.setOnCompletionListener(this);
        } catch (IOException e) {
            // Any setup failure goes through onError, which resets the player and notifies the
            // listener.
            onError(sMediaPlayer, 0, 0);
            e.printStackTrace();
        } catch (IllegalStateException e) {
            onError(sMediaPlayer, 0, 0);
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            onError(sMediaPlayer, 0, 0);
            e.printStackTrace();
        }
    }

    /**
     * Three-argument form keeps toggle behaviour by passing isStartPlayer as false.
     */
    public void play(Context context, String pathUrl, PlayerListener playerListener) {
        play(context, pathUrl, playerListener, false);
    }

    public static PlayerHelper getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // Without a listener the reset message is skipped, because the progress loop only
        // reschedules while a listener is set; with one, stopPlay is called before completePlay.
        if (mPlayerListener != null) {
            handler.sendEmptyMessage(MSG_RESET);
            mPlayerListener.stopPlay();
            mPlayerListener.completePlay();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        try {
            sMediaPlayer.reset();
            if (mPlayerListener != null) {
                mPlayerListener.errorPlay();
                handler.sendEmptyMessage(MSG_RESET);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For errors reported by MediaPlayer itself, returning false marks them unhandled, so
        // MediaPlayer then calls its completion listener as well.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // isPause is cleared only once playback really starts; starPlay gets the duration, and the
        // progress loop begins.
        sMediaPlayer.start();
        isPause = false;
        if (mPlayerListener != null) {
            mPlayerListener.starPlay(sMediaPlayer.getDuration());
            handler.sendEmptyMessage(MSG_PROGRESS);
        }
    }


    /**
     * Marks the pause so the next play with the same url resumes, and cancels the progress loop
     * through MSG_RESET.
     */
    public void pause(Context context) {
        Log.i("Player", "pause: ");
        if (sMediaPlayer != null) {
            try {
                isPause = true;
                sMediaPlayer.pause();
                handler.sendEmptyMessage(MSG_RESET);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves isPause unchanged; when play next starts a new url it resets the player before reuse.
     */
    public void stopPlay() {
        Log.i("Player", "stopPlay: ");
        if (sMediaPlayer != null) {
            try {
                handler.sendEmptyMessage(MSG_RESET);
                sMediaPlayer.stop();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null player and any IllegalStateException from the player both count as not playing.
     */
    public boolean isPlaying() {
        try {
            if (sMediaPlayer == null) {
                return false;
            }
            return sMediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Resumes from the paused position and restarts the progress loop, reporting to the listener
     * from the earlier play.
     */
    public void rePlay(Context context) {
        Log.i("Player", "rePlay: ");
        if (sMediaPlayer != null) {
            try {
                isPause = false;
                sMediaPlayer.start();
                handler.sendEmptyMessage(MSG_PROGRESS);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Seeks to position in milliseconds, then starts playback and clears the pause flag.
     */
    private void setProgress(int position) {
        if (sMediaPlayer != null) {
            try {
                isPause = false;
                sMediaPlayer.seekTo(position);
                sMediaPlayer.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A released player cannot be reused, so the field is set to null; MSG_PROGRESS is the only
     * message the handler reschedules, so removing it ends the loop.
     */
    public void destroy() {
        if (sMediaPlayer != null) {
            try {
                sMediaPlayer.reset();
                sMediaPlayer.release();
                sMediaPlayer = null;
                mPlayerListener = null;
                handler.removeMessages(MSG_PROGRESS);
                isPause = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * starPlay receives the duration and onProgress the current position, both in milliseconds
     * from MediaPlayer, with onProgress called about once a second.
     */
    public interface PlayerListener {
        void starPlay(int duration);

        void stopPlay();

        void completePlay();

        void errorPlay();

        void onProgress(int progress);
    }
}
