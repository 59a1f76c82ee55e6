package com.minovan.stickerwhatsapp.photoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

/**
 * Canvas of the editor: a source ImageView at the bottom, the BrushDrawingView over it, and the
 * views that PhotoEditor adds on top. Neither layer takes touches while brush mode is off, so they
 * pass through to whatever lies under this view.
 */
public class PhotoEditorView extends RelativeLayout {

    private ImageView sourceImage;
    private BrushDrawingView brushDrawingView;

    public PhotoEditorView(Context context) {
        this(context, null);
    }

    public PhotoEditorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoEditorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sourceImage = new ImageView(context);
        sourceImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        sourceImage.setAdjustViewBounds(true);
        addView(sourceImage, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        brushDrawingView = new BrushDrawingView(context);
        addView(brushDrawingView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The image under the drawing.
     */
    public ImageView getSource() {
        return sourceImage;
    }

    /**
     * The stroke layer over the source image.
     */
    BrushDrawingView getBrushDrawingView() {
        return brushDrawingView;
    }
}
