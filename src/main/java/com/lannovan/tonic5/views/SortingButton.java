/*
 * Shows a sort-direction label on a button and swaps between a plain and a highlighted bubble
 * background. On each size change it reads the game mode from the default shared preferences and
 * takes that layout's start gradient. It then paints four bitmaps with BubbleDraw (pushed and
 * unpushed, each with and without highlight) and wraps them in two state-list drawables in which
 * pressed or focused shows the pushed image. setInactive, activateMode, setSortReverse and
 * setIsHighlight store the sortReverse and isHighlight flags and reapply the label and background
 * from them. onSizeChanged reapplies both as well, so flags set before the first layout take
 * effect once the size is known.
 */
package com.lannovan.tonic5.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.Button;

import com.lannovan.tonic5.Typefaces;
import com.lannovan.tonic5.activities.GuessActivity;
import com.lannovan.tonic5.game_layouts.EasyGameLayout;
import com.lannovan.tonic5.game_layouts.GameLayout;
import com.lannovan.tonic5.game_layouts.HardGameLayout;
import com.lannovan.tonic5.game_layouts.MediumGameLayout;

public class SortingButton extends Button {
	
	/**
	 * Icon typeface loaded by the first setTypeface call outside edit mode, then shared by every
	 * SortingButton.
	 */
	private static Typeface						Font;
	/**
	 * Both drawables stay null until the first onSizeChanged builds them.
	 */
	private StateListDrawable				buttonDrawable;
	private StateListDrawable				buttonHighlightDrawable;

	/**
	 * True shows sortBackwardString, false shows sortForwardString.
	 */
	private boolean									sortReverse				= false;


	private boolean									isHighlight				= false;
	private int											mode;
	private String									sortForwardString	= "a";
	private String									sortBackwardString	= "b";
	/**
	 * Each bitmap is painted only while it is null, so later size changes reuse them at their
	 * first size and gradient.
	 */
	private Bitmap									buttonPressedBitmap;
	private Bitmap									buttonUnPressedBitmap;
	private Bitmap									highlightPressedBitmap;
	private Bitmap									highlightUnPressedBitmap;


	Context											context;

	public SortingButton(Context context) {
		super(context);
		this.context = context;
		init(null);
	}

	public SortingButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs);
	}

	public SortingButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs);
	}

	public void setBitmapIds(int one, int two, int three) {
		this.invalidate();
	}

	public void setForwardString(String forwardString) {
		sortForwardString = forwardString;
	}

	public void setBackwardString(String backwardString) {
		sortBackwardString = backwardString;
	}

	/**
	 * Runs during construction while sortReverse is still false, so the forward label is always
	 * set here; attrs is not read.
	 */
	private void init(AttributeSet attrs) {

		if (sortReverse) {
			this.setText(sortBackwardString);
		} else {
			this.setText(sortForwardString);
		}
	}

	/**
	 * Goes back to the plain background and the forward label, using whatever drawable the last
	 * onSizeChanged built.
	 */
	@SuppressLint("NewApi")
	public void setInactive() {

		// Reset sort bitmaps
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			this.setBackgroundDrawable(buttonDrawable);
		} else {
			this.setBackground(buttonDrawable);
		}

		isHighlight = false;
		sortReverse = false;
		this.setText(sortForwardString);

		this.invalidate();

	}

	/**
	 * The highlighted background and the chosen direction's label are applied together; Jelly Bean
	 * and later use setBackground.
	 */
	@SuppressLint("NewApi")
	public void activateMode(boolean sortReverse) {
		isHighlight = true;

		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN) {
			this.setBackgroundDrawable(buttonHighlightDrawable);
		} else {
			this.setBackground(buttonHighlightDrawable);
		}

		this.sortReverse = sortReverse;

		if (this.sortReverse) {
			this.setText(sortBackwardString);
		} else {
			this.setText(sortForwardString);
		}

		this.invalidate();

	}

	/**
	 * Changes only the label; the highlight flag and the background are left as they are.
	 */
	public void setSortReverse(boolean sortReverse) {
		this.sortReverse = sortReverse;
		if (this.sortReverse) {
			this.setText(sortBackwardString);
		} else {
			this.setText(sortForwardString);
		}
		this.invalidate();
	}

	/**
	 * Switches the background to match the flag and keeps the current direction's label.
	 */
	public void setIsHighlight(boolean isHighlight) {
		this.isHighlight = isHighlight;
		if (isHighlight) {
			this.setBackgroundDrawable(buttonHighlightDrawable);
		} else {
			this.setBackgroundDrawable(buttonDrawable);
		}

		if (this.sortReverse) {
			this.setText(sortBackwardString);
		} else {
			this.setText(sortForwardString);
		}
		this.invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		RectF bounds = new RectF(0, 0, w, h);

		// In the layout editor the preference is not read, and mode keeps its previous value,
		// which starts at 0.
		if (isInEditMode() == false) {
			mode = PreferenceManager.getDefaultSharedPreferences(
					context.getApplicationContext()).getInt("mode", 0);
		}

		GameLayout layout;
		// Any value that matches no mode constant, such as 7, falls back to the easy layout's
		// gradient.
		switch (mode) {
			case GuessActivity.EASY_MODE:
				layout = new EasyGameLayout(context);
				break;
			case GuessActivity.MEDIUM_MODE:
				layout = new MediumGameLayout(context);
				break;
			case GuessActivity.HARD_MODE:
				layout = new HardGameLayout(context);
				break;
			default:
				layout = new EasyGameLayout(context);
				break;
		}

		int[] gradient = layout.getStartGradient();

		if (buttonPressedBitmap == null) {
			buttonPressedBitmap = Bitmap.createBitmap(w, h,
					Bitmap.Config.ARGB_8888);
			Canvas buttonPressedCanvas = new Canvas(buttonPressedBitmap);
			BubbleDraw.drawButton(gradient, bounds, buttonPressedCanvas, BubbleDraw.BUTTON_PUSHED, BubbleDraw.HIGHLIGHT_FALSE);
		}

		if (buttonUnPressedBitmap == null) {
			buttonUnPressedBitmap = Bitmap.createBitmap(w, h,
					Bitmap.Config.ARGB_8888);
			Canvas buttonUnPressedCanvas = new Canvas(buttonUnPressedBitmap);
			BubbleDraw.drawButton(gradient, bounds, buttonUnPressedCanvas, BubbleDraw.BUTTON_UNPUSHED,
					BubbleDraw.HIGHLIGHT_FALSE);
		}

		if (highlightPressedBitmap == null) {
			highlightPressedBitmap = Bitmap.createBitmap(w, h,
					Bitmap.Config.ARGB_8888);
			Canvas highlightPressedCanvas = new Canvas(highlightPressedBitmap);
			BubbleDraw.drawButton(gradient, bounds, highlightPressedCanvas, BubbleDraw.BUTTON_PUSHED,
					BubbleDraw.HIGHLIGHT_TRUE);
		}

		if (highlightUnPressedBitmap == null) {
			highlightUnPressedBitmap = Bitmap.createBitmap(w, h,
					Bitmap.Config.ARGB_8888);
			Canvas highlightUnPressedCanvas = new Canvas(
					highlightUnPressedBitmap);
			BubbleDraw.drawButton(gradient, bounds, highlightUnPressedCanvas, BubbleDraw.BUTTON_UNPUSHED,
					BubbleDraw.HIGHLIGHT_TRUE);
		}

		BitmapDrawable buttonPressed = new BitmapDrawable(
				context.getResources(), buttonPressedBitmap);
		BitmapDrawable buttonUnPressed = new BitmapDrawable(
				context.getResources(), buttonUnPressedBitmap);
		BitmapDrawable highlightPressed = new BitmapDrawable(
				context.getResources(), highlightPressedBitmap);
		BitmapDrawable highlightUnPressed = new BitmapDrawable(
				context.getResources(), highlightUnPressedBitmap);

		buttonDrawable = new StateListDrawable();
		buttonDrawable.addState(new int[] { android.R.attr.state_pressed },
				buttonPressed);
		buttonDrawable.addState(new int[] { android.R.attr.state_focused },
				buttonPressed);
		// A state list uses its first matching entry, so the empty catch-all set has to be added
		// last.
		buttonDrawable.addState(new int[] {}, buttonUnPressed);

		buttonHighlightDrawable = new StateListDrawable();
		buttonHighlightDrawable.addState(
				new int[] { android.R.attr.state_pressed }, highlightPressed);
		buttonHighlightDrawable.addState(
				new int[] { android.R.attr.state_focused }, highlightPressed);
		buttonHighlightDrawable.addState(new int[] {}, highlightUnPressed);

		// The drawables were just replaced, so the current flags are reapplied to the new ones.
		if (isHighlight) {
			this.setBackgroundDrawable(buttonHighlightDrawable);
		} else {
			this.setBackgroundDrawable(buttonDrawable);
		}

		if (this.sortReverse) {
			this.setText(sortBackwardString);
		} else {
			this.setText(sortForwardString);
		}
	}
	
	/**
	 * Outside edit mode the requested typeface and style are ignored and the cached icon font is
	 * used instead.
	 */
	@Override
	public void setTypeface(Typeface tf, int style) {
	
		if (isInEditMode() == false) {
			if (Font == null) {
	
				Font = Typefaces.get(getContext(), "fonts/icon.ttf");
			}
	
			super.setTypeface(Font);
		} else {
			super.setTypeface(tf, style);
		}
	}
}
