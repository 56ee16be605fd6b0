/*
 * Binds a list of video file paths to rows. Each row holds a video player, a thumbnail and share,
 * favourite and full-screen buttons. addAll replaces the whole list and redraws the rows.
 * onBindViewHolder sets up the row's player for its path and wires each button to a static method
 * of HDVideoListing or HDHome with that same path.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common.Debug;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.R;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class HDADPvideoList extends RecyclerView.Adapter<HDADPvideoList.MyView> {
    private String TAG = "HDADPvideo";
    private Context mContext;
    /**
     * Owned by the adapter, and only addAll changes it, so the positions passed to
     * onBindViewHolder index this list.
     */
    private List<String> list = new ArrayList<>();

    public HDADPvideoList(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public MyView onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_videoview, parent, false);
        return new MyView(view);
    }

    /**
     * Splits a second count into hours, minutes and seconds, each padded to two digits. Example:
     * 3725 gives 1 hour and a remainder of 125, which is 2 minutes and 5 seconds, so "01:02:05".
     * Hours are not capped at 24.
     */
    private String getTime(int seconds) {
        int hr = seconds / 3600;
        int rem = seconds % 3600;
        int mn = rem / 60;
        int sec = rem % 60;
        return String.format("%02d", hr) + ":" + String.format("%02d", mn) + ":" + String.format("%02d", sec);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(final MyView holder, final int position) {
        // The path is final so the click listeners below capture this row's path. Listeners are
        // set again on every bind, so a recycled row never acts on its previous video.
        final String path = list.get(position);

        File mFile = new File(path);
        holder.jcVideoPlayerStandard.setUp(path, 1, mFile.getName());
        Debug.e(TAG, "-------" + holder.jcVideoPlayerStandard.currentTimeTextView.getText());
        // The thumbnail is decoded as a bitmap from the video file itself and center-cropped into
        // the player's thumbnail view.
        Glide.with(mContext)
                .load(list.get(position))
                .asBitmap()
                .centerCrop()
                .into(holder.jcVideoPlayerStandard.thumbImageView);

        holder.ll_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HDVideoListing.ShareImage(path);

            }
        });

        holder.ll_fave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Debug.e(TAG, "------MAX-" + holder.jcVideoPlayerStandard.totalTimeTextView.getText());

                HDHome.SetFav(path);
            }
        });

        holder.ll_full.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Debug.e(TAG, "------MAX-" + holder.jcVideoPlayerStandard.totalTimeTextView.getText());

                HDHome.ShowFull(path);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Copies the given paths into the adapter's own list and drops the earlier ones. Later changes
     * to the caller's list only show after another addAll, and notifyDataSetChanged rebinds every
     * visible row.
     */
    public void addAll(ArrayList<String> video_listdata) {
        list.clear();
        list.addAll(video_listdata);
        notifyDataSetChanged();
    }

    public class MyView extends RecyclerView.ViewHolder {
        public LinearLayout ll_main, ll_full, ll_share, ll_fave;
        public JCVideoPlayerStandard jcVideoPlayerStandard;

        private LinearLayout nativeAdContainer;

        /**
         * Looks up each child view once per inflated row, so later binds reuse these references
         * instead of searching again.
         */
        public MyView(View view) {
            super(view);
            ll_main = view.findViewById(R.id.ll_main);
            ll_share = view.findViewById(R.id.ll_share);
            ll_fave = view.findViewById(R.id.ll_fave);
            ll_full = view.findViewById(R.id.ll_full);
            jcVideoPlayerStandard = view.findViewById(R.id.videoplayer);
            nativeAdContainer = view.findViewById(R.id.native_ad_container);

        }
    }
}
