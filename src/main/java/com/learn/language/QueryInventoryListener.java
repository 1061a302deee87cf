/*
 * Receives the asynchronous inventory query started after billing setup. It turns the owned
 * "premium" purchase into the premium flag kept in the activity's preferences, then refreshes the
 * premium menu.
 */
package com.learn.language;

import android.util.Log;

import com.learn.language.billing.IabResult;
import com.learn.language.billing.Inventory;
import com.learn.language.billing.Purchase;
import com.learn.language.billing.QueryInventoryFinishedListener;

/**
 * Query the in app billing status
 * */
class QueryInventoryListener
        implements QueryInventoryFinishedListener {
    final MainActivity activity;

    QueryInventoryListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onQueryInventoryFinished(IabResult result,
                                         Inventory inventory) {

        // Have we been disposed of in the meantime? If so, quit.
        Log.d("LearnJapan", "Query inventory finished.");
        // A null helper means the activity released billing before this callback arrived.
        if (activity.billingHelper == null) return;

        // Is it a failure?
        if (result.isFailure()) {
            return;
        }

        Log.d("LearnJapan", "Query inventory was successful.");


        // Provide Premium Access...
        Purchase premiumPurchase = inventory.getPurchase("premium");
        // The && stops handlePurchase from being called with null. Premium is true only when the
        // purchase exists and the activity accepts it.
        boolean premium = (premiumPurchase != null && activity.handlePurchase(premiumPurchase));
        // False is written as well, so when no premium purchase is found, a premium flag stored
        // earlier is cleared.
        activity.prefs.setPremium(premium);
        // The menu is refreshed whatever the outcome.
        activity.hidePremiumMenu();

        Log.d("LearnJapan", "User is " + (premium ? "PREMIUM" : "NOT PREMIUM"));
    }
}
