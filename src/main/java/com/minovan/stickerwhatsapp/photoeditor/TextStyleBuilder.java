package com.minovan.stickerwhatsapp.photoeditor;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * Collects the colour, size and font for a text added with PhotoEditor.addText. Only the values
 * that were set are applied; the others keep the text view's defaults.
 */
public class TextStyleBuilder {

    private Integer textColor;
    private Float textSize;
    private Typeface textFont;

    public TextStyleBuilder withTextColor(int color) {
        textColor = color;
        return this;
    }

    /**
     * Size in sp, as TextView.setTextSize(float) reads it.
     */
    public TextStyleBuilder withTextSize(float size) {
        textSize = size;
        return this;
    }

    public TextStyleBuilder withTextFont(Typeface font) {
        textFont = font;
        return this;
    }

    void applyStyle(TextView textView) {
        if (textColor != null) {
            textView.setTextColor(textColor);
        }
        if (textSize != null) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        if (textFont != null) {
            textView.setTypeface(textFont);
        }
    }
}
