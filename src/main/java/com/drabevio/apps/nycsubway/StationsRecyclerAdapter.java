/*
 * Feeds a RecyclerView with station cards: each card is inflated from station_card_view and
 * wrapped in a StationViewHolder, and binding fills in only the station name, which is the text
 * the holder's tap handler later reads.
 */
package com.drabevio.apps.nycsubway;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradetro.londonundergroundmap.R;

import java.util.ArrayList;
import java.util.List;

public class StationsRecyclerAdapter extends RecyclerView.Adapter<StationViewHolder> {

    private List<Station> stations = new ArrayList<Station>();


    public StationsRecyclerAdapter(List<Station> stations) {
        // Copies the given list's entries into its own list, so later changes to the caller's list
        // do not alter the items shown; a null list throws.
        this.stations.addAll(stations);
    }

    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.station_card_view, viewGroup, false);

        return new StationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StationViewHolder stationViewHolder, int position) {
        Station s = stations.get(position);
        stationViewHolder.nameTextView.setText(s.getName());
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }




}
