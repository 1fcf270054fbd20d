/*
 * Holds app-wide ad state in static fields and sets it up in ads_request. That method starts an
 * interstitial load whose callback stores the ad or clears it, registers a Unity Ads listener,
 * initializes that SDK and loads the enlarge animation. Callers read interstitial_Ad and anmated
 * afterwards. DismissCallback sends a failed interstitial show down the dismissal path.
 */
package com.renbera.huaweithemes.utils;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.renbera.huaweithemes.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class Ads_Center {

    /**
     * Null until a load succeeds and again after any failed load. Loading is asynchronous, so
     * right after ads_request this still holds the previous value.
     */
    public static InterstitialAd interstitial_Ad;
    public static String placementId = "video";
    public static Animation anmated;

    public static void ads_request(Context ctx) {
        // Interstetial Adverts
        AdRequest adRequest = new AdRequest.Builder().build();

        // The ad unit id comes from the interstitial_id string resource.
        InterstitialAd.load(ctx, ctx.getString(R.string.interstitial_id), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd loadedAd) {
                        super.onAdLoaded(loadedAd);
                        interstitial_Ad = loadedAd;
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error
                        super.onAdFailedToLoad(loadAdError);
                        interstitial_Ad = null;
                    }
                });

        //Unity Listenner
        UnityAds.addListener(new UnityLister());

        // Initialize the SDK
        UnityAds.initialize(ctx, "YOUR_UNITY_GAME_ID", false);
        // Loaded synchronously, so anmated is null only until ads_request has run once.
        anmated = AnimationUtils.loadAnimation(ctx, R.anim.enlarge);
    }

    /**
     * Interstitial callback whose failed show runs the dismissal's work, so the action behind the
     * ad still happens.
     */
    public static class DismissCallback extends FullScreenContentCallback {
        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            super.onAdFailedToShowFullScreenContent(adError);
            onAdDismissedFullScreenContent();
        }
    }

    /**
     * Every callback is empty, so ready, start, finish and error events are dropped here.
     */
    public static class UnityLister implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

        }

        @Override
        public void onUnityAdsStart(String placementId) {

        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

        }
    }
}
