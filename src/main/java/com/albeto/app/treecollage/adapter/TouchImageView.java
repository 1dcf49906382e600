/*
 * Scales itself through its own scaleX and scaleY properties, not an image matrix, driven by a
 * ScaleGestureDetector that receives every touch. A pinch also stops the parent from intercepting,
 * so the pager does not turn while zooming.
 */
package com.albeto.app.treecollage.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that the user zooms with two fingers, from its own size up to four times that.
 */
public class TouchImageView extends ImageView {

    private ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        super(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped after multiplying: at 3.5 a factor of 1.5 gives 5.25, held to 4; at 1 a
                // factor of 0.8 gives 0.8, held to 1.
                float scale = Math.max(1f, Math.min(getScaleX() * detector.getScaleFactor(), 4f));
                // Scaling about the fingers' focus keeps that point roughly in place as the view
                // grows.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While a second finger is down the gesture is a pinch: keep it from the pager.
        if (event.getPointerCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The fingers are measured as the image stood before its scale, so the zoom follows them.
        MotionEvent unscaled = MotionEvent.obtain(event);
        unscaled.transform(getMatrix());
        scaleDetector.onTouchEvent(unscaled);
        unscaled.recycle();
        // Returning true keeps the whole gesture coming here, including the moves after down.
        return true;
    }
}
