/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves at a version with these APIs. No ad is ever served: every load reports failure. */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    private LoadAdError() {
    }

    /** Posts the no-fill failure to the main thread, where the SDK delivers its callbacks. */
    public static void reportNoFill(Callback callback) {
        LoadAdError error = new LoadAdError();
        new Handler(Looper.getMainLooper()).post(() -> callback.onFailed(error));
    }

    public interface Callback {
        void onFailed(LoadAdError error);
    }
}
