// Stand-in for the in-app billing library: told when an inventory query ends.
package com.learn.language.billing;

public interface QueryInventoryFinishedListener {
    void onQueryInventoryFinished(IabResult result, Inventory inv);
}
