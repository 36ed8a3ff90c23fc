package com.drabevio.apps.nycsubway;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.dradetro.londonundergroundmap.R;

/**
 * Two checkboxes for the zoom slider and the rotate button. The choices live in static fields read
 * by MainActivity.onResume and are persisted in the default shared preferences.
 */
public class SettingsActivity extends ActionBarActivity {

    private static final String ZOOM_IN_SLIDER_KEY = "ZOOM_IN_SLIDER";
    private static final String ROTATE_MAP_KEY = "ROTATE_MAP";
    /**
     * These defaults apply until MainActivity.onResume or this activity's onCreate loads the stored
     * values. They match the preference defaults used below.
     */
    public static boolean zoomInSlider = true;
    public static boolean rotateMap = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // Stored values are loaded before the checkboxes are set, so each box shows the saved
        // state.
        loadValues(this);

        CheckBox checkBoxZoomIn = (CheckBox) findViewById(R.id.checkBoxZoomIn);
        checkBoxZoomIn.setChecked(zoomInSlider);
        // The listener is attached after setChecked, so setting the initial state is not written
        // back.
        checkBoxZoomIn.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsActivity.zoomInSlider = isChecked;
                saveValue(ZOOM_IN_SLIDER_KEY, isChecked);

            }

        });
        CheckBox checkBoxRotate = (CheckBox) findViewById(R.id.checkBoxRotate);
        checkBoxRotate.setChecked(rotateMap);

        checkBoxRotate.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SettingsActivity.rotateMap = isChecked;

                saveValue(ROTATE_MAP_KEY, isChecked);

            }

        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads the stored choices into the static fields. MainActivity.onResume calls it too, so the
     * map applies them from start-up.
     */
    static void loadValues(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        zoomInSlider = prefs.getBoolean(ZOOM_IN_SLIDER_KEY, true);
        rotateMap = prefs.getBoolean(ROTATE_MAP_KEY, false);
    }

    private void saveValue(String key, boolean value) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and returns only after the value is stored.
        editor.commit(); // commit changes
    }
}
