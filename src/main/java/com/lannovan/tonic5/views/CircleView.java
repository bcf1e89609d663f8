/*
 * Draws a mode-dependent circle, faded by an alpha gradient, into a cached square bitmap that
 * onDraw copies to the screen. drawBackground draws the circle from CircleDraw into one bitmap and
 * a BubbleDraw gradient into a second bitmap. It then composites them into result. The mode comes
 * from the circle_mode XML attribute, or, when that is -1, from the "mode" int in the default
 * shared preferences. onSizeChanged always rebuilds, drawNew rebuilds on demand, and redraw
 * rebuilds only after clearBackground has dropped the result.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import com.lannovan.tonic5.R;

public class CircleView extends View {

    private Paint bitmapPaint = new Paint();
    /**
     * paint composites the bitmaps in drawBackground and also draws result in onDraw, so its
     * transfer mode must be null again before any frame is drawn.
     */
    private Paint paint = new Paint();
    private RectF bounds;
    private Bitmap result;
    private int mode = 0;
    private int inputMode;
    private Context context;


    public CircleView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    /**
     * Reads the circle_mode attribute of the circle_view styleable as inputMode. If it is absent
     * from XML, inputMode is -1, which means "use the saved preference". The code-only constructor
     * never sets it, so it stays 0 and mode 0 is always used.
     */
    private void init(AttributeSet attrs){

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.circle_view);

            inputMode = a.getInt(R.styleable.circle_view_circle_mode, -1);

            a.recycle();
        }

        bitmapPaint.setColor(Color.BLACK);
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // bounds is assigned in the same drawBackground call that fills result, so it is never
        // null here; before the first non-zero size nothing is drawn.
        if (result != null) {
            canvas.drawBitmap(result, bounds.left, bounds.top, paint);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        long startTime = System.nanoTime();
        result = null;
        drawBackground(w, h);

    }

    public void setMode(int newMode){

    }

    public void redraw() {

        // Only rebuilds when result is null, as after clearBackground; otherwise the cached bitmap
        // is kept even if the stored mode has changed since.
        if (result == null) {
            drawBackground(getWidth(), getHeight());
            invalidate();
        }
    }

    public void drawNew(){
        // Always rebuilds, re-reading the mode, and reuses the existing bitmap by erasing it
        // rather than allocating a new one.
        drawBackground(getWidth(), getHeight());
        invalidate();
    }

    public void clearBackground(){

        result = null;

    }



    private void drawBackground(int w, int h) {

        // A zero width or height, as before the first layout, skips all drawing because a bitmap
        // cannot have a zero side.
        if (w > 0 && h > 0) {

            if (inputMode == -1){
                if (!isInEditMode()) {
                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                    mode = sharedPreferences.getInt("mode", 0);
                } else
                    mode = 0;
            }
            else
                mode = inputMode;

            // Both sides use the width, relying on onMeasure to keep the view square; for example
            // w = 300 gives three 300x300 bitmaps.
            bounds = new RectF(0, 0, w, w);

            Bitmap circleDrawBitmap = Bitmap.createBitmap((int) bounds.right, (int) bounds.bottom, Bitmap.Config.ARGB_8888);
            Canvas circleCanvas = new Canvas(circleDrawBitmap);

            CircleDraw circleDraw = new CircleDraw();

            circleDraw.drawCircle(bounds, mode, context, circleCanvas);


            Bitmap gradientDrawBitmap = Bitmap.createBitmap((int) bounds.right, (int) bounds.bottom, Bitmap.Config.ARGB_8888);
            Canvas gradientCanvas = new Canvas(gradientDrawBitmap);

            BubbleDraw gradientDraw = new BubbleDraw();
            gradientDraw.drawGradient(bounds, gradientCanvas, BubbleDraw.alphaMaskGradient);

            Canvas resultCanvas = new Canvas();

            // Keeps the existing bitmap and only clears it, so repeated redraws avoid a new
            // allocation; onSizeChanged drops it first, so a new size gets a new bitmap.
            if (result == null) {
                result = Bitmap.createBitmap( (int) bounds.right, (int) bounds.bottom, Bitmap.Config.ARGB_8888);
            }
            else
                result.eraseColor(Color.TRANSPARENT);

            resultCanvas.setBitmap(result);

            paint.setFilterBitmap(false);

            // With no transfer mode set, this is a plain source-over copy of the circle into the
            // cleared result.
            resultCanvas.drawBitmap(circleDrawBitmap, 0, 0, paint);

            // Mask the circle with the gradient's alpha
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

            // DST_IN scales each result pixel by the gradient's alpha; for example, a circle alpha
            // of 255 under a gradient alpha of 128 leaves about 128.
            resultCanvas.drawBitmap(gradientDrawBitmap, 0, 0, paint);

            // Resetting here keeps onDraw, which uses this same paint, from masking the screen
            // canvas, and keeps the next rebuild's first draw a plain copy.
            paint.setXfermode(null);


        }
    }


    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);

        int size;

        // Takes the smaller side, unless the height is 0: 400x300 gives 300, 200x300 gives 200,
        // and 400x0 gives 400.
        if (width >= height && height != 0)
            size = height;
        else
            size = width;

        setMeasuredDimension(size, size);
    }
}
