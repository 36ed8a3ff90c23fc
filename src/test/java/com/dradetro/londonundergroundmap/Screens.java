/*
 * Test helpers shared by the London and NYC tests. show must run before assertShows or pinShownAt,
 * since the map is not ready until a draw has started its loading and the looper has delivered the
 * results. The other helpers check the loading dialog, scale and centre, and pixels of the
 * picture, pick menu items, or make unresolved intents fail as on a device.
 */
package com.dradetro.londonundergroundmap;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.net.Uri;
import android.view.View;

import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

/**
 * Lets a screen's map load as a device would: Robolectric runs no draw pass, and the map view loads
 * its tiles from onDraw.
 */
public final class Screens {

    /** Loads the map, lets the screen's poll dismiss its dialog, and returns a picture of the window. */
    public static Bitmap show(Activity activity) {
        // AsyncTasks then run on the calling thread as soon as they start, so the map view's
        // loading tasks finish within this call.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        try {
            // Runs work posted during setup, such as layout, so the window has a size to draw at.
            shadowOf(getMainLooper()).idle();
            // The first draw makes the map view start loading.
            draw(activity);
            // Delivers the loading results that were posted back to the main thread.
            shadowOf(getMainLooper()).idle();
            // Moves the clock 200 ms forward so the screen's delayed poll runs and closes the
            // dialog.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
            // The second draw paints the loaded map and any pin.
            return draw(activity);
        } finally {
            // Restores the normal executor even if drawing throws, so later tests get the usual
            // task behaviour.
            ShadowPausedAsyncTask.reset();
        }
    }

    /** Whether the picture shows the pin (the red of pin.png) just above the map's source point. */
    public static boolean pinShownAt(Bitmap picture, PinView map, PointF sPoint) {
        PointF vPoint = map.sourceToViewCoord(sPoint);
        int[] origin = new int[2];
        map.getLocationInWindow(origin);
        // Reads 30 pixels above the tip, inside the pin image: a view point (500, 800) in a view
        // at window (0, 100) reads pixel (500, 870).
        return picture.getPixel(origin[0] + (int) vPoint.x, origin[1] + (int) vPoint.y - 30) == 0xffd32f2f;
    }

    /** Checks that a dialog that can't be cancelled shows this message while the map loads. */
    public static ProgressDialog assertLoadingDialog(String message) {
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(message, shadowOf(dialog).getMessage());
        return dialog;
    }

    /** Checks that the loaded map shows this scale around this source point. */
    public static void assertShows(PinView map, float scale, float x, float y) {
        assertTrue(map.isReady());
        // The scale must match within 0.001 and the centre within half a source pixel.
        assertEquals(scale, map.getScale(), 0.001f);
        assertEquals(x, map.getCenter().x, 0.5f);
        assertEquals(y, map.getCenter().y, 0.5f);
    }

    /** Picks an item of the options menu that the screen created, and returns the intent it started. */
    public static Intent select(Activity activity, int itemId) {
        shadowOf(getMainLooper()).idle();
        // Idling first lets the activity create its options menu; the item is then passed straight
        // to onOptionsItemSelected, as a tap would.
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(itemId));
        // Gives null if the item started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** From now on, an intent that no app handles fails to start; only a browser handles the web page. */
    public static void onlyABrowserHandles(Activity activity, Uri webPage) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // The browser is registered only for ACTION_VIEW on this exact address, so the market
        // intent still has no handler.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, webPage), browser);
        // With this set, starting an intent that no activity resolves throws, as on a device.
        shadowOf(activity.getApplication()).checkActivities(true);
    }

    private static Bitmap draw(Activity activity) {
        View window = activity.getWindow().getDecorView();
        // ARGB_8888 keeps full colour, so pixel reads match exact colour values.
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        return picture;
    }
}
