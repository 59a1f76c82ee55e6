package com.minovan.stickerwhatsapp.photoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minovan.stickerwhatsapp.R;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Places text, emoji and images on a PhotoEditorView and drives its brush layer. Every added view
 * and every finished stroke is one step in a single history, so undo takes away whichever came
 * last and redo puts it back. A finished stroke is recorded as the BrushDrawingView itself, which
 * keeps the strokes in the same order.
 */
public class PhotoEditor implements BrushViewChangeListener {

    private static final float EMOJI_TEXT_SIZE_SP = 48f;

    /**
     * The view everything is drawn on; callers capture it after clearHelperBox.
     */
    public final PhotoEditorView parentView;
    private final BrushDrawingView brushDrawingView;
    private final LayoutInflater inflater;
    private final boolean isTextPinchZoomable;
    private final List<View> addedViews = new ArrayList<>();
    private final Deque<View> redoViews = new ArrayDeque<>();
    /**
     * True while redo() asks the brush view to restore a stroke, so the onViewAdd it reports is
     * not taken as a new stroke that clears the redo history.
     */
    private boolean restoringStroke;

    private PhotoEditor(Builder builder) {
        parentView = builder.parentView;
        isTextPinchZoomable = builder.isTextPinchZoomable;
        inflater = LayoutInflater.from(builder.context);
        brushDrawingView = parentView.getBrushDrawingView();
        brushDrawingView.setBrushViewChangeListener(this);
    }

    public void setBrushDrawingMode(boolean brushDrawingMode) {
        brushDrawingView.setBrushDrawingMode(brushDrawingMode);
    }

    public void setBrushColor(int color) {
        brushDrawingView.setBrushColor(color);
    }

    /**
     * Opacity of the next strokes, in percent (0..100).
     */
    public void setOpacity(int opacity) {
        brushDrawingView.setOpacity(opacity);
    }

    /**
     * Width of the next strokes, in pixels.
     */
    public void setBrushSize(int size) {
        brushDrawingView.setBrushSize(size);
    }

    /**
     * Adds the text in the middle of the editor, styled by styleBuilder (may be null). It
     * pinch-scales only when the builder asked for scalable text.
     */
    public void addText(String text, TextStyleBuilder styleBuilder) {
        View item = inflateItem(ViewType.TEXT);
        TextView textView = item.findViewById(R.id.tv_editor_text);
        textView.setText(text);
        if (styleBuilder != null) {
            styleBuilder.applyStyle(textView);
        }
        addViewToParent(item, ViewType.TEXT);
    }

    public void addEmoji(String emoji) {
        View item = inflateItem(ViewType.EMOJI);
        TextView textView = item.findViewById(R.id.tv_editor_text);
        textView.setText(emoji);
        textView.setTextSize(EMOJI_TEXT_SIZE_SP);
        addViewToParent(item, ViewType.EMOJI);
    }

    public void addImage(Bitmap image) {
        View item = inflateItem(ViewType.IMAGE);
        ImageView imageView = item.findViewById(R.id.iv_editor_image);
        imageView.setImageBitmap(image);
        addViewToParent(item, ViewType.IMAGE);
    }

    private View inflateItem(ViewType type) {
        int layout = type == ViewType.IMAGE ? R.layout.view_editor_image : R.layout.view_editor_text;
        return inflater.inflate(layout, parentView, false);
    }

    /**
     * Centres the item on the editor, makes it movable and closable, and records it as the newest
     * step, which ends any redo history.
     */
    private void addViewToParent(final View item, ViewType type) {
        boolean scalable = type != ViewType.TEXT || isTextPinchZoomable;
        item.setOnTouchListener(new MultiTouchListener(scalable, new MultiTouchListener.OnSelectListener() {
            @Override
            public void onSelect(View view) {
                clearHelperBox();
                setHelperBoxVisible(view, true);
            }
        }));
        item.findViewById(R.id.iv_editor_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                parentView.removeView(item);
                addedViews.remove(item);
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        clearHelperBox();
        parentView.addView(item, params);
        setHelperBoxVisible(item, true);
        addedViews.add(item);
        clearRedo();
    }

    private void clearRedo() {
        redoViews.clear();
        brushDrawingView.clearRedo();
    }

    /**
     * Takes away the newest view or stroke. Returns false when there is nothing to undo.
     */
    public boolean undo() {
        if (addedViews.isEmpty()) {
            return false;
        }
        View last = addedViews.get(addedViews.size() - 1);
        if (last == brushDrawingView) {
            // The brush view reports onViewRemoved, which moves the entry to the redo history.
            return brushDrawingView.undo();
        }
        addedViews.remove(addedViews.size() - 1);
        parentView.removeView(last);
        redoViews.push(last);
        return true;
    }

    /**
     * Puts back the view or stroke that undo took away last. Returns false when there is none.
     */
    public boolean redo() {
        if (redoViews.isEmpty()) {
            return false;
        }
        View next = redoViews.pop();
        if (next == brushDrawingView) {
            restoringStroke = true;
            try {
                return brushDrawingView.redo();
            } finally {
                restoringStroke = false;
            }
        }
        parentView.addView(next);
        addedViews.add(next);
        return true;
    }

    /**
     * Hides the frame and close control of every added view, e.g. before the editor is captured.
     */
    public void clearHelperBox() {
        for (int i = 0; i < parentView.getChildCount(); i++) {
            setHelperBoxVisible(parentView.getChildAt(i), false);
        }
    }

    private void setHelperBoxVisible(View item, boolean visible) {
        View border = item.findViewById(R.id.frm_border);
        View close = item.findViewById(R.id.iv_editor_close);
        if (border != null) {
            if (visible) {
                border.setBackgroundResource(R.drawable.bg_editor_frame);
            } else {
                border.setBackground(null);
            }
        }
        if (close != null) {
            close.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Removes every added view and stroke, together with the undo and redo history.
     */
    public void clearAllViews() {
        for (View view : addedViews) {
            if (view != brushDrawingView) {
                parentView.removeView(view);
            }
        }
        addedViews.clear();
        redoViews.clear();
        brushDrawingView.clearAll();
    }

    @Override
    public void onViewAdd(BrushDrawingView drawingView) {
        addedViews.add(drawingView);
        if (!restoringStroke) {
            // A new stroke: views undone before it can no longer be redone. The brush view has
            // already dropped its own undone strokes.
            redoViews.clear();
        }
    }

    @Override
    public void onViewRemoved(BrushDrawingView drawingView) {
        int index = addedViews.lastIndexOf(drawingView);
        if (index >= 0) {
            addedViews.remove(index);
            redoViews.push(drawingView);
        }
    }

    @Override
    public void onStartDrawing() {
        clearHelperBox();
    }

    @Override
    public void onStopDrawing() {
    }

    /**
     * Builds a PhotoEditor for a PhotoEditorView.
     */
    public static class Builder {
        private final Context context;
        private final PhotoEditorView parentView;
        private boolean isTextPinchZoomable;

        public Builder(Context context, PhotoEditorView photoEditorView) {
            this.context = context;
            this.parentView = photoEditorView;
        }

        /**
         * Lets added text be pinch-scaled; emoji and images always can be.
         */
        public Builder setPinchTextScalable(boolean textPinchZoomable) {
            isTextPinchZoomable = textPinchZoomable;
            return this;
        }

        public PhotoEditor build() {
            return new PhotoEditor(this);
        }
    }
}
