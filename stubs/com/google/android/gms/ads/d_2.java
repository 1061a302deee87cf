// Stand-in for the ads library: an ad request (class name kept as the app's code uses it).
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class d_2 {
    /** Test device id meaning "the emulator". */
    public static final String a = "TEST_EMULATOR";

    private final List<String> testDevices;

    d_2(List<String> testDevices) {
        this.testDevices = Collections.unmodifiableList(new ArrayList<String>(testDevices));
    }

    /** The test device strings this request was built with. */
    public List<String> getTestDevices() {
        return testDevices;
    }
}
