/*
 * Checks that the wallpapers screen's banner pager moves one page at a time on a real-time timer,
 * about five seconds apart, and that switching to the themes tab stops the timer thread. All
 * waiting goes through TestSupport.waitFor, whose real sleeps let the timer thread run.
 */
package com.renbera.huaweithemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import com.viewpagerindicator.CirclePageIndicator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Alone in its class: each shown wallpapers screen keeps a timer that moves the shared page counter. */
@RunWith(RobolectricTestRunner.class)
public class BannerPagerTest {
    @Test
    public void bannerPagerMovesOnEveryFiveSeconds() {
        bash_sahypa main = TestSupport.startApp();
        ViewPager pager = main.findViewById(R.id.pager);
        assertTrue(main.findViewById(R.id.indicator) instanceof CirclePageIndicator);

        pager.setCurrentItem(3);
        // This first move only proves the timer is running; timing starts here, so the gap
        // measured next is one full period.
        TestSupport.waitFor(() -> pager.getCurrentItem() == 4);
        long reached = System.currentTimeMillis();
        TestSupport.waitFor(() -> pager.getCurrentItem() != 4);
        assertEquals(5, pager.getCurrentItem());
        long gap = System.currentTimeMillis() - reached;
        // The 3000 to 7500 ms window leaves slack around five seconds for thread scheduling and
        // the 10 ms polling steps.
        assertTrue("moved after " + gap + " ms", gap > 3000 && gap < 7500);

        // Leaving the wallpapers screen stops its timer.
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_themes);
        // java.util.Timer names its threads "Timer-" plus a number, so when no such thread is left
        // the timer has been cancelled.
        TestSupport.waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Timer-")));
    }
}
