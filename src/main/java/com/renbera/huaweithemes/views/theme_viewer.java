/*
 * Shows one theme passed in through intent extras: its title, preview images, optional info, and
 * either a store link (desc) or a download URL (dw for free themes, paid for reward-gated ones).
 * The get and store buttons first try an ad: the shared interstitial in Ads_Center, the rewarded
 * ad loaded in onCreate, or a Unity Ads video, and fall back to acting at once when none is ready.
 * A download saves the preview as a jpg, then fetches the .hwt file either with the
 * DownloadFileFromURL AsyncTask (API 29 and below) or with DownloadManager plus a polling thread
 * (API 30 and up). Both paths end by showing the finish and delete buttons and starting
 * NotificationService, or by running download_failed. Delete removes the .hwt from both possible
 * folders and the saved jpg, and similar themes and wallpapers are picked from Data_Center's
 * static lists by the words of the title.
 */
package com.renbera.huaweithemes.views;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.squareup.picasso.Picasso;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.adapters.jsonAdapter;
import com.renbera.huaweithemes.adapters.json_wall_Adapter;
import com.renbera.huaweithemes.finish_dw;
import com.renbera.huaweithemes.utils.Ads_Center;
import com.renbera.huaweithemes.utils.BitmapHelper;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.utils.NotificationService;
import com.renbera.huaweithemes.utils.Public_Class;
import com.unity3d.ads.UnityAds;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

/**
 * Most fields are set once in onCreate and then read from click handlers, ad callbacks, the
 * download thread and the AsyncTask, so the theme's identity is fixed for the life of the
 * activity.
 */
public class theme_viewer extends AppCompatActivity {
    private TextView tvtitle;
    private TextView info_th;
    private ImageView image_sc;
    private ImageView img_sc;
    private ImageView img_sc2;
    private ImageView img_sc3;
    private Button btn_get;
    private ProgressBar progressBar_for_download;
    private Button from_store;
    private Button done_btn;
    /**
     * Copied from intent extras in onCreate and may each be null. A non-null paid marks a
     * reward-gated theme and is also the URL its file is downloaded from; dw is the download URL
     * of a free theme. img and image are preview image URLs, and all five are forwarded to
     * NotificationService once a download succeeds.
     */
    private String Title, dw, paid, img, image;
    private Button deleteBtn;
    private TextView prossent_download;
    private TextView avable_text;

    /**
     * Spinner that stands in for the get button of a paid theme until the rewarded ad has loaded.
     */
    private ProgressBar progressBar_load_videoAd;
    private ColorDrawable background;
    /**
     * Each click on a button adds a new Unity Ads listener. The store and free-download listeners
     * remove themselves at the first finish they hear; the paid one stays registered, so a later
     * finish event reaches it too. These flags are set just before a show and cleared by the first
     * listener that acts, so the action runs once per show and not once per listener.
     */
    private boolean get_from_store, paid_get, download_ths;
    /**
     * Null until RewardedAd.load succeeds and set back to null if loading fails; the paid get
     * button reads it to choose between the rewarded ad and the Unity fallback.
     */
    private RewardedAd mRewardedAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_);
        setTitle(getResources().getString(R.string.theme_preview));

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // setSupportActionBar was called on the previous line, so an action bar exists for these
        // two calls.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.back_btn_color), PorterDuff.Mode.SRC_ATOP);
        toolbar.setTitleTextColor(getResources().getColor(R.color.back_btn_color));

        deleteBtn = findViewById(R.id.delete_this_theme);
        progressBar_load_videoAd = findViewById(R.id.progressBar_button_done);

        btn_get = findViewById(R.id.btn_get);
        from_store = findViewById(R.id.store_get);
        done_btn = findViewById(R.id.finish_get);
        avable_text = findViewById(R.id.textView6);

        progressBar_for_download = findViewById(R.id.progressBar3);
        prossent_download = findViewById(R.id.prossent_download);
        tvtitle = findViewById(R.id.txttitle);
        info_th = findViewById(R.id.txtCat);
        image_sc = findViewById(R.id.bookthumbnail);
        img_sc = findViewById(R.id.them_img);
        img_sc2 = findViewById(R.id.img2);
        img_sc3 = findViewById(R.id.img3);
        Intent i = getIntent();
        // getExtras() and the "title" extra must be present. Title is used in every file name and
        // is split into the tags of the similar lists.
        Title = i.getExtras().getString("title");
        dw = i.getExtras().getString("dw");
        paid = i.getExtras().getString("paid");
        String info = i.getExtras().getString("info");
        img = i.getExtras().getString("img");
        String desc = i.getExtras().getString("desc");
        image = i.getExtras().getString("image");
        String img1 = i.getExtras().getString("img1");
        // An intent without a rewardAd unit id falls back to the app's default video unit from
        // resources, so the rewarded load below always receives a unit string.
        String reward_Ad_Unit = i.getExtras().getString("rewardAd") != null ? i.getExtras().getString("rewardAd") : getString(R.string.videoAD);

        CardView viewer3 = findViewById(R.id.viewer3);
        // Two independent native ad loads fill two templates. Each template stays hidden until its
        // own ad arrives, and the second one also reveals its enclosing card viewer3, so a failed
        // load leaves that slot invisible.
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.nativAD))
                .forNativeAd(nativeAd -> {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                    TemplateView template = findViewById(R.id.my_template);
                    template.setVisibility(View.VISIBLE);
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);
                }).build();
        adLoader.loadAd(new AdRequest.Builder().build());

        AdLoader adLoader2 = new AdLoader.Builder(this, getResources().getString(R.string.nativAD))
                .forNativeAd(nativeAd -> {
                    NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                    TemplateView template = findViewById(R.id.my_template2);
                    template.setVisibility(View.VISIBLE);
                    viewer3.setVisibility(View.VISIBLE);
                    template.setStyles(styles);
                    template.setNativeAd(nativeAd);
                }).build();
        adLoader2.loadAd(new AdRequest.Builder().build());


        AdRequest adRequest = new AdRequest.Builder().build();
        // Only a successful load reveals the get button of a paid theme and removes its spinner. A
        // free theme's button visibility is not touched here.
        RewardedAd.load(this, reward_Ad_Unit, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // No retry is made, so for this activity the paid button takes its non-rewarded
                // branches from here on.
                mRewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                if (paid != null) {
                    progressBar_load_videoAd.setVisibility(View.GONE);
                    btn_get.setVisibility(View.VISIBLE);
                }
            }
        });

        // Title plus the .hwt extension is the file name that both download paths write and that
        // the delete button removes.
        String thTitle = Title + ".hwt";
        File sdCard = Environment.getExternalStorageDirectory();
        File futrue_path = new File(sdCard.getAbsolutePath() +
                "/Huawei/Themes", thTitle);
        // This is the destination downloadFile uses on API 30 and later. futrue_path is where
        // DownloadFileFromURL writes on API 29 and below. Both are checked, so a theme saved
        // either way counts as present. For example, the title "Blue Sky" gives "Blue Sky.hwt" in
        // either folder.
        File on_this_phone = new File(sdCard.getAbsolutePath() + "/Download/EMUI Themes", thTitle);

        // A null desc means there is no store link and the theme is fetched directly. The get,
        // done and delete buttons then depend on whether the file already exists in either folder.
        // With a link, only the store button is shown and the label says where the theme is
        // available.
        if (desc == null) {
            if (futrue_path.exists() || on_this_phone.exists()) {
                btn_get.setVisibility(View.GONE);
                done_btn.setVisibility(View.VISIBLE);
                deleteBtn.setVisibility(View.VISIBLE);
            } else {
                btn_get.setVisibility(View.VISIBLE);
                done_btn.setVisibility(View.GONE);
                deleteBtn.setVisibility(View.GONE);
            }
            from_store.setVisibility(View.GONE);
            avable_text.setText(getResources().getString(R.string.direct_dow));
        } else {
            from_store.setVisibility(View.VISIBLE);
            done_btn.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
            btn_get.setVisibility(View.GONE);
            avable_text.setText(getResources().getString(R.string.available_on_huawei_theme_store));
        }

        // For a paid theme this overrides the button state chosen above, including when the file
        // is already present. onAdLoaded later makes btn_get visible for any paid theme.
        if (paid != null) {
            progressBar_load_videoAd.setVisibility(View.VISIBLE);
            btn_get.setVisibility(View.GONE);
        }

        tvtitle.setText(Title);
        // The info label stays at its layout visibility when no info extra was passed.
        if (info != null) {
            info_th.setVisibility(View.VISIBLE);
            info_th.setText(info);
        }

        CardView cardView1 = findViewById(R.id.viewer2);
        CardView cardView2 = findViewById(R.id.viewer4);
        // The main preview always comes from image. Its drawable is later read back as a
        // BitmapDrawable for sharing, for the saved jpg and for the finish screen. Every Picasso
        // load here centre-crops to 500 by 1000 pixels and uses the same placeholder and error
        // drawables.
        Picasso.get().load(image).
                resize(500, 1000)
                .centerCrop()
                .placeholder(R.drawable.loading_img)

                .error(R.drawable.loading_error)
                .into(image_sc);

        // The optional second screenshot goes into its own card, which is shown only when img was
        // passed.
        if (img != null) {
            cardView1.setVisibility(View.VISIBLE);
            Picasso.get().load(img).
                    resize(500, 1000)
                    .centerCrop()
                    .placeholder(R.drawable.loading_img)

                    .error(R.drawable.loading_error)
                    .into(img_sc2);
        }
        // The optional third screenshot is handled the same way, with img1 and cardView2.
        if (img1 != null) {
            cardView2.setVisibility(View.VISIBLE);
            Picasso.get().load(img1).
                    resize(500, 1000)
                    .centerCrop()
                    .placeholder(R.drawable.loading_img)

                    .error(R.drawable.loading_error)
                    .into(img_sc3);
        }

        // img_sc shows img when it exists and otherwise repeats image. For example, with no img
        // the large view and the thumbnail both show image and img_sc2 is hidden; with img, img_sc
        // and img_sc2 both show img.
        if (img == null) {
            img_sc2.setVisibility(View.GONE);
            Picasso.get().load(image).
                    resize(500, 1000)
                    .centerCrop()
                    .placeholder(R.drawable.loading_img)

                    .error(R.drawable.loading_error)
                    .into(img_sc);
        } else {
            img_sc2.setVisibility(View.VISIBLE);
            Picasso.get().load(img).
                    resize(500, 1000)
                    .centerCrop()
                    .placeholder(R.drawable.loading_img)

                    .error(R.drawable.loading_error)
                    .into(img_sc);
        }

        ConstraintLayout constraintLayout = findViewById(R.id.buttsss);
        TextView theme_deleted = findViewById(R.id.theme_deleted_txt);
        // The button roles are swapped: the negative button carries the "yes" text and performs
        // the deletion, while the positive "no" button only cancels. Both listeners are attached
        // after show(), because getButton returns the buttons only once the dialog is showing, and
        // they replace the null listeners passed to the builder.
        deleteBtn.setOnClickListener(v2 -> {

            AlertDialog dialog = new AlertDialog.Builder(theme_viewer.this, R.style.AlertDialogStyle)
                    .setTitle(Html.fromHtml(getResources().getString(R.string.want_delete)))
                    .setMessage(getResources().getString(R.string.afterads))
                    .setNegativeButton(getResources().getString(R.string.yes), null)
                    .setPositiveButton(getResources().getString(R.string.no), null).show();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.back_btn_color));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.back_btn_color));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_back);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> dialog.cancel());

            // The deletion runs either in the interstitial's dismiss callback or straight away in
            // the else branch. In both branches the steps are the same: hide the button area,
            // delete both possible .hwt files, then delete the saved preview jpg.
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> {

                // When an interstitial is available, the files are deleted once the ad is dismissed
                // or fails to show. Without one, they are deleted at once in the else branch.
                if (Ads_Center.interstitial_Ad != null) {
                    Ads_Center.interstitial_Ad.show(this);

                    Ads_Center.interstitial_Ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            // Clearing the shared static interstitial makes every button in the
                            // app take its no-interstitial branch until Ads_Center sets a new ad.
                            // The dismissal path is then called by hand, so the deletion still
                            // happens.
                            Ads_Center.interstitial_Ad = null;
                            onAdDismissedFullScreenContent();
                        }


                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            super.onAdDismissedFullScreenContent();
                            // The button area is replaced by a "deleted" notice and the delete
                            // button is hidden, so it cannot be pressed again for a file that is
                            // already gone.
                            theme_deleted.setVisibility(View.VISIBLE);
                            constraintLayout.setVisibility(View.GONE);
                            deleteBtn.setVisibility(View.GONE);
                            String thTitle = Title + ".hwt";
                            File sdCard = Environment.getExternalStorageDirectory();
                            File futrue_path = new File(sdCard.getAbsolutePath() +
                                    "/Huawei/Themes", thTitle);
                            // File.delete returns false for a missing file, and both results are
                            // ignored. Deleting both paths is harmless when the theme was saved in
                            // only one of them.
                            futrue_path.delete();
                            on_this_phone.delete();

                            // The jpg is the preview written by writeFileExternalStorage before
                            // each download. The toast appears only when that jpg existed and was
                            // deleted, so removing a theme that has no jpg shows no toast.
                            String name = Title + ".jpg";
                            File sdCard2 = theme_viewer.this.getExternalFilesDir(null);
                            File myFile = new File(sdCard2 + "/" + name);
                            if (myFile.exists()) {
                                boolean deletd = myFile.delete();
                                if (deletd) {
                                    Toast.makeText(theme_viewer.this, Title + " - " + getResources().getString(R.string.theme_deleted), Toast.LENGTH_SHORT).show();
                                    System.out.println("file Deleted :" + sdCard2 + "/" + name);
                                } else {
                                    System.out.println("file not Deleted :" + sdCard2 + "/" + name);
                                }
                            }
                            // Asks Ads_Center to load a fresh interstitial after this one has been
                            // used.
                            Ads_Center.ads_request(theme_viewer.this);
                        }
                    });

                } else {
                    theme_deleted.setVisibility(View.VISIBLE);
                    constraintLayout.setVisibility(View.GONE);
                    deleteBtn.setVisibility(View.GONE);
                    String thTitle1 = Title + ".hwt";
                    File sdCard1 = Environment.getExternalStorageDirectory();
                    File futrue_path1 = new File(sdCard1.getAbsolutePath() +
                            "/Huawei/Themes", thTitle1);
                    futrue_path1.delete();
                    on_this_phone.delete();
                    String name1 = Title + ".jpg";
                    File sdCard21 = theme_viewer.this.getExternalFilesDir(null);
                    File myFile1 = new File(sdCard21 + "/" + name1);
                    if (myFile1.exists()) {
                        boolean deletd = myFile1.delete();
                        if (deletd) {
                            Toast.makeText(theme_viewer.this, Title + " - " + getResources().getString(R.string.theme_deleted), Toast.LENGTH_SHORT).show();
                            System.out.println("file Deleted :" + sdCard21 + "/" + name1);
                        } else {
                            System.out.println("file not Deleted :" + sdCard21 + "/" + name1);
                        }
                    }
                }
                // Runs right after the ad is shown or the files are deleted; the interstitial's
                // callback still runs on its own later.
                dialog.cancel();
            });

        });

        // Null when the theme manager app's package is not installed. Every get and store path
        // then opens nohw_device instead of downloading or following the store link.
        Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.huawei.android.thememanager");
        // Three tiers: the shared interstitial, then a Unity video if one is ready, then acting at
        // once. Each tier ends by opening desc with ACTION_VIEW, or nohw_device, and by requesting
        // a new interstitial.
        from_store.setOnClickListener(v -> {
            if (Ads_Center.interstitial_Ad != null) {
                Ads_Center.interstitial_Ad.show(this);
                Ads_Center.interstitial_Ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        // Clearing the static ad means later clicks on any button skip the
                        // interstitial tier until a new one is set.
                        super.onAdFailedToShowFullScreenContent(adError);
                        Ads_Center.interstitial_Ad = null;
                        onAdDismissedFullScreenContent();
                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        super.onAdDismissedFullScreenContent();
                        if (launchIntent != null) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(desc)));
                        } else {
                            startActivity(new Intent(theme_viewer.this, nohw_device.class));
                        }
                        Ads_Center.ads_request(theme_viewer.this);
                    }
                });
            } else {
                // Unity is tried only when no interstitial is loaded; the flag set next ensures a
                // single store launch per show.
                if (UnityAds.isReady(Ads_Center.placementId)) {
                    get_from_store = true;
                    UnityAds.show(this, Ads_Center.placementId);

                    UnityAds.addListener(new Ads_Center.UnityLister() {
                        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                            super.onUnityAdsFinish(placementId, finishState);
                            UnityAds.removeListener(this);

                            if (get_from_store) {
                                if (launchIntent != null) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(desc)));
                                } else {
                                    startActivity(new Intent(theme_viewer.this, nohw_device.class));
                                }
                                Ads_Center.ads_request(theme_viewer.this);
                                get_from_store = false;
                            }
                        }
                    });
                } else {
                    // With no ad ready, the store link or the nohw_device screen opens at once.
                    if (launchIntent != null) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(desc)));
                    } else {
                        startActivity(new Intent(theme_viewer.this, nohw_device.class));
                    }
                    Ads_Center.ads_request(theme_viewer.this);
                }
            }
        });


        CardView for_prem = findViewById(R.id.only_premium);
        ImageView paid_badge = findViewById(R.id.corona_idd);
        // A free theme hides its paid badge always, and hides the premium card only on API 28 and
        // later; on older versions the card keeps its layout visibility.
        if (paid == null) {
            paid_badge.setVisibility(View.GONE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                for_prem.setVisibility(View.GONE);
            }
        }

        // On API 25 and up, a background thread opens a connection only to read Content-Length and
        // writes the size in MB onto the get button. Integer division floors the value: 5,500,000
        // bytes / 1024 / 1024 = 5 (about 5.24 MB), and any file under 1 MiB shows 0.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            // A theme with no dw gets its size from the paid URL instead.
            if (dw == null) {
                new Thread(() -> {
                    try {
                        URL url = new URL(paid);
                        URLConnection urlConnection = url.openConnection();
                        urlConnection.connect();
                        int file_size = urlConnection.getContentLength();
                        String size_in_mb = String.valueOf(file_size / 1024 / 1024);
                        String size_label = getResources().getString(R.string.download) + " (" + size_in_mb + " " + getResources().getString(R.string.editsa) + ")";
                        // The label is built on the worker thread, but the button text is changed
                        // on the UI thread.
                        runOnUiThread(() -> btn_get.setText(size_label));
                        Log.i("sasa", "file_size = " + file_size);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }).start();
            } else {
                new Thread(() -> {
                    try {
                        URL url = new URL(dw);
                        URLConnection urlConnection = url.openConnection();
                        urlConnection.connect();
                        int file_size = urlConnection.getContentLength();
                        String size_in_mb = String.valueOf(file_size / 1024 / 1024);
                        String size_label = getResources().getString(R.string.download) + " (" + size_in_mb + " " + getResources().getString(R.string.editsa) + ")";
                        runOnUiThread(() -> btn_get.setText(size_label));
                        Log.i("sasa", "file_size = " + file_size);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }).start();
            }
        }


        // Paid themes (paid non-null) go through the rewarded ad, then Unity's rewardedVideo
        // placement, then a direct download, and they download from paid. Free themes go through
        // the interstitial, then Unity's placementId, then a direct download, and they download
        // from dw.
        btn_get.setOnClickListener(v -> {
            if (paid != null) {
                if (mRewardedAd != null) {
                    // The download starts inside the reward callback, so it runs only when the
                    // user earns the reward; closing the ad early starts nothing.
                    mRewardedAd.show(this, rewardItem -> {
                        if (launchIntent != null) {
                            btn_get.setVisibility(View.GONE);
                            // The preview is saved before the download starts, so the jpg exists
                            // by the time the finish screen or the delete button looks for it.
                            writeFileExternalStorage();
                            // Up to API 29 the file is written straight to the external theme
                            // folder by DownloadFileFromURL. From API 30, DownloadManager saves it
                            // into the public Downloads directory instead. The existence check in
                            // onCreate and the delete button cover both locations.
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                new DownloadFileFromURL().execute(paid);
                            } else {
                                prossent_download.setVisibility(View.VISIBLE);
                                progressBar_for_download.setVisibility(View.VISIBLE);
                                progressBar_for_download.setMax(100);
                                downloadFile(paid);
                            }
                        } else {
                            startActivity(new Intent(this, nohw_device.class));
                        }
                    });
                } else {

                    // Reached only while mRewardedAd is null. The fixed "rewardedVideo" placement
                    // is used here, not Ads_Center.placementId.
                    if (UnityAds.isReady("rewardedVideo")) {

                        paid_get = true;
                        UnityAds.show(this, "rewardedVideo");

                        UnityAds.addListener(new Ads_Center.UnityLister() {
                            @Override
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                super.onUnityAdsFinish(placementId, finishState);

                                if (paid_get) {
                                    // Only a COMPLETED finish starts the download, and a SKIPPED
                                    // one shows a toast. Any other state, or a finish heard while
                                    // paid_get is false, does nothing besides clearing the flag.
                                    if (finishState.equals(UnityAds.FinishState.COMPLETED)) {
                                        if (launchIntent != null) {
                                            btn_get.setVisibility(View.GONE);
                                            writeFileExternalStorage();
                                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                                new DownloadFileFromURL().execute(paid);
                                            } else {
                                                prossent_download.setVisibility(View.VISIBLE);
                                                progressBar_for_download.setVisibility(View.VISIBLE);
                                                progressBar_for_download.setMax(100);
                                                downloadFile(paid);
                                            }
                                        } else {
                                            startActivity(new Intent(theme_viewer.this, nohw_device.class));
                                        }
                                    } else if (finishState.equals(UnityAds.FinishState.SKIPPED)) {
                                        Toast.makeText(theme_viewer.this, "Don't skip Ad if you want download the theme", Toast.LENGTH_SHORT).show();
                                    }
                                    paid_get = false;
                                }
                            }
                        });
                    } else {
                        // With no ad available, a paid theme downloads straight away.
                        if (launchIntent != null) {
                            btn_get.setVisibility(View.GONE);
                            writeFileExternalStorage();
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                new DownloadFileFromURL().execute(paid);
                            } else {
                                prossent_download.setVisibility(View.VISIBLE);
                                progressBar_for_download.setVisibility(View.VISIBLE);
                                progressBar_for_download.setMax(100);
                                downloadFile(paid);
                            }
                        } else {
                            startActivity(new Intent(this, nohw_device.class));
                        }
                    }
                }

            } else {
                // For a free theme the download starts when the interstitial is shown, not when it
                // is dismissed. On a failed show both callbacks are called by hand, so the
                // download and the nohw_device redirect still happen.
                if (Ads_Center.interstitial_Ad != null) {
                    Ads_Center.interstitial_Ad.show(this);
                    Ads_Center.interstitial_Ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            onAdShowedFullScreenContent();
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            if (launchIntent != null) {
                                btn_get.setVisibility(View.GONE);
                                writeFileExternalStorage();
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                    new DownloadFileFromURL().execute(dw);
                                } else {
                                    prossent_download.setVisibility(View.VISIBLE);
                                    progressBar_for_download.setVisibility(View.VISIBLE);
                                    progressBar_for_download.setMax(100);
                                    downloadFile(dw);
                                }
                            }
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // The dismissal only handles the no-theme-manager case, because the
                            // download has already started in onAdShowedFullScreenContent.
                            if (launchIntent == null) {
                                startActivity(new Intent(theme_viewer.this, nohw_device.class));
                            }
                            Ads_Center.ads_request(theme_viewer.this);
                        }
                    });
                } else {
                    // Unity fallback for free themes; the listener removes itself and uses
                    // download_ths so the download runs once per show.
                    if (UnityAds.isReady(Ads_Center.placementId)) {

                        download_ths = true;
                        UnityAds.show(this, Ads_Center.placementId);
                        UnityAds.addListener(new Ads_Center.UnityLister() {
                            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
                                super.onUnityAdsFinish(placementId, finishState);
                                UnityAds.removeListener(this);
                                if (download_ths) {
                                    if (launchIntent != null) {
                                        btn_get.setVisibility(View.GONE);
                                        writeFileExternalStorage();
                                        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                            new DownloadFileFromURL().execute(dw);
                                        } else {
                                            prossent_download.setVisibility(View.VISIBLE);
                                            progressBar_for_download.setVisibility(View.VISIBLE);
                                            progressBar_for_download.setMax(100);
                                            downloadFile(dw);
                                        }
                                    } else {
                                        startActivity(new Intent(theme_viewer.this, nohw_device.class));
                                    }
                                    download_ths = false;
                                    // A new interstitial is requested only when the flag was set,
                                    // that is once per show.
                                    Ads_Center.ads_request(theme_viewer.this);
                                }
                            }
                        });
                    } else {
                        // With no ad ready, the preview is saved and the download starts at once.
                        // In this branch the jpg is written before btn_get is hidden, while the
                        // other branches hide it first.
                        if (launchIntent != null) {
                            writeFileExternalStorage();
                            btn_get.setVisibility(View.GONE);
                            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                                new DownloadFileFromURL().execute(dw);
                            } else {
                                prossent_download.setVisibility(View.VISIBLE);
                                progressBar_for_download.setVisibility(View.VISIBLE);
                                progressBar_for_download.setMax(100);
                                downloadFile(dw);
                            }
                        } else {
                            startActivity(new Intent(this, nohw_device.class));
                        }
                        Ads_Center.ads_request(this);
                    }
                }
            }
        });

        // Splitting on single spaces turns the title into tags; for example "Blue Sky" gives
        // ["Blue", "Sky"]. Data_Center's static lists are read as they are at this moment, before
        // onStart runs.
        String[] similar_tags = Title.split(" ");
        ArrayList<Blog> themes_by_category = Public_Class.filter_tag(Data_Center.themes_list, similar_tags);
        ArrayList<Blog> wallpapers_by_category = Public_Class.filter_tag_wall(Data_Center.wallpapers_list, similar_tags);
        RecyclerView similar_themes = findViewById(R.id.similar_ths_recy);
        TextView similar_themes_title = findViewById(R.id.similar_ths_txt);
        similar_themes.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        // A row is shown only with at least two matches. With zero or one, the RecyclerView and
        // its title keep their layout visibility and get no adapter.
        if (themes_by_category.size() >= 2) {
            similar_themes.setAdapter(new jsonAdapter(this, themes_by_category));
            similar_themes.setVisibility(View.VISIBLE);
            similar_themes_title.setVisibility(View.VISIBLE);
        }
        RecyclerView similar_wallpapers = findViewById(R.id.similar_wall_recy);
        TextView similar_wallpapers_title = findViewById(R.id.similar_ths_wall);
        similar_wallpapers.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        if (wallpapers_by_category.size() >= 2) {
            similar_wallpapers.setAdapter(new json_wall_Adapter(this, wallpapers_by_category));
            similar_wallpapers.setVisibility(View.VISIBLE);
            similar_wallpapers_title.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The (View) parameter matches an XML onClick handler. The preview bitmap reaches finish_dw
     * through the BitmapHelper singleton rather than the intent, and only the title travels as an
     * extra. The cast assumes Picasso has placed a BitmapDrawable in image_sc.
     */
    public void finish_download(View view) {
        Intent intent = new Intent(this, finish_dw.class);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) image_sc.getDrawable();
        Bitmap bitmap = bitmapDrawable.getBitmap();
        BitmapHelper.getInstance().setBitmap(bitmap);
        intent.putExtra("title", Title);
        startActivity(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the share menu; its browser_icon item is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.share_btn, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Shares the current main preview: saveImage writes it to cache and then launches the
            // share chooser.
            case R.id.browser_icon:
                BitmapDrawable bitmapDrawable = (BitmapDrawable) image_sc.getDrawable();
                Bitmap bitmap = bitmapDrawable.getBitmap();
                saveImage(bitmap);

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The bitmap is written as JPEG at quality 90 into the images folder in the cache directory,
     * overwriting the same file on every share. The file is then exposed through FileProvider,
     * using an authority that must match a provider declared for the app. An IOException skips
     * sharing, and null is returned.
     */
    private Uri saveImage(Bitmap image) {
        File imagesFolder = new File(getCacheDir(), "images");
        Uri uri = null;
        try {
            imagesFolder.mkdirs();
            File file = new File(imagesFolder, "shared_image.png");

            FileOutputStream stream = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            stream.flush();
            stream.close();
            // A content URI lets the receiving app read a file in the private cache directory.
            uri = FileProvider.getUriForFile(theme_viewer.this, "com.renbera.hwer.fileprovider", file);
            shareImageUri(uri);
        } catch (IOException e) {

        }
        return uri;
    }

    /**
     * Sends the image stream together with text made of the title, the share string and the app's
     * Play Store link, through a chooser titled "Select".
     */
    private void shareImageUri(Uri uri) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_TEXT, Title + getString(R.string.sharetext) + "https://play.google.com/store/apps/details?id=com.renbera.huaweithemes");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Select"));
    }

    /**
     * Saves the main preview as Title.jpg in the app's external files directory, replacing any
     * earlier copy. Any error is only printed, so a failed save does not stop the download that
     * follows.
     */
    public void writeFileExternalStorage() {
        String name = Title + ".jpg";
        File myDir = new File(getApplicationContext().getExternalFilesDir("/"), name);
        BitmapDrawable bitmapDrawable = (BitmapDrawable) image_sc.getDrawable();
        Bitmap bmp = bitmapDrawable.getBitmap();
        try {
            FileOutputStream out = new FileOutputStream(myDir);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A download that failed or was cancelled hides its progress and gives a free theme its get
     * button back; a paid theme's button stays behind its rewarded ad.
     */
    private final Runnable download_failed = () -> {
        progressBar_for_download.setVisibility(View.GONE);
        prossent_download.setVisibility(View.GONE);
        if (paid == null) {
            btn_get.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The API 30 and later download path. DownloadManager saves the file into a subfolder of the
     * public Downloads directory, the same place as on_this_phone in onCreate, and a background
     * thread polls its progress. Without a DownloadManager, or if enqueueing throws, the URL is
     * handed to ACTION_VIEW so another app can open it.
     */
    private void downloadFile(String url) {
        final DownloadManager manager;
        Uri Download_Uri = Uri.parse(url);
        manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        try {

            if (manager != null) {
                DownloadManager.Request request = new DownloadManager.Request(Download_Uri);
                // Both network types are allowed, and so are metered and roaming connections, so
                // the download is not held back waiting for Wi-Fi.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);

                request.setDescription("Free Themes for MIUI");
                request.setAllowedOverMetered(true);
                request.setAllowedOverRoaming(true);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/EMUI Themes/" + Title + ".hwt");
                // The id returned by enqueue is the only link between the polling thread and this
                // download.
                final long downloadId = manager.enqueue(request);

                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        boolean isDownloadFinished = false;
                        // This loop exits when the status column reads STATUS_SUCCESSFUL or
                        // STATUS_FAILED, or when the download is gone. Every pass runs a fresh
                        // query and closes its cursor.
                        while (!isDownloadFinished) {
                            DownloadManager.Query q = new DownloadManager.Query();
                            q.setFilterById(downloadId);
                            Cursor cursor = manager.query(q);
                            // No row: the user cancelled or removed the download.
                            if (!cursor.moveToFirst()) {
                                cursor.close();
                                runOnUiThread(download_failed);
                                break;
                            }
                            // The progress counters are read as ints from the cursor before the
                            // status is checked, so the last pass of the loop still updates the
                            // bar.
                            int bytes_downloaded = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                            int bytes_total = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                            int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                            if (status == DownloadManager.STATUS_SUCCESSFUL || status == DownloadManager.STATUS_FAILED) {
                                isDownloadFinished = true;
                            }
                            // The 100L makes the product a long before dividing. For example,
                            // 30,000,000 bytes × 100 = 3,000,000,000, which would overflow int; as
                            // a long, divided by 120,000,000 total, it gives 25.
                            final int dl_progress = (int) ((bytes_downloaded * 100L) / bytes_total);

                            // The worker thread cannot touch views, so each progress value is
                            // posted to the UI thread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressBar_for_download.setProgress(dl_progress);
                                    prossent_download.setText(dl_progress + " %");
                                }
                            });
                            // The returned message is ignored here. The call matters for its side
                            // effect: on success, statusMessage switches the UI to the finished
                            // state and starts NotificationService; on failure it ends the
                            // progress.
                            statusMessage(cursor);
                            cursor.close();
                        }
                    }
                }).start();
            } else {
                startActivity(new Intent(Intent.ACTION_VIEW, Download_Uri));
            }
        } catch (Exception e) {
            // The exception branch also opens the URL with ACTION_VIEW and shows a short error
            // toast.
            startActivity(new Intent(Intent.ACTION_VIEW, Download_Uri));
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_SHORT).show();
            Log.e("ERROR:MAIN", "E: " + e.getMessage());
        }
    }

    /**
     * Maps the row's status to a message. Paused, pending and running only set text, so the
     * polling loop keeps going, and an unlisted status keeps the default text.
     */
    private String statusMessage(Cursor c) {
        String msg = "Download is nowhere in sight";

        switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
            case DownloadManager.STATUS_FAILED:
                msg = "Download failed!";
                runOnUiThread(download_failed);
                break;

            case DownloadManager.STATUS_PAUSED:
                msg = "Download paused!";
                break;

            case DownloadManager.STATUS_PENDING:
                msg = "Download pending!";
                break;

            case DownloadManager.STATUS_RUNNING:
                msg = "Download in progress!";
                break;

            // Only the success and failure branches touch the UI, and they post that work to the
            // UI thread because they are called from the polling thread.
            case DownloadManager.STATUS_SUCCESSFUL:

                msg = "???";
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressBar_for_download.setVisibility(View.GONE);
                        done_btn.setVisibility(View.VISIBLE);
                        deleteBtn.setVisibility(View.VISIBLE);
                        // NotificationService is started only on API 26 and later, and receives
                        // the same theme fields this activity got, so it can describe the finished
                        // theme.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Intent intent = new Intent(theme_viewer.this, NotificationService.class);
                            intent.putExtra("image", image);
                            intent.putExtra("title", Title);
                            intent.putExtra("paid", paid);
                            intent.putExtra("dw", dw);
                            intent.putExtra("img", img);
                            startService(intent);
                        }
                    }
                });

                break;
        }

        return msg;
    }

    /**
     * The API 29 and below download path: it streams the URL straight into Title.hwt in the
     * external theme folder. onPreExecute, onProgressUpdate and onPostExecute run on the UI
     * thread, and doInBackground runs on a worker.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            prossent_download.setVisibility(View.VISIBLE);
            progressBar_for_download.setVisibility(View.VISIBLE);
            progressBar_for_download.setMax(100);
        }

        @Override
        protected String doInBackground(String... f_url) {
            int count;
            try {
                // f_url[0] is the single URL passed to execute. Content-Length comes from this
                // connection, while the bytes are read through a second stream opened by
                // url.openStream().
                URL url = new URL(f_url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();
                String targetFileName = Title + ".hwt";

                String pathsdpath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes/";
                File pathsd = new File(pathsdpath, targetFileName);
                int lenghtOfFile = connection.getContentLength();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                OutputStream output = new FileOutputStream(pathsd);
                // Bytes are copied in chunks of at most 1024 from an input stream with an
                // 8192-byte buffer, and the file is overwritten from the start.
                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    total += count;
                    // A percentage is published for every chunk, computed with total as a long.
                    // For example, 512,000 bytes read of 2,048,000 gives 51,200,000 / 2,048,000 =
                    // 25.
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                    output.write(data, 0, count);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
                // A partial file would count as downloaded on the next visit.
                new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Huawei/Themes/", Title + ".hwt").delete();
                return e.toString();
            }

            return null;
        }

        /**
         * The percentage arrives as a string, is parsed back to an int for the bar and is shown as
         * text beside it.
         */
        protected void onProgressUpdate(String... progress) {
            progressBar_for_download.setProgress(Integer.parseInt(progress[0]));
            prossent_download.setText(progress[0] + " %");
        }

        /**
         * A non-null result is the error that stopped the download.
         */
        @Override
        protected void onPostExecute(String file_url) {
            if (file_url != null) {
                download_failed.run();
                return;
            }
            // Success: the finish and delete buttons replace the progress bar; btn_get was already
            // hidden before the download started.
            progressBar_for_download.setVisibility(View.GONE);
            done_btn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent intent = new Intent(theme_viewer.this, NotificationService.class);
                intent.putExtra("image", image);
                intent.putExtra("title", Title);
                intent.putExtra("paid", paid);
                intent.putExtra("dw", dw);
                intent.putExtra("img", img);
                startService(intent);
            }
        }

    }

    /**
     * Reads a whole text file through convertStreamToString and closes the input stream once the
     * text is built.
     */
    public static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);

        fin.close();
        return ret;
    }

    /**
     * readLine strips each line terminator and the loop appends "\n" after every line. For
     * example, "a\r\nb" becomes "a\nb\n", and an empty stream gives "". The reader uses the
     * platform default charset and leaves closing to the caller.
     */
    public static String convertStreamToString(InputStream is) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line).append("\n");
        }
        return sb.toString();
    }

    /**
     * Creates the file if it is missing, then replaces its whole contents with fileContents, since
     * FileWriter opens without append. Errors are printed, and the writer is closed in finally
     * when it was opened.
     */
    public static void writeJsonFile(File file, String fileContents) {
        BufferedWriter bw = null;
        try {
            if (!file.exists()) {
                Log.e("App", "file not exist");
                file.createNewFile();
            }
            FileWriter fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            bw.write(fileContents);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reloads Data_Center when either static list is empty. onCreate has already filtered those
     * lists for the similar rows by this point, so a reload here does not change the rows built
     * there.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (Data_Center.themes_list.isEmpty()) {
            Data_Center.Load_data(this);
        }
        if (Data_Center.wallpapers_list.isEmpty()) {
            Data_Center.Load_data(this);
        }
    }
}
