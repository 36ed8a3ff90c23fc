// Stand-in for the Google Mobile Ads class of this name, which no registry here serves: only the member
// that the NYC MainActivity overrides.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }
}
