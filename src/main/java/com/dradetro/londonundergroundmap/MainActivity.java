/*
 * Shows a zoomable London Underground map loaded from the app's assets, with a blocking progress
 * dialog while it loads. onCreate sets the layout and calls initializeMap. initializeMap loads the
 * image, shows the dialog and starts a Handler loop that closes the dialog once the view reports
 * ready. It also wires the rotate and info buttons, then places a pin and centres the view on it.
 * The menu opens settings, a share chooser or the store page. The mProgress field is shared by the
 * polling runnable and onDestroy.
 */
package com.dradetro.londonundergroundmap;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.drabevio.apps.nycsubway.SettingsActivity;

public class MainActivity extends ActionBarActivity {

    private PinView imageView;
    private ProgressDialog mProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        initializeMap(true);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_london, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        boolean flag = true;
        int id = item.getItemId();

        if (id == R.id.settings) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else if (id == R.id.share) {
            ShareAndRateApp app = new ShareAndRateApp();
            Intent new_intent = app.shareApplication(getString(R.string.share_app), this.getPackageName());
            // The share intent, built from the share text and the package name, is wrapped in a
            // chooser so the user picks the app that sends it.
            startActivity(Intent.createChooser(new_intent, getString(R.string.share_app_chooser_text)));
        } else if (id == R.id.rate) {
            ShareAndRateApp app = new ShareAndRateApp();
            Intent new_intent = app.rateApplication(this.getPackageName());
            // Any exception from launching the first rating intent falls back to the store's web
            // page for the same package id.
            try {
                startActivity(new_intent);
            } catch (Exception e) {
                //Meaning google play is not installed
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            flag = super.onOptionsItemSelected(item);
        } else {
            flag = super.onOptionsItemSelected(item);
        }
        return flag;
    }

    private void initializeMap(boolean isProgressBar) {
        imageView = (PinView) findViewById(R.id.imageView);
        ImageSource location = ImageSource.asset("london_underground_map.png");
        imageView.setImage(location);

        if (isProgressBar) {

            mProgress = new ProgressDialog(this);
            mProgress.setMessage(getString(R.string.progress_message));
            // With cancel turned off, the Back key can't close the dialog. Only the polling loop
            // or onDestroy dismisses it.
            mProgress.setCancelable(false);
            mProgress.show();

            // Poll until the map image is ready, then hide the progress dialog
            final Handler handler = new Handler();
            // Checks every 200 ms on this activity's handler until the view is ready or the dialog
            // is gone. An exception from isReady counts as not ready, so polling just continues.
            Runnable runable = new Runnable() {
                @Override
                public void run() {
                    try {
                        if (imageView.isReady()) {
                            mProgress.dismiss();
                            return;
                        }
                    } catch (Exception e) {

                    }
                    // Rescheduling depends on the dialog still showing. Once onDestroy has
                    // dismissed it, the next run ends the loop instead of posting again.
                    if (mProgress.isShowing())
                        handler.postDelayed(this, 200);
                }
            };

            // The first check runs 200 ms after the dialog appears. Each run posts the next one.
            handler.postDelayed(runable, 200);
        }

        FloatingActionButton button = (FloatingActionButton) findViewById(R.id.fab_rotate);
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each tap adds 90 degrees to the view's rotation without wrapping, so four taps
                // reach 360.
                imageView.setRotation(imageView.getRotation() + 90);

            }
        });

        FloatingActionButton infoButton = (FloatingActionButton) findViewById(R.id.fab_info);
        // The intent is built once and reused for every tap on the info button.
        final Intent info = new Intent(this, InfoActivity.class);

        infoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(info);
            }
        });

        // The same point is used for the pin and as the centre at scale 2, so the marker is in
        // view when the map opens.
        PointF pinPoint = new PointF(1608, 611);
        imageView.setPin(pinPoint);

        imageView.setScaleAndCenter(2f, pinPoint);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Asks for a window surface with 8 bits for each of red, green, blue and alpha before
        // anything is drawn.
        getWindow().setFormat(PixelFormat.RGBA_8888);
    }

    @Override
    protected void onDestroy() {
        // The loading dialog closes with the screen, which also ends its polling.
        mProgress.dismiss();
        super.onDestroy();
    }
}
