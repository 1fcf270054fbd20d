/*
 * Drives the main screen, bash_sahypa, after a normal launch. It covers the greeting and tag
 * picked from the clock and weekday, and which bottom tab opens first depending on whether a
 * launchable theme manager is installed. It also covers the offline banner and the release of the
 * network receiver on destroy. installThemeManager is shared with ThemeViewerTest and is called
 * before the screen starts, because the first tab is checked right after startup. Each test starts
 * through TestSupport, which also reloads the data lists.
 */
package com.renbera.huaweithemes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.navigation.Navigation;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** The host's part: a launchable theme manager, as a phone that has one. */
    static void installThemeManager() {
        ComponentName launcher = new ComponentName("com.huawei.android.thememanager", "com.huawei.android.thememanager.Home");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Both the activity and a MAIN/LAUNCHER filter are registered, so the package manager
        // reports a launchable activity in that package.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(launcher, filter);
    }

    private static int destination(bash_sahypa main) {
        // Reads the navigation controller hosted in nav_host_fragment; a null current destination
        // would throw here.
        return Navigation.findNavController(main, R.id.nav_host_fragment).getCurrentDestination().getId();
    }

    @Test
    public void greetingAndTagsFollowTheClockAndTheWeekday() {
        TestSupport.startApp();

        Calendar now = Calendar.getInstance();
        // The time is packed as HHMM. 10:30 gives 1030, inside [525, 1111), so morning. 11:11
        // gives 1111, the first afternoon value. 20:23 and 05:24 both fall to night.
        int clock = now.get(Calendar.HOUR_OF_DAY) * 100 + now.get(Calendar.MINUTE);
        Context context = RuntimeEnvironment.getApplication();
        if (clock >= 525 && clock < 1111) {
            // time_title, day_title and currectDate are static fields of bash_sahypa, read here
            // after startApp has set them.
            assertEquals(context.getString(R.string.good_morning), bash_sahypa.time_title);
        } else if (clock >= 1111 && clock < 2023) {
            assertEquals(context.getString(R.string.good_afternoon), bash_sahypa.time_title);
        } else {
            assertEquals(context.getString(R.string.good_night), bash_sahypa.time_title);
        }
        int[] titles = {R.string.colorful_themes, R.string.black_white, R.string.abstract_themes,
                R.string.golden_themes, R.string.simple_themes, R.string.neon_themes, R.string.spaces_themes};
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the seven
        // titles, with Sunday mapped to colorful_themes.
        assertEquals(context.getString(titles[now.get(Calendar.DAY_OF_WEEK) - 1]), bash_sahypa.day_title);
        assertEquals(now.get(Calendar.DAY_OF_YEAR), bash_sahypa.currectDate);
    }

    @Test
    public void withoutTheThemeManagerWallpapersOpenFirstAndTheBottomBarSwitches() {
        bash_sahypa main = TestSupport.startApp();
        assertEquals(R.id.navigation_wallpapers, destination(main));

        BottomNavigationView nav = main.findViewById(R.id.nav_view);
        nav.setSelectedItemId(R.id.navigation_themes);
        assertEquals(R.id.navigation_themes, destination(main));
        nav.setSelectedItemId(R.id.navigation_wallpapers);
        assertEquals(R.id.navigation_wallpapers, destination(main));
    }

    @Test
    public void withTheThemeManagerThemesOpenFirst() {
        installThemeManager();
        assertEquals(R.id.navigation_themes, destination(TestSupport.startApp()));
    }

    @Test
    public void offlineBannerShowsWhileOffline() {
        bash_sahypa main = TestSupport.startApp();
        View error = main.findViewById(R.id.error_internet);
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline step.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        // The screen learns of the change through this broadcast, which is delivered on the main
        // looper that waitFor runs.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> error.getVisibility() == View.VISIBLE);

        shadowOf(cm).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        TestSupport.waitFor(() -> error.getVisibility() == View.GONE);
    }

    @Test
    public void closingTheMainScreenLetsGoOfItsNetworkReceiver() {
        // Built by hand instead of through startApp, so the same controller can later drive pause,
        // stop and destroy.
        ActivityController<bash_sahypa> main = Robolectric.buildActivity(bash_sahypa.class, TestSupport.launch()).setup();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        int registered = shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size();
        main.pause().stop().destroy();
        // Exactly one fewer receiver must remain for the action after destroy; receivers
        // registered by anything else stay counted on both sides.
        assertEquals(registered - 1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
    }
}
