// Stand-in for the welcome-screen library: builds a WelcomeConfig.
package com.language.welcome;

import android.content.Context;

import com.language.welcome.config.WelcomeConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Chained setters, each returning this, collect the settings, and build hands them to a new
 * WelcomeConfig with pages in the order they were added; skipping stays on unless canSkip(false)
 * is called.
 */
public class WelcomeConfigBuilder {
    private final Context context;
    private int theme;
    private String titleTypeface;
    private String descriptionTypeface;
    private final List<WelcomeConfig.Page> pages = new ArrayList<WelcomeConfig.Page>();
    private boolean canSkip = true;
    private int exitAnimation;

    public WelcomeConfigBuilder(Context context) {
        this.context = context;
    }

    public WelcomeConfigBuilder theme(int theme) {
        this.theme = theme;
        return this;
    }

    public WelcomeConfigBuilder titleTypeface(String assetPath) {
        this.titleTypeface = assetPath;
        return this;
    }

    public WelcomeConfigBuilder descriptionTypeface(String assetPath) {
        this.descriptionTypeface = assetPath;
        return this;
    }

    public WelcomeConfigBuilder page(int layout, String title, String description, int colorRes) {
        pages.add(new WelcomeConfig.Page(layout, title, description, colorRes));
        return this;
    }

    /** A page like any other; the parallax factors are ignored by the stand-in. */
    public WelcomeConfigBuilder parallaxPage(int layout, String title, String description, int colorRes,
                                             float startFactor, float endFactor) {
        return page(layout, title, description, colorRes);
    }

    public WelcomeConfigBuilder canSkip(boolean canSkip) {
        this.canSkip = canSkip;
        return this;
    }

    public WelcomeConfigBuilder exitAnimation(int exitAnimation) {
        this.exitAnimation = exitAnimation;
        return this;
    }

    public WelcomeConfig build() {
        return new WelcomeConfig(theme, titleTypeface, descriptionTypeface, pages, canSkip, exitAnimation);
    }
}
