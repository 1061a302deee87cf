/*
 * Shows the interstitial kept in AppCleanup as soon as an ad finishes loading; the null and
 * isLoaded checks skip it once AppCleanup.release has dropped it.
 */
package com.learn.language;

import com.google.android.gms.ads.AdListener;
import com.learn.language.util.AppCleanup;

/**
 * Shows the shared interstitial once it has loaded.
 */
class AdLoadListener extends AdListener {
    final SearchBaseActivity activity;

    AdLoadListener(SearchBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        if (AppCleanup.interstitialAd != null && AppCleanup.interstitialAd.isLoaded()) {
            AppCleanup.interstitialAd.show();
        }
    }
}
