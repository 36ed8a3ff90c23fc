// Stand-in for the Google Mobile Ads class of this name, which no registry here serves: only the members
// that the NYC MainActivity calls. The request carries nothing, as the stand-in ad service asks no server.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
