/*
 * Holds a single Bitmap in a process-wide singleton, so any caller can set it and any later caller
 * can read it. It starts null and keeps only the latest set.
 */
package com.renbera.huaweithemes.utils;

import android.graphics.Bitmap;

public class BitmapHelper {

    private static final BitmapHelper instance = new BitmapHelper();

    private Bitmap bitmap = null;

    public Bitmap getBitmap() {
        return this.bitmap;
    }

    public static BitmapHelper getInstance() {
        return instance;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
