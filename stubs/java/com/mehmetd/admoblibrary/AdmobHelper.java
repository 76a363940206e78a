// Stand-in for the maker's own AdmobHelper (com.mehmetd.*, never fetched), written from its
// callers: it requests banner and interstitial ads through the real ads SDK when showAds is on.
package com.mehmetd.admoblibrary;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdmobHelper {

    /** An interstitial that loads its next ad once the shown one is closed. */
    public static InterstitialAd initInterstitial(Context context, String adUnitId, boolean showAds) {
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                loadNewAd(interstitialAd, showAds);
            }
        });
        return interstitialAd;
    }

    public static void loadNewAd(InterstitialAd interstitialAd, boolean showAds) {
        if (showAds && interstitialAd != null && !interstitialAd.isLoading()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /** With hideWhenEmpty, the banner takes no room until an ad has loaded into it. */
    public static void loadNewAd(final AdView adView, boolean hideWhenEmpty, boolean showAds) {
        if (!showAds) {
            adView.setVisibility(View.GONE);
            return;
        }
        if (hideWhenEmpty) {
            adView.setVisibility(View.GONE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
        adView.loadAd(new AdRequest.Builder().build());
    }
}
