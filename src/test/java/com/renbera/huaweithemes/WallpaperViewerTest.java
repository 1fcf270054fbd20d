/*
 * Robolectric tests of wallpapers_viewer with native graphics, so the JPEG written in setup
 * decodes into a real 90 by 160 bitmap. Setup registers PicassoProvider, writes the picture into
 * the cache directory, starts the viewer with its file URI and waits until the spinner is gone.
 * The tests then check the tags taken from the file name, a tag's search, the download into
 * MediaStore, setting each wallpaper screen, and sharing.
 */
package com.renbera.huaweithemes;

import static com.renbera.huaweithemes.TestSupport.nextStarted;
import static com.renbera.huaweithemes.TestSupport.row;
import static com.renbera.huaweithemes.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renbera.huaweithemes.views.wallpapers_viewer;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperViewerTest {
    private wallpapers_viewer viewer;

    /** Opens a wallpaper whose picture loads: a file named as the feed names them. */
    @Before
    public void openWallpaper() throws IOException {
        // Registered before the viewer starts, so the provider exists when the picture is loaded.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // The words sky, ocean and cloud become the three tags. The download name keeps the name
        // without the digits, giving sky_ocean_cloud_.jpg.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sky_ocean_cloud_12.jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // The size is checked later: the home wallpaper's width must be 90 and the lock
            // wallpaper's height 160.
            Bitmap.createBitmap(90, 160, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        viewer = TestSupport.start(wallpapers_viewer.class, new Intent(RuntimeEnvironment.getApplication(), wallpapers_viewer.class)
                .putExtra("image", Uri.fromFile(image).toString()));
        // A hidden spinner means the picture has loaded, and the buttons below rely on that.
        waitFor(() -> viewer.findViewById(R.id.spin_kit).getVisibility() == View.GONE);
    }

    private void waitForToast(int text) {
        // The toast appears only once the work is done, so tests poll for it instead of checking
        // right after the click.
        waitFor(() -> viewer.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pictureShowsWithItsTagsAndATagSearches() {
        RecyclerView tags = viewer.findViewById(R.id.recy_tags);
        // Tags come in file-name order, so row 1 is ocean. Tapping it opens SeachActivity with the
        // tag as search_text_to.
        assertEquals(3, tags.getAdapter().getItemCount());
        TextView ocean = row(tags, 1).itemView.findViewById(R.id.tags_text);
        assertEquals("ocean", ocean.getText().toString());
        ocean.performClick();
        Intent search = nextStarted();
        assertEquals(SeachActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("ocean", search.getStringExtra("search_text_to"));
    }

    @Test
    public void aOneWordPictureThatDoesNotLoadShowsItsTagAndShareWaitsForIt() {
        // A one-word name gives a single tag once its digits are dropped. With no picture loaded,
        // share starts nothing and the spinner stays visible.
        wallpapers_viewer unloaded = TestSupport.start(wallpapers_viewer.class, new Intent(RuntimeEnvironment.getApplication(), wallpapers_viewer.class)
                .putExtra("image", "https://img.example/w/sky5.jpg"));
        RecyclerView tags = unloaded.findViewById(R.id.recy_tags);
        assertEquals(1, tags.getAdapter().getItemCount());
        assertEquals("sky", ((TextView) row(tags, 0).itemView.findViewById(R.id.tags_text)).getText().toString());
        unloaded.findViewById(R.id.fab_share).performClick();
        assertNull(nextStarted());
        assertEquals(View.VISIBLE, unloaded.findViewById(R.id.spin_kit).getVisibility());
    }

    @Test
    public void downloadSavesToTheMediaStore() {
        viewer.findViewById(R.id.fab_download).performClick();
        waitForToast(R.string.wall_downloaded);
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getUri());
        assertEquals("sky_ocean_cloud_.jpg", shadowOf(viewer.getContentResolver()).getInsertStatements().get(0)
                .getContentValues().getAsString(MediaStore.Images.Media.DISPLAY_NAME));
    }

    @Test
    public void setButtonsSetTheirScreens() {
        WallpaperManager wallpapers = WallpaperManager.getInstance(viewer);
        viewer.findViewById(R.id.fab_set_home).performClick();
        waitForToast(R.string.set_wallpaper_home);
        assertEquals(90, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        // Setting the home screen sets only FLAG_SYSTEM, so the lock bitmap stays null until
        // fab_set_lock is tapped.
        assertNull(shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK));

        viewer.findViewById(R.id.fab_set_lock).performClick();
        waitForToast(R.string.set_wallpaper_lock);
        assertEquals(160, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_LOCK).getHeight());

        viewer.findViewById(R.id.fab_set_bg).performClick();
        waitForToast(R.string.set_wallpaper);
        // After the third set the spinner must be hidden again.
        assertEquals(View.GONE, viewer.findViewById(R.id.spin_kit).getVisibility());
    }

    @Test
    public void shareOffersTheCroppedPictureThroughTheFileProvider() {
        viewer.findViewById(R.id.fab_share).performClick();
        // Share writes the picture to images/shared_image.png in the cache. The started intent
        // wraps an ACTION_SEND whose stream is that file's FileProvider URI.
        File shared = new File(viewer.getCacheDir(), "images/shared_image.png");
        assertTrue(shared.exists());
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.parse("content://com.renbera.hwer.fileprovider/shared_images/shared_image.png"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
