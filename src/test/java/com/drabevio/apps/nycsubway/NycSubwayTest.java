/*
 * Robolectric tests of the NYC screens that use the London test helpers in Screens to load, draw
 * and inspect the map. MainActivity.selectedPoint and the two SettingsActivity flags are static
 * and outlive a single activity or test, so every test starts by resetting them and then sets only
 * what it needs. Stored preferences carry choices between activities within one test. Native
 * graphics mode is needed because some checks read pixels from the drawn window.
 */
package com.drabevio.apps.nycsubway;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.dradetro.londonundergroundmap.PinView;
import com.dradetro.londonundergroundmap.R;
import com.dradetro.londonundergroundmap.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NycSubwayTest {

    /**
     * The NYC share and rate links name this package, the one whose R the screens use.
     */
    private static final String PACKAGE = "com.dradetro.londonundergroundmap";

    /**
     * Static fields keep their values between tests in one JVM, so each test begins with no pinned
     * station, the slider on and rotation off.
     */
    @Before
    public void startsWithNothingChosen() {
        MainActivity.selectedPoint = "";
        SettingsActivity.zoomInSlider = true;
        SettingsActivity.rotateMap = false;
    }

    /**
     * Sets the bar and then fires the stop-tracking callback, as when a finger lets go; the tests
     * read the zoom only after this call.
     */
    private static void releaseSlider(MainActivity activity, int percent) {
        SeekBar slider = (SeekBar) activity.findViewById(R.id.seekZoom);
        slider.setProgress(percent);
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
    }

    @Test
    public void opensTheWholeMapBehindADialogUntilItIsReady() {
        // setup() runs create, start and resume, so the dialog is already up before anything is
        // drawn.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProgressDialog dialog = Screens.assertLoadingDialog(activity.getString(R.string.loading_txt));

        // The dialog closes only after show has driven the loading that a draw pass starts.
        Screens.show(activity);
        assertFalse(dialog.isShowing());
        // With nothing pinned the whole map shows, at scale 0.2 around (4125, 2045).
        Screens.assertShows((PinView) activity.findViewById(R.id.imageView), 0.2f, 4125, 2045);
    }

    @Test
    public void sliderZoomsOnTheMapCentreWhenNoStationIsPinned() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.show(activity);
        // Half the bar gives scale 1 here; a full bar gives 2 in the unpinned test, and the centre
        // stays at (4125, 2045) in both.
        releaseSlider(activity, 50);
        // Another show idles the looper and redraws before the new scale is read.
        Screens.show(activity);
        Screens.assertShows((PinView) activity.findViewById(R.id.imageView), 1f, 4125, 2045);
        assertEquals("Zoom in: 50%", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rotateButtonTurnsTheMapAndShowsOnlyWhenSettingsSaySo() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // The activity reads ROTATE_MAP from the default preferences when it is built.
        preferences.edit().putBoolean("ROTATE_MAP", true).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View rotate = controller.get().findViewById(R.id.fab_rotate);
        View slider = controller.get().findViewById(R.id.seekZoom);
        assertEquals(View.VISIBLE, rotate.getVisibility());
        assertEquals(View.VISIBLE, slider.getVisibility());
        // Each press adds a quarter turn, so two presses give 90 + 90 = 180 degrees.
        rotate.performClick();
        rotate.performClick();
        assertEquals(180f, controller.get().findViewById(R.id.imageView).getRotation(), 0f);

        preferences.edit().putBoolean("ROTATE_MAP", false).putBoolean("ZOOM_IN_SLIDER", false).commit();
        // The test expects the stored choices to be applied again on resume, hiding the same view
        // objects without rebuilding the activity.
        controller.pause().resume();
        assertEquals(View.GONE, rotate.getVisibility());
        assertEquals(View.GONE, slider.getVisibility());
    }

    @Test
    public void settingsLoadAndStoreTheChoicesThatTheMapApplies() {
        MainActivity map = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The intent the menu item started is then used to build the settings screen, as the
        // system would.
        Intent intent = Screens.select(map, R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(map);
        // Stored before the settings screen opens, so its rotate box must show checked.
        preferences.edit().putBoolean("ROTATE_MAP", true).commit();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        CheckBox zoomIn = (CheckBox) settings.findViewById(R.id.checkBoxZoomIn);
        // No ZOOM_IN_SLIDER value was stored, so the box shows the default, true.
        assertTrue(zoomIn.isChecked());
        assertTrue(((CheckBox) settings.findViewById(R.id.checkBoxRotate)).isChecked());
        // A single click unchecks the box and must store false at once, with no separate save
        // step.
        zoomIn.performClick();
        // The default given here is true, so false can only come from the stored value.
        assertFalse(preferences.getBoolean("ZOOM_IN_SLIDER", true));

        // A new map screen, as after coming back from settings, must apply both stored choices.
        MainActivity returned = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, returned.findViewById(R.id.seekZoom).getVisibility());
        assertEquals(View.VISIBLE, returned.findViewById(R.id.fab_rotate).getVisibility());

        startsWithNothingChosen(); // a restarted app begins from the defaults, then loads the stored choices
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, restarted.findViewById(R.id.seekZoom).getVisibility());
        assertEquals(View.VISIBLE, restarted.findViewById(R.id.fab_rotate).getVisibility());
    }

    @Test
    public void searchNarrowsTheCardsAndATappedStationIsPinned() {
        MainActivity map = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = Screens.select(map, R.id.action_search);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) search.findViewById(R.id.stationsList);
        // With the empty filter all 12 station names are listed.
        assertEquals(12, list.getAdapter().getItemCount());
        ((EditText) search.findViewById(R.id.searchText)).setText("TIMES");
        // The text change swaps the adapter at once, but the child views appear only after the
        // main looper runs the layout.
        shadowOf(getMainLooper()).idle();
        assertEquals(1, list.getChildCount());
        // The tap stores the station name in the static selectedPoint and starts the map screen.
        list.getChildAt(0).performClick();
        assertEquals("Times Sq-42 St", MainActivity.selectedPoint);

        // The intent the tap started builds the next map screen, which reads selectedPoint as it
        // loads.
        MainActivity pinned = Robolectric.buildActivity(MainActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        PinView view = (PinView) pinned.findViewById(R.id.imageView);
        Bitmap picture = Screens.show(pinned);
        // A pinned station opens at scale 2 centred on its point, (3950, 1620) for this name.
        Screens.assertShows(view, 2f, 3950, 1620);
        assertTrue(Screens.pinShownAt(picture, view, new PointF(3950, 1620)));
        // The slider is set to full, matching the zoom on the pinned station.
        assertEquals(100, ((SeekBar) pinned.findViewById(R.id.seekZoom)).getProgress());
        assertEquals("Times Sq-42 St", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheSearchShowsEveryStationAgain() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText text = (EditText) search.findViewById(R.id.searchText);
        text.setText("no such station");
        RecyclerView list = (RecyclerView) search.findViewById(R.id.stationsList);
        // The adapter's count changes as soon as the text is set; only child views wait for the
        // looper.
        assertEquals(0, list.getAdapter().getItemCount());
        text.setText("");
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void aNameWithoutSeparatorsOrStMapsToItsPoint() {
        // Set before the activity is built, since the screen takes the pinned name from this
        // static field as it starts.
        MainActivity.selectedPoint = "Atlantic Av-Barclays Ctr";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Screens.show(activity);
        Screens.assertShows((PinView) activity.findViewById(R.id.imageView), 2f, 4310, 3070);
    }

    @Test
    public void aNameWithNoPointOpensTheMapUnpinnedAndZoomsOnTheCentre() {
        // A name with no point: the map still opens and loads, but draws no pin.
        MainActivity.selectedPoint = "Nowhere Av";
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PinView map = (PinView) activity.findViewById(R.id.imageView);
        Bitmap picture = Screens.show(activity);
        // The pin colour must be absent just above the map centre.
        assertFalse(Screens.pinShownAt(picture, map, map.getCenter()));
        // A full bar zooms on the map centre, since there is no pinned point to zoom on, reaching
        // scale 2.
        releaseSlider(activity, 100);
        Screens.show(activity);
        Screens.assertShows(map, 2f, 4125, 2045);
    }

    @Test
    public void shareOffersAChooserOverTheStoreLink() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The menu starts a chooser that wraps the ACTION_SEND intent, not the send intent itself.
        Intent chooser = Screens.select(activity, R.id.action_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_app_options), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(activity.getString(R.string.share_app_subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
        // Only the id part of the link is checked, not its scheme or host.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + PACKAGE));
    }

    @Test
    public void rateOpensTheStoreAppOrElseItsWebPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // While any intent may start, the market link is used.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), Screens.select(activity, R.id.action_rate).getData());

        Uri webPage = Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE);
        // From here on, an intent with no handler fails to start, so the market link fails and the
        // screen must start the web page instead.
        Screens.onlyABrowserHandles(activity, webPage);
        assertEquals(webPage, Screens.select(activity, R.id.action_rate).getData());
    }

    @Test
    public void theAdIsRequestedOncePerProcess() throws Exception {
        // Reflection reaches the private fields; showAd is static, so it is set with a null
        // target.
        Field showAd = MainActivity.class.getDeclaredField("showAd");
        Field interstitial = MainActivity.class.getDeclaredField("mInterstitialAd");
        showAd.setAccessible(true);
        interstitial.setAccessible(true);
        showAd.set(null, true);
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // InterstitialAd.loadAd posts its onAdLoaded callback to the main looper, so the looper is
        // idled before the check.
        shadowOf(getMainLooper()).idle();
        assertNotNull(interstitial.get(first));
        // A second activity in the same process must get no interstitial, so the first one uses up
        // the static flag.
        assertNull(interstitial.get(Robolectric.buildActivity(MainActivity.class).setup().get()));
    }
}
