/*
 * Thin wrappers over Android's Log that write messages and exception stack traces at error level.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common;

import android.util.Log;

public class Debug {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void PrintException(Exception e) {
        Log.e("Debug", "Exception", e);
    }
}
