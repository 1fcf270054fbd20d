/*
 * Builds the wallpapers screen: an auto-advancing banner pager of filtered wallpapers with a
 * circle indicator, two search entry points, and a tab pager fed by tab_adapter_Wallpapers. A
 * Timer ticks every five seconds on its own thread and posts to a main-thread Handler. The Handler
 * moves the banner one page forward and wraps after NUM_PAGES. The indicator's page listener
 * resyncs the shared counter after manual swipes, and onDestroyView cancels the timer.
 */
package com.renbera.huaweithemes.ui.wallpapers;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.renbera.huaweithemes.R;
import com.renbera.huaweithemes.SeachActivity;
import com.renbera.huaweithemes.adapters.SlidingWallpapers_Adapter;
import com.renbera.huaweithemes.tabs.tab_adapter_Wallpapers;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.utils.Public_Class;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class wallpapersFragment extends Fragment {

    /**
     * Static, so the banner position is shared by every instance and carries over when the view is
     * recreated.
     */
    private static int currentPage = 0;
    private static int NUM_PAGES = 0;
    /**
     * Moves the banner while this fragment's view exists.
     */
    private Timer swipeTimer;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_wallpapers, container, false);

        final ViewPager mPager = root.findViewById(R.id.pager);
        ArrayList<Blog> list = Public_Class.filter_category(Data_Center.wallpapers_list);
        SlidingWallpapers_Adapter adapterView = new SlidingWallpapers_Adapter(getContext(), list);
        mPager.setAdapter(adapterView);
        //Bind the circle indicator to the adapter
        CirclePageIndicator indicator = root.findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
        // Used to turn the 5 dp indicator radius into pixels; at density 2.0 the radius is 10 px.
        final float density = getResources().getDisplayMetrics().density;

        //Set circle indicator radius
        indicator.setRadius(5 * density);
        // The cycle length is fixed at 8, independent of list.size(). Trace: with currentPage at
        // 7, a tick shows page 7 and stores 8. The next tick sees 8, resets to 0 and shows page 0.
        NUM_PAGES = 8;

        // Auto start of viewpager
        final Handler handler = new Handler();

        final Runnable update = new Runnable() {
            public void run() {
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        swipeTimer = new Timer();
        // The first tick comes after 5000 ms, then every 5000 ms. Timer.schedule uses fixed delay,
        // so a late tick pushes later ones back.
        swipeTimer.schedule(new TimerTask() {
            public void run() {
                handler.post(update);
            }
        }, 5000, 5000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // After setViewPager the indicator occupies the pager's listener slot, so page
                // changes are received through the indicator, and the shared counter moves on to
                // the page after the one shown.
                currentPage = position + 1;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int pos) {
            }
        });

        ImageView more_btn;
        TextView bottom_btn;

        // Both search controls open SeachActivity with start_by_wallpaper set to true.
        more_btn = root.findViewById(R.id.editsearchtxt);
        more_btn.setOnClickListener(v -> {
            Intent sh_activ = new Intent(getContext(), SeachActivity.class);
            sh_activ.putExtra("start_by_wallpaper",true);
            startActivity(sh_activ);
        });

        bottom_btn = root.findViewById(R.id.search_btng);
        bottom_btn.setOnClickListener(v -> {
            Intent sh_activ = new Intent(getContext(), SeachActivity.class);
            sh_activ.putExtra("start_by_wallpaper",true);
            startActivity(sh_activ);
        });


        tab_adapter_Wallpapers vpadapter = new tab_adapter_Wallpapers(getContext(), getChildFragmentManager());

        ViewPager viewPager = root.findViewById(R.id.view_pager);
        viewPager.setAdapter(vpadapter);
        vpadapter.notifyDataSetChanged();

        TabLayout tabLayout = root.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops further ticks, though a runnable already posted to the handler may still run once.
        // swipeTimer is assigned only in onCreateView, so this relies on that method having run.
        swipeTimer.cancel();
    }
}
