package com.learn.language.util;

import java.util.ArrayList;

/**
 * Gets a DataLoadTask's rows on the main thread, or null when loading failed.
 */
public interface DataLoadCallback {
    void onDataLoaded(ArrayList list);
}
