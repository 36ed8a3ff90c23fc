/*
 * Holds the text views of one station card and makes the card open the map at that station: a tap
 * copies the card's station-name text into MainActivity.selectedPoint and starts MainActivity,
 * which looks that name up to place a pin.
 */
package com.drabevio.apps.nycsubway;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradetro.londonundergroundmap.R;

public class StationViewHolder extends RecyclerView.ViewHolder {
    protected TextView nameTextView;
    protected TextView postCodeView;
    protected TextView travelZoneTextView;
    protected TextView nextStationsView;
    protected CardView card;

    public StationViewHolder(View view) {
        super(view);
        nameTextView = (TextView) view.findViewById(R.id.station_name);
        postCodeView = (TextView) view.findViewById(R.id.postcode);
        travelZoneTextView = (TextView) view.findViewById(R.id.travel_zone);
        nextStationsView = (TextView) view.findViewById(R.id.next_stations);
        // The root of the item layout must itself be a CardView, or this cast fails.
        card = (CardView) view;

        card.setOnClickListener(new MyOnClickListener());
    }

    private static class MyOnClickListener implements View.OnClickListener {

        public MyOnClickListener() {
        }

        @Override
        public void onClick(View v) {

            // The name is read from the tapped view at click time, so the static listener needs no
            // link to its holder and sends whatever text onBindViewHolder last set.
            TextView nameTextView = (TextView) v.findViewById(R.id.station_name);


            MainActivity.selectedPoint = nameTextView.getText().toString();

            Intent i = new Intent(v.getContext(), MainActivity.class);

            v.getContext().startActivity(i);

        }

    }
}
