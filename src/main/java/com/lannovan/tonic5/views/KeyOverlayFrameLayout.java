/*
 * A FrameLayout whose height is capped at one third of the width it is offered. KeysView also
 * sizes itself to this ratio. For example, a 900-pixel width allows at most 300 pixels of height,
 * and both specs are passed on as AT_MOST limits.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class KeyOverlayFrameLayout extends FrameLayout 
{
	public KeyOverlayFrameLayout(Context context) {
		super(context);

	}

	public KeyOverlayFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyOverlayFrameLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		int newWidth = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
		// The height limit comes from the width alone. The AT_MOST mode lets children end up
		// shorter than this limit.
		int newHeight = MeasureSpec.makeMeasureSpec(widthSize/3, MeasureSpec.AT_MOST);

		super.onMeasure(newWidth, newHeight);
	}

}
