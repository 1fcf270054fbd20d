/* Stand-in for the AdMob SDK (com.google.android.gms.ads), which no registry here serves at a version with these APIs. No ad is ever served: every load reports failure. */
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.LoadAdError;

public abstract class InterstitialAdLoadCallback {
    public void onAdLoaded(InterstitialAd interstitialAd) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
