// Stand-in for the in-app billing library: passes purchases-updated broadcasts to a callback.
package com.learn.language.billing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class IabBroadcastReceiver extends BroadcastReceiver {
    private final BillingCallback callback;

    public IabBroadcastReceiver(BillingCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (callback != null) {
            callback.onBroadcastReceived();
        }
    }
}
