/*
 * Plays audio through one MediaPlayer. From construction until stop, a main-thread task reposts
 * itself each second to mirror the position onto a SeekBar and a "played/total" TextView. playUrl,
 * play and pause drive the player. stop must come last, because it ends the updates and releases
 * the player.
 */
package com.obberel.kindergarten.tools.download.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

/**
 * 在线音乐播放：播放时每秒刷新进度条和时间（已播/总长）
 */
public class Player {
    public MediaPlayer mediaPlayer;
    private SeekBar skbProgress;
    private TextView tvTime;
    private Handler handler = new Handler(Looper.getMainLooper());

    private Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            // Skipped while paused or while the user holds the seek bar, so the thumb is not moved
            // under their finger.
            if (mediaPlayer.isPlaying() && !skbProgress.isPressed()) {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // The long product avoids int overflow, and a duration of 0 or less is
                    // skipped. Example: max 100, position 90000 and duration 180000 give 50 and
                    // "01:30/03:00".
                    skbProgress.setProgress((int) ((long) skbProgress.getMax() * position / duration));
                    tvTime.setText(formatTime(position) + "/" + formatTime(duration));
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public Player(SeekBar skbProgress, TextView time) {
        this.skbProgress = skbProgress;
        this.tvTime = time;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        handler.post(updateProgress);
    }

    /**
     * 准备并播放网络音频，会阻塞，须在子线程调用
     */
    public void playUrl(String url) {
        try {
            // reset lets the same player load a new url after a previous one.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void play() {
        mediaPlayer.start();
    }

    public void pause() {
        mediaPlayer.pause();
    }

    /**
     * 停止播放并释放播放器
     */
    public void stop() {
        // Callbacks are removed first so the task never calls isPlaying on a released player.
        handler.removeCallbacks(updateProgress);
        mediaPlayer.release();
    }

    private static String formatTime(int ms) {
        int seconds = ms / 1000;
        // Minutes are not split into hours: 3725000 ms shows "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
