// Stand-in for the Unity Ads SDK, which no registry serves: it never fills, so no ad is ready.
package com.unity3d.ads;

import android.app.Activity;

public class UnityAds {
    public enum FinishState {
    }

    public enum UnityAdsError {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    public static boolean isReady() {
        return false;
    }

    public static void show(Activity activity) {
    }
}
