// Stand-in for the ads library: an ad request and its builder.
package com.google.android.gms.ads;

public class AdRequest {
    /** Test device id meaning "the emulator". */
    public static final String DEVICE_ID_EMULATOR = "TEST_EMULATOR";

    public static class Builder {
        /** Adds a test device; the stand-in's requests need none. */
        public Builder addTestDevice(String testDevice) {
            return this;
        }

        /** Builds the request. */
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
