/*
 * Builds a RecyclerView from the video_list layout and fills an HDADPvideoList adapter with the
 * paths that getVideos returns, each time the view is made. Subclasses change only the source of
 * the paths, as HDSavedVideoList does for the favourite tab.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDADPvideoList;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDHome;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.R;

import java.util.ArrayList;

/**
 * The "Video" tab: every video of HDHome.VideoList as a player row.
 */
public class HDVideoGridList extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, because the fragment manager adds the returned view itself.
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.video_list, container, false);
        HDADPvideoList adapter = new HDADPvideoList(getActivity());
        adapter.addAll(getVideos());
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /**
     * Returns the shared static list itself, not a copy.
     */
    protected ArrayList<String> getVideos() {
        return HDHome.VideoList;
    }
}
