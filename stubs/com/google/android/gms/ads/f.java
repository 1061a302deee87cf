// Stand-in for the ads library: builder of an ad request (class name kept as the app's code uses it).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class f {
    private final List<String> testDevices = new ArrayList<String>();

    /** Adds a test device. */
    public f b(String testDevice) {
        testDevices.add(testDevice);
        return this;
    }

    /** Builds the request. */
    public d_2 a() {
        return new d_2(testDevices);
    }
}
