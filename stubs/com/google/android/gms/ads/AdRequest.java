// Stand-in for Google's mobile ads SDK (not on Maven Central): there is no ad network here.
package com.google.android.gms.ads;

import java.util.HashSet;
import java.util.Set;

public class AdRequest {
    /** What the SDK reports when no ad could be had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public final Set<String> testDevices;

    public AdRequest(Set<String> testDevices) {
        this.testDevices = testDevices;
    }

    public static class Builder {
        public final Set<String> testDevices = new HashSet<String>();

        public Builder addTestDevice(String deviceId) {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(testDevices);
        }
    }
}
