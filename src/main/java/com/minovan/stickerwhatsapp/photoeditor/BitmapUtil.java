/*
 * Bitmap helpers. One crops a bitmap down to its smallest box of non-zero pixels; the other copies
 * a GL surface's pixels into an ARGB_8888 bitmap. They share no state. The GL read has to run
 * where the given GL10 context is current and the surface has its final size.
 */
package com.minovan.stickerwhatsapp.photoeditor;

import android.graphics.Bitmap;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;

import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * Helpers for basic bitmap manipulation.
 */

class BitmapUtil {

    /**
     * Find the minimal rectangle of a bitmap that contains pixel of non-transparency, and return
     * the transparency-cropped copy.
     * param src  Bitmap to scan for minimum transparency rectangle.
     * return      The cropped bitmap.
     */
    static Bitmap removeTransparency(Bitmap src) {
        int imgHeight = src.getHeight();
        int imgWidth = src.getWidth();
        int smallX = 0;
        int largeX = imgWidth - 1;
        int smallY = 0;
        int largeY = imgHeight - 1;


        // A pixel counts as content when its packed int is non-zero, so a pixel with zero alpha
        // but non-zero colour bits still counts. If every pixel is 0, the bounds keep their
        // defaults and the whole bitmap is returned.
        final int[] pixels = new int[src.getWidth() * src.getHeight()];
        src.getPixels(pixels, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());

        // Each scan starts from the bounds already found, so later scans skip rows and columns
        // already known to be empty. Example: in a 10x10 bitmap whose only non-zero pixel is at
        // (3,5), the scans give smallX 3, smallY 5, largeX 3 and largeY 5, and the crop is 1x1 at
        // (3,5).
        smallXLoop:
        for (int x = 0; x < src.getWidth(); ++x) {
            for (int y = 0; y < src.getHeight(); ++y) {
                if (pixels[x + y * src.getWidth()] != 0) {
                    smallX = x;
                    break smallXLoop;
                }
            }
        }

        smallYLoop:
        for (int y = 0; y < src.getHeight(); ++y) {
            for (int x = smallX; x < src.getWidth(); ++x) {
                if (pixels[x + y * src.getWidth()] != 0) {
                    smallY = y;
                    break smallYLoop;
                }
            }
        }

        largeXLoop:
        for (int x = src.getWidth() - 1; x >= smallX; --x) {
            for (int y = src.getHeight() - 1; y >= smallY; --y) {
                if (pixels[x + y * src.getWidth()] != 0) {
                    largeX = x;
                    break largeXLoop;
                }
            }
        }

        largeYLoop:
        for (int y = src.getHeight() - 1; y >= smallY; --y) {
            for (int x = src.getWidth() - 1; x >= smallX; --x) {
                if (pixels[x + y * src.getWidth()] != 0) {
                    largeY = y;
                    break largeYLoop;
                }
            }
        }

        // Width and height add 1 because the bounds are inclusive; createBitmap with a region
        // returns a new bitmap of just that area.
        Bitmap dest = Bitmap.createBitmap(src,
                smallX,
                smallY,
                (largeX - smallX + 1),
                (largeY - smallY + 1));

        return dest;


    }

    /**
     * Create a new bitmap from a GLSurface through its associated GL10 drawing context.
     *
     * @throws OutOfMemoryError
     * @return new bitmap, or null if reading the pixels fails.
     */
    static Bitmap createBitmapFromGLSurface(GLSurfaceView mGLSurfaceView, GL10 gl)
    throws OutOfMemoryError {

        // One array receives the raw rows from GL, and a second array of the same size holds the
        // reordered result, so rows are never overwritten while they are still being read.
        int bitmapBuffer[] = new int[mGLSurfaceView.getWidth() * mGLSurfaceView.getHeight()];
        int bitmapSource[] = new int[mGLSurfaceView.getWidth() * mGLSurfaceView.getHeight()];
        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        intBuffer.position(0);

        try {
            gl.glReadPixels(
                    0,
                    0,
                    mGLSurfaceView.getWidth(),
                    mGLSurfaceView.getHeight(),
                    GL10.GL_RGBA,
                    GL10.GL_UNSIGNED_BYTE,
                    intBuffer);

            int offset1, offset2;
            // GL rows run bottom-up, so source row i is written to destination row height-1-i.
            // With height 4, row 0 goes to row 3.
            for (int i = 0; i < mGLSurfaceView.getHeight(); i++) {
                offset1 = i * mGLSurfaceView.getWidth();
                offset2 = (mGLSurfaceView.getHeight() - i - 1) * mGLSurfaceView.getWidth();
                for (int j = 0; j < mGLSurfaceView.getWidth(); j++) {
                    int texturePixel = bitmapBuffer[offset1 + j];
                    // Swaps the low and third bytes and keeps alpha and green, which turns GL's
                    // RGBA byte order into Android's ARGB int. Example: 0xFF0000FF becomes
                    // 0xFFFF0000.
                    int blue = (texturePixel >> 16) & 0xff;
                    int red = (texturePixel << 16) & 0x00ff0000;
                    int pixel = (texturePixel & 0xff00ff00) | red | blue;

                    bitmapSource[offset2 + j] = pixel;
                }
            }
        } catch (GLException e) {
            // A GL read error is reported as a null result, not as an exception.
            return null;
        }


        return Bitmap.createBitmap(
                bitmapSource,
                mGLSurfaceView.getWidth(),
                mGLSurfaceView.getHeight(),
                Bitmap.Config.ARGB_8888
        );

    }


}
