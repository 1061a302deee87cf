package com.learn.language;

import android.content.DialogInterface;

/**
 * Starts the example quiz over at its first phrase.
 */
class AgainClickListener implements DialogInterface.OnClickListener {
    final ExampleTestActivity activity;

    AgainClickListener(ExampleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.questionIndex = 0;
        activity.setupQuestion();
    }
}
