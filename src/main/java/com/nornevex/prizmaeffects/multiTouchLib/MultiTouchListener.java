/*
 * Drags a view by how far one finger moves in raw screen coordinates, and scales it evenly by the
 * ratio of the current to the starting two-finger spacing. All events are consumed.
 */
package com.nornevex.prizmaeffects.multiTouchLib;

import android.view.MotionEvent;
import android.view.View;

/**
 * Drags the touched view with one finger and scales it with two.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * NaN means no previous position, so the next one-finger move only records where the finger is
     * instead of jumping the view.
     */
    private float lastX = Float.NaN, lastY = Float.NaN;
    private float startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Once a finger lifts, the remaining finger sits elsewhere, so the previous
                // position is cleared.
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Zero starting spacing would divide by zero.
                    if (startSpacing > 0) {
                        // For example, with start scale 1.0 and spacing going from 100 to 150, the
                        // scale becomes 1.5.
                        float scale = startScale * spacing(event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (Float.isNaN(lastX)) {
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        // This is the distance between the first two pointers.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
