package com.learn.language;

import android.content.IntentFilter;
import android.util.Log;

import com.learn.language.billing.BillingException;
import com.learn.language.billing.IabBroadcastReceiver;
import com.learn.language.billing.IabResult;
import com.learn.language.billing.OnIabSetupFinishedListener;

/**
 * Handles the end of the in-app billing setup.
 * */
class SetupFinishedListener
        implements OnIabSetupFinishedListener {
    /**
     * Held for the whole billing setup; every later step reads billingHelper, notificationReceiver
     * and inventoryListener from this activity.
     */
    final MainActivity activity;

    SetupFinishedListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onIabSetupFinished(IabResult result) {
        Log.d("LearnJapan", "Setup finished.");

        if (!result.isSuccess()) {
            // There was a problem.
            Log.d("LearnJapan", "Problem setting up in-app billing: " + result);
            return;
        }

        // Have we been disposed of in the meantime? If so, quit.
        if (activity.billingHelper == null) return;

        // Register for broadcast messages about updated purchases.
        activity.notificationReceiver = new IabBroadcastReceiver(activity);
        // The receiver is registered only after a successful setup while the helper still exists,
        // so a failed or disposed setup leaves notificationReceiver untouched.
        IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        activity.registerReceiver(activity.notificationReceiver, intentFilter);
        // IAB is fully set up. Now, let's get an inventory of stuff we own.
        Log.d("LearnJapan", "Setup successful. Querying inventory.");
        // The result arrives in activity.inventoryListener. A BillingException is shown to the
        // user and the query is not retried.
        try {
            activity.billingHelper.queryInventoryAsync(activity.inventoryListener);
        } catch (BillingException e) {
            activity.showMessage("Error querying inventory. Another async operation in progress.");
        }
    }
}
