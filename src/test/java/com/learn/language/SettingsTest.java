/*
 * Robolectric tests that pick values on the settings screen's list preferences as a user would and
 * then check what follows: the stored language, a lesson row shown in that language, a daily
 * repeating alarm at the chosen hour, a premium gate on turning the alarm off, and the chain from
 * the alarm broadcast through AlarmReceiver to LoadService and its notification. Each preference()
 * call builds a new SettingsActivity, so the next build reads what earlier choices persisted. The
 * alarm shadow taken in setUp is how the tests see what was scheduled.
 */
package com.learn.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceFragment;

import com.learn.language.receiver.AlarmReceiver;
import com.learn.language.service.DailyWord;
import com.learn.language.service.LoadService;
import com.learn.language.util.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Builds and starts a separate SettingsActivity on each call, runs pending main-looper work
     * such as a posted fragment commit, and returns the preference under key from the fragment at
     * android.R.id.content; a key of another preference type fails with ClassCastException.
     */
    private ListPreference preference(String key) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        return (ListPreference) fragment.findPreference(key);
    }

    /**
     * Acts like a user choice: the change listener is asked first, and the value is stored only
     * when it agrees, returning that verdict; a preference with no listener fails with
     * NullPointerException.
     */
    private static boolean choose(ListPreference preference, String value) {
        if (preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value)) {
            preference.setValue(value);
            return true;
        }
        return false;
    }

    /**
     * Takes the next scheduled alarm, requires it to repeat once a day and turns its trigger time
     * into a local hour; for example, choosing "9" is expected to give HOUR_OF_DAY 9. With nothing
     * scheduled, the alarm is null and this throws.
     */
    private int scheduledHour() {
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        return at.get(Calendar.HOUR_OF_DAY);
    }

    @Test
    public void languageAndHourChoicesTakeEffect() throws Exception {
        assertTrue(choose(preference("langue_list"), "french"));
        assertEquals("french", new AppPreferences(app).getLanguage());
        // Opens the lesson for subject 1 and hands it that subject's words through onDataLoaded,
        // so the first row can be read without waiting for a load.
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, new Intent(app, LessonActivity.class)
                .putExtra("subId", 1).putExtra("title", "Hello")).setup().get();
        java.util.ArrayList words = BehindCheck.dao(app).getWordsBySubId(1);
        lesson.onDataLoaded(words);
        android.view.View row = lesson.wordAdapter.getView(0, null, null);
        assertEquals(((com.learn.language.model.LanguageStrings) words.get(0)).french,
                ((android.widget.TextView) row.findViewById(com.language.learnromanian.R.id.tvEnglish)).getText().toString());

        // The alarm hour follows each choice; after the second choice, exactly one alarm is
        // pending and it fires at 20.
        assertTrue(choose(preference("notication_time"), "9"));
        assertEquals(9, scheduledHour());
        assertTrue(choose(preference("notication_time"), "20"));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(20, scheduledHour());
    }

    @Test
    public void offNeedsPremium() {
        choose(preference("notication_time"), "9");
        // "0" turns the alarm off; without premium the listener refuses it, shows the upgrade
        // toast and leaves the stored "9" and its alarm in place.
        assertFalse(choose(preference("notication_time"), "0"));
        assertEquals("Please upgrade to pro version...", ShadowToast.getTextOfLatestToast());
        assertEquals("9", new AppPreferences(app).getNotificationTime());
        assertEquals(1, alarms.getScheduledAlarms().size());

        // Premium is stored before the next preference() call builds a new activity, so
        // SettingsActivity sees it whenever it reads the flag.
        new AppPreferences(app).setPremium(true);
        assertTrue(choose(preference("notication_time"), "0"));
        assertEquals("0", new AppPreferences(app).getNotificationTime());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void alarmBroadcastStartsServiceThatNotifiesAWord() throws Exception {
        choose(preference("notication_time"), "7");
        // Fires the alarm's PendingIntent by hand; idling the looper delivers the broadcast, and
        // the shadow only records the service start rather than running the service.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LoadService.class.getName(), started.getComponent().getClassName());

        LoadService service = Robolectric.buildService(LoadService.class).create().get();
        Notification notification = DailyWord.notify(service);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertTrue(shadowOf(notification.contentIntent).isActivityIntent());
        Intent[] opened = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals(LessonActivity.class.getName(), opened[1].getComponent().getClassName());
        assertTrue(opened[1].getIntExtra("wordId", 0) > 0);
    }

    @Test
    public void receiverTakesOnlyItsAction() {
        // A different action and an intent with no action must start nothing, while the accepted
        // action is sent with spaces at both ends and must still start LoadService.
        new AlarmReceiver().onReceive(app, new Intent("com.learn.romanian.other"));
        new AlarmReceiver().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
        new AlarmReceiver().onReceive(app, new Intent(" com.learn.romanian.alarmaction "));
        assertEquals(LoadService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
