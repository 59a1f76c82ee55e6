/*
 * Relative layout measured as a square, with the same spec given for both dimensions and to its
 * children.
 */
package com.minovan.stickerwhatsapp.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
	public SquareRelativeLayout(Context context) {
		super(context);
	}
	
	public SquareRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * A limit of 300 wide by 500 high measures 300x300 from the width spec. When both sizes are
	 * equal, the height spec is used.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// The smaller size wins; a height with no limit, as in a scrolling list, takes the width.
		if(MeasureSpec.getSize(widthMeasureSpec) < MeasureSpec.getSize(heightMeasureSpec)
				|| MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED)
			super.onMeasure(widthMeasureSpec, widthMeasureSpec);
		else
			super.onMeasure(heightMeasureSpec, heightMeasureSpec);
	}

}
