// Stand-in for the ads library: builder of an ad request (class name kept as the app's code uses it).
package com.google.android.gms.ads;

public class f {
    /** Adds a test device; the stand-in's requests need none. */
    public f b(String testDevice) {
        return this;
    }

    /** Builds the request. */
    public d_2 a() {
        return new d_2();
    }
}
