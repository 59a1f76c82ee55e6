/*
 * Image view forced square by its width. It measures as usual, then replaces the height with the
 * measured width, so a 200x150 result becomes 200x200.
 */
package com.minovan.stickerwhatsapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpecs, int heightMeasureSpecs) {
		
		super.onMeasure(widthMeasureSpecs, heightMeasureSpecs);
		setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
	}

}
