package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common.objects;

import java.util.ArrayList;

/**
 * The app list endpoint's reply, as Gson reads it.
 */
public class MetaValuesData {
    public ArrayList<AddData> addDatas;
}
