/*
 * Only inflates activity_info; it reads no intent extras and keeps no state.
 */
package com.dradetro.londonundergroundmap;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

/**
 * Shows a short text about the London map.
 */
public class InfoActivity extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
