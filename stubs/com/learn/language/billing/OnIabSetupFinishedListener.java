// Stand-in for the in-app billing library: told when billing setup ends.
package com.learn.language.billing;

public interface OnIabSetupFinishedListener {
    void onIabSetupFinished(IabResult result);
}
