/*
 * Callbacks for a brush view being added or removed, and for drawing starting or stopping.
 */
package com.minovan.stickerwhatsapp.photoeditor;

interface BrushViewChangeListener {
    void onViewAdd(BrushDrawingView drawingView);

    void onViewRemoved(BrushDrawingView drawingView);

    void onStartDrawing();

    void onStopDrawing();

}
