// Stand-in for the JieCao video player library (fm.jiecao.jcvideoplayer_lib), which no registry
// serves: a view that hands the playing on to the framework's VideoView, under a thumbnail and a
// title; a tap plays the file, and the times show once the video is prepared.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

public class JCVideoPlayerStandard extends FrameLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener {
    public ImageView thumbImageView;
    public TextView currentTimeTextView;
    public TextView totalTimeTextView;
    private final VideoView videoView;
    private final TextView titleTextView;

    private final Runnable showPosition = new Runnable() {
        @Override
        public void run() {
            currentTimeTextView.setText(DateUtils.formatElapsedTime(videoView.getCurrentPosition() / 1000));
            if (videoView.isPlaying()) {
                postDelayed(this, 1000);
            }
        }
    };

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleTextView = new TextView(context);
        currentTimeTextView = new TextView(context);
        totalTimeTextView = new TextView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(thumbImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(titleTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addView(currentTimeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        addView(totalTimeTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
        for (TextView textView : new TextView[]{titleTextView, currentTimeTextView, totalTimeTextView}) {
            textView.setTextColor(0xFFFFFFFF);
            textView.setShadowLayer(2, 1, 1, 0xFF000000);
        }
        videoView.setOnPreparedListener(this);
        setOnClickListener(this);
    }

    /**
     * This stub ignores the screen argument and always returns true, and it reads only objects[0],
     * as the title. The library's player also uses screen to pick its layout (normal, full screen
     * or tiny).
     */
    public boolean setUp(String url, int screen, Object... objects) {
        titleTextView.setText(String.valueOf(objects[0]));
        thumbImageView.setVisibility(VISIBLE);
        videoView.setVideoPath(url);
        return true;
    }

    @Override
    public void onClick(View view) {
        thumbImageView.setVisibility(GONE);
        videoView.start();
        post(showPosition);
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        totalTimeTextView.setText(DateUtils.formatElapsedTime(mediaPlayer.getDuration() / 1000));
        showPosition.run();
    }
}
