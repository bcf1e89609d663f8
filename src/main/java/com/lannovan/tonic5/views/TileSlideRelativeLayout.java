/*
 * Draws the tile or key that is being dragged on top of this layout's children, so it can move
 * across sibling views. On the first draw it finds the input view, key frame and keys view by id.
 * It turns their on-screen positions into offsets within this layout, then draws each dragged
 * item's bitmap, an optional gradient oval and its letter at the shifted position.
 * updateHighlightLetters supplies a map from letter to colour code that decides which letters get
 * the oval. setDragMeEnabled(false) turns the ovals off, and both setters invalidate so the next
 * frame shows the change.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lannovan.tonic5.R;

import java.util.HashMap;
import java.util.Locale;

public class TileSlideRelativeLayout extends RelativeLayout {
	/**
	 * Reused every frame for the dragged item's box in this layout's coordinates; drawHighlight
	 * reads it, so it must be set before that call.
	 */
	private RectF letterBox;
	private RectF highlightBounds;
	private KeysView keysView;
	private InputView inputView;
	private FrameLayout keyFrame;
	private Rect letterBounds;

	private RectF highlightBox = new RectF ();
	private Paint highlightPaint = new Paint ();

	private Context context;

	private Paint bitmapPaint = new Paint (Paint.FILTER_BITMAP_FLAG
			| Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

	/**
	 * Letter to colour code passed to KeysView.highlightSwitch; while null, no ovals are drawn.
	 */
	private HashMap<Character, Integer> highlightLetters;
	private boolean dragMeEnabled = true;

	public TileSlideRelativeLayout(Context context) {
		super (context);
		this.context = context;
		init ();
	}

	public TileSlideRelativeLayout(Context context, AttributeSet attrs) {
		super (context, attrs);
		this.context = context;
		init ();
	}

	public TileSlideRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super (context, attrs, defStyle);
		this.context = context;
		init ();
	}

	private void init() {
		// A ViewGroup skips drawing itself by default; clearing this flag lets the layout's own
		// draw pass run.
		setWillNotDraw (false);
		letterBox = new RectF ();
		highlightBounds = new RectF ();
		letterBounds = new Rect ();

		highlightPaint.setAlpha (128);
		highlightPaint.setStyle (Paint.Style.FILL);
		highlightPaint.setStrokeWidth (10);

	}

	public void setDragMeEnabled(boolean enabled) {
		dragMeEnabled = enabled;
		this.invalidate ();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw (canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {

		// The children are looked up once, on the first draw; the code after this needs all three
		// ids to resolve.
		if (inputView == null) {
			inputView = (InputView) findViewById (R.id.inputView1);
		}

		if (keyFrame == null) {
			keyFrame = (FrameLayout) findViewById (R.id.keyframe);
		}

		if (keysView == null) {
			keysView = (KeysView) findViewById (R.id.keysView1);
		}

		int[] inputLocation = new int[2];
		int[] myLocation = new int[2];
		int[] keysLocation = new int[2];

		inputView.getLocationOnScreen (inputLocation);
		this.getLocationOnScreen (myLocation);
		keysView.getLocationOnScreen (keysLocation);

		// Example: input view on screen at (40, 300) and this layout at (0, 100) give an offset of
		// (40, 200), which moves the tile's bounds from input-view to layout coordinates.
		int xOffset = inputLocation[0] - myLocation[0];
		int yOffset = inputLocation[1] - myLocation[1];

		// Children are drawn first, so the dragged tile and key are painted on top of them.
		super.dispatchDraw (canvas);

		SlidingTile slidingTile = inputView.getSlidingTile ();
		SlidingKey slidingKey = keysView.getSlidingKey ();

		if (slidingTile != null) {
			letterBox.set (slidingTile.getTileBounds ());
			letterBounds.set (slidingTile.getLetterBounds ());

			highlightBounds.set (slidingTile.getHighlightBounds ());

			letterBox.offset (xOffset, yOffset);
			highlightBounds.offset (xOffset, yOffset);

			if (slidingTile != null)
				canvas.drawBitmap (slidingTile.getTileBitmap (), letterBox.left,
						letterBox.top, bitmapPaint);

			// Find the center of the tile's bounding box.
			float centerBoxX = (letterBox.left + letterBox.right) / 2;
			float centerBoxY = (letterBox.top + letterBox.bottom) / 2;

			// The tile letter is lower-cased for the highlight lookup but drawn as returned.
			char letter = slidingTile.getLetterToShow ();

			// Draw the letter itself.
			Paint paint = InputView.getTypePaint ();
			paint.setColor (slidingTile.getTextColor ());
			String lowerCaseLetter = (new StringBuilder ().append (letter)).toString ()
					.toLowerCase (Locale.US);
			drawHighlight (lowerCaseLetter.charAt (0), canvas);
			// Putting the baseline half a letter height below the box centre centres the glyph
			// vertically.
			canvas.drawText ((new StringBuilder ().append (letter)).toString (),
					centerBoxX, centerBoxY + letterBounds.height () / 2,
					InputView.getTypePaint ());

		}

		if (slidingKey != null) {
			letterBox.set (slidingKey.getTileBounds ());
			// The key's box is relative to the keys view, so it needs its own offset.
			xOffset = keysLocation[0] - myLocation[0];
			yOffset = keysLocation[1] - myLocation[1];

			letterBox.offset (xOffset, yOffset);

			if (slidingKey != null)
				canvas.drawBitmap (slidingKey.getTileBitmap (), letterBox.left,
						letterBox.top, bitmapPaint);

			// Find the center of the tile's bounding box.
			float centerBoxX = (letterBox.left + letterBox.right) / 2;
			float centerBoxY = (letterBox.top + letterBox.bottom) / 2;

			@SuppressWarnings("unused")
			char letterToShow = slidingKey.getLetterToShow ();

			// Draw the letter itself.
			Paint paint = slidingKey.getTypePaint ();
			letterBounds.set (slidingKey.getLetterBounds ());
			paint.setColor (slidingKey.getTextColor ());
			paint.setAntiAlias (true);
			drawHighlight (slidingKey.getLetterToShow (), canvas);
			// Key letters are looked up for highlighting as returned and drawn upper-cased.
			canvas.drawText ((new StringBuilder ().append (slidingKey.getLetterToShow ()))
					.toString ().toUpperCase (Locale.US), centerBoxX, centerBoxY
					+ letterBounds.height () / 2, paint);
		}

	}

	/**
	 * Paints a filled oval inside letterBox whose colour fades from opaque at the top to
	 * transparent at the bottom, but only for letters in the map.
	 */
	private void drawHighlight(char letter, Canvas canvas) {

		if (highlightLetters == null || dragMeEnabled == false
				|| highlightLetters.containsKey (letter) == false) {
			return;
		}
		// The inset is 0.075 of the tile width on each side; a 100 px tile gives rectWidthPix 15
		// and an 85 by 85 oval.
		float ratio = .075f;
		float width = letterBox.width ();
		float rectWidthPix = (2 * width * ratio);

		highlightPaint.setStrokeWidth (rectWidthPix);

		int colorValue = highlightLetters.get (letter);
		int highlightColor = KeysView.highlightSwitch (colorValue);

		highlightPaint.setColor (highlightColor);
		highlightPaint.setAlpha (255);

		int alpha = 0x77 << 24;
		@SuppressWarnings("unused")
		int fadedColor = (highlightColor & 0x00FFFFFF) + alpha;

		// Same color, fully transparent.
		int endColor = highlightColor & 0x00FFFFFF;

		highlightBox.top = letterBox.top + rectWidthPix / 2;
		highlightBox.bottom = letterBox.bottom - rectWidthPix / 2;
		highlightBox.left = letterBox.left + rectWidthPix / 2;
		highlightBox.right = letterBox.right - rectWidthPix / 2;

		float x0 = highlightBox.centerX ();
		float y0 = highlightBox.top;
		float x1 = highlightBox.centerX ();
		float y1 = highlightBox.bottom;

		int[] colors = new int[] {
			highlightColor, endColor
		};

		// The gradient runs vertically through the oval's centre, from the full colour at the top
		// to the same RGB with zero alpha at the bottom.
		LinearGradient gradient = new LinearGradient (x0, y0, x1, y1, colors, null,
				Shader.TileMode.MIRROR);
		highlightPaint.setShader (gradient);
		highlightPaint.setAntiAlias (true);
		canvas.drawOval (highlightBox, highlightPaint);



	}

	/**
	 * Replaces the whole map and redraws so the new highlights appear.
	 */
	public void updateHighlightLetters(HashMap<Character, Integer> newHighlightLetters) {
		highlightLetters = newHighlightLetters;
		this.invalidate ();

	}
}
