/*
 * Square image button whose side is about one sixth of the offered width; the height spec is never
 * read.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class WidthBasedImageButton extends ImageButton {

	private static final float	widthPortion	= 0.16667f;

	public WidthBasedImageButton(Context context) {
		super (context);
	}

	public WidthBasedImageButton(Context context, AttributeSet attrs) {
		super (context, attrs);
	}

	public WidthBasedImageButton(Context context, AttributeSet attrs,
			int defStyle) {
		super (context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = (float) MeasureSpec.getSize (widthMeasureSpec);

		// size to width first.
		int gameTileSize = (int) (width * widthPortion);
		// With a width of 1080 the product 180.0036 truncates to 180, giving a 180 by 180 button.
		setMeasuredDimension (gameTileSize, gameTileSize);
	}

}
