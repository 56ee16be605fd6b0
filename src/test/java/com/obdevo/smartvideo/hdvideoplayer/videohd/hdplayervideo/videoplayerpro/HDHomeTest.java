/*
 * Robolectric tests of the home screen and the screens it opens, run against Host's MediaStore
 * over three small files in a temporary folder. Each test builds HDHome through Host, then drives
 * its rows, tabs and buttons as a user would and checks list order, tab pages, started intents,
 * toasts, favourite copies on disk and shared content URIs. Static state in HDHome and the
 * favourites folder outlive a single test, so setUp resets both.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.VideoView;

import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDADPvideoList;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDHome;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDVideoListing;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity.HDVideoShow;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common.ChangeConstants;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common.Utils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class HDHomeTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private File one, two, three;

    @Before
    public void setUp() throws Exception {
        // VideoList and adcountRepate are static, so values from an earlier test would carry over;
        // 4 is the count that appConfigAppliesOnlyTheEntryOfThisPackage expects to stay when no
        // entry matches.
        HDHome.VideoList.clear();
        HDHome.adcountRepate = 4;
        // Copies left by earlier tests would show up in the favourite tab and in the copy checks;
        // listFiles gives null when the folder is missing.
        File[] saved = new File(ChangeConstants.Dir_saved_path).listFiles();
        for (File file : saved == null ? new File[0] : saved) {
            file.delete();
        }
        File movies = folder.newFolder("Movies");
        File clips = folder.newFolder("Clips");
        // Modified times of 1000, 2000 and 3000 seconds give the oldest-first order two, three,
        // one, which the tests use as row positions 0, 1 and 2.
        one = video(new File(movies, "one.mp4"), 3000);
        two = video(new File(movies, "two.mp4"), 1000);
        three = video(new File(clips, "three.3gp"), 2000);
        Host.media(folder.getRoot());
    }

    private static File video(File file, long seconds) throws Exception {
        // Each file's bytes name the file, so a copy can be matched to its source byte for byte.
        Files.write(file.toPath(), ("bytes of " + file.getName()).getBytes());
        file.setLastModified(seconds * 1000);
        return file;
    }

    private static HDHome allowedHome() {
        // The permissions are held before HDHome starts, unlike in the first test, where they are
        // granted in answer to the prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return Host.home(null, true);
    }

    private static HDADPvideoList.MyView row(RecyclerView list, int position) {
        // A RecyclerView binds its holders only after layout, so this waits until the row at
        // position exists.
        Host.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return (HDADPvideoList.MyView) list.findViewHolderForAdapterPosition(position);
    }

    private static View content(android.app.Activity activity) {
        // The first child of the content frame is the view that the activity passed to
        // setContentView.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void favourite(HDADPvideoList.MyView row) {
        row.ll_fave.performClick();
        // The first toast comes at once on click; the copy finishes later, and until waits for it.
        assertEquals("Coping..", ShadowToast.getTextOfLatestToast());
        Host.until(() -> "Copied..".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toasts keeps the next call from seeing this "Copied.." and returning early.
        ShadowToast.reset();
    }

    private static void assertSharesFile(File file) throws Exception {
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Querying the URI through the resolver proves that it resolves to the file, since
        // FileProvider answers a null projection with display name and size columns.
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(file.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(file.length(), cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }

    @Test
    public void allowedAtThePromptFillsTheListOldestFirstAndShowsTheTabs() {
        HDHome home = Host.home(null, true);

        // Oldest first by modified time across both folders: two at 1000 s, three at 2000 s, one
        // at 3000 s.
        assertEquals(Arrays.asList(two.getPath(), three.getPath(), one.getPath()), HDHome.VideoList);
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals("Video", tabs.getTabAt(0).getText());
        assertEquals("Folder", tabs.getTabAt(1).getText());
        assertEquals("favourite", tabs.getTabAt(2).getText());
        assertEquals(View.GONE, home.findViewById(R.id.banner_container).getVisibility());
        assertTrue(new File(ChangeConstants.Dir_saved_path).isDirectory());
    }

    @Test
    public void homeOpenedAgainListsEachVideoOnce() {
        // The first home fills the static list; the second must not append the same three paths
        // again, which would give 6 rows.
        allowedHome();

        assertEquals(3, ((RecyclerView) Host.page(allowedHome(), 0)).getAdapter().getItemCount());
    }

    @Test
    public void deniedLoadsNoListAndNoTabs() {
        HDHome home = Host.home(null, false);
        // Runs the looper for one step, so that work posted after the denial gets its chance to
        // fill the list or tabs.
        Host.until(() -> true);

        assertTrue(HDHome.VideoList.isEmpty());
        assertEquals(0, ((TabLayout) home.findViewById(R.id.tabs)).getTabCount());
    }

    @Test
    public void videoTabShowsAPlayerRowPerVideoThatPlaysOnTapAndShares() throws Exception {
        RecyclerView list = (RecyclerView) Host.page(allowedHome(), 0);

        assertEquals(3, list.getAdapter().getItemCount());
        for (File file : new File[]{two, three, one}) {
            // Rows follow VideoList order, so the index of the path is the row position.
            int position = HDHome.VideoList.indexOf(file.getPath());
            // texts puts a space before each text, so this matches a text that starts with the
            // file name.
            assertTrue(Host.texts(row(list, position).jcVideoPlayerStandard).contains(" " + file.getName()));
        }
        // Row 1 holds three, the middle video by modified time.
        HDADPvideoList.MyView row = row(list, 1);
        row.jcVideoPlayerStandard.performClick();
        ShadowVideoView player = shadowOf((VideoView) row.jcVideoPlayerStandard.getChildAt(0));
        assertEquals(three.getPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        row.ll_share.performClick();
        assertSharesFile(three);
    }

    @Test
    public void favouriteCopiesTheFileWhole() throws Exception {
        RecyclerView list = (RecyclerView) Host.page(allowedHome(), 0);

        favourite(row(list, 1));

        File copy = new File(ChangeConstants.Dir_saved_path, three.getName());
        assertArrayEquals(Files.readAllBytes(three.toPath()), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void favouriteOfAFileThatIsGoneCopiesNothing() {
        RecyclerView list = (RecyclerView) Host.page(allowedHome(), 0);
        // two is removed after its row exists, so the row still offers the file and the copy must
        // fail.
        two.delete();

        row(list, 0).ll_fave.performClick();
        Host.until(() -> "Copy failed..".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(new File(ChangeConstants.Dir_saved_path, two.getName()).exists());
    }

    @Test
    public void favouriteTabListsTheCopiesAndKeepsThemWhole() throws Exception {
        HDHome home = allowedHome();
        RecyclerView videos = (RecyclerView) Host.page(home, 0);
        favourite(row(videos, 0));
        favourite(row(videos, 2));

        RecyclerView saved = (RecyclerView) Host.page(home, 2);
        assertEquals(2, saved.getAdapter().getItemCount());
        // The saved rows point into the favourites folder, so favouriting them copies each file
        // onto itself; the loop below checks that this leaves the bytes whole.
        favourite(row(saved, 0));
        favourite(row(saved, 1));

        // The order of the saved rows follows File.list, which is unspecified, so both copies are
        // checked without assuming which row held which.
        for (File file : new File[]{two, one}) {
            File copy = new File(ChangeConstants.Dir_saved_path, file.getName());
            assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(copy.toPath()));
        }
    }

    @Test
    public void folderTabCountsVideosAndOpensTheFolderWhoseRowsShare() throws Exception {
        ListView folders = (ListView) Host.page(allowedHome(), 1);

        // Movies comes first because its first video, two, leads VideoList; its count covers two
        // and one.
        assertEquals(2, folders.getCount());
        assertEquals("Movies (2)", folders.getItemAtPosition(0));
        assertEquals("Clips (1)", folders.getItemAtPosition(1));
        folders.performItemClick(null, 0, 0);
        Intent intent = nextStarted();
        assertEquals(HDVideoListing.class.getName(), intent.getComponent().getClassName());

        // The started intent carries the Movies folder, so the listing shows two and one in
        // VideoList order, and row 1 is one.
        HDVideoListing listing = Robolectric.buildActivity(HDVideoListing.class, intent).setup().get();
        RecyclerView list = (RecyclerView) content(listing);
        assertEquals(2, list.getAdapter().getItemCount());
        row(list, 1).ll_share.performClick();
        assertSharesFile(one);
    }

    @Test
    public void fullOpensThePlayerOnTheRowsFile() {
        RecyclerView list = (RecyclerView) Host.page(allowedHome(), 0);

        // The full-screen button of row 1, which holds three, starts HDVideoShow with that file's
        // path.
        row(list, 1).ll_full.performClick();

        Intent intent = nextStarted();
        assertEquals(HDVideoShow.class.getName(), intent.getComponent().getClassName());
        HDVideoShow show = Robolectric.buildActivity(HDVideoShow.class, intent).setup().get();
        ShadowVideoView player = shadowOf((VideoView) content(show));
        assertEquals(three.getPath(), player.getVideoPath());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
    }

    @Test
    public void backAfterTheAdsLoadShowsAdsLoadAndFinishes() {
        HDHome home = Host.home(null, false);
        // Denied, so no tabs load; two seconds of looper time let delayed work posted at start run
        // before back is pressed.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        home.onBackPressed();

        assertEquals("Ads Load...", ShadowToast.getTextOfLatestToast());
        assertTrue(home.isFinishing());
    }

    @Test
    public void appConfigAppliesOnlyTheEntryOfThisPackage() {
        HDHome home = Host.home(null, false);
        String other = "{\"applink\":\"other.app\",\"counter\":\"3\",\"loader\":\"L3\",\"ads\":\"A3\"}";
        Utils.setPref(home, "updateappdata", "{\"addDatas\":[" + other + "]}");
        home.DisplayMoreAppsData();
        // Still the 4 from setUp, because no entry named this package.
        assertEquals(4, HDHome.adcountRepate);
        assertEquals("", Utils.getPref(home, "DEFAULT_Loader", ""));

        // The matching entry comes first and the other one after it, so a later non-matching entry
        // must not override the values taken from it.
        Utils.setPref(home, "updateappdata", "{\"addDatas\":[{\"applink\":\"" + home.getPackageName()
                + "\",\"counter\":\"7\",\"loader\":\"L7\",\"ads\":\"A7\"}," + other + "]}");
        home.DisplayMoreAppsData();
        assertEquals(7, HDHome.adcountRepate);
        assertEquals("L7", Utils.getPref(home, "DEFAULT_Loader", ""));
        assertEquals("A7", Utils.getPref(home, "DEFAULT_ADS", ""));
    }
}
