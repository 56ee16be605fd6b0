/*
 * Static helpers for a network check, string preferences in the default SharedPreferences, date
 * formatting, and dismissal of one tracked progress dialog.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class Utils {
    /**
     * At most one dialog is tracked at a time, and progressDialogDismiss clears it.
     */
    private static ProgressDialog progressDialog;

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getPref(Context context, String key, String defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defValue);
    }

    public static void setPref(Context context, String key, String value) {
        // apply writes to disk in the background, but getPref sees the new value at once, as it
        // reads the same in-memory preferences.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String format(long millis, String pattern) {
        // The pattern is applied in the device's default locale and time zone, so the same millis
        // can give a different date on another device.
        return new SimpleDateFormat(pattern).format(new Date(millis));
    }

    public static void progressDialogDismiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a second call does nothing.
        progressDialog = null;
    }
}
