/*
 * Runs the app's home screen. Once storage permission is granted, Init stores the activity in a
 * static field and lists device videos from MediaStore on a background task, then builds a
 * three-tab pager. It also fetches remote app settings, and the entry matching this package sets
 * the ad counter and ad preferences. The static SetFav and ShowFull, called from list rows, copy a
 * video into the saved folder or open it full screen; both rely on the static context that Init
 * sets. Interstitial ads load two seconds after each resume, and pressing back shows one before
 * the activity finishes.
 */
package com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common.ChangeConstants;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common.Debug;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common.Utils;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common.objects.AddData;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Common.objects.MetaValuesData;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Fragments.HDFolderList;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Fragments.HDSavedVideoList;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.Fragments.HDVideoGridList;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.MainAds;
import com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro.R;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HDHome extends HDLocalActivity implements ViewPager.OnPageChangeListener, InterstitialAdListener {

    public static String TAG;

    /**
     * Set in Init to this activity and read by SetFav and ShowFull. It stays null until storage
     * permission is granted, so those two calls need Init to have run first.
     */
    public static Context context;
    /**
     * GetList clears this list and fills it again, so each run lists every path once.
     */
    public static ArrayList<String> VideoList = new ArrayList<>();
    public static int flagdelete;
    /**
     * Counts tab changes; onPageSelected adds one per selection.
     */
    public static int adConter;
    /**
     * Starts at 4. DisplayMoreAppsData replaces it with the counter of the remote entry whose
     * applink equals this app's package.
     */
    public static  int adcountRepate = 4;
    ViewPagerAdapter adapter;
    /**
     * Filled from the remote settings. DisplayMoreAppsData appends to it and never clears it, so
     * its loop also revisits entries from earlier responses.
     */
    ArrayList<AddData> adData = new ArrayList<>();
    /**
     * Projection for GetList, so only the file path column is read.
     */
    String[] proj = {MediaStore.Video.Media.DATA};
    private InterstitialAd fbinterstitialAd;
    Handler handler;
    public static final UnityAdsListener unityAdsListener = new UnityAdsListener();

    @SuppressLint("StaticFieldLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home);


        // Init is called only from StoragePermissionHandler.onGranted. Until that happens, no
        // videos are listed, no pager is built and the static context stays unset.
        Permissions.check(this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}
                , "storage permissions are required because...",
                new Permissions.Options()
                        .setSettingsDialogTitle("Warning!")
                        .setRationaleDialogTitle("Info"), new StoragePermissionHandler());

    }

    class StoragePermissionHandler extends PermissionHandler {
        @Override
        public void onGranted() {
            Init();
        }
    }

    @SuppressLint({"StaticFieldLeak", "WrongConstant"})
    private void Init() {
        TAG = this.getClass().getName();
        context = getActivity();



        // The MediaStore query runs off the main thread. AddPager runs in onPostExecute, so the
        // tabs are created only after VideoList is filled. UpdateAppData is asynchronous as well
        // and does not wait for this task.
        new LoadVideoListTask().execute();
        UpdateAppData();

        try {

            // mkdirs also creates any missing parent folders and simply returns false when the
            // folder already exists, so calling it on every launch is harmless. SetFav writes its
            // copies into this folder.
            new File(ChangeConstants.Dir_saved_path).mkdirs();

        } catch (Exception e) {
            e.printStackTrace();
        }

        LinearLayout ll_bannerContainer = findViewById(R.id.banner_container);
        ll_bannerContainer.setVisibility(View.GONE);
    }

    class LoadVideoListTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... param) {
            try {

                // Any exception from the query is logged and swallowed, so onPostExecute still
                // builds the pager, even over a partly filled or empty VideoList.
                GetList();
            } catch (Exception e) {
                Debug.PrintException(e);
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            AddPager();
        }
    }

    /**
     * The tab order, and so the positions 0 to 2 reported to onPageSelected, follows the
     * addFragment calls: Video, Folder, favourite.
     */
    private void AddPager() {

        ViewPager viewPager = findViewById(R.id.pager);
        adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new HDVideoGridList(), "Video");
        adapter.addFragment(new HDFolderList(), "Folder");
        adapter.addFragment(new HDSavedVideoList(), "favourite");
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        TabLayout tabLayout = findViewById(R.id.tabs);

        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Reads only the DATA column, the file path, ordered oldest date_modified first, and appends
     * the paths in that order. A null or empty cursor returns with VideoList empty.
     */
    private void GetList() {
        VideoList.clear();
        Cursor c = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                proj, null, null, "date_modified ASC");
        if (c == null || !c.moveToFirst()) {
            if (c != null) {
                c.close();
            }
            System.out.print("----VideoList" + VideoList);
            Log.e("XXXX--VideoList", "VideoList" + VideoList);
            return;
        }

        do {
            // getColumnIndexOrThrow throws if the DATA column is absent, and doInBackground
            // catches and logs that exception.
            VideoList.add(c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)));
        } while (c.moveToNext());
        c.close();

        System.out.print("----VideoList" + VideoList);
        Log.e("XXXX--VideoList", "VideoList" + VideoList);


    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.e(TAG, "TAB Position Is ----" + position);

        adConter++;
    }


    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onBackPressed() {

        // The order is: base back handling, then showInterstitial chooses and shows an ad, then
        // finish.
        super.onBackPressed();
        showInterstitial();

        finish();
    }

    /**
     * Copies the file at path into Dir_saved_path under the same file name, replacing any earlier
     * copy; a file that is its own copy already is left whole. onPostExecute shows "Copied..",
     * or "Copy failed.." when the source is missing or the copy throws.
     */
    public static void SetFav(final String path) {
        // The copy runs on a background thread. onPreExecute and onPostExecute run on the main
        // thread and show their toasts through the static context.
        new AsyncTask<Void, Void, Void>() {
            boolean failed;

            @SuppressLint("WrongConstant")
            protected void onPreExecute() {
                super.onPreExecute();
                Toast.makeText(context, "Coping..", Toast.LENGTH_SHORT).show();

            }

            @Override
            protected Void doInBackground(Void... params) {
                try {


                    File existingFile = new File(path);
                    // Dir_saved_path is joined directly to the file name with no separator added.
                    // A file with the same name from another folder overwrites the earlier copy.
                    File newFile = new File(ChangeConstants.Dir_saved_path + existingFile.getName());


                    Debug.e(TAG, "sourceLocation: " + params);
                    Debug.e(TAG, "targetLocation: " + newFile);
                    try {
                        // Comparing canonical files resolves symlinks and relative path parts.
                        // This keeps a video opened from the saved folder from being copied onto
                        // itself, which would truncate it before it is read.
                        if (existingFile.exists() && !existingFile.getCanonicalFile().equals(newFile.getCanonicalFile())) {
                            // Try-with-resources closes both streams even when a read or write
                            // throws.
                            try (InputStream in = new FileInputStream(existingFile);
                                 FileOutputStream out = new FileOutputStream(newFile)) {

                                // Copy the bits from input stream to output stream
                                byte[] buf = new byte[1024];
                                int len;
                                // Copies in chunks of at most 1024 bytes; a 2500-byte file goes
                                // over as 1024, 1024 and 452. read returns -1 at end of file,
                                // which ends the loop.
                                while ((len = in.read(buf)) > 0) {
                                    out.write(buf, 0, len);
                                }
                            }
                            Log.v(TAG, "Copy file successful.");
                            Utils.progressDialogDismiss();

                        } else {
                            failed = !existingFile.exists();
                            Log.v(TAG, "Copy file failed. Source file missing.");
                        }

                    } catch (Exception e) {
                        // failed is set on the background thread and read in onPostExecute.
                        // AsyncTask makes results of doInBackground visible to onPostExecute, so
                        // no extra synchronization is needed.
                        failed = true;
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    Debug.PrintException(e);
                }
                return null;
            }


            @SuppressLint("WrongConstant")
            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                Toast.makeText(context, failed ? "Copy failed.." : "Copied..", Toast.LENGTH_SHORT).show();
            }
        }.execute();
    }


    /**
     * Puts the path under the extra key "vpath" and starts HDVideoShow through the static context,
     * so it works even when called from an adapter row.
     */
    public static void ShowFull(String path) {

        Intent intent = new Intent(context, HDVideoShow.class);
        intent.putExtra("vpath", path);
        context.startActivity(intent);


    }

    /**
     * Keeps fragments and titles in two parallel lists indexed by page position. Every addFragment
     * must happen before setAdapter, as AddPager does, because getCount reads the size of
     * mFragmentList.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<String>();

        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Does nothing when offline. The POST is asynchronous, and its result reaches
     * MyUpdateAppDataResponseHandler. The user agent comes from a saved preference and is empty if
     * none was stored.
     */
    public void UpdateAppData() {

        if (Utils.isInternetConnected(getActivity())) {
            try {
                RequestParams params = new RequestParams();

                params.put("", "");

                AsyncHttpClient client = new AsyncHttpClient();
                // 60 * 1000 ms is a one-minute timeout.
                client.setTimeout(60 * 1000);
                client.setEnableRedirects(true);


                client.setUserAgent(Utils.getPref(getActivity(), "User_Agent", ""));
                client.post(getActivity(), "http://apps.example/wallpaper/API/applist.php", params, new MyUpdateAppDataResponseHandler());
            } catch (Exception e) {
                Debug.PrintException(e);
            }
        }
    }


    private class MyUpdateAppDataResponseHandler extends AsyncHttpResponseHandler {

        @Override
        public void onStart() {
            // called before request is started
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers,
                              byte[] response) {
            try {
                // The date is stored before the body is checked, so even an empty response updates
                // LAST_META_DATE.
                Utils.setPref(getApplicationContext(), "LAST_META_DATE", Utils.format((new Date()).getTime(), "dd-MM-yyyy"));
                String jsonstring = new String(response, "UTF-8");
                if (jsonstring != null && jsonstring.length() > 0) {
                    Debug.e(TAG, "UpdateAppData response:" + jsonstring);
                    // The raw JSON is saved to preferences first, and DisplayMoreAppsData reads it
                    // back from there. The last non-empty response therefore stays stored for
                    // later calls.
                    Utils.setPref(getActivity(), "updateappdata", jsonstring);
                    DisplayMoreAppsData();
                }
            } catch (Exception e) {
                // Exceptions thrown inside DisplayMoreAppsData end up here and are only printed,
                // for example malformed JSON, a null applink or a non-numeric counter.
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers,
                              byte[] errorResponse, Throwable e) {
            Debug.e(TAG, "error:" + e.getMessage());
        }
    }


    public void DisplayMoreAppsData() {
        if (Utils.isInternetConnected(getActivity())) {


            // Returns without effect when offline or when no response has been saved yet.
            if (Utils.getPref(getActivity(), "updateappdata", "").length() != 0) {
                MetaValuesData metaValuesData = new Gson().fromJson(Utils.getPref(getActivity(), "updateappdata", ""), new MetaValuesTypeToken().getType());
                if (metaValuesData != null) {

                    Debug.e(TAG, "adData SIZE ::::" + (metaValuesData.addDatas == null ? 0 : metaValuesData.addDatas.size()));
                    Debug.e(TAG, "adData SIZE ::::" + metaValuesData);

                    if (metaValuesData.addDatas != null && !metaValuesData.addDatas.isEmpty()) {
                        Debug.e(TAG, "adData::::" + metaValuesData.addDatas.size());
                        adData.addAll(metaValuesData.addDatas);


                        // Every entry is visited. When several entries match this package, the
                        // last one wins for adcountRepate and for both preferences. Example:
                        // matching counters "3" then "6" leave adcountRepate at 6.
                        for (int position = 0; position < adData.size(); position++) {
                            Debug.e(TAG, "####-----IIN- LOOP---");
                            if (adData.get(position).applink.equals("com.obdevo.smartvideo.hdvideoplayer.videohd.hdplayervideo.videoplayerpro")) {
                                // parseInt throws NumberFormatException on a non-numeric counter.
                                // That stops the loop before the preferences for this entry are
                                // written.
                                adcountRepate = Integer.parseInt(adData.get(position).counter);

                                Utils.setPref(getActivity(), "DEFAULT_Loader", adData.get(position).loader);
                                Utils.setPref(getActivity(), "DEFAULT_ADS", adData.get(position).ads);
                                Debug.e(TAG, "####-----IIN----");
                                Debug.e(TAG, "####-----IN data.get(position).loader----" + adData.get(position).loader);
                                Debug.e(TAG, "####-----data.get(position).ads----" + adData.get(position).ads);

                            } else {
                                Debug.e(TAG, "####-----OUT----");
                            }

                        }
                    }
                }
            }

        }

    }

    class MetaValuesTypeToken extends TypeToken<MetaValuesData> {
    }



    @Override
    protected void onResume() {
        super.onResume();

        handler = new Handler();
        // Ads load 2000 ms after every resume. The Handler posts to the main thread's looper;
        // onPause cancels a load still pending.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAds();
            }
        }, 2000);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }


    /**
     * Each call destroys any previous interstitial before creating and loading a new one, so at
     * most one is held. Unity Ads is initialized on every call too.
     */
    private void loadAds() {
        UnityAds.initialize(HDHome.this, MainAds.UnityAds, unityAdsListener);
        if (fbinterstitialAd != null) {
            fbinterstitialAd.destroy();
            fbinterstitialAd = null;
        }
        fbinterstitialAd = new InterstitialAd(HDHome.this, MainAds.fb_Interstitial);
        fbinterstitialAd.setAdListener(this);
        fbinterstitialAd.loadAd();
    }

    @Override
    public void onError(Ad ad, AdError adError) {


    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // A dismissed interstitial is released. Until the next resume loads a new one,
        // showInterstitial falls back to Unity Ads or StartApp.
        fbinterstitialAd.destroy();
        fbinterstitialAd = null;

    }


    /**
     * Static, so it holds no reference to an activity, and every callback is empty.
     */
    private static class UnityAdsListener implements IUnityAdsListener {

        public void onUnityAdsReady( final String s) {

        }


        public void onUnityAdsStart(final String s) {
        }

        public void onUnityAdsFinish(final String s, final UnityAds.FinishState finishState) {

        }

        public void onUnityAdsError( final UnityAds.UnityAdsError unityAdsError, final String s) {
        }
    }


    /**
     * Tries three sources in order: a loaded Facebook interstitial, then a ready Unity ad, then a
     * StartApp ad. Each branch shows the same toast.
     */
    private void showInterstitial() {
        if (fbinterstitialAd != null && fbinterstitialAd.isAdLoaded()) {
            Toast.makeText(this, "Ads Load...", Toast.LENGTH_SHORT).show();
            fbinterstitialAd.show();
        } else if (UnityAds.isReady()) {
            Toast.makeText(this, "Ads Load...", Toast.LENGTH_SHORT).show();
            UnityAds.show(this);
        } else {
            Toast.makeText(this, "Ads Load...", Toast.LENGTH_SHORT).show();
            StartAppAd.showAd(this);
        }
    }


}
