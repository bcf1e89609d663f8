/*
 * Square button whose side is about one sixth of the width it is offered, whatever height the
 * parent allows.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class WidthBasedButton extends Button {
	
	private static final float widthPortion = 0.16667f;
	
	public WidthBasedButton(Context context) {
		super (context);
	}

	public WidthBasedButton(Context context, AttributeSet attrs) {
		super (context, attrs);
	}

	public WidthBasedButton(Context context, AttributeSet attrs,
			int defStyle) {
		super (context, attrs, defStyle);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = (float) MeasureSpec.getSize (widthMeasureSpec);
		float height = MeasureSpec.getSize (heightMeasureSpec);
		
		// size to width first.
		int gameTileSize = (int) (width * widthPortion);
		// With a width of 720, 720 × 0.16667 truncates to 120, so the button measures 120 by 120.
		setMeasuredDimension (gameTileSize, gameTileSize);
	}


}
