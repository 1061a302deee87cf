// Stand-in for the in-app billing helper: no store is contacted; it answers "unpaid"
// unless a test marks a SKU as owned. Results are posted to the main looper.
package com.learn.language.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public class BillingHelper {
    private static final Set<String> OWNED_SKUS = new HashSet<String>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean disposed;

    /**
     * Both arguments are ignored in this stub; the real helper keeps them to reach the store and
     * verify purchase signatures.
     */
    public BillingHelper(Context context, String base64Key) {
    }

    /** Marks a SKU as owned. Only tests call this. */
    public static void setOwnedForTest(String sku) {
        OWNED_SKUS.add(sku);
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onIabSetupFinished(new IabResult(0, "Setup successful (stand-in)"));
                }
            }
        });
    }

    public void queryInventoryAsync(final QueryInventoryFinishedListener listener) throws BillingException {
        if (disposed) {
            throw new BillingException("Billing helper was disposed (stand-in)");
        }
        final Inventory inventory = new Inventory();
        for (String sku : OWNED_SKUS) {
            inventory.addPurchase(new Purchase(sku, ""));
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onQueryInventoryFinished(
                            new IabResult(0, "Inventory refresh successful (stand-in)"), inventory);
                }
            }
        });
    }

    public void launchPurchaseFlow(Activity act, final String sku, int requestCode,
                                   final OnIabPurchaseFinishedListener listener, final String payload)
            throws BillingException {
        if (disposed) {
            throw new BillingException("Billing helper was disposed (stand-in)");
        }
        final boolean owned = OWNED_SKUS.contains(sku);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (owned) {
                    listener.onPurchaseFinished(new IabResult(0, "Purchase successful (stand-in)"),
                            new Purchase(sku, payload));
                } else {
                    listener.onPurchaseFinished(new IabResult(1, "Purchase not made (billing stand-in)"), null);
                }
            }
        });
    }

    /**
     * Always false in this stub, since no purchase activity is started; the real helper returns
     * true for a result carrying its purchase request code.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void disposeWhenFinished() {
        disposed = true;
    }
}
