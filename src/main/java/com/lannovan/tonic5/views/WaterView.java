/*
 * Paints a water background into an offscreen bitmap with WaterDraw and copies that bitmap to the
 * canvas in onDraw. The mode comes from the water_mode XML attribute when set, otherwise from the
 * "mode" preference, or 0 in the editor. onSizeChanged discards the bitmap and repaints it at the
 * new size. redraw repaints only after clearBackground has dropped it, while drawNew always
 * repaints into the existing bitmap.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import com.lannovan.tonic5.R;

public class WaterView extends View {


	private Bitmap							waterDrawBitmap;

	private Paint							bitmapPaint				= new Paint ();

	private int								mode						= 0;
	private RectF							bounds;
	/**
	 * -1 means the attribute was absent, so drawBackground falls back to the preference.
	 */
	private int								inputMode				= -1;

	private Context							context;

	public WaterView(Context context) {
		super (context);
		this.context = context;
		init (null);
	}

	public WaterView(Context context, AttributeSet attrs) {
		super (context, attrs);
		this.context = context;
		init (attrs);
	}

	public WaterView(Context context, AttributeSet attrs, int defStyle) {
		super (context, attrs, defStyle);
		this.context = context;
		init (attrs);
	}

	private void init(AttributeSet attrs) {
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes (attrs,
					R.styleable.water_view);

			inputMode = a.getInt (R.styleable.water_view_water_mode, -1);

			a.recycle ();
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw (canvas);

		bitmapPaint.setFilterBitmap (true);
		bitmapPaint.setAntiAlias (true);
		bitmapPaint.setDither (true);

		if (waterDrawBitmap != null) {
			long begin = System.nanoTime ();

			canvas.drawBitmap (waterDrawBitmap, bounds.left, bounds.top,
					bitmapPaint);

		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged (w, h, oldw, oldh);

		long begin = System.nanoTime ();
		
		// Clearing the bitmap first makes drawBackground allocate one at the new size instead of
		// reusing the old one.
		waterDrawBitmap = null;
		drawBackground (w, h);
		
	}

	/**
	 * Repaints only if clearBackground or a zero size left no bitmap; otherwise it does nothing.
	 */
	public void redraw() {
		if (waterDrawBitmap == null) {
			drawBackground (getWidth (), getHeight ());
			invalidate ();
		}
	}

	public void drawNew() {
		drawBackground (getWidth (), getHeight ());
		invalidate ();
	}

	public void clearBackground() {
		waterDrawBitmap = null;

	}

	private void drawBackground(int w, int h) {

		bounds = new RectF (0, 0, w, h);

		// At zero width or height no bitmap is made, and onDraw then draws nothing.
		if (w > 0 && h > 0) {

			if (inputMode == -1) {
				if (isInEditMode () == false) {
					mode = PreferenceManager.getDefaultSharedPreferences (
							context.getApplicationContext ()).getInt ("mode", 0);
				} else {
					mode = 0;
				}
			} else {
				mode = inputMode;
			}

			if (waterDrawBitmap == null) {
				waterDrawBitmap = Bitmap.createBitmap (w, h,
						Bitmap.Config.ARGB_8888);

			} else {
				// A reused bitmap is wiped to transparent so the earlier water does not show
				// through the new drawing.
				waterDrawBitmap.eraseColor (Color.TRANSPARENT);
			}
			Canvas waterCanvas = new Canvas (waterDrawBitmap);
			WaterDraw water = new WaterDraw ();
			water.drawWater (bounds, mode, context, waterCanvas);

		}
	}

	public void setMode(int mode) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The height is half the width.
		int width = MeasureSpec.getSize (widthMeasureSpec);
		// The height spec is ignored; a width of 600 measures as 600 by 300.
		int height = width / 2;
		this.setMeasuredDimension (width, height);
	}


}
