package com.learn.language;

import android.view.View;

/**
 * A tap on a picked word starts the answer over.
 */
class ChoiceClickListener implements View.OnClickListener {
    final ExampleTestActivity activity;

    ChoiceClickListener(ExampleTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetAnswer();
    }
}
