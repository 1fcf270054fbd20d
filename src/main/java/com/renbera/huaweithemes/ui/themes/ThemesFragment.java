/*
 * Builds the themes screen: a tab pager fed by tab_adapter, six category tiles that open
 * content_viewer on a slice of the theme list, two search entry points, and a night-mode toggle.
 * Each tile loads its cover with Picasso. On click, it writes the same five extras into one shared
 * Intent and then starts the viewer. The slices are consecutive start_at/end_at ranges, and the
 * last one runs up to Data_Center.themes_list.size(), read at click time. The toggle sets night
 * mode app-wide through AppCompatDelegate.
 */
package com.renbera.huaweithemes.ui.themes;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.SeachActivity;
import com.renbera.huaweithemes.tabs.tab_adapter;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.views.content_viewer;

public class ThemesFragment extends Fragment {


    /**
     * Inflates fragment_themes and wires everything in one pass. Nothing is stored in fields, so
     * each call builds fresh adapters, an intent and listeners for the new view.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_themes, container, false);

        tab_adapter vpadapter = new tab_adapter(getContext(), getChildFragmentManager());

        ViewPager viewPager = root.findViewById(R.id.view_pager);
        viewPager.setAdapter(vpadapter);
        vpadapter.notifyDataSetChanged();

        TabLayout tabLayout = root.findViewById(R.id.tabs);
        // Must follow setAdapter, because the tabs are built from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);

        ImageView more_btn;
        TextView bottom_btn;

        // This one Intent is shared by all six tile listeners. Each listener overwrites all five
        // extras, so no value from an earlier click carries into the next one.
        final Intent intent = new Intent(getContext(), content_viewer.class);

        // more_btn is reassigned for each tile. The lambdas capture intent and constants, not
        // more_btn, so reassigning it leaves earlier listeners unchanged.
        more_btn = root.findViewById(R.id.cartoon_btn);
        Picasso.get().load("https://content.example/themes/raw/master/hw_category_images/category_8.png").into(more_btn);
        more_btn.setOnClickListener(v -> {
            intent.putExtra("walltype", false);
            intent.putExtra("activity_name", getString(R.string.cartoon));
            intent.putExtra("view_image", "https://content.example/themes/raw/master/hw_category_images/category_8.png");
            // The ranges run 40 to 190, 191 to 341, 342 to 492, 493 to 643 and 644 to 794. Each
            // end is its start plus 150, and each start is the previous end plus 1.
            intent.putExtra("start_at", 40);
            intent.putExtra("end_at", 190);
            startActivity(intent);
        });

        more_btn = root.findViewById(R.id.fresh_btn);
        Picasso.get().load("https://content.example/themes/raw/master/hw_category_images/category_5.png").into(more_btn);
        more_btn.setOnClickListener(v -> {
            intent.putExtra("walltype", false);
            intent.putExtra("activity_name", getString(R.string.fresh));
            intent.putExtra("view_image", "https://content.example/themes/raw/master/hw_category_images/category_5.png");
            intent.putExtra("start_at", 191);
            intent.putExtra("end_at", 341);
            startActivity(intent);
        });

        more_btn = root.findViewById(R.id.concise_btn);
        Picasso.get().load("https://content.example/themes/raw/master/hw_category_images/category_6.png").into(more_btn);
        more_btn.setOnClickListener(v -> {
            intent.putExtra("walltype", false);
            intent.putExtra("activity_name", getString(R.string.concise));
            intent.putExtra("view_image", "https://content.example/themes/raw/master/hw_category_images/category_6.png");
            intent.putExtra("start_at", 342);
            intent.putExtra("end_at", 492);
            startActivity(intent);
        });

        more_btn = root.findViewById(R.id.lovely_btn);
        Picasso.get().load("https://content.example/themes/raw/master/hw_category_images/category_2.png").into(more_btn);
        more_btn.setOnClickListener(v -> {
            intent.putExtra("walltype", false);
            intent.putExtra("activity_name", getString(R.string.lovely));
            intent.putExtra("view_image", "https://content.example/themes/raw/master/hw_category_images/category_2.png");
            intent.putExtra("start_at", 493);
            intent.putExtra("end_at", 643);
            startActivity(intent);
        });

        more_btn = root.findViewById(R.id.cool_btn);
        Picasso.get().load("https://content.example/themes/raw/master/hw_category_images/category_3.png").into(more_btn);
        more_btn.setOnClickListener(v -> {
            intent.putExtra("walltype", false);
            intent.putExtra("activity_name", getString(R.string.cool));
            intent.putExtra("view_image", "https://content.example/themes/raw/master/hw_category_images/category_3.png");
            intent.putExtra("start_at", 644);
            intent.putExtra("end_at", 794);
            startActivity(intent);
        });

        more_btn = root.findViewById(R.id.creative_btn);
        Picasso.get().load("https://content.example/themes/raw/master/hw_category_images/category_4.png").into(more_btn);
        more_btn.setOnClickListener(v -> {
            intent.putExtra("walltype", false);
            intent.putExtra("activity_name", getString(R.string.creative));
            intent.putExtra("view_image", "https://content.example/themes/raw/master/hw_category_images/category_4.png");
            intent.putExtra("start_at", 795);
            // This range has no fixed end. With 900 themes, for example, it is 795 to 900, because
            // size() is evaluated when the tile is clicked.
            intent.putExtra("end_at", Data_Center.themes_list.size());
            startActivity(intent);
        });

        // The search field and the search button start SeachActivity the same way, with
        // start_by_theme set to true.
        more_btn = root.findViewById(R.id.editsearchtxt);
        more_btn.setOnClickListener(v -> {
            Intent sh_activ = new Intent(getContext(), SeachActivity.class);
            sh_activ.putExtra("start_by_theme",true);
            startActivity(sh_activ);
        });

        bottom_btn = root.findViewById(R.id.search_btng);
        bottom_btn.setOnClickListener(v -> {
            Intent sh_activ = new Intent(getContext(), SeachActivity.class);
            sh_activ.putExtra("start_by_theme",true);
            startActivity(sh_activ);
        });

        ToggleButton toggle = root.findViewById(R.id.toggleButton);
        // Only API 28 and above make the toggle visible here. Below that, its visibility comes
        // from the layout, and the listener is attached either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            toggle.setVisibility(View.VISIBLE);
        }
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {

                    String txt = ThemesFragment.this.getResources().getString(R.string.nightOn);
                    Toast.makeText(getContext(), txt, Toast.LENGTH_SHORT).show();
                    // setDefaultNightMode changes the process-wide default, and AppCompat
                    // recreates running activities to apply it, so this view may be rebuilt right
                    // after the toast.
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

                } else {
                    String txt = ThemesFragment.this.getResources().getString(R.string.nightOff);
                    Toast.makeText(getContext(), txt, Toast.LENGTH_SHORT).show();
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

                }
            }
        });

        return root;
    }
}
