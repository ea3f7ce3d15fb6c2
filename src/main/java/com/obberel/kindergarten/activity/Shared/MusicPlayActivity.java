/*
 * Plays one audio track whose address and title arrive as intent extras, with a spinning play
 * button, a seek bar and a time label. onCreate binds the views, then initDate starts playback on
 * a background thread and wires up the seek bar and play button, and setAniToIv starts the
 * rotation. The Player receives the seek bar and time label, and both listeners reach into its
 * mediaPlayer to check state, pause, play and seek. onDestroy stops and drops the player and
 * cancels the animation.
 */
package com.obberel.kindergarten.activity.Shared;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.obberel.kindergarten.R;
import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.tools.CommonUtils;
import com.obberel.kindergarten.tools.download.util.Player;
import com.obberel.kindergarten.view.TitleBar;

public class MusicPlayActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "MusicPlayActivity";
    public static final String DATA_URL = "DATA_ID";
    public static final String DATA = "DATA";
    public static final String DATA_TITLE = "DATA_TITLE";

    private TitleBar tbTitle;
    private ImageView ivBack;
    private TextView tv_time;
    private ImageView iv_play;
    private SeekBar musicProgress;
    RotateAnimation animation;

    private String url;
    private String title;
    private Player player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_play);
        // The URL is read from the extra keyed by DATA_URL, whose value is the string "DATA_ID",
        // so callers must use the constant rather than its name.
        url = getIntent().getStringExtra(DATA_URL);
        title = getIntent().getStringExtra(DATA_TITLE);

        tbTitle = (TitleBar) findViewById(R.id.tb_title);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_play = (ImageView) findViewById(R.id.iv_play);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        musicProgress = (SeekBar) findViewById(R.id.music_progress);
        ivBack.setOnClickListener(this);

        initDate();

        setAniToIv();

    }
    private void initDate() {
        tbTitle.setTitle_text(title);

        player = new Player(musicProgress,tv_time);
        musicProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        // playUrl is called on a separate thread rather than in onCreate itself; the thread is not
        // kept, so later control goes only through the player object.
        new Thread(new Runnable() {
            @Override
            public void run() {
                player.playUrl(CommonUtils.getLinkWidthUTF8(url));
            }
        }).start();
        iv_play.setOnClickListener(onClickListener);

    }
    private void setAniToIv() {

        // One full turn about the view's centre every 4000 ms at constant speed, run 1001 times
        // (one plus 1000 repeats), so the button spins for about 67 minutes unless cleared.
        animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(4000);//设置动画持续时间
        animation.setStartOffset(0);
        animation.setRepeatCount(1000);
        animation.setInterpolator(new LinearInterpolator());
        iv_play.setAnimation(animation);
        animation.start();
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.stop();
            player = null;
        }
        if (animation != null) {
            animation.cancel();
        }
    }
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Converts the bar position to milliseconds for seekTo: with a 200000 ms track, max
            // 100 and progress 25, this stores 200000*25/100 = 50000. It also fires for
            // programmatic changes, but the value is only used when a drag ends.
            this.progress = player.mediaPlayer.getDuration() * progress
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // If playback is paused, the spin is restarted and play() is called before seeking to
            // the stored position; otherwise only the seek is needed.
            if (!player.mediaPlayer.isPlaying()) {
                iv_play.startAnimation(animation);
                player.play();
                player.mediaPlayer.seekTo(progress);

            } else {
                player.mediaPlayer.seekTo(progress);
            }
        }
    }
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles playback: pausing also clears the spin, and resuming restarts the same
            // animation object.
            if (player.mediaPlayer.isPlaying()) {
                iv_play.clearAnimation();
                player.pause();

            } else {
                iv_play.startAnimation(animation);
                player.play();
            }
        }
    };

}
