/*
 * Supplies the three pages of the wallpapers pager, a fresh fragment per request, with page names
 * from string resources.
 */
package com.renbera.huaweithemes.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbera.huaweithemes.R;

public class tab_adapter_Wallpapers extends FragmentStatePagerAdapter {

    /**
     * Indexed by position like getItem: the category page is second and the new page third here,
     * so each title resource stays with the same kind of page as in the themes pager.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1,R.string.title_dashboard, R.string.tab_text_2};
    private final Context mContext;

    public tab_adapter_Wallpapers(Context context, FragmentManager fm){
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new tab_Featured_Wallapapers();
            case 1:
                return new tab_category_Wallapapers();
            case 2:
                return new tab_new_wall();
        }
        // Only positions outside the count of 3 reach this.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mContext.getResources().getString(TAB_TITLES[position]);
    }

    @Override
    public int getCount() {
        return 3;
    }
}
