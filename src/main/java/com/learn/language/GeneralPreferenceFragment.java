package com.learn.language;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceFragment;

import com.language.learnromanian.R;

/**
 * This fragment shows general preferences only.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class GeneralPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences must be inflated first, or findPreference finds nothing to bind.
        addPreferencesFromResource(R.xml.pref_general);
        // Bind the summaries of the preferences to their values. When their
        // values change, their summaries are updated to reflect the new value.
        SettingsActivity.bindPreferenceSummary(findPreference("langue_list"));
        // This key spelling must match pref_general and the check in PreferenceChangeListener.
        SettingsActivity.bindPreferenceSummary(findPreference("notication_time"));
    }

}
