// Stand-in for the in-app billing library: told when a purchases-updated broadcast arrives.
package com.learn.language.billing;

public interface BillingCallback {
    void onBroadcastReceived();
}
