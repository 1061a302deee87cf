// Stand-in for the in-app billing library: told when a purchase flow ends.
package com.learn.language.billing;

public interface OnIabPurchaseFinishedListener {
    void onPurchaseFinished(IabResult result, Purchase info);
}
