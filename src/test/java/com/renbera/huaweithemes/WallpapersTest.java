/*
 * Robolectric tests of the wallpapers half of the main screen, started through TestSupport without
 * the theme manager. They cover the banner pager, search, the Featured, Categories and New tabs,
 * and the content_viewer grids that these open. The content helper insists that every grid intent
 * carries walltype set to true, which marks a wallpaper grid. One test shortens the shared
 * Data_Center.wallpapers_list to its first 100 entries.
 */
package com.renbera.huaweithemes;

import static com.renbera.huaweithemes.TestSupport.everyClickStarts;
import static com.renbera.huaweithemes.TestSupport.fragment;
import static com.renbera.huaweithemes.TestSupport.nextStarted;
import static com.renbera.huaweithemes.TestSupport.row;
import static com.renbera.huaweithemes.TestSupport.start;
import static com.renbera.huaweithemes.TestSupport.withAds;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.renbera.huaweithemes.tabs.tab_Featured_Wallapapers;
import com.renbera.huaweithemes.tabs.tab_category_Wallapapers;
import com.renbera.huaweithemes.tabs.tab_new_wall;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.views.content_viewer;
import com.renbera.huaweithemes.views.wallpapers_viewer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {
    private bash_sahypa main;

    @Before
    public void openWallpapers() {
        main = TestSupport.startApp();
    }

    private RecyclerView list(Class<? extends androidx.fragment.app.Fragment> tab, int page, int id) {
        return TestSupport.tabList(main, tab, page, id);
    }

    /**
     * Checks the target class and the walltype flag before starting the viewer, then returns its
     * grid.
     */
    private static RecyclerView content(Intent intent) {
        assertEquals(content_viewer.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("walltype", false));
        return start(content_viewer.class, intent).findViewById(R.id.recy_categories);
    }

    @Test
    public void bannerPageTapOpensThatPagesTags() {
        ViewPager pager = main.findViewById(R.id.pager);
        // The pager has 8 pages. After moving to page 1 it holds three children: page 1 and the
        // page on each side.
        assertEquals(8, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        // Any intent left by the page change is taken here, so the ones read in the loop come from
        // the image taps.
        nextStarted();
        assertEquals(3, pager.getChildCount());
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            String first = ((TextView) page.findViewById(R.id.one_text)).getText().toString();
            String second = ((TextView) page.findViewById(R.id.two_text)).getText().toString();

            page.findViewById(R.id.image).performClick();
            Intent intent = nextStarted();
            // A page's two words become the activity_name "FIRST & SECOND" and the first two tags,
            // in the same order.
            assertEquals((first + " & " + second).toUpperCase(), intent.getStringExtra("activity_name"));
            assertEquals(first, intent.getStringArrayExtra("tags")[0]);
            assertEquals(second, intent.getStringArrayExtra("tags")[1]);
            assertTrue(content(intent).getAdapter().getItemCount() > 0);
        }
    }

    @Test
    public void searchEntriesOpenSearchForWallpapers() {
        for (int id : new int[]{R.id.editsearchtxt, R.id.search_btng}) {
            main.findViewById(id).performClick();
            Intent search = nextStarted();
            assertEquals(SeachActivity.class.getName(), search.getComponent().getClassName());
            assertTrue(search.getBooleanExtra("start_by_wallpaper", false));
        }
    }

    @Test
    public void threeTabsShowTheirLists() {
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The tab order differs from the themes side: Categories is second and New is third.
        assertEquals("Featured", tabs.getTabAt(0).getText().toString());
        assertEquals("Categories", tabs.getTabAt(1).getText().toString());
        assertEquals("New", tabs.getTabAt(2).getText().toString());
        assertEquals(6, list(tab_Featured_Wallapapers.class, 0, R.id.recy_myfeature).getAdapter().getItemCount());
        RecyclerView categories = list(tab_category_Wallapapers.class, 1, R.id.recy_new_tab);
        // Every wallpaper's file name has two words, so every one is a category, with an ad row after each nine.
        int rows = withAds(820, 10);
        assertEquals(rows, categories.getAdapter().getItemCount());
        // Index 19 is the second ad row, ten rows after the first at index 9.
        assertEquals(2, categories.getAdapter().getItemViewType(19));
        assertTrue(((TextView) row(categories, rows - 1).itemView.findViewById(R.id.name_on_image)).getText().length() > 0);
        assertEquals(withAds(820 / 7, 40), list(tab_new_wall.class, 2, R.id.recy_new_tab).getAdapter().getItemCount());
    }

    @Test
    public void featuredSectionsOpenTheirContentAndWallpapers() {
        RecyclerView sections = list(tab_Featured_Wallapapers.class, 0, R.id.recy_myfeature);
        String[] titles = {main.getString(R.string.wallpapers_for_you), main.getString(R.string.new_hot_wallpapers),
                bash_sahypa.day_title, bash_sahypa.time_title, main.getString(R.string.popular_this_week), main.getString(R.string.good_mix)};
        // Rows 2 and 3 take their titles from bash_sahypa fields and are marked -1: only their
        // tags and a non-empty grid are checked. Row 1 expects 160 - 1 = 159 items plus ad rows.
        int[] sizes = {withAds(345 - 123, 40), withAds(160 - 1, 40), -1, -1, withAds(621 - 478, 40), withAds(812 - 622, 40)};
        for (int i = 0; i < titles.length; i++) {
            View section = row(sections, i).itemView;
            assertEquals(titles[i], ((TextView) section.findViewById(R.id.all_title)).getText().toString());
            // Even rows are opened by their title and odd rows by the more button.
            Intent intent = everyClickStarts(section.findViewById(i % 2 == 0 ? R.id.all_title : R.id.more_btn));
            assertEquals(titles[i], intent.getStringExtra("activity_name"));
            RecyclerView grid = content(intent);
            if (sizes[i] >= 0) {
                assertEquals(sizes[i], grid.getAdapter().getItemCount());
            } else {
                assertArrayEquals(i == 2 ? bash_sahypa.tags : bash_sahypa.time_tags, intent.getStringArrayExtra("tags"));
                assertTrue(grid.getAdapter().getItemCount() > 0);
            }
        }
        RecyclerView wallpapers = row(sections, 0).itemView.findViewById(R.id.recy_for_all_rec);
        // The first section previews 12 wallpapers. Tapping the first one's image opens
        // wallpapers_viewer with that wallpaper's image.
        assertEquals(12, wallpapers.getAdapter().getItemCount());
        row(wallpapers, 0).itemView.findViewById(R.id.book_img_id).performClick();
        Intent viewer = nextStarted();
        assertEquals(wallpapers_viewer.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringExtra("image").startsWith("https://img.example/w/"));
    }

    @Test
    public void newTabButtonOpensNewHotWallpapers() {
        // Called only to show the New tab, so its fragment view exists before the button is looked
        // up.
        list(tab_new_wall.class, 2, R.id.recy_new_tab);
        fragment(main, tab_new_wall.class).getView().findViewById(R.id.more_theme_btn).performClick();
        Intent intent = nextStarted();
        assertEquals(main.getString(R.string.new_hot_wallpapers), intent.getStringExtra("activity_name"));
        assertEquals(withAds(159, 40), content(intent).getAdapter().getItemCount());
    }

    @Test
    public void categoryCardOpensItsTags() {
        View card = row(list(tab_category_Wallapapers.class, 1, R.id.recy_new_tab), 0).itemView;
        String name = ((TextView) card.findViewById(R.id.name_on_image)).getText().toString();
        card.performClick();
        Intent intent = nextStarted();
        assertEquals(name, intent.getStringExtra("activity_name"));
        // The name is already in upper case here, so it is the first tag that gets upper-cased for
        // the comparison.
        assertTrue(name.startsWith(intent.getStringArrayExtra("tags")[0].toUpperCase()));
        assertTrue(content(intent).getAdapter().getItemCount() > 0);
    }

    @Test
    public void contentGridHasAnAdRowEveryFortiethAndOpensWallpapers() {
        Intent byTags = new Intent(main, content_viewer.class).putExtra("walltype", true)
                .putExtra("tags", new String[]{"ocean"}).putExtra("activity_name", "OCEAN");
        RecyclerView grid = content(byTags);
        int matches = 0;
        for (int i = 0; i < Data_Center.wallpapers_list.size(); i++) {
            // The expected count is the number of wallpapers whose image contains "ocean", with ad
            // rows added by withAds.
            matches += Data_Center.wallpapers_list.get(i).getImage().contains("ocean") ? 1 : 0;
        }
        assertEquals(withAds(matches, 40), grid.getAdapter().getItemCount());

        // Range 0 to 41 gives 41 wallpapers. Adding one ad row at index 39 makes 42 rows.
        Intent range = new Intent(main, content_viewer.class).putExtra("walltype", true).putExtra("start_at", 0).putExtra("end_at", 41);
        grid = content(range);
        assertEquals(42, grid.getAdapter().getItemCount());
        assertEquals(2, grid.getAdapter().getItemViewType(39));
        Set<String> opened = new HashSet<>();
        for (int i = 0; i < 42; i++) {
            // Every row except the ad opens wallpapers_viewer, and each opened image is collected.
            if (i != 39) {
                row(grid, i).itemView.findViewById(R.id.book_img_id).performClick();
                Intent viewer = nextStarted();
                assertEquals(wallpapers_viewer.class.getName(), viewer.getComponent().getClassName());
                opened.add(viewer.getStringExtra("image"));
            }
        }
        Set<String> range41 = new HashSet<>();
        for (int i = 0; i < 41; i++) {
            range41.add(Data_Center.wallpapers_list.get(i).getImage());
        }
        // Comparing sets checks that the 41 taps opened exactly the first 41 images, in any order.
        assertEquals(range41, opened);
    }

    @Test
    public void featuredTabComesBackAfterLeavingWithFewerWallpapers() {
        // Keeps only the first 100 wallpapers.
        Data_Center.wallpapers_list.subList(100, Data_Center.wallpapers_list.size()).clear();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Switching to themes and back rebuilds the wallpapers screen from the shortened list.
        nav.setSelectedItemId(R.id.navigation_themes);
        nav.setSelectedItemId(R.id.navigation_wallpapers);
        RecyclerView sections = list(tab_Featured_Wallapapers.class, 0, R.id.recy_myfeature);
        assertSame(main.findViewById(R.id.view_pager), fragment(main, tab_Featured_Wallapapers.class).getView().getParent());
        // Even with 100 wallpapers the Featured tab is attached to view_pager and still has its 6
        // sections.
        assertEquals(6, sections.getAdapter().getItemCount());
    }
}
