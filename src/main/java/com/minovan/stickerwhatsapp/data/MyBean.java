package com.minovan.stickerwhatsapp.data;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * One eraser stroke: its path, the matrix it was drawn through and its paint. All three are
 * copied, since the eraser keeps changing its live path, matrix and paint.
 */
public class MyBean {
    private final Path path;
    private final Matrix matrix;
    private final Paint paint;

    public MyBean(Path path, Matrix matrix, Paint paint) {
        this.path = new Path(path);
        this.matrix = new Matrix(matrix);
        this.paint = new Paint(paint);
    }

    public Path getPath() {
        return path;
    }

    public Matrix getMatrix() {
        return matrix;
    }

    public Paint getPaint() {
        return paint;
    }
}
