/*
 * Draws a short text, "TONIC 5" unless setWord changes it, as a centred row of square tiles with
 * one glyph in each, in the icon font. onMeasure makes the view one tile tall, dividing the width
 * by the letters attribute or else by the text length. onSizeChanged, setGradient and length
 * changes in setWord call drawGraphic, which picks the square side and paints two tile bitmaps
 * from the gradient: a bubble for letters and a score tile for digits. onDraw lays out the row and
 * draws a tile and glyph for each non-space character, leaving a gap for each space.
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

public class IconInBubbles extends View {
    /**
     * Pick the GameLayout in drawGraphic; setMode must come before the first drawGraphic, as the
     * gradient is fetched only while it is still null.
     */
    public static final int EASY_MODE = 0;
    public static final int MEDIUM_MODE = 1;
    public static final int HARD_MODE = 2;
    private static final int fontSize = 60;
    /**
     * Text size is fontSize * h / 102.4, e.g. a 100 px tall view gives about 58.6.
     */
    private static final float fontScaleConstant = 102.4f;
    private static Typeface icon;

    private Bitmap graphicBitmap;
    private Bitmap squareGraphicBitmap;
    private int[] gradient;

    private String word = "TONIC 5";

    private Paint typePaint;
    private Rect letterBounds;
    private Context context;
    private Paint bitmapPaint;
    public String TAG;
    /**
     * From the word_in_bubbles letters attribute; -1 means onMeasure divides by the text length
     * instead.
     */
    private int letters = -1;
    /**
     * After drawGraphic both hold the same square side.
     */
    public int bubbleHeight;
    public int bubbleWidth;
    int mode;

    public IconInBubbles(Context c) {
        super(c);
        this.context = c;
        init(null);
    }

    public IconInBubbles(Context c, AttributeSet attrs) {
        super(c, attrs);
        this.context = c;
        init(attrs);
    }

    public IconInBubbles(Context c, AttributeSet attrs, int defStyle) {
        super(c, attrs, defStyle);
        this.context = c;
        init(attrs);

    }

    private void init(AttributeSet attrs) {
        long startTime = System.nanoTime();


        bitmapPaint = new Paint();
        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);



        if (!isInEditMode()) {
            icon = Typefaces.get(context, "fonts/icon.ttf");
        }
        typePaint = new Paint();

        if (attrs != null) {
            TextView styleTextView = new TextView(context, attrs);
            // Copies size and colour set in XML through attrs onto the glyph paint.
            typePaint = new Paint(styleTextView.getPaint());
            typePaint.setColor(styleTextView.getCurrentTextColor());
        }

        typePaint.setTextAlign(Paint.Align.CENTER);

        // In the layout editor icon was not loaded, so the default typeface is used.
        typePaint.setTypeface(icon);
        letterBounds = new Rect();

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.word_in_bubbles);
            letters = a.getInt(R.styleable.word_in_bubbles_letters, -1);
            a.recycle();
        }

    }

    public void setTypeface(Typeface t) {
        typePaint.setTypeface(t);
        invalidate();
    }

    public void setTextColor(int c) {
        typePaint.setColor(c);
        invalidate();
    }

    public void setGradient(int[] gradient) {
        this.gradient = gradient;
        // Before the first layout there is no size; onSizeChanged draws the bitmaps then.
        if (getWidth() != 0) {
            drawGraphic(getWidth(), getHeight());
        }
        invalidate();
    }

    public void setWord(String w) {
        // Layout is requested only when the length changes, because bubble size depends on the
        // length and not on the characters. The view may keep its size, so then onSizeChanged
        // won't size the bubbles for the new length: they are sized here.
        boolean lengthChanged = word.length() != w.length();
        word = w;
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
        int bubbleSize;
        int height = getHeight();
        if (bubbleWidth < bubbleHeight) {
            bubbleSize = bubbleWidth;
        } else {
            bubbleSize = bubbleHeight;
        }
        // Left offset that centres the row, e.g. width 700, 7 characters and 90 px tiles give (700
        // - 630) / 2 = 35.
        int start = (width - word.length() * bubbleSize) / 2;
        for (int i = 0; i < word.length(); i++) {
            if (graphicBitmap != null && word.charAt(i) != ' ')
                if (Character.isDigit(word.charAt(i))) {
                    canvas.drawBitmap(squareGraphicBitmap, i * bubbleSize + start, 0, bitmapPaint);
                } else
                    canvas.drawBitmap(graphicBitmap, i * bubbleSize + start, 0, bitmapPaint);
            if (word.charAt(i) != ' ') {
                char letter = word.charAt(i);
                typePaint.getTextBounds(letter + "", 0, 1, letterBounds);
                typePaint.setAntiAlias(true);
                float centerX = i * bubbleSize + bubbleSize / 2.0f;
                float centerY = bubbleSize / 2.0f;
                // Moves the baseline half the glyph height below the tile centre so the glyph sits
                // centred.
                centerY = centerY + letterBounds.height() / 2.0f;
                canvas.drawText(letter + "", centerX + start, centerY, typePaint);
            }
        }


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int tempWidth;
        if (letters != -1) {
            // Width 700 with letters = 7 gives 100 px tiles; the height is the smaller of that and
            // the height the parent offers.
            tempWidth = width / letters;
        } else {
            tempWidth = width / word.length();
        }
        int tempHeight = MeasureSpec.getSize(heightMeasureSpec);
        int squareSize = tempWidth<tempHeight?tempWidth:tempHeight;
        setMeasuredDimension(width, squareSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        long startTime = System.nanoTime();
        if (w != oldw || h != oldh) {
            drawGraphic(w, h);
            // Glyph size follows the new height, e.g. 100 px gives 60 * 100 / 102.4 ≈ 58.6.
            typePaint.setTextSize(fontSize * (h / fontScaleConstant));
        }
    }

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
            }
            gradient = gameLayout.getStrongGradient();
        }


        // Returns before creating bitmaps, since Bitmap.createBitmap rejects a zero width or
        // height.
        if (w == 0 || h == 0) return;


        int width;
        int height;
        // Side is the smaller of w / length and h, e.g. w 700, 7 characters, h 120 give 100.
        bubbleWidth = w / word.length();
        bubbleHeight = h;
        width = (bubbleWidth < bubbleHeight ? bubbleWidth : bubbleHeight); //square box on the icon
        height = (bubbleWidth < bubbleHeight ? bubbleWidth : bubbleHeight); //square box on the icon

        bubbleWidth = width;
        bubbleHeight = height;
        RectF loadSize = new RectF(0,0,width,height);
        graphicBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas drawHere = new Canvas(graphicBitmap);

        BubbleDraw.drawBubble(loadSize, gradient,(float) 0.95,drawHere);

        squareGraphicBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawHere = new Canvas(squareGraphicBitmap);

        BubbleDraw.drawScore(loadSize,gradient,drawHere);

    }



}
