package com.drabevio.apps.nycsubway;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBarActivity;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.Toast;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.dradetro.londonundergroundmap.PinView;
import com.dradetro.londonundergroundmap.R;
import com.dradetro.londonundergroundmap.ShareAndRateApp;

import java.lang.reflect.Field;

/**
 * Full-screen map screen: shows the map image, a zoom slider, an optional rotate button, and pins
 * the station named in selectedPoint.
 */
public class MainActivity extends ActionBarActivity {

    /**
     * Station name chosen elsewhere. An empty value means no station is selected, and the map
     * opens at its overview position.
     */
    public static String selectedPoint = "";
    /**
     * Slider maximum. Progress is read as a percentage, so 100 maps to a scale of 2.
     */
    private final Integer MAX_ZOOM_IN = 100;
    private PinView imageView;
    private PointF pinPoint;
    private ProgressDialog mProgress;
    private InterstitialAd mInterstitialAd;
    /**
     * Static, so the interstitial is requested at most once per process, not on every recreation
     * of this activity.
     */
    private static boolean showAd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //get the seek bar
        SeekBar sk = (SeekBar) findViewById(R.id.seekZoom);
        sk.setMax(MAX_ZOOM_IN);

        //initialise the image view
        if (selectedPoint == "" && (pinPoint == null || pinPoint.equals(0f, 0f))) {
            initializeMap(true);
            imageView.setScaleAndCenter(0.2f, new PointF(4125f, 2045f));
        } else {
            //zoom in to the selected point
            sk.setProgress(MAX_ZOOM_IN);
        }

        //Add listener to the seek bar
        sk.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                // A point of (0,0) means no station is pinned, so zoom centres on the same default
                // point used at start-up.
                if (pinPoint.equals(0f, 0f))
                    pinPoint = new PointF(4125f, 2045f);

                // Progress 0..100 becomes a scale of 0..2. For example, 50 gives a ratio of 0.5
                // and a scale of 1.0.
                float scaleRatio = seekBar.getProgress() / 100f;
                imageView.setScaleAndCenter(2f * scaleRatio, pinPoint);

                Toast.makeText(getApplicationContext(), "Zoom in: " + String.valueOf(seekBar.getProgress()) + "%", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        loadAd();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Both menu resources are inflated into the same menu, so their items appear together.
        getMenuInflater().inflate(R.menu.info_i, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        boolean result = true;
        if (id == R.id.action_settings) {
            Intent settings = new Intent(this, SettingsActivity.class);
            startActivity(settings);
        } else if (id == R.id.action_share) {
            ShareAndRateApp sh = new ShareAndRateApp();
            Intent i = sh.shareApplication(getString(R.string.share_app_subject), getPackageName());
            startActivity(Intent.createChooser(i, getString(R.string.share_app_options)));
        } else {
            // Rate and search also fall through to the superclass handler, and its result is
            // returned.
            if (id == R.id.action_rate) {
                ShareAndRateApp sh = new ShareAndRateApp();
                Intent goToMarket = sh.rateApplication(getPackageName());
                // If the store intent cannot be started, the store web page for this package is
                // opened instead.
                try {
                    startActivity(goToMarket);
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
            if (id == R.id.action_search) {
                Intent search = new Intent(this, SearchActivity.class);
                startActivity(search);
            }
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Loads the map asset into the PinView, optionally behind a blocking progress dialog, then
     * wires up the rotate button, the selected-station pin and the tap handler. Called from
     * onCreate and again from onResume whenever a station is selected.
     */
    private void initializeMap(final boolean isProgressBar) {
        //initialise image view
        imageView = (PinView) findViewById(R.id.imageView);
        ImageSource src = ImageSource.asset(this.getResources().getString(R.string.map_name));
        imageView.setImage(src);

        if (isProgressBar) {
            // A dialog still up from an earlier load is closed before it is replaced.
            if (mProgress != null)
                mProgress.dismiss();
            mProgress = new ProgressDialog(this);
            mProgress.setMessage(getString(R.string.loading_txt));
            // Not cancelable, so it stays up until the polling below sees the image ready or the
            // screen is destroyed.
            mProgress.setCancelable(false);
            mProgress.show();

            final Handler handler = new Handler();

            // poll until the map image is ready, then hide the progress dialog
            final Runnable runable = new Runnable() {
                @Override
                public void run() {
                    // Re-posts itself every 200 ms until isReady is true or the dialog is gone. An
                    // exception only reschedules the check, so the dialog is dismissed only once the
                    // view reports ready or the screen is destroyed.
                    try {
                        if (imageView.isReady())
                            mProgress.dismiss();
                        else if (mProgress.isShowing())
                            handler.postDelayed(this, 200);
                    } catch (Exception ex) {

                        handler.postDelayed(this, 200);
                    }
                }
            };

            handler.postDelayed(runable, 200);
        }

        FloatingActionButton fRotate = (FloatingActionButton) findViewById(R.id.fab_rotate);

        fRotate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap adds a quarter turn. The value keeps growing past 360 rather than
                // wrapping.
                imageView.setRotation(imageView.getRotation() + 90);
            }
        });

        pinPoint = getPointOfSelectLocation();

        // (0,0) is the not-found value from getPointOfSelectLocation, so only a real point gets a
        // pin and a zoom to scale 2.
        if (!pinPoint.equals(0f, 0f)) {
            imageView.setPin(pinPoint);
            imageView.setScaleAndCenter(2f, pinPoint);
        }

        final GestureDetector gestureDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (imageView.isReady()) {
                    imageView.viewToSourceCoord(e.getX(), e.getY());
                }
                return true;
            }
        });


        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch goes through the gesture detector, and its return value decides
                // whether the event counts as consumed.
                return gestureDetector.onTouchEvent(event);
            }

        });

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Window window = getWindow();
        // Requests a 32-bit window pixel format for drawing the map.
        window.setFormat(PixelFormat.RGBA_8888);
    }


    @Override
    protected void onResume() {

        // Settings are re-read on every resume, so changes made in SettingsActivity apply on
        // return, and the stored choices apply from start-up.
        SettingsActivity.loadValues(this);
        SeekBar sk = (SeekBar) findViewById(R.id.seekZoom);
        if (SettingsActivity.zoomInSlider == true)
            sk.setVisibility(View.VISIBLE);
        else
            sk.setVisibility(View.GONE);

        FloatingActionButton fRotate = (FloatingActionButton) findViewById(R.id.fab_rotate);

        if (SettingsActivity.rotateMap == true)
            fRotate.setVisibility(View.VISIBLE);
        else
            fRotate.setVisibility(View.GONE);

        if (MainActivity.selectedPoint != null && MainActivity.selectedPoint != "") {
            initializeMap(true);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The loading dialog closes with the screen, which also ends its polling.
        if (mProgress != null)
            mProgress.dismiss();
        super.onDestroy();
    }

    private void loadAd() {
        if (MainActivity.showAd) {
            String adId = getResources().getString(R.string.ad_id);

            // An empty ad unit id skips loading, but showAd is still cleared below.
            if (adId != null && adId.length() > 0) {
                mInterstitialAd = new InterstitialAd(getApplicationContext());

                // set the ad unit ID
                mInterstitialAd.setAdUnitId(adId);

                AdRequest adRequest = new AdRequest.Builder()
                        .addTestDevice("7304B6AA3855FD3AF3EAC3E5AF3A9B43")
                        .build();

                // Begin loading your interstitial.
                mInterstitialAd.loadAd(adRequest);

                // Set the ad listener.
                mInterstitialAd.setAdListener(new AdListener() {
                    // The ad is shown as soon as it finishes loading.
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd.show();
                    }
                });
            }
            MainActivity.showAd = false;
        }
    }


    /**
     * Turns selectedPoint into the name of a string resource and parses that resource as integer
     * "x,y" map coordinates. Returns (0,0) when nothing is selected or no matching two-part value
     * is found. On a match it also moves the slider to its maximum and toasts the name.
     */
    private PointF getPointOfSelectLocation() {
        PointF returnPointF = new PointF(0f, 0f);
        if (MainActivity.selectedPoint != null && MainActivity.selectedPoint.length() > 0) {
            // map the station name to the name of its coordinate string resource
            String item = MainActivity.selectedPoint.replace(" ", "_").replace("'", "").replace("-", "__");
            // Names ending in "St" get a leading underscore. For example, "Main St" becomes
            // "_Main_St".
            if (item.endsWith("St")) item = "_" + item;

            Field[] fields = R.string.class.getDeclaredFields();

            for (Field field : fields) {
                // Matching ignores case, so only the letters and underscores must agree with the
                // resource name.
                if (item.toLowerCase().equals(field.getName().toLowerCase())) {
                    Integer resId = getResources().getIdentifier(field.getName(), "string", getPackageName());
                    String str = getResources().getString(resId);

                    String[] cordinations = str.split(",");

                    // A value without exactly one comma is skipped and the search moves on to the
                    // next field. Integer.parseInt throws if either part is not a whole number.
                    if (cordinations.length == 2) {
                        returnPointF = new PointF(Integer.parseInt(cordinations[0]), Integer.parseInt(cordinations[1]));
                        SeekBar sk = (SeekBar) findViewById(R.id.seekZoom);
                        sk.setProgress(MAX_ZOOM_IN);
                        Toast.makeText(getApplicationContext(), MainActivity.selectedPoint, Toast.LENGTH_LONG).show();

                        return returnPointF;
                    }
                }
            }
        }
        return returnPointF;
    }
}
