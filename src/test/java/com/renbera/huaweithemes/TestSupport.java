package com.renbera.huaweithemes;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.renbera.huaweithemes.utils.Data_Center;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the tests share: the host's part (Picasso's provider), the start, and waiting. */
final class TestSupport {
    private TestSupport() {
    }

    /** Runs the main looper, where Volley and Picasso deliver, until the condition holds. */
    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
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
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The lists are process-wide and only ever appended to: start each test from none.
        Data_Center.themes_list.clear();
        Data_Center.wallpapers_list.clear();
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    static bash_sahypa startApp() {
        return start(bash_sahypa.class, launch());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }
}
