package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The videos of one folder, given by the EXTRA_FOLDER extra, as player rows.
 */
public class HDVideoListing extends HDLocalActivity {
    public static final String EXTRA_FOLDER = "folder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String folder = getIntent().getStringExtra(EXTRA_FOLDER);
        setTitle(new File(folder).getName());

        ArrayList<String> videos = new ArrayList<>();
        for (String path : HDHome.VideoList) {
            if (folder.equals(new File(path).getParent())) {
                videos.add(path);
            }
        }
        RecyclerView recyclerView = (RecyclerView) getLayoutInflater().inflate(R.layout.video_list, null);
        HDADPvideoList adapter = new HDADPvideoList(getActivity());
        adapter.addAll(videos);
        recyclerView.setAdapter(adapter);
        setContentView(recyclerView);
    }

    /**
     * Opens the system chooser to send the video, through the static context that HDHome.Init
     * sets. The file goes by a content URI of the app's FileProvider, which the receiver may read.
     */
    public static void ShareImage(String path) {
        Context context = HDHome.context;
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", new File(path));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("video/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(Intent.createChooser(intent, "Share video"));
    }
}
