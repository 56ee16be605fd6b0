// Stand-in for the Android Permissions library (com.nabinbhandari.android.permissions), which no
// registry serves: what happens once every asked permission is granted.
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {
    public abstract void onGranted();
}
