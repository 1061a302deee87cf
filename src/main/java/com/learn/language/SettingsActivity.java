package com.learn.language;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows GeneralPreferenceFragment. Its context is read by PreferenceChangeListener.
 */
public class SettingsActivity extends AppCompatActivity {
    static Context context;
    private static final Preference.OnPreferenceChangeListener changeListener = new PreferenceChangeListener();

    /**
     * Sets the change listener on the preference and runs it once with the stored value.
     */
    static void bindPreferenceSummary(Preference preference) {
        preference.setOnPreferenceChangeListener(changeListener);
        changeListener.onPreferenceChange(preference, PreferenceManager
                .getDefaultSharedPreferences(preference.getContext()).getString(preference.getKey(), ""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        getFragmentManager().beginTransaction().replace(android.R.id.content, new GeneralPreferenceFragment()).commit();
    }
}
