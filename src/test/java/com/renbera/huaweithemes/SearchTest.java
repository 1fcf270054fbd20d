/*
 * Exercises SeachActivity's search: typing, colour shortcuts, tag chips, the search/clear button
 * and a tag search passed in by extra. Expected counts are recomputed from the loaded Data_Center
 * lists by themes and wallpapers. They are then compared with the two result adapters, whose rows
 * include ads, and with the counts in the tab labels. The start extras decide which tab a fresh
 * search favours.
 */
package com.renbera.huaweithemes;

import static com.renbera.huaweithemes.TestSupport.row;
import static com.renbera.huaweithemes.TestSupport.start;
import static com.renbera.huaweithemes.TestSupport.withAds;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.renbera.huaweithemes.utils.Blog;
import com.renbera.huaweithemes.utils.Data_Center;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @Before
    public void loadData() {
        // launch clears and reloads the process-wide lists, so the counts below never include
        // entries left over from an earlier test.
        TestSupport.launch();
    }

    private static SeachActivity open(String extra, Object value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeachActivity.class);
        // Only Boolean and String values are handled; any other type fails the String cast.
        if (value instanceof Boolean) {
            intent.putExtra(extra, (Boolean) value);
        } else {
            intent.putExtra(extra, (String) value);
        }
        return start(SeachActivity.class, intent);
    }

    private static int themes(String text) {
        int count = 0;
        for (Blog theme : Data_Center.themes_list) {
            // Title and colour are matched together, ignoring case, with a "|" between them so a
            // match cannot span the end of the title and the start of the colour. For example,
            // title "Blue" with colour "Sky" matches "blue" and "sky" but not "esk".
            count += (theme.getTitle() + "|" + theme.getColor()).toLowerCase().contains(text.toLowerCase()) ? 1 : 0;
        }
        return count;
    }

    private static int wallpapers(String text) {
        int count = 0;
        for (Blog wallpaper : Data_Center.wallpapers_list) {
            // Wallpapers match on the image string alone.
            count += wallpaper.getImage().toLowerCase().contains(text.toLowerCase()) ? 1 : 0;
        }
        return count;
    }

    private static void assertResults(SeachActivity search, String text) {
        TabLayout tabs = search.findViewById(R.id.tabbery);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.goto_gone).getVisibility());
        // Result lists carry an ad row after every 39 entries, so 100 matches give withAds(100,
        // 40) = 100 + 100 / 39 = 102 rows.
        assertEquals(withAds(themes(text), 40), ((RecyclerView) search.findViewById(R.id.result_list)).getAdapter().getItemCount());
        assertEquals(withAds(wallpapers(text), 40), ((RecyclerView) search.findViewById(R.id.result_list_wall)).getAdapter().getItemCount());
        // The tab labels show the plain match counts, without ad rows.
        assertTrue(tabs.getTabAt(0).getText().toString().endsWith("(" + themes(text) + ")"));
        assertTrue(tabs.getTabAt(1).getText().toString().endsWith("(" + wallpapers(text) + ")"));
    }

    private static int selectedTab(SeachActivity search) {
        return ((TabLayout) search.findViewById(R.id.tabbery)).getSelectedTabPosition();
    }

    @Test
    public void typingListsThemesAndWallpapersAndPicksTheTab() {
        SeachActivity search = open("start_by_theme", true);
        EditText field = search.findViewById(R.id.search_field);
        field.setText("ocean");
        assertResults(search, "ocean");
        // With theme matches for "ocean" and a theme start, the themes tab stays selected.
        assertEquals(0, selectedTab(search));
        assertEquals(View.GONE, search.findViewById(R.id.search_noresul).getVisibility());

        field.setText("zzz");
        // "zzz" matches nothing, and in that case the assertions require the wallpapers tab and
        // the no-result notice.
        assertEquals(1, selectedTab(search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_noresul).getVisibility());

        // Emptying the field brings back goto_gone and hides the no-result notice.
        field.setText("");
        assertEquals(View.VISIBLE, search.findViewById(R.id.goto_gone).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.search_noresul).getVisibility());

        search = open("start_by_wallpaper", true);
        ((EditText) search.findViewById(R.id.search_field)).setText("ocean");
        // The wallpaper start selects the wallpapers tab for the same text.
        assertEquals(1, selectedTab(search));
        assertEquals(View.VISIBLE, search.findViewById(R.id.result_list_wall).getVisibility());
    }

    @Test
    public void theWallpaperTabKeepsItsListWhileTypingAndOnTheKeyboardsSearch() {
        SeachActivity search = open("start_by_theme", true);
        EditText field = search.findViewById(R.id.search_field);
        field.setText("ocean");
        ((TabLayout) search.findViewById(R.id.tabbery)).getTabAt(1).select();
        field.setText("sun");
        // This guard makes sure "sun" has matches on both sides, so staying on tab 1 is a kept
        // choice and not the only tab with results.
        assertTrue(themes("sun") > 0 && wallpapers("sun") > 0);
        assertEquals(1, selectedTab(search));
        assertEquals(View.GONE, search.findViewById(R.id.result_list).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.result_list_wall).getVisibility());

        // The keyboard's search action must keep the tab the user picked, just as typing did.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, search.findViewById(R.id.result_list).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.result_list_wall).getVisibility());
    }

    @Test
    public void colourShortcutsSearchTheirColour() {
        SeachActivity search = open("start_by_theme", true);
        int[] chips = {R.id.white_color, R.id.black_color, R.id.red_color, R.id.gold_color, R.id.blue_color, R.id.purple_color,
                R.id.pink_color, R.id.green_color, R.id.orange_color, R.id.silver_color, R.id.brown_color, R.id.azure_color};
        // This array is parallel to chips by index; the gold chip fills "Yellow", not "Gold".
        String[] colours = {"White", "Black", "Red", "Yellow", "Blue", "Purple", "Pink", "Green", "Orange", "Silver", "Brown", "Azure"};
        for (int i = 0; i < chips.length; i++) {
            search.findViewById(chips[i]).performClick();
            assertEquals(colours[i], ((EditText) search.findViewById(R.id.search_field)).getText().toString());
            assertResults(search, colours[i]);
            // After each chip search the results heading reads resultatt.
            assertEquals(search.getString(R.string.resultatt), ((TextView) search.findViewById(R.id.search_resul)).getText().toString());
        }
    }

    @Test
    public void tagChipFillsTheField() {
        SeachActivity search = open("start_by_wallpaper", true);
        RecyclerView chips = search.findViewById(R.id.recy_for_keytags);
        // The tag row holds eight chips, and the first one's text becomes the search.
        assertEquals(8, chips.getAdapter().getItemCount());
        TextView chip = row(chips, 0).itemView.findViewById(R.id.tags_text);
        chip.performClick();
        assertEquals(chip.getText().toString(), ((EditText) search.findViewById(R.id.search_field)).getText().toString());
        assertResults(search, chip.getText().toString());
    }

    @Test
    public void searchButtonAsksForTextThenClears() {
        SeachActivity search = open("start_by_theme", true);
        TextView button = search.findViewById(R.id.search_btn);
        button.performClick();
        // With an empty field the button only asks for text, through a toast.
        assertEquals(search.getString(R.string.enter_text), ShadowToast.getTextOfLatestToast());

        EditText field = search.findViewById(R.id.search_field);
        field.setText("sun");
        // Once there is text the same button reads clearing. A tap then empties the field and sets
        // the label back to search.
        assertEquals(search.getString(R.string.clearing), button.getText().toString());
        button.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(search.getString(R.string.search), button.getText().toString());
        assertEquals(View.VISIBLE, search.findViewById(R.id.goto_gone).getVisibility());
    }

    @Test
    public void tagSearchRunsAtOnce() {
        // A String extra, unlike the Boolean start extras, runs the search at once and opens on
        // the wallpapers tab.
        SeachActivity search = open("search_text_to", "cloud");
        assertEquals("cloud", ((EditText) search.findViewById(R.id.search_field)).getText().toString());
        assertResults(search, "cloud");
        assertEquals(1, selectedTab(search));
        assertEquals(View.GONE, search.findViewById(R.id.result_list).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.result_list_wall).getVisibility());
    }
}
