package com.minovan.stickerwhatsapp.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Transparent layer that turns finger movement into strokes while brush mode is on. Each finished
 * stroke is kept as a LinePath with a copy of the paint it was drawn with, so later colour, size or
 * opacity changes leave it as it was. While brush mode is off it takes no touches, so they reach
 * the views underneath.
 */
public class BrushDrawingView extends View {

    public static final int DEFAULT_BRUSH_SIZE = 25;
    public static final int DEFAULT_OPACITY = 100;

    /**
     * Moves shorter than this on both axes are merged into the next one, which keeps the curve
     * smooth.
     */
    private static final float TOUCH_TOLERANCE = 4f;

    final List<LinePath> drawnPaths = new ArrayList<>();
    private final Deque<LinePath> redoPaths = new ArrayDeque<>();
    private final Paint drawPaint = new Paint();
    private Path path = new Path();
    boolean brushDrawMode;
    private boolean drawing;
    int brushColor = Color.BLACK;
    int brushSize = DEFAULT_BRUSH_SIZE;
    int opacity = DEFAULT_OPACITY;
    private float lastX;
    private float lastY;
    private BrushViewChangeListener changeListener;

    public BrushDrawingView(Context context) {
        this(context, null);
    }

    public BrushDrawingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrushDrawingView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        drawPaint.setAntiAlias(true);
        drawPaint.setDither(true);
        drawPaint.setStyle(Paint.Style.STROKE);
        drawPaint.setStrokeJoin(Paint.Join.ROUND);
        drawPaint.setStrokeCap(Paint.Cap.ROUND);
        updatePaint();
    }

    void setBrushViewChangeListener(BrushViewChangeListener listener) {
        changeListener = listener;
    }

    void setBrushDrawingMode(boolean brushDrawMode) {
        this.brushDrawMode = brushDrawMode;
    }

    void setBrushColor(int color) {
        brushColor = color;
        updatePaint();
    }

    /**
     * Stroke width in pixels; values below 1 are raised to 1.
     */
    void setBrushSize(int size) {
        brushSize = Math.max(1, size);
        updatePaint();
    }

    /**
     * Opacity in percent, clamped to 0..100; 100 is fully opaque.
     */
    void setOpacity(int opacity) {
        this.opacity = Math.max(0, Math.min(100, opacity));
        updatePaint();
    }

    private void updatePaint() {
        drawPaint.setColor(brushColor);
        // setColor also sets alpha from the colour, so the opacity goes on afterwards.
        drawPaint.setAlpha(Math.round(opacity * 255 / 100f));
        drawPaint.setStrokeWidth(brushSize);
    }

    /**
     * Takes away the last stroke and keeps it for redo. Returns false when there is none.
     */
    boolean undo() {
        if (drawnPaths.isEmpty()) {
            return false;
        }
        redoPaths.push(drawnPaths.remove(drawnPaths.size() - 1));
        invalidate();
        if (changeListener != null) {
            changeListener.onViewRemoved(this);
        }
        return true;
    }

    /**
     * Shows the last undone stroke again. Returns false when there is none.
     */
    boolean redo() {
        if (redoPaths.isEmpty()) {
            return false;
        }
        drawnPaths.add(redoPaths.pop());
        invalidate();
        if (changeListener != null) {
            changeListener.onViewAdd(this);
        }
        return true;
    }

    /**
     * Forgets undone strokes, once a new edit makes them unreachable by redo.
     */
    void clearRedo() {
        redoPaths.clear();
    }

    /**
     * Removes every stroke, drawn or undone, and any stroke in progress.
     */
    void clearAll() {
        drawnPaths.clear();
        redoPaths.clear();
        path.reset();
        drawing = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (LinePath linePath : drawnPaths) {
            canvas.drawPath(linePath.getDrawPath(), linePath.getDrawPaint());
        }
        if (drawing) {
            canvas.drawPath(path, drawPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushDrawMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startStroke(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    moveStroke(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    finishStroke();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                path.reset();
                drawing = false;
                if (changeListener != null) {
                    changeListener.onStopDrawing();
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    private void startStroke(float x, float y) {
        path.reset();
        path.moveTo(x, y);
        lastX = x;
        lastY = y;
        drawing = true;
        if (changeListener != null) {
            changeListener.onStartDrawing();
        }
    }

    private void moveStroke(float x, float y) {
        if (Math.abs(x - lastX) >= TOUCH_TOLERANCE || Math.abs(y - lastY) >= TOUCH_TOLERANCE) {
            // Curves through the midpoints, using each touched point as the control point.
            path.quadTo(lastX, lastY, (x + lastX) / 2f, (y + lastY) / 2f);
            lastX = x;
            lastY = y;
        }
    }

    private void finishStroke() {
        path.lineTo(lastX, lastY);
        // A finished stroke makes the undone ones unreachable.
        redoPaths.clear();
        drawnPaths.add(new LinePath(path, drawPaint));
        path = new Path();
        drawing = false;
        if (changeListener != null) {
            changeListener.onStopDrawing();
            changeListener.onViewAdd(this);
        }
    }
}
