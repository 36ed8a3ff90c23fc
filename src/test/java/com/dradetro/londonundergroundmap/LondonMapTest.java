/*
 * Robolectric tests of the London screens through the shared Screens helpers, from loading the map
 * and its pin to the buttons, the menu and the station cards. Unlike the NYC tests, nothing here
 * sets static state, so no reset runs before each test. Each test builds its own activity with
 * setup(), and checks on the map run only after Screens.show has loaded it.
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
import android.graphics.PointF;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabevio.apps.nycsubway.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LondonMapTest {

    /**
     * The package whose id the share and rate links carry.
     */
    private static final String PACKAGE = "com.dradetro.londonundergroundmap";

    @Test
    public void opensTheMapPinnedOnOxfordCircusBehindADialog() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The London loading message comes from progress_message, not the NYC screen's
        // loading_txt.
        ProgressDialog dialog = Screens.assertLoadingDialog(activity.getString(R.string.progress_message));

        PinView map = (PinView) activity.findViewById(R.id.imageView);
        // The source point where both the pin and the centre are expected.
        PointF oxfordCircus = new PointF(1608, 611);
        // show must run first: until it has loaded the map, the view is not ready and no pin is
        // drawn.
        assertTrue(Screens.pinShownAt(Screens.show(activity), map, oxfordCircus));
        assertFalse(dialog.isShowing());
        Screens.assertShows(map, 2f, 1608, 611);
    }

    @Test
    public void rotateButtonAddsAQuarterTurn() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One press sets the view's rotation property to 90 degrees.
        activity.findViewById(R.id.fab_rotate).performClick();
        assertEquals(90f, activity.findViewById(R.id.imageView).getRotation(), 0f);
    }

    @Test
    public void infoButtonOpensTheInfoScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.fab_info).performClick();
        // The intent the button started is used to build InfoActivity, as the system would.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        ViewGroup content = (ViewGroup) info.findViewById(android.R.id.content);
        // The text view must be the root of activity_info, which becomes the first child of the
        // content frame.
        assertEquals(info.getString(R.string.info_text), ((TextView) content.getChildAt(0)).getText().toString());
    }

    @Test
    public void menuOpensSettingsShareAndRate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The London menu uses the ids settings, share and rate, not the action_ ids of the NYC
        // screen.
        assertEquals(SettingsActivity.class.getName(), Screens.select(activity, R.id.settings).getComponent().getClassName());

        // As on the NYC screen, share starts a chooser wrapping a send intent, but with different
        // title and subject strings.
        Intent chooser = Screens.select(activity, R.id.share);
        assertEquals(activity.getString(R.string.share_app_chooser_text), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.share_app), send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + PACKAGE));

        // While any intent may start, rate opens the market link.
        assertEquals(Uri.parse("market://details?id=" + PACKAGE), Screens.select(activity, R.id.rate).getData());
    }

    @Test
    public void rateFallsBackToTheStoreWebPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Uri webPage = Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE);
        // After this the market intent has no handler, so rate must start the web page instead.
        Screens.onlyABrowserHandles(activity, webPage);
        assertEquals(webPage, Screens.select(activity, R.id.rate).getData());
    }

    @Test
    public void stationCardsShowTheirNamesAndOpenTheMap() {
        // A plain Activity hosts the list, so the adapter is tested without MainActivity or its
        // layout.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // The cards follow the list order, so the second card is Bank.
        list.setAdapter(new StationsRecyclerAdapter(Arrays.asList(
                new Station("Oxford Circus", "W1B 3AG", "1", "Bond Street, Tottenham Court Road"),
                new Station("Bank", "EC2R 8AH", "1", "Moorgate, London Bridge"))));
        activity.setContentView(list);
        // Idling runs the layout, which creates and binds both cards.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, list.getChildCount());
        View card = list.getChildAt(1);
        assertEquals("Bank", ((TextView) card.findViewById(R.id.nameTextView)).getText().toString());
        card.performClick();
        // Only the class of the started screen is checked, not the intent's extras.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
