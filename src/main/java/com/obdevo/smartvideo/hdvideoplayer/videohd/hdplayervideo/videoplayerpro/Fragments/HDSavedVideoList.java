package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Fragments;

import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common.ChangeConstants;

import java.io.File;
import java.util.ArrayList;

/**
 * The "favourite" tab: the copies in Dir_saved_path, read again each time the tab's view is made.
 */
public class HDSavedVideoList extends HDVideoGridList {

    @Override
    protected ArrayList<String> getVideos() {
        ArrayList<String> videos = new ArrayList<>();
        String[] names = new File(ChangeConstants.Dir_saved_path).list();
        if (names != null) {
            for (String name : names) {
                videos.add(ChangeConstants.Dir_saved_path + name);
            }
        }
        return videos;
    }
}
