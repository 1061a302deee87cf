/*
 * Drives LoadService's word notification on the test thread by calling PreloadTask's read step and
 * then onPostExecute directly. It then takes the first notification posted and asserts three
 * things: the title is the word in the user's chosen language, the text is the word in the
 * language named by R.string.lang, and the lesson intent carries the word's subId and the
 * service's title. Callers must post no earlier notification, since index 0 is taken.
 */
package com.learn.language.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.language.learnromanian.R;
import com.learn.language.BehindCheck;
import com.learn.language.model.LanguageStrings;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

/**
 * Runs LoadService's PreloadTask behind the package check: the word it reads is handed on as the
 * task hands it on, and the notification is checked against it.
 */
public final class DailyWord {
    private DailyWord() {
    }

    public static Notification notify(LoadService service) throws Exception {
        PreloadTask task = new PreloadTask(service, service);
        LanguageStrings word = task.readWord(BehindCheck.dao(service));
        task.onPostExecute(word);
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        String language = new AppPreferences(service).getLanguage();
        assertEquals(AppUtils.getLanguageText(language, word, true),
                shadowOf(notification).getContentTitle().toString());
        assertEquals(AppUtils.getLanguageText(service.getString(R.string.lang), word, true),
                shadowOf(notification).getContentText().toString());
        // Index 1 is the LessonActivity intent; index 0 opens MainActivity beneath it.
        android.content.Intent lesson = shadowOf(notification.contentIntent).getSavedIntents()[1];
        assertEquals(word.subId, lesson.getIntExtra("subId", 0));
        assertEquals(service.title, lesson.getStringExtra("title"));
        return notification;
    }
}
