/*
 * Keeps one optional pin point in source coordinates and draws it after the map, converting it to
 * view coordinates on every draw so the pin follows zoom and pan.
 */
package com.dradetro.londonundergroundmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.util.AttributeSet;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

/**
 * Map view that draws a pin image over the map, its tip on the source point given to setPin.
 */
public class PinView extends SubsamplingScaleImageView {

    private final Bitmap pinImage;
    private PointF sPin;

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pinImage = BitmapFactory.decodeResource(getResources(), R.drawable.pin);
    }

    public void setPin(PointF sPin) {
        this.sPin = sPin;
        // Requests a redraw so that a new pin shows without waiting for the next pan or zoom.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A null pin draws nothing, and nothing is drawn until the map is ready to convert
        // coordinates.
        if (sPin != null && isReady()) {
            PointF vPin = sourceToViewCoord(sPin);
            // Centres the image across the point and puts its bottom edge on it: a 40x60 pin at
            // view (100, 200) is drawn from (80, 140).
            canvas.drawBitmap(pinImage, vPin.x - pinImage.getWidth() / 2f, vPin.y - pinImage.getHeight(), null);
        }
    }
}
