/*
 * A dialog button handler that finishes the given activity whichever button was pressed; the
 * dialog and which arguments are not read.
 */
package com.learn.language;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Closes the activity it was given.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final Activity activity;

    CancelClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
