package com.minovan.stickerwhatsapp.photoeditor;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a view with one finger, and with two fingers also rotates it and, when scalable, scales
 * it by the change in finger distance. Positions are taken in the parent's coordinates, so the
 * view's own rotation and scale do not skew the movement.
 */
class MultiTouchListener implements View.OnTouchListener {

    /**
     * Told when a finger first touches the view.
     */
    interface OnSelectListener {
        void onSelect(View view);
    }

    private static final float MIN_SCALE = 0.3f;
    private static final float MAX_SCALE = 8f;

    private final boolean scalable;
    private final OnSelectListener selectListener;
    private final float[] point = new float[2];
    private int lastPointerCount;
    private float lastFocusX;
    private float lastFocusY;
    private float lastSpan;
    private float lastAngle;

    MultiTouchListener(boolean scalable, OnSelectListener selectListener) {
        this.scalable = scalable;
        this.selectListener = selectListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN && selectListener != null) {
            selectListener.onSelect(view);
        }
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            lastPointerCount = 0;
            return true;
        }
        // The finger that is lifting still appears in its POINTER_UP event; leave it out.
        int skipIndex = action == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float sumX = 0;
        float sumY = 0;
        float firstX = 0;
        float firstY = 0;
        float secondX = 0;
        float secondY = 0;
        int count = 0;
        for (int i = 0; i < event.getPointerCount(); i++) {
            if (i == skipIndex) {
                continue;
            }
            toParent(view, event.getX(i), event.getY(i));
            if (count == 0) {
                firstX = point[0];
                firstY = point[1];
            } else if (count == 1) {
                secondX = point[0];
                secondY = point[1];
            }
            sumX += point[0];
            sumY += point[1];
            count++;
        }
        if (count == 0) {
            return true;
        }
        float focusX = sumX / count;
        float focusY = sumY / count;
        float span = 0;
        float angle = 0;
        if (count >= 2) {
            span = (float) Math.hypot(secondX - firstX, secondY - firstY);
            angle = (float) Math.toDegrees(Math.atan2(secondY - firstY, secondX - firstX));
        }
        // Only a move with the same fingers as the previous event changes the view; a finger
        // going down or up just starts a new baseline.
        if (action == MotionEvent.ACTION_MOVE && count == lastPointerCount) {
            view.setTranslationX(view.getTranslationX() + focusX - lastFocusX);
            view.setTranslationY(view.getTranslationY() + focusY - lastFocusY);
            if (count >= 2) {
                if (scalable && lastSpan > 0 && span > 0) {
                    float scale = clamp(view.getScaleX() * span / lastSpan);
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                view.setRotation(view.getRotation() + normalizeDegrees(angle - lastAngle));
            }
        }
        lastPointerCount = count;
        lastFocusX = focusX;
        lastFocusY = focusY;
        lastSpan = span;
        lastAngle = angle;
        return true;
    }

    /**
     * Maps a point in the view's own coordinates to its parent's, through the view's current
     * translation, scale and rotation. The result is left in point.
     */
    private void toParent(View view, float x, float y) {
        point[0] = x;
        point[1] = y;
        view.getMatrix().mapPoints(point);
        point[0] += view.getLeft();
        point[1] += view.getTop();
    }

    private static float clamp(float scale) {
        return Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale));
    }

    /**
     * Brings an angle change into -180..180 so crossing the atan2 seam does not spin the view.
     */
    private static float normalizeDegrees(float degrees) {
        while (degrees > 180f) {
            degrees -= 360f;
        }
        while (degrees < -180f) {
            degrees += 360f;
        }
        return degrees;
    }
}
