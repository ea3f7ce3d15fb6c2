/*
 * Activity that takes the url from the "DATE_URL" extra, passes it through
 * CommonUtils.getLinkWidthUTF8 and opens it in JCVideoPlayer's full-screen player with an empty
 * title.
 */
package com.obberel.kindergarten.view.VideoPlayer;

import android.os.Bundle;

import com.obberel.kindergarten.activity.BaseActivity;
import com.obberel.kindergarten.tools.CommonUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * 全屏播放视频（extra "DATE_URL" 为视频链接），返回键关闭
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra("DATE_URL");
        JCVideoPlayerStandard.startFullscreen(this, JCVideoPlayerStandard.class,
                CommonUtils.getLinkWidthUTF8(url), "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing all players on pause stops playback once the activity leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The player handles back first, and then the activity finishes whatever backPress did.
        JCVideoPlayer.backPress();
        finish();
    }
}
