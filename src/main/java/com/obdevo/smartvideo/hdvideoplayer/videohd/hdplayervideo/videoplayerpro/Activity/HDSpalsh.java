package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.R;

public class HDSpalsh extends Activity {
    /**
     * Delay in milliseconds: 6000 ms is six seconds. Afterwards HDHome opens and the splash
     * finishes, so back does not return here. A splash destroyed before then, as on back, opens
     * nothing.
     */
    private static int SPLASH_TIME_OUT = 6000;
    int ad_sr;
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalsh);

        handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent i = new Intent(HDSpalsh.this, HDHome.class);
                startActivity(i);
                finish();
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
