/*
 * Supplies the three pages of the themes pager, creating a fresh fragment whenever the pager asks
 * for a page and naming each page from a string resource.
 */
package com.renbera.huaweithemes.tabs;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.renbera.huaweithemes.R;

public class tab_adapter extends FragmentStatePagerAdapter {

    /**
     * Indexed by page position, so its order must match getItem and its length the count of 3; a
     * position past 2 throws.
     */
    private static final int[] TAB_TITLES = new int[]{R.string.tab_text_1, R.string.tab_text_2,R.string.title_dashboard};
    private final Context mContext;

    public tab_adapter(Context context, FragmentManager fm){
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new tab_Featured();
            case 1:
                return new tab_new_themes();
            case 2:
                return new tab_category_Themes();
        }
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
