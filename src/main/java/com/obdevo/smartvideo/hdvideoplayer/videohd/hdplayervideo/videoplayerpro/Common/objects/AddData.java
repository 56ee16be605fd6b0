package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common.objects;

/**
 * One entry of the app list: the package it is for and the ad settings for it.
 */
public class AddData {
    public String applink;
    public String counter;
    public String loader;
    public String ads;
}
