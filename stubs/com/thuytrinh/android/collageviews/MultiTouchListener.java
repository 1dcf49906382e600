/*
 * Replacement for the collage-views touch library, which no registry here serves: the user drags
 * the touched view with one finger and scales it with two.
 */
package com.thuytrinh.android.collageviews;

import android.view.MotionEvent;
import android.view.View;

/**
 * Unlike the collage-views library's listener, which also rotates the view and keeps its scale
 * between a minimum and a maximum, this one neither rotates nor bounds the scale.
 */
public class MultiTouchListener implements View.OnTouchListener {

    private float lastX, lastY, lastSpan;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // In the parent's coordinates, which do not move as the view is dragged or scaled.
        MotionEvent e = MotionEvent.obtain(event);
        e.transform(view.getMatrix());
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(e);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging from where it is.
                int stays = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(stays);
                lastY = e.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                if (e.getPointerCount() == 1) {
                    view.setTranslationX(view.getTranslationX() + e.getX() - lastX);
                    view.setTranslationY(view.getTranslationY() + e.getY() - lastY);
                    lastX = e.getX();
                    lastY = e.getY();
                } else {
                    float span = span(e);
                    if (lastSpan > 0) {
                        view.setScaleX(view.getScaleX() * span / lastSpan);
                        view.setScaleY(view.getScaleY() * span / lastSpan);
                    }
                    lastSpan = span;
                }
                break;
            default:
                break;
        }
        e.recycle();
        return true;
    }

    private static float span(MotionEvent e) {
        return (float) Math.hypot(e.getX(0) - e.getX(1), e.getY(0) - e.getY(1));
    }
}
