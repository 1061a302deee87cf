// Stand-in for the ads library: an interstitial ad.
// Loading succeeds at once; showing opens a plain placeholder dialog.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id. */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Whether an ad is loaded and ready to show. */
    public boolean isLoaded() {
        return loaded;
    }

    /** Sets the listener. */
    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; the stand-in is loaded at once. */
    public void loadAd(AdRequest request) {
        loaded = true;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    /** Shows the loaded ad as a placeholder dialog. */
    public void show() {
        if (!loaded) {
            return;
        }
        try {
            Dialog dialog = new Dialog(context);
            TextView text = new TextView(context);
            text.setText("Ad (stand-in)");
            text.setPadding(48, 48, 48, 48);
            dialog.setContentView(text);
            dialog.show();
        } catch (Exception e) {
            // e.g. the activity is finishing and has no window any more
        }
        loaded = false;
    }
}
