/*
 * Groups the global path list by parent folder, counting the videos in each, and shows one text
 * row per folder in a ListView built in code. One ordered folder list backs both the row labels
 * and the click handler, so a row's position maps straight to the folder path that is handed to
 * HDVideoListing, which filters the paths again by that folder.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDHome;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDVideoListing;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The "Folder" tab: one row per folder that holds videos of HDHome.VideoList, with its count. A
 * tap opens HDVideoListing on that folder.
 */
public class HDFolderList extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Insertion order keeps the folders in the order in which each one's first video appears
        // in VideoList.
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (String path : HDHome.VideoList) {
            String folder = new File(path).getParent();
            Integer count = counts.get(folder);
            counts.put(folder, count == null ? 1 : count + 1);
        }
        // Final so that the click listener can read it; index i here matches row i.
        final ArrayList<String> folders = new ArrayList<>(counts.keySet());
        ArrayList<String> rows = new ArrayList<>();
        for (String folder : folders) {
            // Example: two videos in /x/Movies give the row "Movies (2)".
            rows.add(new File(folder).getName() + " (" + counts.get(folder) + ")");
        }

        ListView listView = new ListView(getActivity());
        listView.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, rows));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), HDVideoListing.class);
                intent.putExtra(HDVideoListing.EXTRA_FOLDER, folders.get(position));
                startActivity(intent);
            }
        });
        return listView;
    }
}
