/*
 * Stand-in for the ad service's ad request (Google Mobile Ads), which is not rebuilt here: just
 * the members that the screens call, so that their code runs. No request is ever sent.
 */
package com.google.android.gms.ads;

public final class AdRequest {

    /** The id that stands for any emulator among the test devices. */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
