/*
 * Stand-in for JieCaoVideoPlayer's JCVideoPlayerStandard: the player with a thumbnail, shown while
 * it is not playing, and a play / stop control in the middle.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

/**
 * Has only a thumbnail and a play/stop button, without the library's title, seek bar and
 * fullscreen button, and a click while playing stops the video rather than pausing it.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {
    public ImageView thumbImageView;
    private final ImageView startButton;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        int size = (int) (56 * context.getResources().getDisplayMetrics().density);
        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setContentDescription("播放");
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPlaying()) {
                    releaseAllVideos();
                } else {
                    startPlay();
                }
            }
        });
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
    }

    @Override
    protected void onStateChanged(boolean isPlaying) {
        thumbImageView.setVisibility(isPlaying ? View.INVISIBLE : View.VISIBLE);
        startButton.setImageResource(isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        startButton.setContentDescription(isPlaying ? "停止" : "播放");
    }
}
