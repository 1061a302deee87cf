// Stand-in for a banner ad view: a plain grey placeholder text.
package com.learn.language.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BannerAd extends TextView {
    private String adUnitId;

    public BannerAd(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd() {
        setText("Ad (stand-in)");
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.LTGRAY);
    }
}
