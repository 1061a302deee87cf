/*
 * A dialog button handler that opens this app's store listing for the stored context's package
 * name through AppUtils.openPlayStoreApp, which falls back to the web page when no store app
 * answers.
 */
package com.learn.language;

import android.content.Context;
import android.content.DialogInterface;

import com.learn.language.util.AppUtils;

/**
 * The rate dialog's Ok: opens the app's store page.
 */
class OkClickListener implements DialogInterface.OnClickListener {
    final MainActivity activity;
    final Context context;

    OkClickListener(MainActivity mainActivity, Context context) {
        this.activity = mainActivity;
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.openPlayStoreApp(context, context.getPackageName());
    }
}
