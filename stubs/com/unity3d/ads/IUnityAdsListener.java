// Stand-in for the Unity Ads SDK, which no registry serves: its listener. The stand-in never
// fills, so it calls none of the listener's methods.
package com.unity3d.ads;

public interface IUnityAdsListener {
}
