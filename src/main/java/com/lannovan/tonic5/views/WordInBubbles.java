/*
 * Draws a word as a row of square bubbles, with one slot per character and the character centred
 * on top. drawGraphic builds the bubble bitmaps once for each size, and every onDraw reuses them.
 * Letters get the BubbleDraw.drawBubble graphic, digits get the drawScore graphic, and spaces
 * leave an empty slot. onMeasure caps the height at the width of one slot, and onSizeChanged then
 * rebuilds the bitmaps and scales the text to the new height. Colours come from setGradient or,
 * when none was set, from the start gradient of the game layout chosen by mode.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.Typefaces;
import com.lannovan.tonic5.game_layouts.EasyGameLayout;
import com.lannovan.tonic5.game_layouts.GameLayout;
import com.lannovan.tonic5.game_layouts.HardGameLayout;
import com.lannovan.tonic5.game_layouts.MediumGameLayout;

public class WordInBubbles extends View {
	public String TAG;
	public static final int EASY_MODE = 0;
	public static final int MEDIUM_MODE = 1;
	public static final int HARD_MODE = 2;
	/**
	 * Shared by all instances and loaded only outside the layout editor, so in edit mode it can
	 * stay null and the paint keeps its default face.
	 */
	private static Typeface jackinput = null;
	private int gradient[];
	private Paint bitmapPaint;
	private Paint typePaint;
	private Rect letterBounds;
	private Bitmap graphicBitmap;
	private Bitmap squareGraphicBitmap;
	public int bubbleWidth;
	public int bubbleHeight;
	private String word = "TONIC 5";
	/**
	 * At -1 the slot count follows the word's length; otherwise the XML letters attribute fixes
	 * it, so the height no longer depends on the current word.
	 */
	private int letters = -1;
	private int mode;

	private static final float fontScaleConstant = 102.4f;
	private static final int fontSize = 60;
	private Context context;

	public WordInBubbles(Context context) {
		super(context);
		this.context = context;
		init(null);
	}

	public WordInBubbles(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init(attrs);

	}

	public WordInBubbles(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(attrs);
	}

	private void init(AttributeSet attrs) {
		System.nanoTime();

		bitmapPaint = new Paint();
		bitmapPaint.setFilterBitmap(true);
		bitmapPaint.setAntiAlias(true);
		bitmapPaint.setDither(true);

		if (!isInEditMode()) {
			jackinput = Typefaces.get(context, "fonts/jackinput.ttf");
		}
		typePaint = new Paint();
		if (attrs != null) {
			// A temporary TextView parses the same attributes, so text size and colour set in
			// layout XML carry over to typePaint.
			TextView sample = new TextView(context, attrs);
			typePaint = new Paint(sample.getPaint());
			typePaint.setColor(sample.getCurrentTextColor());
		}
		typePaint.setTextAlign(Paint.Align.CENTER);
		typePaint.setTypeface(jackinput);
		letterBounds = new Rect();

		if (attrs != null) {
			TypedArray styledAttrs = context.obtainStyledAttributes(attrs,
					R.styleable.word_in_bubbles);
			letters = styledAttrs.getInt(R.styleable.word_in_bubbles_letters, -1);

			styledAttrs.recycle();
		}
	}

	public void setTypeface(Typeface typeface) {
		typePaint.setTypeface(typeface);
		invalidate();
	}

	public void setTextColor(int color) {

		typePaint.setColor(color);
		invalidate();
	}

	public void setGradient(int g[]) {
		gradient = g;
		// Before the first layout the width is 0, and onSizeChanged builds the bitmaps later.
		if (getWidth() != 0)
			drawGraphic(getWidth(), getHeight());
		invalidate();
	}

	public void setWord(String newWord) {
		// A length change asks for a relayout and sizes the bubbles anew at once, since the view
		// may keep its size and then onSizeChanged won't run.
		boolean lengthChanged = word.length() != newWord.length();
		word = newWord;
		if (lengthChanged) {
			requestLayout();
			if (getWidth() != 0)
				drawGraphic(getWidth(), getHeight());
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {

		super.onDraw(canvas);

		int width = getWidth();
		int height = getHeight();

		int side = bubbleWidth < bubbleHeight ? bubbleWidth : bubbleHeight;

		// Centres the row, e.g. a width of 720 with 7 characters of side 100 gives start = 10.
		int start = (width - word.length() * side) / 2;

		for (int j = 0; j < word.length(); j++) {

			// draw the bubble
			if (graphicBitmap != null && word.charAt(j) != ' ') {
				if (Character.isDigit(word.charAt(j))) {
					canvas.drawBitmap(squareGraphicBitmap, start + j * side, 0, bitmapPaint);
				} else {
					canvas.drawBitmap(graphicBitmap, start + j * side, 0, bitmapPaint);
				}
			}

			// draw the character
			if (word.charAt(j) != ' ') {
				char text = word.charAt(j);

				typePaint.getTextBounds(text + "", 0, 1, letterBounds);
				typePaint.setAntiAlias(true);

				float xPos = j * side + side / 2f;
				// Puts the glyph's vertical middle near the bubble's centre, since the baseline
				// sits half the glyph height below it.
				float yPos = (side / 2f) + (letterBounds.height() / 2f);
				canvas.drawText(text + "", start + xPos, yPos, typePaint);
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int width;
		if (letters != -1) {
			// E.g. a widthSize of 700 with "TONIC 5" gives 100 per slot, so a heightSize of 300 is
			// cut to 100.
			width = widthSize / letters;
		} else {
			width = widthSize / word.length();
		}

		int height = heightSize;
		if (width < height) {
			height = width;
		}

		setMeasuredDimension(widthSize, height);
	}

	@Override
	protected void onSizeChanged(int xNew, int yNew, int xOld, int yOld) {
		super.onSizeChanged(xNew, yNew, xOld, yOld);

		System.nanoTime();

		if (xNew != xOld || yNew != yOld) {
			drawGraphic(xNew, yNew);
			// Scales with height, e.g. a height of 100 gives 60 × 100 / 102.4 = 58.59.
			typePaint
					.setTextSize(fontSize * (yNew / fontScaleConstant));
		}
	}

	/**
	 * Mode is read only while gradient is null, so it takes effect only if it is set before the
	 * first bitmap build or setGradient call.
	 */
	public void setMode(int mode) {
		this.mode = mode;
	}

	private void drawGraphic(int w, int h) {

		if (gradient == null) {
			GameLayout gameLayout;
			switch (mode) {
				case EASY_MODE:
					gameLayout = new EasyGameLayout(context);
					break;
				case MEDIUM_MODE:
					gameLayout = new MediumGameLayout(context);
					break;
				case HARD_MODE:
					gameLayout = new HardGameLayout(context);
					break;
				default:
					gameLayout = new EasyGameLayout(context);
					break;
			}
			// The chosen gradient is kept, so later builds reuse it even if the mode changes.
			gradient = gameLayout.getStartGradient();
		}

		// The default gradient is still chosen when the size is zero, but no bitmaps are made
		// until a real size arrives.
		if (w == 0 || h == 0)
			return;
		// Divides by the word's length, not by letters, e.g. w 720 and h 100 with 7 characters
		// gives side min(102, 100) = 100.
		int width = w / word.length();
		int height = h;

		if (width < height) {
			height = width;
		}

		width = height;
		bubbleWidth = width;
		bubbleHeight = height;

		final RectF withinbounds = new RectF(0, 0, width, height);
		graphicBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c1 = new Canvas(graphicBitmap);
		BubbleDraw.drawBubble(withinbounds, gradient, .95f, c1);

		squareGraphicBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas c2 = new Canvas(squareGraphicBitmap);
		BubbleDraw.drawScore(withinbounds, gradient, c2);

	}

}
