/*
 * Shows a grid of wallpapers or themes taken from the shared lists in Data_Center. The intent
 * extras pick the rows: a tag filter, an exclusive filter, or a shuffled index slice. onCreate
 * reads the extras, loads a header image over a random solid color and sets the collapsing title.
 * It then builds a 3- or 5-column grid, sizes the RecyclerView by device width and attaches one
 * adapter. onStart runs after onCreate, so its Load_data check on empty lists comes after onCreate
 * has already read them.
 */
package com.renbera.huaweithemes.views;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.squareup.picasso.Picasso;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.adapters.jsonAdapter_ads;
import com.renbera.huaweithemes.adapters.json_wall_Adapter_full;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.utils.Public_Class;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class content_viewer extends AppCompatActivity {

    RecyclerView recyclerView;

    public content_viewer() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each list is checked on its own, so when both are empty Load_data is called twice.
        if (Data_Center.themes_list.isEmpty()) {
            Data_Center.Load_data(this);
        }
        if (Data_Center.wallpapers_list.isEmpty()) {
            Data_Center.Load_data(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.categories_preview);
        Intent intent = getIntent();
        // The launching intent must carry an extras bundle, since every read below calls
        // getExtras() directly.
        String activity_name_display = intent.getExtras().getString("activity_name");
        // Absent "tags" gives null, which sends both branches below to the exclusive or slice
        // path.
        String[] activity_name = (String[]) intent.getExtras().get("tags");
        boolean _walltype = intent.getExtras().getBoolean("walltype");
        boolean _exctype = intent.getExtras().getBoolean("exclusive_theme");
        String view_image = intent.getExtras().getString("view_image");
        // getInt yields 0 for a missing key, so a missing "end_at" makes the slice below empty.
        int start_at = intent.getExtras().getInt("start_at");
        int end_at = intent.getExtras().getInt("end_at");

        setSupportActionBar(findViewById(R.id.toolbar));
        findViewById(R.id.backbutton).setOnClickListener(v -> onBackPressed());

        ImageView big_im = findViewById(R.id.image_big);

        Random rnd = new Random();
        // Alpha is fixed at 255 so the placeholder is opaque, and each channel is drawn from 0 to
        // 255.
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        ColorDrawable background = new ColorDrawable(color);
        // One drawable serves as both placeholder and error image, so a failed load leaves the
        // random color showing.
        Picasso.get().load(view_image).placeholder(background).error(background).fit().centerCrop().into(big_im);

        final CollapsingToolbarLayout collp_tool = findViewById(R.id.collapsing_id);
        collp_tool.setTitle(activity_name_display);
        collp_tool.setExpandedTitleColor(Color.WHITE);
        collp_tool.setCollapsedTitleTextColor(getResources().getColor(R.color.renki_ters));


//-----------------------------------------------------------------recyclerview decoration
        recyclerView = findViewById(R.id.recy_categories);
        final GridLayoutManager gridLayoutManager;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Portrait gets 3 columns and landscape gets 5, which the span lookup below must fit
            // within.
            gridLayoutManager = new GridLayoutManager(this, 3);
        } else {
            gridLayoutManager = new GridLayoutManager(this, 5);
        }
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // every 40th item spans three columns
                return (i != 0) && (i + 1) % 40 == 0 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);


        // Width is set in pixels by bucket. A device 1200 wide fails the 1440 test, passes 1080
        // and gets 1025.
        if (Data_Center.device_width >= (1440)) {
            recyclerView.getLayoutParams().width = 1335;
        } else if (Data_Center.device_width >= (1080)) {
            recyclerView.getLayoutParams().width = 1025;
        } else if (Data_Center.device_width >= (720)) {
            recyclerView.getLayoutParams().width = 685;
        } else if (Data_Center.device_width >= (540)) {
            recyclerView.getLayoutParams().width = 520;
        } else {
            recyclerView.getLayoutParams().width = 320;
        }


        //-------------WALLPAPERS
        if (_walltype) {

            // A non-null tag array wins over the exclusive flag when both are present.
            if (activity_name != null) {

                ArrayList<Blog> filteredList = Public_Class.filter_tag_wall(Data_Center.wallpapers_list, activity_name);
                // The adapter gets the whole list as a new ArrayList, then the tag-filtered rows
                // through setfilter.
                ArrayList<Blog> all_wallpapers = new ArrayList<>(Data_Center.wallpapers_list);
                json_wall_Adapter_full jsonWallAdapter = new json_wall_Adapter_full(this, all_wallpapers);
                jsonWallAdapter.setfilter(filteredList);
                recyclerView.setAdapter(jsonWallAdapter);
            }

            //-----exclusive wallpapers
            else if (_exctype) {


                ArrayList<Blog> filteredList = Public_Class.filter_exc(Data_Center.wallpapers_list);
                // The order is reshuffled each time the activity is created.
                Collections.shuffle(filteredList);

                json_wall_Adapter_full jsonWallAdapter = new json_wall_Adapter_full(this, filteredList);
                recyclerView.setAdapter(jsonWallAdapter);


            } else {

                // subList is a view, so it is copied first, or shuffling would reorder
                // Data_Center.wallpapers_list itself. start_at is inclusive and end_at exclusive,
                // so 0 and 20 give the first 20 items. The bounds must lie within the list size.
                ArrayList<Blog> themed_list = new ArrayList<>(Data_Center.wallpapers_list.subList(start_at, end_at));
                Collections.shuffle(themed_list);
                json_wall_Adapter_full jsonWallAdapter = new json_wall_Adapter_full(this, themed_list);
                recyclerView.setAdapter(jsonWallAdapter);

            }


        }

        //-------themes
        else {


            // Themes follow the same three paths as wallpapers, using the themes list and
            // jsonAdapter_ads.
            if (activity_name != null) {

                ArrayList<Blog> filteredList = Public_Class.filter_tag(Data_Center.themes_list, activity_name);
                ArrayList<Blog> all_themes = new ArrayList<>(Data_Center.themes_list);

                jsonAdapter_ads jsonAdapterAds = new jsonAdapter_ads(this, all_themes);
                jsonAdapterAds.setfilter(filteredList);
                recyclerView.setAdapter(jsonAdapterAds);
            }

            //-----exclusive themes
            else if (_exctype) {
                ArrayList<Blog> filteredList = Public_Class.filter_exc(Data_Center.themes_list);
                Collections.shuffle(filteredList);

                jsonAdapter_ads jsonAdapterAds = new jsonAdapter_ads(this, filteredList);
                recyclerView.setAdapter(jsonAdapterAds);


            } else {

                // The copy keeps the shuffle off the shared themes list, and the same bounds rule
                // applies.
                ArrayList<Blog> themed_list = new ArrayList<>(Data_Center.themes_list.subList(start_at, end_at));
                Collections.shuffle(themed_list);
                jsonAdapter_ads jsonAdapterAds = new jsonAdapter_ads(this, themed_list);
                recyclerView.setAdapter(jsonAdapterAds);

            }
        }
    }
}
