/*
 * Tests theme_viewer, the theme detail screen, reached as a user reaches it through a one-card
 * content_viewer grid. It also tests the screens it leads to: nohw_device, finish_dw and the
 * notification posted by NotificationService. Downloads go through DownloadManager with
 * DownloadsShadow reshaping its query results, and the tests set each request's sizes and status
 * to steer the screen's progress. MainScreenTest.installThemeManager decides between the download
 * and store paths and the failure screen. Fixed indexes pick themes of each kind: theme 0 offers a
 * direct download, theme 7 a store link, and theme 3 a button held back behind a progress bar.
 */
package com.renbera.huaweithemes;

import static com.renbera.huaweithemes.TestSupport.nextStarted;
import static com.renbera.huaweithemes.TestSupport.row;
import static com.renbera.huaweithemes.TestSupport.start;
import static com.renbera.huaweithemes.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.renbera.huaweithemes.utils.BitmapHelper;
import com.renbera.huaweithemes.utils.Data_Center;
import com.renbera.huaweithemes.utils.NotificationService;
import com.renbera.huaweithemes.views.content_viewer;
import com.renbera.huaweithemes.views.nohw_device;
import com.renbera.huaweithemes.views.theme_viewer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = DownloadsShadow.class)
public class ThemeViewerTest {
    /**
     * The application context, taken after launch and used for system services, strings and file
     * paths.
     */
    private Context app;

    @Before
    public void loadData() {
        // Reloads the data lists, so indexes 0, 3 and 7 point at the same themes in every test.
        TestSupport.launch();
        app = RuntimeEnvironment.getApplication();
    }

    /** Opens the theme at an index of the list as a user does: its card in a one-theme grid. */
    private static theme_viewer openTheme(int index) {
        // A range from index to index + 1 gives a grid of exactly one card, so row 0 holds the
        // wanted theme.
        content_viewer grid = start(content_viewer.class, new Intent(RuntimeEnvironment.getApplication(), content_viewer.class)
                .putExtra("start_at", index).putExtra("end_at", index + 1));
        row(grid.findViewById(R.id.recy_categories), 0).itemView.findViewById(R.id.cardview_id).performClick();
        Intent card = nextStarted();
        assertEquals(theme_viewer.class.getName(), card.getComponent().getClassName());
        // The viewer is started with the card's own intent, so it receives exactly the extras the
        // grid sets.
        return start(theme_viewer.class, card);
    }

    private static int shown(View screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    private static File themeFile(String title) {
        // The delete and apply tests treat this path as the installed theme; the download test
        // checks a destination of the same shape under the public downloads directory.
        return new File(Environment.getExternalStorageDirectory(), "Download/EMUI Themes/" + title + ".hwt");
    }

    @Test
    public void detailsShowTitleInfoPreviewsAndSimilarLists() {
        theme_viewer viewer = openTheme(0);
        View screen = viewer.getWindow().getDecorView();
        assertEquals("Graphical Black", ((TextView) viewer.findViewById(R.id.txttitle)).getText().toString());
        assertEquals("Icons, lock screen and wallpaper", ((TextView) viewer.findViewById(R.id.txtCat)).getText().toString());
        assertEquals(viewer.getString(R.string.direct_dow), ((TextView) viewer.findViewById(R.id.textView6)).getText().toString());
        // The thumbnail loads asynchronously, so waitFor keeps the looper and loader threads going
        // until a drawable is set.
        waitFor(() -> ((ImageView) viewer.findViewById(R.id.bookthumbnail)).getDrawable() != null);
        // Theme 0 shows the direct download button, and neither the store button nor viewer4.
        assertEquals(View.VISIBLE, shown(screen, R.id.btn_get));
        assertEquals(View.GONE, shown(screen, R.id.store_get));
        assertEquals(View.GONE, shown(screen, R.id.viewer4));
        assertEquals(View.VISIBLE, shown(screen, R.id.similar_ths_recy));
        assertEquals(View.VISIBLE, shown(screen, R.id.similar_wall_recy));
        // At least two similar themes must be listed.
        assertTrue(((RecyclerView) viewer.findViewById(R.id.similar_ths_recy)).getAdapter().getItemCount() >= 2);
    }

    @Test
    public void freeThemeDownloadsThroughTheDownloadService() {
        MainScreenTest.installThemeManager();
        theme_viewer viewer = openTheme(0);
        View screen = viewer.getWindow().getDecorView();
        viewer.findViewById(R.id.btn_get).performClick();

        assertEquals(View.VISIBLE, shown(screen, R.id.progressBar3));
        // The preview image is already saved to app-specific storage as soon as the download
        // starts.
        assertTrue(new File(viewer.getExternalFilesDir("/"), "Graphical Black.jpg").exists());
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        android.database.Cursor queued = downloads.query(new DownloadManager.Query());
        // This test creates only one request, so the first row is that request; column 0 is the ID
        // in DownloadsShadow's cursor.
        assertTrue(queued.moveToFirst());
        DownloadManager.Request request = shadowOf(downloads).getRequest(queued.getLong(0));
        // The destination file is named from the theme's title with the .hwt extension.
        assertEquals(Uri.parse("https://dl.example/0.hwt"), shadowOf(request).getUri());
        assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "EMUI Themes/Graphical Black.hwt"),
                new File(shadowOf(request).getDestination().getPath()));

        // 2048 of 2048 bytes is what the screen must show as 100 %.
        shadowOf(request).setTotalSize(2048);
        shadowOf(request).setBytesSoFar(2048);
        // The sizes reach the polling thread before the status does, as a phone's provider reports them.
        waitFor(() -> "100 %".equals(((TextView) viewer.findViewById(R.id.prossent_download)).getText().toString()));
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Only a successful status brings up the finish and delete buttons.
        waitFor(() -> screen.findViewById(R.id.finish_get).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, shown(screen, R.id.delete_this_theme));
        assertEquals("100 %", ((TextView) viewer.findViewById(R.id.prossent_download)).getText().toString());
        // On success the screen starts NotificationService with the theme's title.
        Intent service = shadowOf(viewer).getNextStartedService();
        assertEquals(NotificationService.class.getName(), service.getComponent().getClassName());
        assertEquals("Graphical Black", service.getStringExtra("title"));
    }

    @Test
    public void aFailedOrCancelledDownloadEndsItsProgressAndGivesTheButtonBack() {
        MainScreenTest.installThemeManager();
        theme_viewer viewer = openTheme(0);
        View screen = viewer.getWindow().getDecorView();
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Both endings run on one screen: first a failure, then a cancel, each after a new tap.
        for (boolean cancel : new boolean[]{false, true}) {
            viewer.findViewById(R.id.btn_get).performClick();
            assertEquals(View.VISIBLE, shown(screen, R.id.progressBar3));
            android.database.Cursor queued = downloads.query(new DownloadManager.Query());
            // Earlier requests stay in the list, so the newest request is the last row.
            assertTrue(queued.moveToLast());
            long id = queued.getLong(0);
            if (cancel) {
                // Once removed, the request drops out of later queries. The test requires the
                // button back and the progress ended, the same as after a failure.
                downloads.remove(id);
            } else {
                shadowOf(shadowOf(downloads).getRequest(id)).setStatus(DownloadManager.STATUS_FAILED);
            }
            waitFor(() -> shown(screen, R.id.btn_get) == View.VISIBLE);
            assertEquals(View.GONE, shown(screen, R.id.progressBar3));
            assertEquals(View.GONE, shown(screen, R.id.finish_get));
        }
    }

    @Test
    public void withoutTheThemeManagerDownloadAndStoreOpenTheFailureScreen() {
        // With no theme manager installed, both theme 0's download button and theme 7's store
        // button lead to nohw_device instead.
        openTheme(0).findViewById(R.id.btn_get).performClick();
        assertEquals(nohw_device.class.getName(), nextStarted().getComponent().getClassName());
        openTheme(7).findViewById(R.id.store_get).performClick();
        assertEquals(nohw_device.class.getName(), nextStarted().getComponent().getClassName());

        nohw_device failure = start(nohw_device.class, new Intent(app, nohw_device.class));
        assertEquals(app.getString(R.string.failed), ((Toolbar) failure.findViewById(R.id.tool_bar)).getTitle().toString());
    }

    @Test
    public void storeThemeOpensItsStoreLink() {
        MainScreenTest.installThemeManager();
        theme_viewer viewer = openTheme(7);
        assertEquals(View.GONE, shown(viewer.getWindow().getDecorView(), R.id.btn_get));
        viewer.findViewById(R.id.store_get).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse(Data_Center.themes_list.get(7).getDesc()), store.getData());
    }

    @Test
    public void paidThemeWaitsForTheRewardedAd() {
        MainScreenTest.installThemeManager();
        theme_viewer viewer = openTheme(3);
        nextStarted();
        View screen = viewer.getWindow().getDecorView();
        assertEquals(View.GONE, shown(screen, R.id.btn_get));
        assertEquals(View.VISIBLE, shown(screen, R.id.progressBar_button_done));
        assertEquals(View.VISIBLE, shown(screen, R.id.corona_idd));
    }

    @Test
    public void deleteRemovesTheThemeOnlyWhenConfirmed() throws IOException {
        String title = Data_Center.themes_list.get(0).getTitle();
        File theme = themeFile(title);
        // The theme file and its preview exist before the viewer opens, so it starts in the
        // installed state with the finish button shown.
        theme.getParentFile().mkdirs();
        assertTrue(theme.createNewFile());
        File preview = new File(app.getExternalFilesDir(null), title + ".jpg");
        new FileOutputStream(preview).close();

        theme_viewer viewer = openTheme(0);
        View screen = viewer.getWindow().getDecorView();
        assertEquals(View.GONE, shown(screen, R.id.btn_get));
        assertEquals(View.VISIBLE, shown(screen, R.id.finish_get));

        viewer.findViewById(R.id.delete_this_theme).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The positive button only dismisses: the dialog closes and the file stays.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(theme.exists());

        viewer.findViewById(R.id.delete_this_theme).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the one that deletes. It removes both the theme file and its
        // preview, and swaps the buttons row for the deleted notice.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(theme.exists());
        assertFalse(preview.exists());
        assertEquals(View.VISIBLE, shown(screen, R.id.theme_deleted_txt));
        assertEquals(View.GONE, shown(screen, R.id.buttsss));
        assertEquals(title + " - " + app.getString(R.string.theme_deleted), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSavesThePreviewAndSharesItThroughTheFileProvider() {
        theme_viewer viewer = openTheme(0);
        waitFor(() -> ((ImageView) viewer.findViewById(R.id.bookthumbnail)).getDrawable() != null);
        // Discards whatever the screen started while opening, so the next read is the share
        // chooser.
        nextStarted();
        shadowOf(viewer).clickMenuItem(R.id.browser_icon);

        // The preview is first written to cache/images, then shared as a FileProvider content URI
        // in an ACTION_SEND wrapped by a chooser.
        assertTrue(new File(viewer.getCacheDir(), "images/shared_image.png").exists());
        Intent chooser = nextStarted();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.renbera.hwer.fileprovider/shared_images/shared_image.png", stream.toString());
    }

    @Test
    public void howToApplyOpensTheThemeAppOrItsFailureScreen() throws IOException {
        String title = Data_Center.themes_list.get(0).getTitle();
        themeFile(title).getParentFile().mkdirs();
        // The file's presence makes the viewer treat the theme as downloaded, so finish_get is on
        // screen to tap.
        themeFile(title).createNewFile();
        theme_viewer viewer = openTheme(0);
        waitFor(() -> ((ImageView) viewer.findViewById(R.id.bookthumbnail)).getDrawable() != null);
        nextStarted();
        viewer.findViewById(R.id.finish_get).performClick();
        Intent howTo = nextStarted();
        assertEquals(finish_dw.class.getName(), howTo.getComponent().getClassName());
        assertEquals(title, howTo.getStringExtra("title"));

        finish_dw finish = start(finish_dw.class, howTo);
        assertEquals(title, ((TextView) finish.findViewById(R.id.theme_title)).getText().toString());
        // Once finish_dw has started, the BitmapHelper singleton must hold a bitmap.
        assertNotNull(BitmapHelper.getInstance().getBitmap());
        // Without a theme manager, the tap switches to the failure layout: other_app appears and
        // the toolbar title becomes failed.
        finish.findViewById(R.id.open_theme_app).performClick();
        assertNotNull(finish.findViewById(R.id.other_app));
        assertEquals(app.getString(R.string.failed), ((Toolbar) finish.findViewById(R.id.tool_bar)).getTitle().toString());
        Toolbar bar = finish.findViewById(R.id.tool_bar);
        // The toolbar's navigation button is an ImageButton child; tapping it must return to
        // bash_sahypa.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) {
                bar.getChildAt(i).performClick();
            }
        }
        assertEquals(bash_sahypa.class.getName(), nextStarted().getComponent().getClassName());

        // With the manager installed, a fresh finish_dw built from the same intent launches into
        // the manager's package.
        MainScreenTest.installThemeManager();
        finish = start(finish_dw.class, howTo);
        finish.findViewById(R.id.open_theme_app).performClick();
        assertEquals("com.huawei.android.thememanager", nextStarted().getComponent().getPackageName());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void notificationCarriesTheThemeAndOpensIt() throws IOException {
        File image = new File(app.getCacheDir(), "preview.png");
        // NATIVE graphics mode makes compress write a real 20 by 40 PNG to the cache file the
        // service is given.
        android.graphics.Bitmap.createBitmap(20, 40, android.graphics.Bitmap.Config.ARGB_8888)
                .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, new FileOutputStream(image));
        Intent start = new Intent(app, NotificationService.class).putExtra("title", "Neon City")
                .putExtra("image", Uri.fromFile(image).toString()).putExtra("dw", "https://dl.example/9.hwt");
        // create followed by startCommand hands the intent to the service the way a started
        // service receives it.
        NotificationService service = org.robolectric.Robolectric.buildService(NotificationService.class, start).create().startCommand(0, 1).get();
        // Requests a collection while the service's work may still be running; the
        // reachabilityFence at the end keeps the service object itself from being collected.
        System.gc();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted asynchronously, so waitFor keeps the looper and worker
        // threads going until one appears.
        waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty());
        assertNotNull(manager.getNotificationChannel("channel1"));
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("channel1", posted.getChannelId());
        assertEquals("Neon City", posted.extras.getString(Notification.EXTRA_TITLE));
        // The intent saved in the PendingIntent is what a tap would send: theme_viewer, carrying
        // the download link.
        Intent tap = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(theme_viewer.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://dl.example/9.hwt", tap.getStringExtra("dw"));
        // Ends the span in which the service must stay reachable, after every check on its
        // notification.
        java.lang.ref.Reference.reachabilityFence(service);
    }
}
