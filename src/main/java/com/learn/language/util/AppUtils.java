/*
 * Stateless static helpers: screen size, resource and network lookups, opening the store and
 * sharing, scheduling the daily word alarm, and reading a word's text in a chosen language by
 * field name. Both alarm methods build the same PendingIntent each time, so cancelAlarm reaches
 * the alarm that scheduleAlarm set.
 */
package com.learn.language.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.learn.language.model.LanguageStrings;
import com.learn.language.receiver.AlarmReceiver;

import java.util.Calendar;

/**
 * Static helpers shared by the screens.
 */
public class AppUtils {
    private static final String STORE_WEB = "https://play.google.com/store/apps/";
    private static final String DEVELOPER = "Learn Language";

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getColorCompat(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawableCompat(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null info, which counts as not connected.
        return info != null && info.isConnected();
    }

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean isApi16OrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    private static void openStore(Context context, String market, String web) {
        try {
            // The market scheme is tried first; with no app to handle it, startActivity throws
            // ActivityNotFoundException and the web page opens instead. NEW_TASK lets a
            // non-activity context such as a service or the application start either one.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + market))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(STORE_WEB + web))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void openPlayStoreApp(Context context, String packageName) {
        openStore(context, "details?id=" + packageName, "details?id=" + packageName);
    }

    public static void openDeveloperPage(Context context) {
        // The app link searches by publisher name while the web link goes to the developer page,
        // both built from DEVELOPER.
        openStore(context, "search?q=pub:" + DEVELOPER, "developer?id=" + DEVELOPER);
    }

    public static void shareApp(Context context, String appName) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, appName);
        share.putExtra(Intent.EXTRA_TEXT, appName + ": " + STORE_WEB + "details?id=" + context.getPackageName());
        // The chooser intent gets NEW_TASK as well, since it is the intent actually started from
        // the context.
        context.startActivity(Intent.createChooser(share, appName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private static PendingIntent alarmIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class).setAction("com.learn.romanian.alarmaction");
        // Request code 0, a fixed action and FLAG_UPDATE_CURRENT make every call match the same
        // PendingIntent, so scheduling again replaces the earlier alarm instead of adding a second
        // one.
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Broadcasts the daily word action every day at the given hour.
     */
    public static void scheduleAlarm(Context context, int hour) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, hour);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        // A time already past today moves to tomorrow: at 09:30 with hour 8 the first alarm is
        // tomorrow at 08:00, while with hour 20 it is today at 20:00.
        if (at.getTimeInMillis() <= System.currentTimeMillis()) {
            at.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                alarmIntent(context));
    }

    public static void cancelAlarm(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarmIntent(context));
    }

    /**
     * The item's text in the language named by its key. shown false gives the search form: the
     * …1 field where the row has one, else the same text. Unknown keys give english.
     */
    public static String getLanguageText(String language, LanguageStrings item, boolean shown) {
        try {
            if (!shown) {
                try {
                    // getField sees public fields only; language romanian reads romanian1, and a
                    // null or empty search form falls through to the shown text.
                    String search = (String) LanguageStrings.class.getField(language + "1").get(item);
                    if (!isNullOrEmpty(search)) {
                        return search;
                    }
                } catch (NoSuchFieldException e) {
                    // no search form for this language
                }
            }
            // A known field that is null returns null rather than english, while an unknown name
            // throws NoSuchFieldException and is caught below. With the test row, romanian gives
            // Mulțumesc when shown and Multumesc for search.
            return (String) LanguageStrings.class.getField(language).get(item);
        } catch (Exception e) {
            return item.english;
        }
    }
}
