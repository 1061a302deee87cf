/*
 * Handles the result of a purchase flow through the MainActivity passed in. After a successful
 * purchase of the "premium" SKU, it thanks the user, stores the premium flag in the activity's
 * preferences and hides the premium menu.
 */
package com.learn.language;

import android.util.Log;

import com.learn.language.billing.IabResult;
import com.learn.language.billing.OnIabPurchaseFinishedListener;
import com.learn.language.billing.Purchase;

/**
 * Handles the end of a purchase flow.
 * */
class PurchaseFinishedListener
        implements OnIabPurchaseFinishedListener {
    final MainActivity activity;

    PurchaseFinishedListener(MainActivity mainActivity) {
        activity = mainActivity;
    }
    @Override
    public void onPurchaseFinished(IabResult result, Purchase purchase) {
        Log.d("LearnJapan", "Purchase finished: " + result + ", purchase: " + purchase);

        // if we were disposed of in the meantime, quit.
        if (activity.billingHelper == null) return;

        // A failed purchase returns without any message to the user, and the stored premium flag
        // is left as it was.
        if (result.isFailure()) {
            return;
        }

        Log.d("LearnJapan", "Purchase successful.");

        // Purchases of any other SKU get past the checks above but change nothing.
        if (purchase.getSku().equals("premium")) {
            activity.showDialog("Thank you for upgrading to premium!");
            activity.prefs.setPremium(true);
            activity.hidePremiumMenu();
        }
    }
}
