/*
 * Runs an eraser editor over the bitmap in PhotoEditingActivity's static eraseBitmap, and
 * publishes the edited result through the static final_Eraser_bitmap. The activity owns the
 * toolbar, the two seek bars and the undo/redo buttons, and passes their input to the inner
 * EraserView. EraserView keeps a mask bitmap that starts as a copy of the source and has strokes
 * painted into it. Each finished stroke goes into erasePaths; undo and redo move entries between
 * erasePaths and undonePaths, then rebuild the mask from the source by replaying every stored
 * stroke. The view is either in drawing mode (toggle true) or pan/zoom mode, and saving leaves
 * drawing mode briefly so the cursor overlay is not captured.
 */
package com.minovan.stickerwhatsapp.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.minovan.stickerwhatsapp.R;
import com.minovan.stickerwhatsapp.data.MyBean;

import java.util.ArrayList;

public class EraserImageActivity extends AppCompatActivity {
    /**
     * Holds the saved result for the screen that reads it after this activity returns; it is only
     * assigned when the save menu item is chosen.
     */
    public static Bitmap final_Eraser_bitmap;
    int height;
    EraserView drawImg;
    /**
     * Strokes applied to the mask, oldest first; undo removes the last element.
     */
    ArrayList<MyBean> erasePaths = new ArrayList<>();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.lout_image)
    RelativeLayout loutImage;
    @BindView(R.id.rl_capture)
    RelativeLayout rlCapture;
    @BindView(R.id.seek_size)
    SeekBar seekSize;
    @BindView(R.id.seek_offset)
    SeekBar seekOffset;
    @BindView(R.id.ll_main_center)
    RelativeLayout llMainCenter;
    int width;
    private Bitmap bmp;
    /**
     * Strokes taken back by undo, with the most recently undone at the end; redo restores from the
     * end, and starting a new stroke clears this list.
     */
    ArrayList<MyBean> undonePaths = new ArrayList<>();

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_eraser_image);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle("Eraser");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The shared bitmap is read directly, and its width and height are kept as the size of the
        // saved capture.
        bmp = PhotoEditingActivity.eraseBitmap;
        width = PhotoEditingActivity.eraseBitmap.getWidth();
        height = PhotoEditingActivity.eraseBitmap.getHeight();
        // The container is sized to the bitmap so it matches the capture made in
        // onOptionsItemSelected, which uses the same width and height; a zero size falls back to
        // 1080 by 1256.
        if (height > 0 && width > 0) {
            loutImage.getLayoutParams().height = height;
            loutImage.getLayoutParams().width = width;
        } else {
            loutImage.getLayoutParams().height = 1256;
            loutImage.getLayoutParams().width = 1080;
        }
        // These values are set before the listeners are attached, so no listener fires here; the
        // view's own defaults (radius 25, offset 140) already match 25 and 70 times 2.
        this.seekSize.setProgress(25);
        this.seekOffset.setProgress(70);
        try {
            // Any exception thrown while creating, attaching or configuring the view is ignored;
            // eraser() then puts the view in drawing mode with the clearing paint.
            drawImg = new EraserView(this, getApplicationContext(), bmp);
            loutImage.addView(drawImg);
            drawImg.setBitmap(bmp);
            drawImg.eraser();
        } catch (Exception unused) {
        }
        seekSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // Only sizes above 25 are applied, so 25 acts as the smallest brush; for progress
                // 60 the stroke width becomes 60 and the brush radius 30, which also sizes the
                // preview circle and thumb in onDraw.
                if (i > 25) {
                    drawImg.strokePaint.setStrokeWidth((float) i);
                    drawImg.brushRadius = (((float) i) * 1.0f) / 2.0f;
                }
                drawImg.invalidate();
            }
        });
        seekOffset.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                // The drawn point sits this many pixels above the finger; progress 70 gives an
                // offset of 140.
                drawImg.brushOffset = i * 2;
                drawImg.invalidate();
            }
        });
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_eraser, menu);
        return true;
    }

    public void onBackPressed() {
        finish();
    }

    /**
     * Saving leaves drawing mode so onDraw skips the cursor, preview circle and thumb. It then
     * draws rlCapture into a new ARGB_8888 bitmap of the stored width and height, returns to erase
     * mode and finishes with result -1, which is Activity.RESULT_OK. Any other item returns false.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.menu_save) {
            drawImg.zoom();
            final_Eraser_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(final_Eraser_bitmap);
            rlCapture.draw(canvas);
            drawImg.eraser();
            setResult(-1);
            finish();
        }
        return false;
    }

    @OnClick({R.id.lout_undo, R.id.lout_redo})
    public void onViewClicked(View view) {
        // After an undo or redo in drawing mode, the inverse matrix is recomputed from the current
        // display matrix, so the next stroke maps touch coordinates into mask coordinates with any
        // pan or zoom applied in the meantime.
        switch (view.getId()) {
            case R.id.lout_redo:
                drawImg.redo();
                if (drawImg.isToggle() && drawImg.maskBitmap != null) {
                    drawImg.matrix.invert(drawImg.inverseMatrix);
                    return;
                }
                return;
            case R.id.lout_undo:
                drawImg.undo();
                if (drawImg.isToggle() && drawImg.maskBitmap != null) {
                    drawImg.matrix.invert(drawImg.inverseMatrix);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Draws the mask bitmap through a display matrix, and turns touches into mask strokes or into
     * pan, pinch-zoom and rotate gestures, depending on toggle. The mask uses bitmap coordinates
     * while touches arrive in view coordinates, so strokes are drawn into maskCanvas through
     * inverseMatrix.
     */
    public class EraserView extends View {
        Canvas maskCanvas;
        public Bitmap maskBitmap;
        Matrix inverseMatrix;
        float previewX;
        float previewY;
        private Shader shader;
        private Bitmap sourceBitmap;
        private int viewHeight;
        float lastDegree;
        float lastScore;
        private int viewWidth;
        private float lastX;
        private float lastY;
        final EraserImageActivity eraserActivity;
        /**
         * True in drawing mode (erase or repair), false in pan/zoom mode.
         */
        boolean toggle;
        public Context context;
        public Matrix matrix;
        public Matrix savedMatrix;
        /**
         * 1 while a single finger drags, 2 once a second finger lands far enough from the first to
         * start a pinch.
         */
        int touchMode;
        PointF touchStart;
        PointF pivotPoint;
        float startDistance;
        float[] pointerCoords;
        float startRotation;
        float currentRotation;
        /**
         * Vertical distance in pixels between the finger and the point that is actually drawn.
         */
        int brushOffset;
        float brushRadius;
        private Bitmap bitmap;
        float cursorScale;
        float cursorX;
        float cursorY;
        Paint strokePaint;
        Paint cursorPaint;
        Path mPath;
        private Bitmap thumbBitmap;
        private Matrix thumbMatrix;

        public boolean isToggle() {
            return this.toggle;
        }

        public void zoom() {
            setToggle(false);
        }

        /**
         * Switches the brush to restoring. A shader over the untouched source bitmap, placed with
         * a copy of the current display matrix, paints original pixels back, and a null Xfermode
         * makes the stroke draw normally instead of clearing.
         */
        public void repair() {
            setToggle(true);
            shader = new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(new Matrix(matrix));
            strokePaint.setShader(this.shader);
            strokePaint.setColor(-1);
            strokePaint.setXfermode(null);
        }

        /**
         * Moves the newest stroke to the redo list and rebuilds the mask without it; with no
         * strokes nothing changes.
         */
        public void undo() {
            if (!eraserActivity.erasePaths.isEmpty()) {
                eraserActivity.undonePaths.add(eraserActivity.erasePaths.remove(eraserActivity.erasePaths.size() - 1));
                reErase();
                invalidate();
            }
        }

        /**
         * The most recently undone stroke goes back to the end of erasePaths before the mask is
         * rebuilt.
         */
        public void redo() {
            if (!eraserActivity.undonePaths.isEmpty()) {
                eraserActivity.erasePaths.add(eraserActivity.undonePaths.remove(eraserActivity.undonePaths.size() - 1));
                reErase();
                invalidate();
            }
        }

        public void setToggle(boolean z) {
            this.toggle = z;
            invalidate();
        }

        /**
         * The CLEAR transfer mode makes every pixel the stroke touches fully transparent in the
         * mask, and removing the shader stops a repair shader from carrying over.
         */
        public void eraser() {
            setToggle(true);
            strokePaint.setColor(0);
            strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            strokePaint.setShader(null);
        }

        /**
         * Asks for confirmation; on Yes both history lists are emptied and the mask is rebuilt as
         * a plain copy of the source.
         */
        public void reset() {
            AlertDialog.Builder builder;
            if (Build.VERSION.SDK_INT >= 21) {
                builder = new AlertDialog.Builder(eraserActivity);
            } else {
                builder = new AlertDialog.Builder(eraserActivity);
            }
            builder.setTitle("Reset");
            builder.setMessage("Do you want to Reset?");
            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    EraserImageActivity.this.undonePaths.clear();
                    EraserImageActivity.this.erasePaths.clear();
                    reErase();
                    invalidate();
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }

        /**
         * Rebuilds the mask from scratch: identity matrix, clear to transparent, copy the source
         * at its origin, then replay each stored stroke oldest first with the matrix and paint
         * saved with it, so order matters where erase and repair strokes overlap.
         */
        public void reErase() {
            maskCanvas.setMatrix(new Matrix());
            maskCanvas.drawColor(0, PorterDuff.Mode.CLEAR);
            maskCanvas.drawBitmap(this.sourceBitmap, 0.0f, 0.0f, null);
            for (MyBean next : eraserActivity.erasePaths) {
                maskCanvas.setMatrix(next.getMatrix());
                maskCanvas.drawPath(next.getPath(), next.getPaint());
            }
        }

        public EraserView(EraserImageActivity eraser, Context context, Bitmap bitmap) {
            super(context);
            this.eraserActivity = eraser;
            this.toggle = true;
            this.context = context;
            this.matrix = new Matrix();
            this.savedMatrix = new Matrix();
            this.touchMode = 0;
            this.touchStart = new PointF();
            this.pivotPoint = new PointF();
            this.startDistance = 1.0f;
            this.pointerCoords = null;
            this.startRotation = 0.0f;
            this.currentRotation = 0.0f;
            this.brushOffset = 140;
            this.brushRadius = 25.0f;
            this.bitmap = bitmap;
            this.cursorScale = 0.0f;
            this.cursorX = 50.0f;
            this.cursorY = 100.0f;
            // Flag 1 is Paint.ANTI_ALIAS_FLAG; round joins keep the joins between quadratic stroke
            // segments smooth.
            this.strokePaint = new Paint(1);
            this.strokePaint.setStyle(Paint.Style.STROKE);
            this.strokePaint.setColor(ContextCompat.getColor(EraserImageActivity.this.getApplicationContext(), R.color.colorPrimary));
            this.strokePaint.setDither(true);
            this.strokePaint.setStrokeJoin(Paint.Join.ROUND);
            this.strokePaint.setStrokeWidth(this.brushRadius * 2.0f);
            this.strokePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            this.cursorPaint = new Paint(1);
            this.cursorPaint.setStyle(Paint.Style.FILL);
            this.cursorPaint.setStrokeWidth(5.0f);
            this.cursorPaint.setColor(ContextCompat.getColor(EraserImageActivity.this.getApplicationContext(), R.color.colorPrimary));
            this.mPath = new Path();
            this.thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_eraser_thumb);
            this.thumbMatrix = new Matrix();
        }

        /**
         * Every size change rebuilds the mask and the fit scale for the new view size, and through
         * setBitmap it also discards all stroke history.
         */
        protected void onSizeChanged(int i, int i2, int i3, int i4) {
            super.onSizeChanged(i, i2, i3, i4);
            this.viewWidth = i;
            this.viewHeight = i2;
            setBitmap(this.bitmap);
        }

        /**
         * The scale is the larger of the width and height ratios, so the bitmap fills the view on
         * both axes. For a 1080x1256 view and a 540x314 bitmap the ratios are 2 and 4, so both
         * axes scale by 4 and the width overflows. Failures while building the mask are ignored,
         * but the history lists are still cleared.
         */
        private void setBitmap(Bitmap bitmap) {
            try {
                this.sourceBitmap = bitmap;
                this.maskBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
                float f = (((float) this.viewWidth) * 1.0f) / (((float) bitmap.getWidth()) * 1.0f);
                float height = (((float) this.viewHeight) * 1.0f) / (((float) bitmap.getHeight()) * 1.0f);
                if (!(f > height)) {
                    f = height;
                }
                this.matrix.setScale(f, f);
                this.maskCanvas = new Canvas(this.maskBitmap);
                this.inverseMatrix = new Matrix();
                this.matrix.invert(this.inverseMatrix);
                this.maskCanvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                this.shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                this.shader.setLocalMatrix(new Matrix(this.matrix));
            } catch (Exception unused) {
            }
            eraserActivity.erasePaths.clear();
            eraserActivity.undonePaths.clear();
            invalidate();
        }

        /**
         * In drawing mode the path in progress is drawn into the mask on every frame, so a stroke
         * shows before the finger lifts. The preview circle and thumb sit at the offset point, and
         * a small circle of radius viewWidth/40 marks the finger itself.
         */
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (this.maskBitmap != null) {
                canvas.drawBitmap(this.maskBitmap, this.matrix, null);
                if (this.toggle) {
                    this.previewX = this.cursorX;
                    this.previewY = this.cursorY - ((float) this.brushOffset);
                    this.cursorScale = (this.brushRadius * 2.0f) / (((float) this.thumbBitmap.getWidth()) * 1.0f);
                    this.thumbMatrix.setScale(this.cursorScale, this.cursorScale);
                    this.thumbMatrix.postTranslate(this.previewX - this.brushRadius, this.previewY - this.brushRadius);
                    canvas.drawCircle(this.previewX, this.previewY, this.brushRadius, this.cursorPaint);
                    canvas.drawBitmap(this.thumbBitmap, this.thumbMatrix, null);
                    canvas.drawCircle(this.cursorX, this.cursorY, (float) (this.viewWidth / 40), this.cursorPaint);
                    this.maskCanvas.setMatrix(this.inverseMatrix);
                    this.maskCanvas.drawPath(this.mPath, this.strokePaint);
                }
                return;
            }
            this.strokePaint.setTextSize(50.0f);
            // Without a mask, "No image" is drawn with the stroke paint at a quarter of the width
            // and half of the height.
            canvas.drawText("No image", (float) (this.viewWidth / 4), (float) (this.viewHeight / 2), this.strokePaint);
        }

        public boolean onTouchEvent(MotionEvent event) {
            this.cursorX = event.getX();
            this.cursorY = event.getY();
            // The erasing point sits brushOffset pixels above the finger
            float cx = this.cursorX;
            float cy = this.cursorY - ((float) this.brushOffset);
            // Masking with 255 keeps only the action code: 0 down, 1 up, 2 move, 5 second pointer
            // down.
            switch (event.getAction() & 255) {
                case 0:
                    if (this.toggle) {
                        // Starting a new stroke discards the redo history.
                        if (!eraserActivity.undonePaths.isEmpty()) {
                            eraserActivity.undonePaths.clear();
                        }
                        down(cx, cy);
                    } else {
                        // Gestures are applied relative to the matrix captured at touch start, so
                        // each move event rebuilds from savedMatrix instead of adding to the last
                        // result.
                        this.savedMatrix.set(this.matrix);
                        this.touchStart.set(event.getX(), event.getY());
                        this.touchMode = 1;
                    }
                    break;
                case 1:
                    if (this.toggle) {
                        finishStroke();
                        break;
                    }
                    break;
                case 2:
                    if (this.toggle) {
                        move(cx, cy);
                        break;
                    } else {
                        int i = this.touchMode;
                        // During a pinch the scale is current spacing over starting spacing, about
                        // the starting midpoint; a start of 100 and a current spacing of 150 give
                        // 1.5. When pointer coordinates were recorded, the angle change since the
                        // second finger landed is then added as a rotation about the view centre.
                        if (i == 2) {
                            float distance = spacing(event);
                            if (distance > 10.0f) {
                                this.matrix.set(this.savedMatrix);
                                float scale = distance / this.startDistance;
                                this.matrix.postScale(scale, scale, this.pivotPoint.x, this.pivotPoint.y);
                            }
                            if (this.pointerCoords != null) {
                                this.currentRotation = rotation(event);
                                this.matrix.postRotate(this.currentRotation - this.startRotation, (float) (getMeasuredWidth() / 2), (float) (getMeasuredHeight() / 2));
                                break;
                            } else {
                                this.matrix.set(this.savedMatrix);
                                this.matrix.postTranslate(event.getX() - this.touchStart.x, event.getY() - this.touchStart.y);
                                break;
                            }
                        } else {
                            this.matrix.set(this.savedMatrix);
                            this.matrix.postTranslate(event.getX() - this.touchStart.x, event.getY() - this.touchStart.y);
                            break;
                        }
                    }
                case 5:
                    // Only in pan/zoom mode: a spacing above 10 pixels starts a pinch, and the
                    // first pointer coordinates and angle are recorded for rotation.
                    if (!this.toggle) {
                        this.startDistance = spacing(event);
                        if (this.startDistance > 10.0f) {
                            this.savedMatrix.set(this.matrix);
                            midPoint(this.pivotPoint, event);
                            this.touchMode = 2;
                        }
                        this.pointerCoords = new float[]{event.getX(0), event.getX(1), event.getY(0), event.getY(1)};
                        this.startRotation = rotation(event);
                        break;
                    }
                    break;
            }
            invalidate();
            return true;
        }

        private void down(float x, float y) {
            this.mPath.reset();
            this.mPath.moveTo(x, y);
            this.lastX = x;
            this.lastY = y;
        }

        /**
         * Moves under 4 pixels on both axes are skipped. Otherwise a quadratic segment uses the
         * previous point as its control and ends at the midpoint, so last (10,10) and new (20,14)
         * end the segment at (15,12).
         */
        private void move(float x, float y) {
            float dx = Math.abs(x - this.lastX);
            float dy = Math.abs(y - this.lastY);
            if (dx >= 4.0f || dy >= 4.0f) {
                Path path = this.mPath;
                float f = this.lastX;
                float f2 = this.lastY;
                path.quadTo(f, f2, (x + f) / 2.0f, (y + f2) / 2.0f);
                this.lastX = x;
                this.lastY = y;
            }
        }

        /**
         * Closes the path at the last point and records it with the current inverse matrix and
         * brush paint, so reErase can replay it, then clears the live path.
         */
        private void finishStroke() {
            this.mPath.lineTo(this.lastX, this.lastY);
            EraserImageActivity.this.erasePaths.add(new MyBean(this.mPath, this.inverseMatrix, this.strokePaint));
            this.mPath.reset();
        }

        /**
         * Angle in degrees of the line from pointer 1 to pointer 0; if reading the second pointer
         * throws, the previous angle is returned.
         */
        private float rotation(MotionEvent event) {
            try {
                this.lastDegree = (float) Math.toDegrees(Math.atan2((double) (event.getY(0) - event.getY(1)), (double) (event.getX(0) - event.getX(1))));
                return (float) Math.toDegrees(Math.atan2((double) (event.getY(0) - event.getY(1)), (double) (event.getX(0) - event.getX(1))));
            } catch (Exception unused) {
                return this.lastDegree;
            }
        }

        @SuppressLint({"FloatMath"})
        private float spacing(MotionEvent event) {
            try {
                float x = event.getX(0) - event.getX(1);
                float y = event.getY(0) - event.getY(1);
                float dSq = (x * x) + (y * y);
                this.lastScore = (float) Math.sqrt((double) dSq);
                return (float) Math.sqrt((double) dSq);
            } catch (Exception unused) {
                return this.lastScore;
            }
        }

        /**
         * Stores the midpoint of the first two pointers, which serves as the pinch pivot.
         */
        private void midPoint(PointF point, MotionEvent event) {
            point.set((event.getX(0) + event.getX(1)) / 2.0f, (event.getY(0) + event.getY(1)) / 2.0f);
        }
    }
}
