/*
 * Result callback for a bitmap save: the finished bitmap, or the exception on failure.
 */
package com.minovan.stickerwhatsapp.photoeditor;

import android.graphics.Bitmap;

public interface OnSaveBitmap {
    void onBitmapReady(Bitmap saveBitmap);

    void onFailure(Exception e);
}
