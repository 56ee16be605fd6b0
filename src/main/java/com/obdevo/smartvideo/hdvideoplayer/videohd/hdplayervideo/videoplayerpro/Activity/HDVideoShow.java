/*
 * Builds a VideoView in code as the whole content view, attaches a MediaController for play, pause
 * and seek controls, then sets the path from the intent and starts playback, all within onCreate.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the file of the "vpath" extra full screen.
 */
public class HDVideoShow extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("vpath"));
        videoView.start();
    }
}
