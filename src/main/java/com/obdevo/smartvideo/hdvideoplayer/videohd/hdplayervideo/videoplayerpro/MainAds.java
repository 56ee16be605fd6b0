/*
 * Ad network identifiers, held as mutable public static strings.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro;

/**
 * Ad unit ids.
 */
public class MainAds {
    public static String UnityAds = "unity-game-id";
    public static String fb_Interstitial = "fb-interstitial-placement-id";
}
