/*
 * Screen that tells the user how to apply a downloaded theme. It shows the title from the intent
 * and the bitmap held by the BitmapHelper singleton, loads a native ad into a template view, and
 * shows an extra section only on API 30 and later. The open button launches the theme manager app.
 * When that app cannot be launched, the button instead swaps in the no_hw_smartphone layout with
 * its own toolbar, a second ad and a list. Static helpers read a file or stream into a string and
 * overwrite a file with JSON text.
 */
package com.renbera.huaweithemes;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.renbera.huaweithemes.utils.BitmapHelper;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class finish_dw extends AppCompatActivity {

    private RecyclerView recyclerView;
    otherAdapter adapter;
    ArrayList<Blog> list;
    private String Title;

    private ColorDrawable background;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout._finish_dw);
        setTitle(getResources().getString(R.string.how_to_apply));

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar has just installed the
        // toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The navigation icon exists once home-as-up is enabled above. The filter tints it with
        // back_btn_color.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.back_btn_color), PorterDuff.Mode.SRC_ATOP);
        toolbar.setTitleTextColor(getResources().getColor(R.color.back_btn_color));


        LinearLayout linearLayout = findViewById(R.id.forsdk30);

        // Build.VERSION_CODES.Q is API 29, so the forsdk30 section is shown only on API 30 and
        // later.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }

        // Looked up now: by the time the ad arrives the layout may have been swapped for
        // no_hw_smartphone, which has no my_template.
        TemplateView template = findViewById(R.id.my_template);
        // The ad loads asynchronously. The template is filled and made visible only inside the
        // callback, once an ad has arrived.
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.nativAD))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                        // Show the ad.
                        NativeTemplateStyle styles = new
                                NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();

                        template.setStyles(styles);
                        template.setNativeAd(nativeAd);
                        template.setVisibility(View.VISIBLE);

                    }

                })

                .build();
        adLoader.loadAd(new AdRequest.Builder().build());

        Intent intentView = getIntent();
        // getExtras returns null when the starting intent carries no extras, so the intent must
        // carry at least the title.
        Title = intentView.getExtras().getString("title");
        intentView.getExtras().getString("file_name");

        TextView theme_title = findViewById(R.id.theme_title);
        ImageView imageView = findViewById(R.id.image_donne);

        theme_title.setText(Title);
        // The image shown is whatever bitmap the singleton holds when this screen opens.
        imageView.setImageBitmap(BitmapHelper.getInstance().getBitmap());

        Button open_theme_app = findViewById(R.id.open_theme_app);
        open_theme_app.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when the package is not installed or has no launcher entry, and that case
                // selects the fallback layout.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.huawei.android.thememanager");
                if (launchIntent != null) {
                    startActivity(launchIntent);
                } else {
                    // Replacing the content view drops every view found so far. That is why the
                    // toolbar, ad template and list below are looked up again in the new layout.
                    setContentView(R.layout.no_hw_smartphone);

                    setTitle(getResources().getString(R.string.failed));

                    Toolbar toolbar = findViewById(R.id.tool_bar);
                    setSupportActionBar(toolbar);
                    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Back from the fallback layout starts the main screen as a new
                            // activity rather than returning through the back stack.
                            startActivity(new Intent(finish_dw.this, bash_sahypa.class));
                        }
                    });

                    toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.back_btn_color), PorterDuff.Mode.SRC_ATOP);
                    toolbar.setTitleTextColor(getResources().getColor(R.color.back_btn_color));

                    AdLoader adLoader = new AdLoader.Builder(finish_dw.this, getResources().getString(R.string.nativAD))
                            .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                                @Override
                                public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {

                                    // Show the ad.
                                    NativeTemplateStyle styles = new
                                            NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();

                                    // Looked up inside the callback. The callback runs after the
                                    // layout swap above, so my_2template is in the current layout.
                                    TemplateView template = findViewById(R.id.my_2template);
                                    template.setStyles(styles);
                                    template.setNativeAd(nativeAd);
                                    template.setVisibility(View.VISIBLE);

                                }

                            })

                            .build();
                    adLoader.loadAd(new AdRequest.Builder().build());

                    recyclerView = findViewById(R.id.other_app);
                    // Items are stacked vertically. Rows appear only once an adapter is attached.
                    recyclerView.setLayoutManager(new LinearLayoutManager(finish_dw.this));

                }
            }
        });


    }


    /**
     * Returns the full text of the file at filePath, with every line ending in a newline. A
     * missing file makes FileInputStream throw FileNotFoundException.
     */
    public static String getStringFromFile(String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();
        return ret;
    }

    /**
     * Reads line by line with the default charset and appends "\n" after each line. So "a\r\nb"
     * becomes "a\nb\n", and an empty stream gives "". The stream is not closed here; the caller
     * owns it.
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
     * Overwrites the file with json, creating the file first when it is absent. IO errors are
     * printed, not thrown, so callers cannot tell whether the write succeeded.
     */
    public static void writeJsonFile(File file, String json) {
        BufferedWriter bw = null;
        try {
            //If the file doesn't exists, create and write to it
            //If the file exists, truncate (remove all content) and write to it

            if (!file.exists()) {
                Log.e("App", "file not exist");
                file.createNewFile();
            }

            FileWriter fw = new FileWriter(file);
            bw = new BufferedWriter(fw);
            bw.write(json);

        } catch (IOException e) {
            e.printStackTrace();

        } finally {

            try {
                // Closing the buffered writer flushes the text and closes the FileWriter under it.
                // bw stays null when opening failed, so there is nothing to close.
                if (bw != null)
                    bw.close();

            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        //Populate the List
        if (Data_Center.themes_list.isEmpty()) {
            Data_Center.Load_data(this);
        }
        if (Data_Center.wallpapers_list.isEmpty()) {
            Data_Center.Load_data(this);
        }
    }
}
