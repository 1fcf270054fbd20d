/*
 * Shows one wallpaper full screen. It loads the picture from the intent's "image" URL with Picasso
 * and offers a floating menu to save it to the gallery, set it as the home, lock or both
 * wallpapers, or share a cropped copy. onCreate turns the URL's last path segment into tag words
 * for a RecyclerView and a file name for saving, then starts the load. The Target stores the
 * result in done_bitmap, which every menu action reads. Each save or set action first tries the
 * shared interstitial from Ads_Center, then a Unity ad if one is ready, and otherwise runs at
 * once; with an ad, the work starts only when the ad ends.
 */
package com.renbera.huaweithemes.views;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.github.ybq.android.spinkit.SpinKitView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.adapters.adapter_for_tag_text;
import com.renbera.huaweithemes.utils.Ads_Center;
import com.renbera.huaweithemes.utils.Ads_Center.UnityLister;
import com.renbera.huaweithemes.utils.Data_Center;
import com.unity3d.ads.UnityAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static com.renbera.huaweithemes.utils.Ads_Center.ads_request;
import static com.renbera.huaweithemes.utils.Ads_Center.interstitial_Ad;
import static com.renbera.huaweithemes.utils.Ads_Center.placementId;

/**
 * Registered as its own click listener for all five menu buttons; onClick tells them apart by view
 * id.
 */
public class wallpapers_viewer extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until Picasso delivers the picture. It is set on the main thread, and the worker
     * threads that read it start only after that.
     */
    private Bitmap done_bitmap;
    private ImageView imageView;
    private FloatingActionMenu fab_menu;
    private FloatingActionButton fab_download, fab_set_bg, fab_home, fab_lock, fab_share, fab_crop;
    private SpinKitView spinKitView;
    private WallpaperManager wallpaperManager;
    /**
     * url is the intent's image address; downloaded_name is both the gallery title for the saved
     * copy and the file name checked for an earlier download.
     */
    private String url, downloaded_name;
    /**
     * One guard flag per action, raised before a Unity ad is shown and read by that action's
     * listener in onClick.
     */
    private boolean down_wall_unity,set_wall_unity,set_home_unity,set_lock_unity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Hides the status bar so the preview fills the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.wallpaper_preview);

        imageView = findViewById(R.id.preview_imageview);
        fab_menu = findViewById(R.id.menu_labels_right);
        fab_download = findViewById(R.id.fab_download);
        fab_set_bg = findViewById(R.id.fab_set_bg);
        spinKitView = findViewById(R.id.spin_kit);
        fab_home = findViewById(R.id.fab_set_home);
        fab_lock = findViewById(R.id.fab_set_lock);
        fab_share = findViewById(R.id.fab_share);
        RecyclerView recyclerView = findViewById(R.id.recy_tags);
        recyclerView.setNestedScrollingEnabled(false);
        // The "image" extra must be present, because url is used on the next lines with no null
        // check.
        url = getIntent().getStringExtra("image");
        wallpaperManager = WallpaperManager.getInstance(this);


        // Keeps the last path segment, so ".../sky_blue_12.jpg" gives "sky_blue_12.jpg"; with no
        // slash, lastIndexOf gives -1 and the whole string is kept.
        String base= url.substring(url.lastIndexOf("/")+1);
        // Strips every digit, so "sky_blue_12.jpg" becomes "sky_blue_.jpg"; digits inside words
        // are removed too.
        base = base.replaceAll("\\d","");
        if (base.contains(".jpg")){
            // The cut is made in the collapsed text. A ".jpg" name with no underscore loses only
            // ".jpg", so "sky.jpg" gives the tag "sky".
            String tags = base.replace("__","_");
            // With an underscore present, the text up to the last one is kept: "sky_blue_.jpg" is
            // cut at index 8 and gives "sky_blue".
            tags = tags.substring(0, tags.contains("_") ? tags.lastIndexOf("_") : tags.indexOf(".jpg"));
            // The gallery title keeps the digit-free segment as it is, with ".jpg" and any doubled
            // underscores, e.g. "sky_blue_.jpg".
            downloaded_name = base;
            base = tags;
        }else {
            // A segment without ".jpg" is used whole for the tags and gets ".jpg" appended for the
            // save name, so "sky_blue" gives "sky_blue.jpg".
            downloaded_name = base+".jpg";
        }
        // Each underscore-separated word becomes one tag row: "sky_blue" gives ["sky", "blue"]. In
        // the else branch a doubled underscore is not collapsed, so "a__b" yields an empty middle
        // tag, since split keeps inner empty strings.
        String[] texts  = base.split("_");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new adapter_for_tag_text(texts,null,this));
        // Starts an asynchronous load; Picasso delivers the result to target on the main thread.
        Picasso.get().load(url).into(target);

        // The home and lock buttons rely on the flagged setBitmap form, which exists from Android
        // N (API 24), so they are hidden here on older releases.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N){
            fab_home.setVisibility(View.GONE);
            fab_lock.setVisibility(View.GONE);
        }

        fab_set_bg.setOnClickListener(this);
        fab_download.setOnClickListener(this);
        fab_home.setOnClickListener(this);
        fab_lock.setOnClickListener(this);
        fab_share.setOnClickListener(this);
        // This second check sets the final state. At N itself the first check hid the buttons and
        // this one shows them again, so they are visible from N up and hidden below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            fab_home.setVisibility(View.VISIBLE);
            fab_lock.setVisibility(View.VISIBLE);
        }else {
            fab_home.setVisibility(View.GONE);
            fab_lock.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each check is independent, so when both lists start empty, Load_data runs a second time
        // only if wallpapers_list is still empty after the first call.
        if (Data_Center.themes_list.isEmpty()) {
            Data_Center.Load_data(this);
        }
        if (Data_Center.wallpapers_list.isEmpty()) {
            Data_Center.Load_data(this);
        }
    }

    /**
     * Held in a final field so the Target stays strongly reachable while Picasso, which keeps
     * targets only weakly, finishes the load.
     */
    private final Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Stored for every menu action and shown in the preview; the spinner is hidden only
            // here.
            done_bitmap = bitmap;
            imageView.setImageBitmap(bitmap);
            spinKitView.setVisibility(View.GONE);
        }

        // Nothing is done on failure: the spinner is not hidden and done_bitmap stays null.
        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        // No placeholder is set, so there is nothing to do before the load.
        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    private static final int WRITE_PERMISSION = 1001;

    @Override
    public void onClick(View v) {
        // Every action works on the loaded picture: before it arrives, or after its load failed, a
        // tap only closes the menu.
        if (done_bitmap == null) {
            fab_menu.close(true);
            return;
        }
        // Dispatches on the tapped button's id, and each button branch closes the menu first.
        switch (v.getId()) {

            case R.id.fab_download:
                fab_menu.close(true);
                    // interstitial_Ad is a shared static from Ads_Center; any non-null value is
                    // treated as ready to show.
                    if (interstitial_Ad != null) {
                        interstitial_Ad.show(wallpapers_viewer.this);
                        // The work waits until the ad is dismissed (or fails to show), so the user
                        // sees the ad first. The callback is attached right after show().
                        interstitial_Ad.setFullScreenContentCallback(new Ads_Center.DismissCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();

                                // Looks only for a file of this exact name in the public Pictures
                                // folder; if it exists, the save is skipped and a toast says so.
                                File wall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + downloaded_name);
                                if (wall.exists()){
                                    Toast.makeText(wallpapers_viewer.this, getString(R.string.already_downloaded), Toast.LENGTH_SHORT).show();
                                }else {
                                    spinKitView.setVisibility(View.VISIBLE);
                                    // insertImage writes the bitmap through MediaStore with
                                    // downloaded_name as title and a fixed description. It runs
                                    // off the main thread because it encodes and writes the whole
                                    // picture. Its return value is not checked, so the success
                                    // toast shows either way.
                                    new Thread(() -> {
                                        MediaStore.Images.Media.insertImage(getContentResolver(), done_bitmap, downloaded_name, "Downloaded by app EMUI Themes");
                                        // The toast and the spinner are views, so they are touched
                                        // back on the main thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Toast.makeText(wallpapers_viewer.this, getString(R.string.wall_downloaded), Toast.LENGTH_SHORT).show();
                                                spinKitView.setVisibility(View.GONE);
                                            }
                                        });
                                    }).start();
                                }
                                // Runs as soon as the save thread is started, not after it
                                // finishes.
                                ads_request(wallpapers_viewer.this);
                            }
                        });
                    }else {
                        if (UnityAds.isReady(placementId)) {
                            // Each click adds a listener through UnityAds.addListener, which removes
                            // itself at the first ad finish it hears. This flag lets only a
                            // download listener do the save, and that listener clears it; the
                            // set-wallpaper listeners check their own flags.
                            down_wall_unity = true;
                            UnityAds.show(this, placementId);
                            UnityAds.addListener(new UnityLister() {
                                @Override
                                public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                    super.onUnityAdsFinish(placementId, result);
                                    // Removed first so this one-shot listener never acts on a
                                    // later ad.
                                    UnityAds.removeListener(this);

                                    if (down_wall_unity) {
                                        File wall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + downloaded_name);
                                        if (wall.exists()){
                                            Toast.makeText(wallpapers_viewer.this, getString(R.string.already_downloaded), Toast.LENGTH_SHORT).show();
                                        }else {
                                            spinKitView.setVisibility(View.VISIBLE);
                                            new Thread(() -> {
                                                MediaStore.Images.Media.insertImage(getContentResolver(), done_bitmap, downloaded_name, "Downloaded by app EMUI Themes");
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        Toast.makeText(wallpapers_viewer.this, getString(R.string.wall_downloaded), Toast.LENGTH_SHORT).show();
                                                        spinKitView.setVisibility(View.GONE);
                                                    }
                                                });
                                            }).start();
                                        }
                                        // If two download taps added two listeners, both hear the
                                        // same finish. The first saves and lowers the flag; the
                                        // second sees false and only removes itself.
                                        down_wall_unity = false;
                                        ads_request(wallpapers_viewer.this);
                                    }
                                }
                            });
                        } else {
                            // No ad is available, so the save runs at once with the same name
                            // check and worker thread as the ad paths.
                            File wall = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + downloaded_name);
                            if (wall.exists()){
                                Toast.makeText(this, getString(R.string.already_downloaded), Toast.LENGTH_SHORT).show();
                            }else {
                                spinKitView.setVisibility(View.VISIBLE);
                                new Thread(() -> {
                                    MediaStore.Images.Media.insertImage(getContentResolver(), done_bitmap, downloaded_name, "Downloaded by app EMUI Themes");
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(wallpapers_viewer.this, getString(R.string.wall_downloaded), Toast.LENGTH_SHORT).show();
                                            spinKitView.setVisibility(View.GONE);
                                        }
                                    });
                                }).start();
                            }
                            ads_request(wallpapers_viewer.this);
                        }
                    }
                    break;
            case R.id.fab_set_bg:
                fab_menu.close(true);
                // The spinner goes up before any ad and is hidden only by the success callback
                // below.
                spinKitView.setVisibility(View.VISIBLE);
                if (interstitial_Ad != null){
                    interstitial_Ad.show(wallpapers_viewer.this);
                    interstitial_Ad.setFullScreenContentCallback(new Ads_Center.DismissCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            new Thread(() -> {
                                try {
                                    // From N, two flagged calls set the home and the lock screen
                                    // separately, each with no crop rectangle and allowBackup
                                    // true. Below N the single-argument call sets the one system
                                    // wallpaper.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                        wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                    } else {
                                        wallpaperManager.setBitmap(done_bitmap);
                                    }
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // At N and below, the toast shows straight away. Above
                                            // N it shows only when isSetWallpaperAllowed is true;
                                            // otherwise the spinner stays up. At N itself the
                                            // flagged calls ran, but this first branch gives the
                                            // answer.
                                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                                                spinKitView.setVisibility(View.GONE);
                                                Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
                                            } else if (wallpaperManager.isSetWallpaperAllowed()) {
                                                spinKitView.setVisibility(View.GONE);
                                                Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });
                                } catch (IOException e) {
                                    // On IOException only a stack trace is printed: no toast runs
                                    // and the spinner stays visible.
                                    e.printStackTrace();
                                }
                            }).start();
                            // Called right after the thread starts, before the wallpaper has
                            // actually been set.
                            ads_request(wallpapers_viewer.this);
                        }
                    });
                }else {
                    if (UnityAds.isReady(placementId)){
                        // Same listener guard as down_wall_unity, here for the
                        // set-both action.
                        set_wall_unity = true;
                        UnityAds.show(this,placementId);
                        UnityAds.addListener(new UnityLister(){
                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                super.onUnityAdsFinish(placementId, result);
                                UnityAds.removeListener(this);
                                // Only a listener that finds set_wall_unity raised does the work,
                                // and it lowers the flag once its thread has started.
                                if (set_wall_unity){
                                    new Thread(() -> {
                                        try {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                                wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                                wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                            } else {
                                                wallpaperManager.setBitmap(done_bitmap);
                                            }
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                                                        spinKitView.setVisibility(View.GONE);
                                                        Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
                                                    } else if (wallpaperManager.isSetWallpaperAllowed()) {
                                                        spinKitView.setVisibility(View.GONE);
                                                        Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }).start();
                                    set_wall_unity = false;
                                    ads_request(wallpapers_viewer.this);
                                }
                            }
                        });
                    }else {
                        // No ad at all: the same two-step set runs at once, and ads_request
                        // follows straight away.
                        new Thread(() -> {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                    wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                } else {
                                    wallpaperManager.setBitmap(done_bitmap);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
                                            spinKitView.setVisibility(View.GONE);
                                            Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
                                        } else if (wallpaperManager.isSetWallpaperAllowed()) {
                                            spinKitView.setVisibility(View.GONE);
                                            Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }).start();
                        ads_request(this);
                    }

                }
                break;
            case R.id.fab_set_home:
                fab_menu.close(true);
                spinKitView.setVisibility(View.VISIBLE);
                if (interstitial_Ad != null){
                    interstitial_Ad.show(wallpapers_viewer.this);
                    interstitial_Ad.setFullScreenContentCallback(new Ads_Center.DismissCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            new Thread(() -> {
                                try {
                                    // FLAG_SYSTEM changes only the home screen. This button is
                                    // visible only from N, so the flagged call and
                                    // isSetWallpaperAllowed are reached only on releases that have
                                    // them.
                                    wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // There is no release split here. If
                                            // isSetWallpaperAllowed is false, no toast shows and
                                            // the spinner stays up.
                                            if (wallpaperManager.isSetWallpaperAllowed()) {
                                                spinKitView.setVisibility(View.GONE);
                                                Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper_home), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }).start();
                            ads_request(wallpapers_viewer.this);
                        }
                    });
                }else {
                    if (UnityAds.isReady(placementId)){
                        // Raised before show so that only this action's listener performs the
                        // home-only set.
                        set_home_unity = true;
                        // Ads_Center.placementId is the same static value as the imported
                        // placementId used in the other branches.
                        UnityAds.show(this, Ads_Center.placementId);
                        UnityAds.addListener(new UnityLister(){
                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                super.onUnityAdsFinish(placementId, result);
                                UnityAds.removeListener(this);
                                if (set_home_unity){
                                    new Thread(() -> {
                                        try {
                                            wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    if (wallpaperManager.isSetWallpaperAllowed()) {
                                                        spinKitView.setVisibility(View.GONE);
                                                        Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper_home), Toast.LENGTH_SHORT).show();
                                                    }

                                                }
                                            });
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }).start();
                                    // Lowered after the thread starts, so other home listeners
                                    // still waiting on the same finish do nothing.
                                    set_home_unity = false;
                                    ads_request(wallpapers_viewer.this);
                                }
                            }
                        });
                    }else {
                        // Direct path with no ad: sets the home screen at once with the same
                        // flagged call.
                        new Thread(() -> {
                            try {
                                wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_SYSTEM);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (wallpaperManager.isSetWallpaperAllowed()) {
                                            spinKitView.setVisibility(View.GONE);
                                            Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper_home), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }).start();
                        ads_request(this);
                    }

                }
                break;
            case R.id.fab_set_lock:
                fab_menu.close(true);
                spinKitView.setVisibility(View.VISIBLE);
                if (interstitial_Ad != null){
                    interstitial_Ad.show(wallpapers_viewer.this);
                    interstitial_Ad.setFullScreenContentCallback(new Ads_Center.DismissCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            new Thread(() -> {
                                try {
                                    // FLAG_LOCK changes only the lock screen and leaves the home
                                    // wallpaper as it was.
                                    wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (wallpaperManager.isSetWallpaperAllowed()) {
                                                spinKitView.setVisibility(View.GONE);
                                                Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper_lock), Toast.LENGTH_SHORT).show();
                                            }

                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }).start();
                            ads_request(wallpapers_viewer.this);
                        }
                    });
                }else {
                    if (UnityAds.isReady(placementId)){
                            // Guard for the lock-only listener; it is lowered after that
                            // listener's thread starts.
                            set_lock_unity = true;
                            UnityAds.show(this, placementId);
                            UnityAds.addListener(new UnityLister() {
                                @Override
                                public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
                                    super.onUnityAdsFinish(placementId, result);
                                    UnityAds.removeListener(this);
                                    if (set_lock_unity){
                                        new Thread(() -> {
                                            try {
                                                wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (wallpaperManager.isSetWallpaperAllowed()) {
                                                            spinKitView.setVisibility(View.GONE);
                                                            Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper_lock), Toast.LENGTH_SHORT).show();
                                                        }

                                                    }
                                                });
                                            } catch (IOException e) {
                                                e.printStackTrace();
                                            }
                                        }).start();
                                        set_lock_unity = false;
                                        ads_request(wallpapers_viewer.this);
                                    }
                                }
                            });
                    }else {
                        new Thread(() -> {
                            try {
                                // Direct path with no ad: sets the lock screen at once.
                                wallpaperManager.setBitmap(done_bitmap, null, true, WallpaperManager.FLAG_LOCK);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (wallpaperManager.isSetWallpaperAllowed()) {
                                            spinKitView.setVisibility(View.GONE);
                                            Toast.makeText(wallpapers_viewer.this, getString(R.string.set_wallpaper_lock), Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }).start();
                        ads_request(this);
                    }

                }
                break;
            case R.id.fab_share:
                fab_menu.close(true);
                // Sharing uses the loaded picture, which the check at the top of onClick has
                // already found non-null.
                Bitmap bitmap = done_bitmap;
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG,50,byteArrayOutputStream);
                // Stretched to 720 by 720 whatever its shape and scaled without filtering, so a
                // tall wallpaper is squeezed in height.
                Bitmap share_bitmap = Bitmap.createScaledBitmap(bitmap, 720, 720, false);
                // Cuts a 360 by 720 strip starting at x 160. Since 160 + 360 = 520, 160 columns go
                // on the left and 200 on the right, leaving a 1:2 portrait image to share.
                saveImage(Bitmap.createBitmap(share_bitmap, 160, 0, 360, 720));

                break;
            default:
                break;
        }
    }


    /**
     * Writes the image to one fixed cache file, turns it into a content URI with FileProvider and
     * opens the share sheet. It returns that URI, or null when writing failed, in which case
     * nothing is shared. The call in onClick ignores the return value.
     */
    private Uri saveImage(Bitmap image) {
        Uri uri = null;
        // Lives in the app's private cache, so other apps can reach the file only through the
        // FileProvider URI.
        File cachePath = new File(getCacheDir(), "images");
        try {
            // mkdirs returns false when the folder already exists; that result is ignored, and
            // opening the stream below is what fails if the folder is missing.
            cachePath.mkdirs();
            File file = new File(cachePath, "shared_image.png");
            FileOutputStream stream = new FileOutputStream(file); // overwrites this image every time
            // The bytes are JPEG at quality 90, matching the image/jpeg type set in shareImageUri.
            image.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            stream.close();
            // The authority must match a FileProvider declared in the manifest whose paths cover
            // cache/images. Otherwise getUriForFile throws IllegalArgumentException, which the
            // IOException catch below does not take.
            uri = FileProvider.getUriForFile(this, "com.renbera.hwer.fileprovider", file);
            shareImageUri(uri);
        } catch (IOException ignored) {

        }
        // Still null here if any write step threw, since uri is assigned only after the file is
        // closed.
        return uri;
    }

    /**
     * Sends one JPEG stream with a share text and a store link, wrapped in a system chooser.
     */
    private void shareImageUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // The string resource and the link are joined with no separator between them.
        intent.putExtra(Intent.EXTRA_TEXT,getString(R.string.sharetext_wall)+"https://play.google.com/store/apps/details?id=com.renbera.huaweithemes");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // createChooser shows the app picker every time, even when a default share target is set.
        startActivity(Intent.createChooser(intent, "Select"));
    }


}
