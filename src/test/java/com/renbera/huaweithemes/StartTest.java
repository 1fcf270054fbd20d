/*
 * Checks that the splash screen loads the bundled data into Data_Center and hands over to
 * bash_sahypa. Because launch clears the lists first, exactly 820 entries in each means one load,
 * not an append to leftovers.
 */
package com.renbera.huaweithemes;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renbera.huaweithemes.utils.Data_Center;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashLoadsTheBundledDataAndOpensTheMainScreen() {
        Intent next = TestSupport.launch();

        assertEquals(bash_sahypa.class.getName(), next.getComponent().getClassName());
        assertEquals(820, Data_Center.themes_list.size());
        assertEquals(820, Data_Center.wallpapers_list.size());
        assertEquals("Graphical Black", Data_Center.themes_list.get(0).getTitle());
    }
}
