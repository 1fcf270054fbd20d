/*
 * Starts the app through the shared launch path, lets the main looper drain, and reports where it
 * landed: the activity's class name, every visible non-empty text in its window, and a PNG of that
 * window saved under target. The texts come from a recursive walk of the decor view. The picture
 * is drawn from the same view once the looper has run, so both show the settled screen.
 */
package com.renbera.huaweithemes;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command, not a test (surefire leaves it out): launches SplashScreen as the
 * launcher does under Robolectric, the app's host here, and reports the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws IOException {
        bash_sahypa main = TestSupport.startApp();
        // Runs the work still posted to the looper, so late layout and text updates are in place
        // before anything is read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = main.getWindow().getDecorView();
        System.out.println("Reached: " + main.getClass().getName());
        StringBuilder shown = new StringBuilder();
        texts(screen, shown);
        System.out.println("It shows:" + shown);

        // The bitmap takes the decor view's laid-out size; a zero width or height would make
        // createBitmap throw.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start-screen.png");
    }

    private static void texts(View view, StringBuilder shown) {
        // A view that is not VISIBLE ends the walk for its whole subtree, so text inside a GONE
        // container is never reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
