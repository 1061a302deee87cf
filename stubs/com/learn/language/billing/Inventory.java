// Stand-in for the in-app billing library: the purchases the user owns.
package com.learn.language.billing;

import java.util.HashMap;
import java.util.Map;

public class Inventory {
    private final Map<String, Purchase> purchases = new HashMap<String, Purchase>();

    /** Returns the purchase of the given SKU, or null when it is not owned. */
    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void addPurchase(Purchase purchase) {
        purchases.put(purchase.getSku(), purchase);
    }
}
