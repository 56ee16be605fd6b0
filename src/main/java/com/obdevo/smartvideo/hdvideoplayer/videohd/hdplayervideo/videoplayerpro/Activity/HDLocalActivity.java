/*
 * Base activity that gives each subclass a TAG naming its runtime class and a getActivity
 * returning the activity itself.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity;

import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

public class HDLocalActivity extends AppCompatActivity {
    public String TAG = this.getClass().getName();
    public FragmentActivity getActivity()
    {
        return this;
    }
}
