/*
 * Builds the configuration for the welcome pages that MainActivity opens on first launch: a custom
 * theme, bold title and description fonts, and three pages in order (a plain app-name page, a
 * parallax page, and a page naming the country string). Users can skip the pages, and they fade
 * out on exit.
 */
package com.learn.language;

import com.language.learnromanian.R;
import com.language.welcome.WelcomeConfigBuilder;
import com.language.welcome.config.WelcomeConfig;
import com.language.welcome.ui.BaseWelcomeActivity;

public class MyWelcomeActivity extends BaseWelcomeActivity
{
    @Override
    protected WelcomeConfig configuration()
    {
        return new WelcomeConfigBuilder(this)
                .theme(R.style.CustomWelcomeScreenTheme)
                .titleTypeface("Roboto_Bold.ttf")
                .descriptionTypeface("Roboto_Bold.ttf")
                .page(R.layout.welcome, getString(R.string.app_name), "The best app free language education for the world", R.color.blue_background)
                .parallaxPage(R.layout.parallax_example, "Saving money & time", "Learning everywhere, fast, comfortable...and especially it's free", R.color.purple_background, 0.2f, 2f)
                .page(R.layout.welcome_three, "Simple to use", "Serving for tourism purposes and business people visiting " + getString(R.string.country), R.color.teal_background)
                .canSkip(true)
                .exitAnimation(android.R.anim.fade_out)
                .build();
    }
}
