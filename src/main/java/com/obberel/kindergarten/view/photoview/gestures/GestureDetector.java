/*
 * Contract for a touch gesture detector that consumes MotionEvents, reports whether scaling is
 * under way and sends results to one OnGestureListener.
 */
package com.obberel.kindergarten.view.photoview.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent ev);

    boolean isScaling();

    void setOnGestureListener(OnGestureListener listener);
}
