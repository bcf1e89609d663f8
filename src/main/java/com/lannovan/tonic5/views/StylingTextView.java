/*
 * TextView subclass that adds nothing; its three constructors pass straight through, so it can be
 * built in code or inflated from XML.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class StylingTextView extends TextView {

	public StylingTextView(Context context) {
		super(context);
	}

	public StylingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StylingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

}
