/*
 * Reads the shared media list and the "position" extra once in onCreate and closes the screen when
 * the list is missing or the index is out of range. Otherwise it starts playback and finishes the
 * screen when the clip completes. onPause pauses the same view and onDestroy stops it.
 */
package com.norribex.t09fsmartcamera.view.localvideoplayer;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.norribex.t09fsmartcamera.base.AppBaseActivity;

import com.norribex.t09fsmartcamera.R;
import com.norribex.t09fsmartcamera.view.imagePicker.data.MediaFile;
import com.norribex.t09fsmartcamera.view.imagePicker.utils.DataUtil;

import java.util.List;

/**
 * Plays the video at extra "position" of the gallery list (DataUtil slot 1) with the system player
 * view and its controls.
 */
public class SystemVideoPlayer extends AppBaseActivity {

    private VideoView mVideoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_video_player);
        // The view is looked up before the early return below, so onPause and onDestroy still have
        // a view to call even when the screen closes at once.
        mVideoView = findViewById(R.id.video_player_view);
        findViewById(R.id.iv_actionBar_back).setOnClickListener(v -> finish());
        List<MediaFile> mediaFiles = DataUtil.getInstance().getMediaData();
        int position = getIntent().getIntExtra("position", 0);
        // With 3 items, positions 0 to 2 play, while 3 or -1 finish the screen before any playback
        // is set up.
        if (mediaFiles == null || position < 0 || position >= mediaFiles.size()) {
            finish();
            return;
        }
        mVideoView.setMediaController(new MediaController(this));
        mVideoView.setVideoPath(mediaFiles.get(position).getPath());
        mVideoView.setOnCompletionListener(mp -> finish());
        mVideoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mVideoView.stopPlayback();
    }
}
