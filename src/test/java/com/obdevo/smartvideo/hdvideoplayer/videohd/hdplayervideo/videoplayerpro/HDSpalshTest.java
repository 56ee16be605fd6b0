/*
 * Checks the splash screen's timing with Robolectric's paused looper: the home opens exactly six
 * seconds after creation, and not at all when the user backs out and the splash is destroyed
 * first.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;

import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDHome;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDSpalsh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HDSpalshTest {

    @Test
    public void opensHomeAfterSixSecondsAndFinishes() {
        // Time is read before the build, so the delay counts from creation, not from the end of
        // setup.
        long created = SystemClock.uptimeMillis();
        HDSpalsh splash = Robolectric.buildActivity(HDSpalsh.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);

        // Idles to 5999 ms after creation, when nothing may have started yet.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 5999 - SystemClock.uptimeMillis()));
        assertNull(shadow.getNextStartedActivity());
        assertFalse(splash.isFinishing());

        // One more millisecond reaches 6000 ms, when the home starts and the splash finishes.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(HDHome.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void backBeforeTheDelayOpensNoHome() {
        ActivityController<HDSpalsh> splash = Robolectric.buildActivity(HDSpalsh.class).setup();

        splash.get().onBackPressed();
        splash.pause().stop().destroy();

        // Six full seconds pass after destroy, and still no start may appear.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }
}
