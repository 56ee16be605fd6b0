package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common;

import android.os.Environment;

public class ChangeConstants {
    /**
     * Folder of the favourite copies. It ends with a separator, as SetFav joins a file name to it.
     */
    public static String Dir_saved_path = Environment.getExternalStorageDirectory() + "/HDVideoPlayer/Favourite/";
}
