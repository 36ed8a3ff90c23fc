/*
 * Supplies a fixed list of Station objects to a RecyclerView. It inflates one station card for
 * each item and writes the station's name into it.
 */
package com.dradetro.londonundergroundmap;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class StationsRecyclerAdapter extends RecyclerView.Adapter<StationViewHolder> {

    private List<Station> stations = new ArrayList<>();

    public StationsRecyclerAdapter(List<Station> stations) {
        // The stations are copied into the adapter's own list, so later adds or removes on the
        // caller's list don't reach it. A null argument throws.
        this.stations.addAll(stations);
    }


    @Override
    public StationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.
                from(viewGroup.getContext()).
                inflate(R.layout.london_station_card_view, viewGroup, false);

        return new StationViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(StationViewHolder stationViewHolder, int i) {
        // i is the adapter position, from 0 to getItemCount() - 1.
        Station station = stations.get(i);
        stationViewHolder.nameTextView.setText(station.getName());
    }

    @Override
    public int getItemCount() {
        return stations.size();
    }
}
