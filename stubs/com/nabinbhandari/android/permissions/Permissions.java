// Stand-in for the Android Permissions library (com.nabinbhandari.android.permissions), which no
// registry serves: calls onGranted() at once when every permission is granted already, else asks
// the system through a headless fragment and calls it when the user grants them all.
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

public class Permissions {

    public static void check(Context context, String[] permissions, String rationale, Options options,
                             PermissionHandler handler) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                Request request = new Request();
                request.handler = handler;
                ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(request, null).commitNow();
                request.requestPermissions(permissions, 1);
                return;
            }
        }
        handler.onGranted();
    }

    public static class Options {
        public Options setSettingsDialogTitle(String title) {
            return this;
        }

        public Options setRationaleDialogTitle(String title) {
            return this;
        }
    }

    public static class Request extends Fragment {
        PermissionHandler handler;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            getFragmentManager().beginTransaction().remove(this).commit();
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
            }
            if (grantResults.length > 0) {
                handler.onGranted();
            }
        }
    }
}
