/*
 * Shows the newest wallpapers in a grid with a native ad, using the same layout as the new-themes
 * tab. The grid holds the first seventh of the shared wallpaper list, has 3 or 5 columns by
 * orientation, and gets a fixed pixel width chosen from the device width. A button opens the full
 * wallpaper listing in content_viewer. Once the native ad loads, it appears in a template, and a
 * small button follows 7 s later. Tapping that button hides both and shows the shared interstitial
 * ad 8 s afterwards if one exists.
 */
package com.renbera.huaweithemes.tabs;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.NativeAd;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.adapters.json_wall_Adapter_full;
import com.renbera.huaweithemes.utils.Ads_Center;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.views.content_viewer;

import java.util.ArrayList;

public class tab_new_wall extends Fragment {
    RecyclerView recyclerView;
    private ImageButton button;
    /**
     * Assigned only in the native ad callback.
     */
    private TemplateView template;
    private ColorDrawable background;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.tab_new_themes, container, false);
        button = root.findViewById(R.id.more_new);
        recyclerView = root.findViewById(R.id.recy_new_tab);
        GridLayoutManager gridLayoutManager;
        if (getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            gridLayoutManager=new GridLayoutManager(getContext(),3);
        }else {
            gridLayoutManager=new GridLayoutManager(getContext(),5);
        }
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 39, 79 and every further 40th take 3 spans, filling a portrait row or
                // three of five landscape columns; the rest take one.
                if (position==0||(position+1)%40!=0) {
                    return 1;
                }else {
                    return 3;
                }
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        // Pixel widths are stepped by device width: a 1440-wide device gets 1335, and a 720-wide
        // one gets 685.
        if (Data_Center.device_width>=1440){recyclerView.getLayoutParams().width=1335;}
        else if (Data_Center.device_width>=1080){recyclerView.getLayoutParams().width=1025;}
        else if (Data_Center.device_width>=720){recyclerView.getLayoutParams().width=685;}
        else if (Data_Center.device_width>=540){recyclerView.getLayoutParams().width=520;}
        else {recyclerView.getLayoutParams().width=320;}
        // The first seventh: 700 wallpapers give entries 0 to 99, and fewer than 7 give an empty
        // grid. The copy keeps the adapter off the shared list.
        ArrayList<Blog> list = new ArrayList<>(Data_Center.wallpapers_list.subList(0,Data_Center.wallpapers_list.size()/7));
        json_wall_Adapter_full adapter = new json_wall_Adapter_full(getContext(), list);
        recyclerView.setAdapter(adapter);
        Button more_theme_btn=root.findViewById(R.id.more_theme_btn);
        more_theme_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same range 1 to 160 as the themes tab, with walltype set to true in the extras
                // for content_viewer.
                startActivity(new Intent(getContext(), content_viewer.class).putExtra("walltype", true).putExtra("start_at", 1).putExtra("end_at", 160)
                        .putExtra("activity_name", getString(R.string.new_hot_wallpapers)));
            }
        });
        AdLoader adLoader=new AdLoader.Builder(getContext(), getResources().getString(R.string.nativAD)).forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                NativeTemplateStyle styles = new
                        NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                template = root.findViewById(R.id.my_template);
                template.setVisibility(View.VISIBLE);
                template.setStyles(styles);
                template.setNativeAd(nativeAd);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        button.setVisibility(View.VISIBLE);
                    }
                },7000);
            }
        }).build();
        // The request is asynchronous; without a loaded ad, the callback never runs, and the
        // template and button keep their layout state.
        adLoader.loadAd(new AdRequest.Builder().build());
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                template.setVisibility(View.GONE);
                button.setVisibility(View.GONE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Read when the delay ends, so an interstitial that loaded during the 8 s
                        // is still shown.
                        if (Ads_Center.interstitial_Ad != null){
                            Ads_Center.interstitial_Ad.show(getActivity());
                        }
                    }
                },8000);
            }
        });
        return root;
    }
}
