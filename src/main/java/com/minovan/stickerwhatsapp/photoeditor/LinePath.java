/*
 * One drawn stroke. The path and paint are copied in the constructor, so later changes to the
 * originals don't alter it.
 */
package com.minovan.stickerwhatsapp.photoeditor;

import android.graphics.Paint;
import android.graphics.Path;

class LinePath {

    private final Paint mDrawPaint;
    private final Path mDrawPath;

    LinePath(Path path, Paint paint) {
        mDrawPaint = new Paint(paint);
        mDrawPath = new Path(path);
    }

    Paint getDrawPaint() {
        return mDrawPaint;
    }

    Path getDrawPath() {
        return mDrawPath;
    }
}
