/*
 * Touch points are kept in view coordinates after clamping, and the bitmap is rescaled to the view
 * on each draw. This way the outline and getResizedBitmap() share one coordinate space. The static
 * flag FreeHandCropActivity.isCrop is the only signal the activity gets that a closed outline
 * exists.
 */
package com.minovan.stickerwhatsapp.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.minovan.stickerwhatsapp.activity.FreeHandCropActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a free-hand outline over a bitmap. Touches collect points until the outline returns to its
 * start, and then FreeHandCropActivity.isCrop is set. A new view and reset() clear it.
 */
public class Crop extends View implements View.OnTouchListener {

  private List<Point> points;
  private Paint paint;
  FreeHandCropActivity activity;
  boolean drawing = true;
  Point startPoint = null;
  boolean hasStartPoint = false;
  Point lastPoint = null;
  Bitmap bitmap;

  public Bitmap getResizedBitmap() {
    return bitmap;
  }

  public Crop(FreeHandCropActivity c, Bitmap bitmap) {
    super(c);
    this.activity = c;
    this.bitmap = bitmap;
    setFocusable(true);
    setFocusableInTouchMode(true);
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
    paint.setStrokeWidth(5);
    paint.setColor(Color.RED);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    setOnTouchListener(this);
    points = new ArrayList<Point>();
    hasStartPoint = false;
    FreeHandCropActivity.isCrop = false;

  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);

  }

  /**
   * The point must be within 2 pixels on both axes, and the outline can close only once at least
   * 10 points exist. From a start of (100,100), a touch at (102,98) matches but (103,100) does
   * not. The window is symmetric, so the argument order doesn't matter.
   */
  private boolean isCloseTo(Point point, Point target) {
    // within 3 pixels is considered as close.
    if (target.x - 3 < point.x && point.x < target.x + 3 && target.y - 3 < point.y
        && point.y < target.y + 3) {
      if (points.size() >= 10)
        return true;
    }
    return false;
  }

  /**
   * @return the points
   */
  public List<Point> getPoints() {
    return points;
  }

  @Override
  public void onDraw(Canvas canvas) {

    // Replaces the field with a copy fitted to the current view size, and the view's layout is
    // then set to that size.
    bitmap = scaleToFit(bitmap, this.getWidth(), this.getHeight());

    canvas.drawBitmap(bitmap, 0, 0, null);

    this.setLayoutParams(new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight()));
    boolean first = true;
    Path path = new Path();

    // Walks the even indices. The first one moves to its point, each later one is a control point
    // curving to the point after it, and a final unpaired one gets a straight line. With five
    // points this gives moveTo p0, quadTo(p2, p3), lineTo p4, so p1 is never drawn.
    for (int i = 0; i < points.size(); i += 2) {
      Point point = points.get(i);
      if (first) {
        first = false;
        path.moveTo(point.x, point.y);
      } else if (i < points.size() - 1) {
        Point next = points.get(i + 1);
        path.quadTo(point.x, point.y, next.x, next.y);
      } else {
        lastPoint = points.get(i);
        path.lineTo(point.x, point.y);
      }
    }
    canvas.drawPath(path, paint);

  }

  /**
   * Keeps the aspect ratio and fills the limiting side. A 400x200 bitmap in a 300x300 view has
   * ratio 2, and 1 is not above 2, so it becomes 300x150. With zero width or height, as before
   * layout, b is returned unscaled.
   */
  public Bitmap scaleToFit(Bitmap b, int width, int height) {
    if (height > 0 && width > 0) {
      float scale = ((float) b.getWidth()) / b.getHeight();
      int dh;
      int dw;
      if ((float) width / height > scale) {
        dw = (int) (height * scale);
        dh = height;
      } else {
        dw = width;
        dh = (int) (width / scale);
      }
      b = Bitmap.createScaledBitmap(b, dw, dh, true);
    }
    return b;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    Point point = new Point();
    point.x = (int) event.getX();
    point.y = (int) event.getY();
    if (point.x < 0)
      point.x = 0;

    if (point.y < 0)
      point.y = 0;

    if (point.x > view.getWidth())
      point.x = view.getWidth();
    if (point.y > view.getHeight())
      point.y = view.getHeight();
    // The first touch becomes startPoint. Later touches close the outline once they come near it,
    // which stops drawing and sets the flag, and no more points are added until reset().
    if (drawing) {
      if (!hasStartPoint) {
        points.add(point);
      } else {
        if (isCloseTo(startPoint, point)) {
          points.add(startPoint);
          drawing = false;
          FreeHandCropActivity.isCrop = true;
        } else
          points.add(point);
      }

      if (!hasStartPoint) {
        startPoint = point;
        hasStartPoint = true;
      }
    }
    invalidate();
    // Lifting the finger with more than 12 points closes the outline by adding startPoint. With 12
    // or fewer points, drawing stays on and the next touch extends the outline.
    if (event.getAction() == MotionEvent.ACTION_UP) {
      lastPoint = point;
      if (drawing) {
        if (points.size() > 12 && !isCloseTo(startPoint, lastPoint)) {
          drawing = false;
          points.add(startPoint);
          FreeHandCropActivity.isCrop = true;
        }
      }
    }

    // Returning true keeps the move and up events of the gesture coming to this listener.
    return true;
  }

  // method to reset the entire screen.
  public void reset() {
    // Starts a new outline on the same bitmap. The stroke here is 7 pixels, against 5 from the
    // constructor.
    points.clear();
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));
    paint.setStrokeWidth(7);
    paint.setColor(Color.RED);
    paint.setStrokeJoin(Paint.Join.ROUND);
    paint.setStrokeCap(Paint.Cap.ROUND);
    points = new ArrayList<Point>();
    hasStartPoint = false;
    FreeHandCropActivity.isCrop = false;

    drawing = true;
    invalidate();
  }
}
