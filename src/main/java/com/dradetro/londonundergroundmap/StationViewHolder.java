/*
 * Caches the four text views and the card of one inflated station item, so the adapter can fill
 * them without looking them up again. It also makes a tap on the card open MainActivity from the
 * card's context.
 */
package com.dradetro.londonundergroundmap;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class StationViewHolder extends RecyclerView.ViewHolder {
    protected TextView nameTextView;
    protected TextView postCodeView;
    protected TextView travelZoneTextView;
    protected TextView nextStationsView;
    protected CardView card;

    public StationViewHolder(View itemView) {
        super(itemView);
        nameTextView = (TextView) itemView.findViewById(R.id.nameTextView);
        postCodeView = (TextView) itemView.findViewById(R.id.postCodeView);
        travelZoneTextView = (TextView) itemView.findViewById(R.id.travelZoneTextView);
        nextStationsView = (TextView) itemView.findViewById(R.id.nextStationsView);
        // The item's root view must itself be a CardView, or this cast throws ClassCastException.
        card = (CardView) itemView;
        card.setOnClickListener(new MyOnClickListener());
    }

    /**
     * The listener is static and keeps no reference to the holder. It works only from the clicked
     * view that it is passed.
     */
    private static class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            TextView nameTextView = (TextView) v.findViewById(R.id.nameTextView);
            String name = nameTextView.getText().toString();
            // The intent is started from the clicked view's own context.
            Intent main = new Intent(v.getContext(), MainActivity.class);
            v.getContext().startActivity(main);
        }
    }
}
