package com.learn.language;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.RingtonePreference;
import android.text.TextUtils;
import android.widget.Toast;

import com.language.learnromanian.R;
import com.learn.language.util.AppPreferences;
import com.learn.language.util.AppUtils;

/**
 * Checks notification time changes and keeps summaries in step with values. Returning false
 * rejects the new value, so the preference keeps its old one.
 */
final class PreferenceChangeListener implements Preference.OnPreferenceChangeListener {
    /**
     * A preference value change listener that updates the preference's summary
     * to reflect its new value.
     */

    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        AppPreferences prefs;
        String stringValue = value.toString();
        // The value "0" from any preference is gated on premium. Non-premium users get a toast and
        // the change is rejected. Premium users get the alarm cancelled and "0" stored.
        if ("0".equals(stringValue)) {
            prefs = new AppPreferences(SettingsActivity.context);
            if (!prefs.isPremium()) {
                Toast.makeText(SettingsActivity.context, "Please upgrade to pro version...", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                AppUtils.cancelAlarm(SettingsActivity.context);
                prefs.setNotificationTime("0");
            }
        }
        if (preference.getKey().equals("notication_time")) {
            System.out.println("time " + stringValue);
            prefs = new AppPreferences(SettingsActivity.context);
            String notificationTime = prefs.getNotificationTime();
            // Rescheduling happens only when the value differs from the stored time. A "0" stored
            // above matches here and skips this block. Integer.parseInt throws on a non-numeric
            // value.
            if (!stringValue.equals(notificationTime)) {
                AppUtils.cancelAlarm(SettingsActivity.context);
                if(!"0".equals(stringValue)){
                    AppUtils.scheduleAlarm(SettingsActivity.context, Integer.parseInt(stringValue));
                    prefs.setNotificationTime(stringValue);
                }
            }
        }
        if (preference instanceof ListPreference) {
            // For list preferences, look up the correct display value in
            // the preference's 'entries' list.
            ListPreference listPreference = (ListPreference) preference;
            // findIndexOfValue gives -1 for a value missing from the entries, which clears the
            // summary.
            int index = listPreference.findIndexOfValue(stringValue);

            // Set the summary to reflect the new value.

            preference.setSummary(
                    index >= 0
                            ? listPreference.getEntries()[index]
                            : null);
            System.out.println("value " + (index >= 0 ? listPreference.getEntries()[index] : null));
        } else if (preference instanceof RingtonePreference) {
            // For ringtone preferences, look up the correct display value
            // using RingtoneManager.
            if (TextUtils.isEmpty(stringValue)) {
                // Empty values correspond to 'silent' (no ringtone).
                preference.setSummary(R.string.pref_ringtone_silent);

            } else {
                Ringtone ringtone = RingtoneManager.getRingtone(
                        preference.getContext(), Uri.parse(stringValue));

                if (ringtone == null) {
                    // Clear the summary if there was a lookup error.
                    preference.setSummary(null);
                } else {
                    // Set the summary to reflect the new ringtone display
                    // name.
                    String name = ringtone.getTitle(preference.getContext());
                    preference.setSummary(name);
                }
            }

        } else {
            // For all other preferences, set the summary to the value's
            // simple string representation.
            preference.setSummary(stringValue);
        }

        // Returning true lets the preference keep the new value.
        return true;
    }
}
