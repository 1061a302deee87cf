// Stand-in for the welcome-screen library: starts the welcome activity once.
package com.language.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.language.welcome.ui.BaseWelcomeActivity;

public class WelcomeHelper {
    private final Activity activity;
    private final Class<? extends BaseWelcomeActivity> cls;

    public WelcomeHelper(Activity activity, Class<? extends BaseWelcomeActivity> cls) {
        this.activity = activity;
        this.cls = cls;
    }

    /** Starts the welcome activity (request code 1) unless the caller is being restored. */
    public void show(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            activity.startActivityForResult(new Intent(activity, cls), 1);
        }
    }
}
