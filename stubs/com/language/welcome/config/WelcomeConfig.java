// Stand-in for the welcome-screen library: the settings of a welcome screen.
package com.language.welcome.config;

import java.util.List;

/**
 * Holds a welcome screen's settings and its list of pages as final fields with getters; the list
 * is kept as given, so later page calls on the builder show through it.
 */
public class WelcomeConfig {

    /** One page: a layout, a title, a description and a background colour resource. */
    public static class Page {
        private final int layoutRes;
        private final String title;
        private final String description;
        private final int colorRes;

        public Page(int layoutRes, String title, String description, int colorRes) {
            this.layoutRes = layoutRes;
            this.title = title;
            this.description = description;
            this.colorRes = colorRes;
        }

        public int getLayoutRes() {
            return layoutRes;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public int getColorRes() {
            return colorRes;
        }
    }

    private final int theme;
    private final String titleTypeface;
    private final String descriptionTypeface;
    private final List<Page> pages;
    private final boolean canSkip;
    private final int exitAnimation;

    public WelcomeConfig(int theme, String titleTypeface, String descriptionTypeface, List<Page> pages,
                         boolean canSkip, int exitAnimation) {
        this.theme = theme;
        this.titleTypeface = titleTypeface;
        this.descriptionTypeface = descriptionTypeface;
        this.pages = pages;
        this.canSkip = canSkip;
        this.exitAnimation = exitAnimation;
    }

    public int getTheme() {
        return theme;
    }

    public String getTitleTypeface() {
        return titleTypeface;
    }

    public String getDescriptionTypeface() {
        return descriptionTypeface;
    }

    public List<Page> getPages() {
        return pages;
    }

    public boolean getCanSkip() {
        return canSkip;
    }

    public int getExitAnimation() {
        return exitAnimation;
    }
}
