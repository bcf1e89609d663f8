/*
 * Shows a single tile graphic in a square view. The mode attribute picks the GameLayout and the
 * bubble attribute picks which of its bitmaps to show. Both attributes are read once from XML in
 * init. onSizeChanged builds the bitmap at the full view size, and onDraw only copies it.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.activities.GuessActivity;
import com.lannovan.tonic5.game_layouts.EasyGameLayout;
import com.lannovan.tonic5.game_layouts.GameLayout;
import com.lannovan.tonic5.game_layouts.HardGameLayout;
import com.lannovan.tonic5.game_layouts.MediumGameLayout;

public class LayoutBubbleView extends View
  {
    private Paint bitmapPaint;
    private Bitmap graphicBitmap;
    private Context context;
    private int mode = 0;
    private int bubble = 0;
    /**
     * These values match the integers the bubble attribute can carry and are the case labels in
     * onSizeChanged.
     */
    private static final int WRONG = 1;
    private static final int WEAK = 2;
    private static final int STRONG = 3;
    private static final int INPUT = 4;
    private static final int UNKNOWN = 0;


    public LayoutBubbleView(Context context)
      {
	super(context);
	this.context = context;
	init(null);
      }

    public LayoutBubbleView(Context context, AttributeSet attrs)
      {
	super(context, attrs);
	this.context = context;
	init(attrs);
      }

    public LayoutBubbleView(Context context, AttributeSet attrs, int defStyle)
      {
	super(context, attrs, defStyle);
	this.context = context;
	init(attrs);
      }

    private void init(AttributeSet attrs)
      {
	bitmapPaint = new Paint();

	bitmapPaint.setFilterBitmap(true);

	bitmapPaint.setAntiAlias(true);
	bitmapPaint.setDither(true);

	// Without XML attributes, mode and bubble stay 0.
	if(attrs !=null){
	    TypedArray a = context.obtainStyledAttributes(attrs,R.styleable.LayoutBubbleView);
	    // The mode and the bubble kind both default to 0.
	    mode = a.getInt(R.styleable.LayoutBubbleView_mode,0);
	    bubble = a.getInt(R.styleable.LayoutBubbleView_bubble,0);
	    a.recycle();
	}
      }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */

    @Override
    protected void onDraw(Canvas canvas)
      {
        super.onDraw(canvas);

	if(graphicBitmap != null){
	    canvas.drawBitmap(graphicBitmap,0,0,bitmapPaint);
	}

      }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onMeasure(int, int)
     */

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
      {
        final int sizeX = MeasureSpec.getSize(widthMeasureSpec);
        final int sizeY = MeasureSpec.getSize(heightMeasureSpec);

        // The smaller offered side becomes both sides, so 400x300 measures as 300x300.
        final int square = Math.min(sizeX, sizeY);

        setMeasuredDimension(square, square);

      }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
      {
	// A new GameLayout and bitmap are made on every size change. Unlike in KeysView, the layout
	// here is given this view.
	super.onSizeChanged(w, h, oldw, oldh);

	GameLayout gameLayout = null;
	switch (mode)
	  {
	    case GuessActivity.EASY_MODE:
	      gameLayout = new EasyGameLayout(context,this);
	      break;

	    case GuessActivity.MEDIUM_MODE:
	      gameLayout = new MediumGameLayout(context,this);
	      break;

	    case GuessActivity.HARD_MODE:
	      gameLayout = new HardGameLayout(context,this);
	      break;

	    default:
	      gameLayout = new EasyGameLayout(context,this);
	  }

	// The graphic fills the whole view, with no padding subtracted.
	RectF bounds = new RectF(0,0,w,h);
	// An unrecognized bubble value falls back to the unknown guess graphic, the same as UNKNOWN.
	switch(bubble){
	    case UNKNOWN:
      graphicBitmap = gameLayout.getGuessUnknownBitmap(bounds);

		break;
	    case WRONG:
      graphicBitmap = gameLayout.getGuessWrongBitmap(bounds);
		break;
	    case WEAK:
      graphicBitmap = gameLayout.getGuessWeakBitmap(bounds);
		break;
	    case STRONG:
      graphicBitmap = gameLayout.getGuessStrongBitmap(bounds);
		break;
	    case INPUT:
      graphicBitmap = gameLayout.getInputStrongBitmap(bounds);
		break;
  default:
      graphicBitmap = gameLayout.getGuessUnknownBitmap(bounds);
		break;
	}


      }

  }
