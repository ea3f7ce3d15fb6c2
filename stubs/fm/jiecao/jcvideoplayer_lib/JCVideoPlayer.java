/*
 * Stand-in for JieCaoVideoPlayer's JCVideoPlayer: a view that plays one url through
 * android.media.MediaPlayer onto a SurfaceView. One player plays at a time; startFullscreen puts a
 * player over the whole activity until Back (backPress) takes it away.
 */
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.io.IOException;

public abstract class JCVideoPlayer extends FrameLayout {
    /** The player that is playing now, if any. */
    private static JCVideoPlayer playing;
    /** The player startFullscreen put over an activity, if any. */
    private static JCVideoPlayer fullscreen;

    protected String url;
    private MediaPlayer mediaPlayer;
    private final SurfaceView surfaceView;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(holder);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (mediaPlayer != null) {
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Holds the url to play; a player that was playing (a reused list row) stops. screen (0 in a
     * list) and objs (a title) are not shown by this stand-in.
     */
    public void setUp(String url, int screen, Object... objs) {
        if (playing == this) {
            releaseAllVideos();
        }
        this.url = url;
    }

    /** Called when this player starts or stops playing, so that subclasses can show it. */
    protected abstract void onStateChanged(boolean isPlaying);

    /** Stops any other player and plays this one's url; it stops by itself at the end or on an error. */
    protected void startPlay() {
        releaseAllVideos();
        mediaPlayer = new MediaPlayer();
        playing = this;
        onStateChanged(true);
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            releaseAllVideos();
            return;
        }
        Surface surface = surfaceView.getHolder().getSurface();
        if (surface != null && surface.isValid()) {
            mediaPlayer.setDisplay(surfaceView.getHolder());
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                releaseAllVideos();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releaseAllVideos();
                return true;
            }
        });
        mediaPlayer.prepareAsync();
    }

    protected boolean isPlaying() {
        return playing == this;
    }

    /** Stops the player that is playing, if any. */
    public static void releaseAllVideos() {
        if (playing != null) {
            JCVideoPlayer player = playing;
            playing = null;
            player.mediaPlayer.release();
            player.mediaPlayer = null;
            player.onStateChanged(false);
        }
    }

    /** A player leaving the screen (its row, or its activity, goes away) stops. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (playing == this) {
            releaseAllVideos();
        }
        if (fullscreen == this) {
            fullscreen = null;
        }
    }

    /** Takes a full-screen player away (stopping it) and answers true; false when none is shown. */
    public static boolean backPress() {
        if (fullscreen == null) {
            return false;
        }
        JCVideoPlayer player = fullscreen;
        fullscreen = null;
        if (playing == player) {
            releaseAllVideos();
        }
        ((ViewGroup) player.getParent()).removeView(player);
        return true;
    }

    /** Shows a player of class cls over the whole of the activity context and plays url in it. */
    public static void startFullscreen(Context context, Class cls, String url, Object... objs) {
        JCVideoPlayer player;
        try {
            player = (JCVideoPlayer) cls.getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        backPress();
        player.setUp(url, 1, objs);
        // Unlike JieCaoVideoPlayer, this neither turns the screen to landscape nor hides the
        // action bar.
        player.setBackgroundColor(Color.BLACK);
        player.setClickable(true);
        ViewGroup content = (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        content.addView(player, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullscreen = player;
        player.startPlay();
    }
}
