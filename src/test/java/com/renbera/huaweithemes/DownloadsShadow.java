/*
 * Rewrites Robolectric's download query result into a four-column cursor. In that cursor an
 * unknown total size reads -1, as on a device, while ID, status and bytes so far pass through
 * unchanged. Tests that enable it through @Config get this cursor from every DownloadManager.query
 * call.
 */
package com.renbera.huaweithemes;

import android.app.DownloadManager;
import android.database.Cursor;
import android.database.MatrixCursor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The host's download service as a phone reports it: Robolectric's own cursor answers getInt with
 * 0 for the byte columns, where the system says -1 while the size is not known yet.
 */
@Implements(DownloadManager.class)
public class DownloadsShadow extends ShadowDownloadManager {
    @Implementation
    @Override
    protected Cursor query(DownloadManager.Query query) {
        Cursor requests = super.query(query);
        // Only these four columns exist, in this order, so column 0 is the ID that tests read with
        // getLong(0).
        MatrixCursor cursor = new MatrixCursor(new String[]{DownloadManager.COLUMN_ID, DownloadManager.COLUMN_STATUS,
                DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR, DownloadManager.COLUMN_TOTAL_SIZE_BYTES});
        while (requests.moveToNext()) {
            // A total of 0 becomes -1, and a set total such as 2048 is kept as it is.
            long total = requests.getLong(requests.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            cursor.addRow(new Object[]{requests.getLong(requests.getColumnIndex(DownloadManager.COLUMN_ID)),
                    requests.getInt(requests.getColumnIndex(DownloadManager.COLUMN_STATUS)),
                    requests.getLong(requests.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)),
                    total > 0 ? total : -1});
        }
        return cursor;
    }
}
