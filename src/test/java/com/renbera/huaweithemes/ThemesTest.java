/*
 * Robolectric tests of the themes half of the main screen. Each test installs the theme manager,
 * starts the app through TestSupport, finds a tab's list, taps views, and reads the intents that
 * nextStarted hands back. content_viewer is reached either by a tap or by a hand-built intent. Its
 * recy_categories grid size is compared with withAds of the expected item count. Data_Center's
 * lists are shared by every test, so tests that change them put them back before they end.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.renbera.huaweithemes.tabs.tab_Featured;
import com.renbera.huaweithemes.tabs.tab_category_Themes;
import com.renbera.huaweithemes.tabs.tab_new_themes;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.views.content_viewer;
import com.renbera.huaweithemes.views.theme_viewer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ThemesTest {
    /**
     * Replaced in the banner test by a second startApp, so that the sections are built again from
     * the changed banner feed.
     */
    private bash_sahypa main;

    @Before
    public void openThemes() {
        // Runs before startApp so that the activity is created with the theme manager already in
        // place.
        MainScreenTest.installThemeManager();
        main = TestSupport.startApp();
    }

    /**
     * Page is the tab's index in the pager (0 to 2, in the order the tabs are checked), and id is
     * the RecyclerView inside that tab's fragment view.
     */
    private RecyclerView list(Class<? extends androidx.fragment.app.Fragment> tab, int page, int id) {
        return TestSupport.tabList(main, tab, page, id);
    }

    private static content_viewer open(Intent intent) {
        // Checking the target class first makes a tap that opens some other screen fail here, not
        // later with a missing view.
        assertEquals(content_viewer.class.getName(), intent.getComponent().getClassName());
        return start(content_viewer.class, intent);
    }

    private static RecyclerView grid(content_viewer viewer) {
        return viewer.findViewById(R.id.recy_categories);
    }

    @Test
    public void threeTabsShowTheirLists() {
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        assertEquals("Featured", tabs.getTabAt(0).getText().toString());
        assertEquals("New", tabs.getTabAt(1).getText().toString());
        assertEquals("Categories", tabs.getTabAt(2).getText().toString());

        // The New tab's count traces as 820 / 7, which truncates to 117 items, with ad rows added
        // by withAds at a spacing of 40.
        assertEquals(8, list(tab_Featured.class, 0, R.id.recy_myfeature).getAdapter().getItemCount());
        assertEquals(withAds(820 / 7, 40), list(tab_new_themes.class, 1, R.id.recy_new_tab).getAdapter().getItemCount());
        RecyclerView categories = list(tab_category_Themes.class, 2, R.id.recy_new_tab);
        // Every theme's file name has two words, so every theme is a category, with an ad row after each nine.
        int rows = withAds(820, 10);
        assertEquals(rows, categories.getAdapter().getItemCount());
        // Index 9 is the tenth row, so it is the first ad row (type 2), and index 10 goes back to
        // a category row (type 1).
        assertEquals(2, categories.getAdapter().getItemViewType(9));
        assertEquals(1, categories.getAdapter().getItemViewType(10));
        // The last row must still carry a category name, which shows that the count is not padded
        // with empty rows.
        assertTrue(((TextView) row(categories, rows - 1).itemView.findViewById(R.id.name_on_image)).getText().length() > 0);
    }

    @Test
    public void eachCategoryShortcutOpensItsSlice() {
        // Parallel arrays: shortcut i opens the slice starts[i] to ends[i], so the cartoon grid
        // holds 190 - 40 = 150 items plus ad rows. Each slice begins one past the previous end.
        int[] buttons = {R.id.cartoon_btn, R.id.fresh_btn, R.id.concise_btn, R.id.lovely_btn, R.id.cool_btn, R.id.creative_btn};
        int[] names = {R.string.cartoon, R.string.fresh, R.string.concise, R.string.lovely, R.string.cool, R.string.creative};
        int[] starts = {40, 191, 342, 493, 644, 795};
        int[] ends = {190, 341, 492, 643, 794, 820};
        for (int i = 0; i < buttons.length; i++) {
            // Every click is matched with the intent it starts before the next button is clicked.
            main.findViewById(buttons[i]).performClick();
            content_viewer viewer = open(nextStarted());
            assertEquals(main.getString(names[i]), ((CollapsingToolbarLayout) viewer.findViewById(R.id.collapsing_id)).getTitle().toString());
            assertEquals(withAds(ends[i] - starts[i], 40), grid(viewer).getAdapter().getItemCount());
        }
    }

    @Test
    public void searchEntriesOpenSearchForThemes() {
        // Both the search field and the search button must open SeachActivity with start_by_theme
        // set.
        for (int id : new int[]{R.id.editsearchtxt, R.id.search_btng}) {
            main.findViewById(id).performClick();
            Intent search = nextStarted();
            assertEquals(SeachActivity.class.getName(), search.getComponent().getClassName());
            assertTrue(search.getBooleanExtra("start_by_theme", false));
        }
    }

    @Test
    public void toggleSwitchesNightMode() {
        View toggle = main.findViewById(R.id.toggleButton);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // Two clicks in a row check both directions: the first sets MODE_NIGHT_YES with the
        // nightOn toast, and the second sets MODE_NIGHT_NO with the nightOff toast.
        toggle.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(main.getString(R.string.nightOn), ShadowToast.getTextOfLatestToast());
        toggle.performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertEquals(main.getString(R.string.nightOff), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void featuredSectionsOpenTheirContent() {
        RecyclerView sections = list(tab_Featured.class, 0, R.id.recy_myfeature);
        // Titles are listed in row order. Rows 1 and 3 take their titles from bash_sahypa fields,
        // not from string resources.
        String[] titles = {main.getString(R.string.themes_for_you), bash_sahypa.day_title, main.getString(R.string.exclusive_from_us),
                bash_sahypa.time_title, main.getString(R.string.new_hot_themes), main.getString(R.string.popular_this_week),
                main.getString(R.string.good_mix)};
        // A size of -1 marks a section filled by tags, whose count is not fixed, so only its tag
        // array and a non-empty grid are checked. For example, row 0 expects 345 - 123 = 222 items
        // plus ad rows.
        int[] sizes = {withAds(345 - 123, 40), -1, withAds(82, 40), -1, withAds(160 - 1, 40), withAds(621 - 478, 40), withAds(812 - 622, 40)};
        for (int i = 0; i < titles.length; i++) {
            RecyclerView.ViewHolder section = row(sections, i);
            TextView title = section.itemView.findViewById(R.id.all_title);
            assertEquals(titles[i], title.getText().toString());
            RecyclerView chapters = section.itemView.findViewById(R.id.recy_for_all_rec);
            // Every section previews 12 items, whatever the size of the grid it opens.
            assertEquals(12, chapters.getAdapter().getItemCount());

            // Even rows are opened by tapping the title and odd rows by the more button, so both
            // click paths are covered.
            Intent intent = everyClickStarts(i % 2 == 0 ? title : section.itemView.findViewById(R.id.more_btn));
            assertEquals(titles[i], intent.getStringExtra("activity_name"));
            RecyclerView content = grid(open(intent));
            if (sizes[i] >= 0) {
                assertEquals(sizes[i], content.getAdapter().getItemCount());
            } else {
                String[] tags = intent.getStringArrayExtra("tags");
                // Row 1 must pass bash_sahypa.tags and row 3 must pass bash_sahypa.time_tags.
                assertArrayEquals(i == 1 ? bash_sahypa.tags : bash_sahypa.time_tags, tags);
                assertTrue(content.getAdapter().getItemCount() > 0);
            }
        }
        // Only the exclusive section's intent has to carry exclusive_theme set to true.
        assertTrue(everyClickStarts(row(sections, 2).itemView.findViewById(R.id.all_title)).getBooleanExtra("exclusive_theme", false));
    }

    @Test
    public void bannerSectionListsTheBannerFeed() {
        // A full banner with a button label, a large picture and a dw link. The plain one below
        // has only a title and an image.
        Blog banner = new Blog();
        banner.setTitle("Try our wallpapers app");
        banner.setInfo("Fresh every day");
        banner.setBtn("Install");
        banner.setImage("https://img.example/b/icon.png");
        banner.setImg("https://img.example/b/large.png");
        banner.setDw("https://apps.example/wallpapers");
        Data_Center.banners_for_ads_list.add(banner);
        Blog plain = new Blog();
        plain.setTitle("Plain news");
        plain.setImage("https://img.example/b/plain.png");
        Data_Center.banners_for_ads_list.add(plain);
        try {
            // The app is started again after the feed changes, which puts the banners into an
            // eighth section at row 7.
            main = TestSupport.startApp();
            RecyclerView sections = list(tab_Featured.class, 0, R.id.recy_myfeature);
            RecyclerView.ViewHolder section = row(sections, 7);
            // The banner section hides its title, unlike the titled sections above it.
            assertEquals(View.GONE, section.itemView.findViewById(R.id.all_title).getVisibility());
            RecyclerView banners = section.itemView.findViewById(R.id.recy_for_all_rec);
            assertEquals(2, banners.getAdapter().getItemCount());
            // One holder bound in turn to both banners, as the list recycles it: only the one with a
            // large picture opens its link.
            RecyclerView.ViewHolder card = row(banners, 0);
            // With last = 0 the card is bound to 1 and then to 0, ending on the full banner. With
            // last = 1 it ends on the plain one. Binding the other banner first checks that
            // nothing left over from the earlier bind, such as its click action, stays on the
            // card.
            for (int last = 0; last < 2; last++) {
                bind(banners, card, 1 - last);
                bind(banners, card, last);
                card.itemView.performClick();
                Intent open = nextStarted();
                // The shown title tells which banner the card now holds.
                if (((TextView) card.itemView.findViewById(R.id.title_ad)).getText().toString().equals("Try our wallpapers app")) {
                    assertEquals("Install", ((TextView) card.itemView.findViewById(R.id.button_ad)).getText().toString());
                    assertEquals(Intent.ACTION_VIEW, open.getAction());
                    assertEquals(Uri.parse("https://apps.example/wallpapers"), open.getData());
                } else {
                    // Tapping the plain banner starts nothing, so nextStarted gives null.
                    assertEquals(null, open);
                }
            }
            // The banner row's holder, recycled for a titled section, shows its title and more button again.
            bind(sections, section, 0);
            assertEquals(View.VISIBLE, section.itemView.findViewById(R.id.all_title).getVisibility());
            assertEquals(View.VISIBLE, section.itemView.findViewById(R.id.more_btn).getVisibility());
        } finally {
            // Clearing the feed in finally means later tests do not see the two banners, even when
            // an assertion fails.
            Data_Center.banners_for_ads_list.clear();
        }
    }

    /**
     * The cast lets a holder be passed straight to bindViewHolder, which runs the adapter's
     * onBindViewHolder for that position.
     */
    @SuppressWarnings("unchecked")
    private static void bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(holder, position);
    }

    @Test
    public void featuredTabComesBackAfterLeavingAndFillsOnceThemesLoad() {
        // A copy is kept so that the emptied list can be refilled later in the test.
        ArrayList<Blog> loaded = new ArrayList<>(Data_Center.themes_list);
        Data_Center.themes_list.clear();
        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        // Switching to wallpapers and back rebuilds the themes screen while no themes are loaded,
        // and idle runs the pending main-looper work.
        nav.setSelectedItemId(R.id.navigation_wallpapers);
        nav.setSelectedItemId(R.id.navigation_themes);
        shadowOf(Looper.getMainLooper()).idle();
        View featured = fragment(main, tab_Featured.class).getView();
        assertSame(main.findViewById(R.id.view_pager), featured.getParent());
        // The tab is attached to view_pager but shows its spinner while themes_list is empty.
        assertEquals(View.VISIBLE, featured.findViewById(R.id.spin_kit).getVisibility());

        Data_Center.themes_list.addAll(loaded);
        // Advancing the main looper by five seconds runs the delayed work. By then the tab must
        // have hidden its spinner and built its 8 sections from the refilled list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        featured = fragment(main, tab_Featured.class).getView();
        assertEquals(View.GONE, featured.findViewById(R.id.spin_kit).getVisibility());
        assertEquals(8, ((RecyclerView) featured.findViewById(R.id.recy_myfeature)).getAdapter().getItemCount());
    }

    @Test
    public void newTabShowsTheFirstSeventhAndItsButtonOpensNewHot() {
        RecyclerView grid = list(tab_new_themes.class, 1, R.id.recy_new_tab);
        TextView first = row(grid, 0).itemView.findViewById(R.id.book_title_id);
        // The New tab's first card must show the first theme of its list.
        assertEquals("Graphical Black", first.getText().toString());

        fragment(main, tab_new_themes.class).getView().findViewById(R.id.more_theme_btn).performClick();
        content_viewer viewer = open(nextStarted());
        // The button opens the same 159-item range as the new and hot section, since 160 - 1 =
        // 159, plus ad rows.
        assertEquals(withAds(159, 40), grid(viewer).getAdapter().getItemCount());
    }

    @Test
    public void categoryCardOpensItsTags() {
        RecyclerView categories = list(tab_category_Themes.class, 2, R.id.recy_new_tab);
        View card = row(categories, 0).itemView;
        String name = ((TextView) card.findViewById(R.id.name_on_image)).getText().toString();
        // Category names join two words with " & ". A name without it would make this assertion
        // fail with the name as its message.
        assertTrue(name, name.contains(" & "));

        card.performClick();
        Intent intent = nextStarted();
        // The intent carries the name in upper case, and its first tag is the start of the name as
        // shown.
        assertEquals(name.toUpperCase(), intent.getStringExtra("activity_name"));
        String[] tags = intent.getStringArrayExtra("tags");
        assertTrue(name.startsWith(tags[0]));
        assertTrue(grid(open(intent)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void contentCardsOpenTheThemeOrItsLink() {
        // start_at 0 and end_at 41 give 41 items. The grid then has 42 rows, with the only ad row
        // at index 39.
        Intent range = new Intent(main, content_viewer.class).putExtra("start_at", 0).putExtra("end_at", 41)
                .putExtra("activity_name", "Range");
        RecyclerView grid = grid(open(range));
        assertEquals(42, grid.getAdapter().getItemCount());
        java.util.Set<String> opens = new java.util.HashSet<>();
        for (int i = 0; i < 42; i++) {
            if (grid.getAdapter().getItemViewType(i) == 2) {
                assertEquals(39, i);
                // The ad row has no cardview_id, so it is skipped.
                continue;
            }
            View card = row(grid, i).itemView.findViewById(R.id.cardview_id);
            card.performClick();
            Intent opened = nextStarted();
            String title = ((TextView) row(grid, i).itemView.findViewById(R.id.book_title_id)).getText().toString();
            Blog theme = null;
            // Two themes share a title, so a match needs both the title and the link. That link is
            // ad_link when it is set and the image otherwise, compared with the intent's data
            // string or its image extra.
            for (Blog blog : Data_Center.themes_list.subList(0, 41)) {
                // Two themes share a title: the one opened is the one whose link or picture it carries.
                String link = blog.getAd_link() != null ? blog.getAd_link() : blog.getImage();
                if (blog.getTitle().equals(title) && link.equals(opened.getData() != null ? opened.getDataString() : opened.getStringExtra("image"))) {
                    theme = blog;
                }
            }
            assertNotNull(title, theme);
            opens.add(opened.getData() != null ? opened.getDataString() : opened.getStringExtra("image"));
            // Themes with an ad_link open an ACTION_VIEW intent for that link. The rest open
            // theme_viewer with the title, image and dw extras.
            if (theme.getAd_link() != null) {
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(Uri.parse(theme.getAd_link()), opened.getData());
            } else {
                assertEquals(theme_viewer.class.getName(), opened.getComponent().getClassName());
                assertEquals(title, opened.getStringExtra("title"));
                assertEquals(theme.getImage(), opened.getStringExtra("image"));
                assertEquals(theme.getDw(), opened.getStringExtra("dw"));
            }
        }
        // Forty-one distinct values means every card opened a different theme and none opened the
        // same one twice.
        assertEquals(41, opens.size());
    }
}
