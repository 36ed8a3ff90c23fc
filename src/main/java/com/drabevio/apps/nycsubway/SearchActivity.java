/*
 * Rebuilds the list from the station-name resource on every change of the search text, so each
 * result is computed from the full current text and never from the previous result. onCreate must
 * set the layout manager before the first showStations call, which fills the list with the empty
 * filter before any typing.
 */
package com.drabevio.apps.nycsubway;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.dradetro.londonundergroundmap.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Station search: a text field over the station cards. Typing narrows the cards to the names that
 * contain the text, ignoring case; tapping a card opens the map on that station.
 */
public class SearchActivity extends ActionBarActivity {

    private RecyclerView stationsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_stations);

        stationsList = (RecyclerView) findViewById(R.id.stationsList);
        stationsList.setLayoutManager(new LinearLayoutManager(this));
        // An empty filter matches every name, since every string contains the empty string, so the
        // screen opens with all stations.
        showStations("");

        EditText searchText = (EditText) findViewById(R.id.searchText);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every edit; clearing the field passes the empty string and brings back
                // the full list.
                showStations(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showStations(String text) {
        List<Station> stations = new ArrayList<Station>();
        for (String name : getResources().getStringArray(R.array.stations)) {
            // Both sides are lower-cased, so the text "TIMES" becomes "times" and matches "Times
            // Sq-42 St".
            if (name.toLowerCase().contains(text.toLowerCase())) {
                // Only the name is known here; the other three Station values are left empty.
                stations.add(new Station(name, "", "", ""));
            }
        }
        // A new adapter replaces the old one on each call, rather than updating it.
        stationsList.setAdapter(new StationsRecyclerAdapter(stations));
    }
}
