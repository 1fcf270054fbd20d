/*
 * Gathers the helpers every test uses, built on Robolectric's paused main looper. launch runs the
 * splash to its hand-off, start and startApp build activities, nextStarted and row flush the
 * looper before reading, and waitFor polls a condition against real time. Tests call launch first,
 * directly or through startApp, because it resets and reloads the shared Data_Center lists.
 * Started-activity intents come off a queue, so each read consumes one and later reads see only
 * newer starts.
 */
package com.renbera.huaweithemes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.renbera.huaweithemes.utils.Data_Center;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the host's part (Picasso's provider), the start, and waiting. */
final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper, where Volley and Picasso deliver, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        // The deadline is 20 s of real time; once it passes, the next failing check fails the test
        // with "timed out".
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // idleFor advances the looper clock by 10 ms and runs whatever falls due. The real 10
            // ms sleep gives background threads, which work on real time, a chance to finish
            // before the next check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Starts SplashScreen as the launcher does and waits for the screen it hands over to. */
    static Intent launch() {
        // The provider is set up before the splash starts, so it is already in place for image
        // loading during startup.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The lists are process-wide and only ever appended to: start each test from none.
        Data_Center.themes_list.clear();
        Data_Center.wallpapers_list.clear();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // peek leaves the intent queued, and the following get takes it off.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** Taps as a user does, 30 times: with no ad loaded, each tap (one in three tries an ad) starts its screen. */
    static Intent everyClickStarts(View view) {
        Intent started = null;
        for (int i = 0; i < 30; i++) {
            view.performClick();
            // Taking each intent off the queue keeps one tap's start from counting for the next
            // tap.
            started = nextStarted();
            assertNotNull("tap " + i + " started nothing", started);
        }
        return started;
    }

    /** Rows of a list of entries with an ad row after each (every - 1) of them. */
    static int withAds(int entries, int every) {
        // For 100 entries and every 40, 100 / 39 = 2 ad rows, 102 in all. Integer division drops a
        // partial group, so 38 entries get no ad row.
        return entries + entries / (every - 1);
    }

    static Intent nextStarted() {
        // Pending work runs first, so a start posted to the looper is seen; the result is null
        // when nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Scrolls a list to a row, as a user does, and returns its holder. */
    static RecyclerView.ViewHolder row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // Idling lets the scroll lay the row out; findViewHolderForAdapterPosition returns null
        // for a row that has not been laid out.
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position);
    }

    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError(type.getSimpleName() + " is not shown");
        }
        return found;
    }

    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment child : manager.getFragments()) {
            // The search is depth first: each fragment is checked, then its child fragments, and
            // the first match in manager order wins.
            T found = type.isInstance(child) ? type.cast(child) : find(child.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Turns the main screen's tab pager to a page, as a user does, and returns a view of that tab. */
    static <T extends View> T tabList(FragmentActivity main, Class<? extends Fragment> tab, int page, int id) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(page);
        // The page change builds the tab's fragment on the looper, which must run before the
        // fragment can be found.
        shadowOf(Looper.getMainLooper()).idle();
        return fragment(main, tab).getView().findViewById(id);
    }

    static bash_sahypa startApp() {
        bash_sahypa main = start(bash_sahypa.class, launch());
        // The storage permission request it makes is the system's screen, not the app's.
        nextStarted();
        return main;
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, post-create and resume; idling then flushes the work those
        // steps posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
