/*
 * Plays the video named by the "path" extra in a MyVideoPlayer backed by JZExoPlayer. Addresses
 * containing "http" are rewritten through App's proxy cache server before setUp, and playback
 * starts at once. onPause calls JZVideoPlayer.goOnPlayOnPause and onDestroy releases all videos,
 * so the player follows the activity lifecycle.
 */
package com.ralbenex.fitness.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import cn.jzvd.JZVideoPlayer;

import com.ralbenex.fitness.App;
import com.ralbenex.fitness.R;
import com.ralbenex.fitness.widget.MyVideoPlayer;

import app.base.core.media.JZExoPlayer;
import app.util.StatusBarUtil;

public class VideoPlayActivity extends BaseActivity implements View.OnClickListener {

    private AppCompatImageButton backButton;
    private MyVideoPlayer videoPlayer;

    private void initViews() {
        backButton = findViewById(R.id.button_back);
        videoPlayer = findViewById(R.id.video_player);
        String path = getIntent().getStringExtra("path");
        // The check also matches "https", so secure addresses go through the proxy as well.
        if (path.contains("http")) {
            path = App.getProxyCacheServer(this).getProxyUrl(path);
        }
        if (!TextUtils.isEmpty(path)) {
            if (path.contains("http") || path.contains("file:///")) {
                videoPlayer.setUp(path, 0);
            } else {
                videoPlayer.setUp(path, 0);
            }
            videoPlayer.startVideo();
        }
        backButton.setOnClickListener(this);
        // Hidden after setup, so the player's built-in fullscreen switch cannot be used on this
        // screen.
        videoPlayer.fullscreenButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        StatusBarUtil.setTranslucent(this, 0, null);
        // The media interface is set before initViews, because setUp and startVideo run there.
        JZVideoPlayer.setMediaInterface(new JZExoPlayer());
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JZVideoPlayer.releaseAllVideos();
    }
}
