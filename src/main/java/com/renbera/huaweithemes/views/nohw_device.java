/*
 * Shows a screen titled with the "failed" string, with a toolbar whose back arrow and title are
 * tinted and call onBackPressed. It initializes the mobile ads SDK and asks for one native ad.
 * When the ad arrives, a template view is styled, given the ad and shown. onResume calls
 * Data_Center.Load_data whenever either shared list is empty.
 */
package com.renbera.huaweithemes.views;

import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.nativead.NativeAd;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.utils.Data_Center;

public class nohw_device extends AppCompatActivity {

    private ColorDrawable background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_hw_smartphone);
        setTitle(getResources().getString(R.string.failed));

        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The navigation icon appears only once the up button is enabled above, so the tint must
        // follow that call.
        toolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.back_btn_color), PorterDuff.Mode.SRC_ATOP);
        toolbar.setTitleTextColor(getResources().getColor(R.color.back_btn_color));


//----------------------------------------------------------------------------------------------------------------------------admob 2
        MobileAds.initialize(this);
        // The ad unit id comes from a string resource.
        AdLoader adLoader = new AdLoader.Builder(this, getResources().getString(R.string.nativAD))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd unifiedNativeAd) {

                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                        // The template is found and made visible only inside this callback, which
                        // runs after an ad has loaded.
                        TemplateView template = findViewById(R.id.my_2template);
                        template.setStyles(styles);
                        template.setNativeAd(unifiedNativeAd);
                        template.setVisibility(View.VISIBLE);

                    }
                }).build();

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous. No failure listener is attached, so a failed load leaves the
        // template untouched.
        adLoader.loadAd(adRequest);
//----------------------------------------------------------------------------------------------------------------------------admob2





//--------- Recyclerview
        RecyclerView other_app = findViewById(R.id.other_app);
        other_app.setLayoutManager(new LinearLayoutManager(this));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // As in the other screen, two empty lists cause two Load_data calls.
        if (Data_Center.themes_list.isEmpty()) {
            Data_Center.Load_data(this);
        }
        if (Data_Center.wallpapers_list.isEmpty()) {
            Data_Center.Load_data(this);
        }
    }


}
