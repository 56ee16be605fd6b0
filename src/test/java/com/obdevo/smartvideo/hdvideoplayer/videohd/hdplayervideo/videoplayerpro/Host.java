/*
 * Tests call media once before starting HDHome, then home to build it and answer its permission
 * request, page to reach a tab's view, and until to let posted and background work finish. The
 * same class also serves as the provider: Robolectric creates an instance of it for the "media"
 * authority, and query lists the files under the static folder that media set.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDHome;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * What the device gives the app under Robolectric: a MediaStore on authority "media" that lists
 * the video files under a folder, a user who answers the storage prompt, and time that passes.
 */
public class Host extends ContentProvider {
    /**
     * Static because Robolectric creates the provider instance itself; query reads the folder from
     * here.
     */
    private static File videos;

    public static void media(File folder) {
        videos = folder;
        // "media" is the MediaStore authority, so resolver queries on MediaStore URIs reach query
        // below.
        Robolectric.setupContentProvider(Host.class, "media");
    }

    /**
     * Starts HDHome; when it asks for the storage permissions, the user taps Allow or Deny. Once
     * allowed, it runs until the tabs show.
     */
    public static HDHome home(Intent intent, boolean allow) {
        HDHome home = Robolectric.buildActivity(HDHome.class, intent).setup().get();
        // Null when HDHome asked for nothing; then no answer is sent.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        if (request != null) {
            // A new int array holds zeros, and PERMISSION_GRANTED is 0, so on allow every entry
            // already reads as granted.
            int[] results = new int[request.requestedPermissions.length];
            if (allow) {
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            } else {
                Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        TabLayout tabs = home.findViewById(R.id.tabs);
        // On denial this returns after one looper step; on allow it waits for all three tabs.
        until(() -> !allow || tabs.getTabCount() == 3);
        return home;
    }

    /** Shows the tab at position and gives its view. */
    public static View page(HDHome home, int position) {
        ViewPager pager = home.findViewById(R.id.pager);
        pager.setCurrentItem(position);
        until(() -> true);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    /** The texts that the view and the views in it show, each after a space. */
    public static String texts(View view) {
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // An empty text adds nothing; for example, TextViews "a", "" and "b" in one group give
            // " a b".
            return text.length() == 0 ? "" : " " + text;
        }
        StringBuilder texts = new StringBuilder();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts.toString();
    }

    /** Lets the main looper and the clock run until done holds, for ten seconds at most. */
    public static void until(BooleanSupplier done) {
        for (int i = 0; i < 500; i++) {
            // Each round advances the main looper's clock by 20 ms and runs what falls due; the
            // check comes after, so even a condition that is already true costs one step.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            try {
                // The real sleep gives background threads time to finish, because the paused
                // looper does not wait for them.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // 500 rounds of 20 ms make the ten-second limit.
        throw new AssertionError("timed out");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<File> files = new ArrayList<>();
        collect(videos, files);
        // Only a DATE_MODIFIED sort is honoured; any other order keeps the path order from
        // collect, and DESC reverses the whole sorted list.
        if (sortOrder != null && sortOrder.startsWith(MediaStore.Video.Media.DATE_MODIFIED)) {
            Collections.sort(files, Comparator.comparingLong(File::lastModified));
            if (sortOrder.endsWith("DESC")) {
                Collections.reverse(files);
            }
        }
        // The caller's projection becomes the column list, so a projection must be given.
        MatrixCursor cursor = new MatrixCursor(projection);
        for (File file : files) {
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                // Only the DATA column gets a value, the file's path; every other column is null.
                row[i] = MediaStore.Video.Media.DATA.equals(projection[i]) ? file.getPath() : null;
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    private static void collect(File folder, List<File> files) {
        // listFiles gives null for a missing folder or a plain file, which then adds nothing.
        File[] children = folder.listFiles();
        if (children == null) {
            return;
        }
        // Sorting by path keeps the order the same from run to run: entries are visited in name
        // order, depth first.
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (child.getName().matches("(?i).*\\.(mp4|m4v|3gp|mkv|webm|avi|mov)")) {
                files.add(child);
            }
        }
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
