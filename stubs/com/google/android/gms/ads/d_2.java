// Stand-in for the ads library: an ad request (class name kept as the app's code uses it).
package com.google.android.gms.ads;

public class d_2 {
    /** Test device id meaning "the emulator". */
    public static final String a = "TEST_EMULATOR";
}
