/*
 * Follows the same path as a launch on a device: the launcher activity is looked up from the
 * manifest and run for six seconds of looper time, and the intent it started goes to Host.home,
 * which allows the permissions. Native graphics mode makes the decor view draw real pixels, at the
 * 360 by 800 dp size that the qualifiers set.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;

import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app as a device would: mvn -q test -Dtest=Launch -Dvideos=DIR. Its MediaStore lists
 * the videos under DIR; the user allows the storage permissions at the prompt. It prints the tabs
 * and the rows that show, and writes the window to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class Launch {

    @Test
    public void start() throws Exception {
        // Without -Dvideos the current directory is scanned.
        Host.media(new File(System.getProperty("videos", ".")));
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));

        // The splash's started intent is passed on, so HDHome starts with exactly the intent that
        // the splash sent.
        HDHome home = Host.home(shadowOf(splash).getNextStartedActivity(), true);
        Host.until(() -> true);
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("tab: " + tabs.getTabAt(i).getText());
        }
        // Only the rows that the RecyclerView has laid out are children, so these are the rows on
        // screen, not the whole list.
        ViewGroup rows = (ViewGroup) Host.page(home, 0);
        for (int i = 0; i < rows.getChildCount(); i++) {
            System.out.println("row:" + Host.texts(rows.getChildAt(i)));
        }

        View window = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so a target folder must exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: target/screen.png");
    }
}
