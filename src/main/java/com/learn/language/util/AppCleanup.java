package com.learn.language.util;

import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;
import com.learn.language.ads.BannerAd;

/**
 * State shared between screens: the notification countdown and the shared ad views.
 */
public class AppCleanup {
    public static int countdown;
    public static boolean countdownReset;
    public static int countingAds;
    public static boolean isLoad;
    public static BannerAd advertising;
    public static InterstitialAd interstitialAd;

    /**
     * Lets go of the shared ad views.
     */
    public static void release() {
        if (advertising != null && advertising.getParent() != null) {
            ((ViewGroup) advertising.getParent()).removeView(advertising);
        }
        advertising = null;
        interstitialAd = null;
    }
}
