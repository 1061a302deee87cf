/*
 * Wraps the default SharedPreferences with typed getters and setters; each setter writes with
 * apply, which saves to disk in the background while a read right after already sees the new
 * value.
 */
package com.learn.language.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings, under pref_general's keys where it has one.
 */
public class AppPreferences {
    private final SharedPreferences prefs;

    public AppPreferences(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean isPremium() {
        return prefs.getBoolean("premium", false);
    }

    public void setPremium(boolean premium) {
        prefs.edit().putBoolean("premium", premium).apply();
    }

    public boolean isFirstLaunch() {
        return prefs.getBoolean("first_launch", true);
    }

    public void setFirstLaunch(boolean firstLaunch) {
        prefs.edit().putBoolean("first_launch", firstLaunch).apply();
    }

    public String getLanguage() {
        // The stored value is a LanguageStrings field name such as english, which
        // AppUtils.getLanguageText looks up by reflection.
        return prefs.getString("langue_list", "english");
    }

    public String getNotificationTime() {
        return prefs.getString("notication_time", "8");
    }

    public void setNotificationTime(String time) {
        prefs.edit().putString("notication_time", time).apply();
    }

    public boolean isNotificationEnabled() {
        // The time "0" means off; any other value, including the default "8", means on.
        return !"0".equals(getNotificationTime());
    }

    /**
     * One key per category, so category Food reads high_score_Food and starts at 0 until a score
     * is set.
     */
    public int getHighScore(String category) {
        return prefs.getInt("high_score_" + category, 0);
    }

    public void setHighScore(String category, int score) {
        prefs.edit().putInt("high_score_" + category, score).apply();
    }
}
