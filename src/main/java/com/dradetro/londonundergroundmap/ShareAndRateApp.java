/*
 * Both methods only build intents from the package name they are given; starting them is left to
 * the caller.
 */
package com.dradetro.londonundergroundmap;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds the intents that share the app's store page and open it in the store app.
 */
public class ShareAndRateApp {

    public Intent shareApplication(String subject, String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // The shared text is a web link, so a receiver can open it without the store app.
        intent.putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + packageName);
        return intent;
    }

    public Intent rateApplication(String packageName) {
        // Only a store app handles the market scheme; with none installed, starting this intent
        // throws.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    }
}
