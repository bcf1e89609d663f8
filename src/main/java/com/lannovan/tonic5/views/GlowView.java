/*
 * Draws a coloured glow whose colour follows the last score, filling the whole view. setScore and
 * onSizeChanged both call drawBackground. It picks a game layout from the "mode" preference, takes
 * one colour from that layout's gradient for the score, and has BubbleDraw draw the glow into a
 * cached bitmap for onDraw to copy. Until setScore is given a value of 0 or more, score stays -1
 * and no glow is drawn.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;

import com.lannovan.tonic5.activities.GuessActivity;
import com.lannovan.tonic5.game_layouts.EasyGameLayout;
import com.lannovan.tonic5.game_layouts.GameLayout;
import com.lannovan.tonic5.game_layouts.HardGameLayout;
import com.lannovan.tonic5.game_layouts.MediumGameLayout;

public class GlowView extends View {

    private Paint bitmapPaint = new Paint();
    private RectF bounds;
    private Bitmap glowDrawBitmap;
    private int mode = 0;
    /**
     * A negative score means no glow; see the final branch of drawBackground.
     */
    private int score = -1;
    private Context context;


    public GlowView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public GlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public GlowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs){

    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        bitmapPaint.setFilterBitmap(true);
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setDither(true);

        if (glowDrawBitmap != null) {
            canvas.drawBitmap(glowDrawBitmap, bounds.left, bounds.top, bitmapPaint);
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Dropping the bitmap makes drawBackground allocate one at the new size; setScore instead
        // reuses and erases it.
        glowDrawBitmap = null;
        drawBackground(w, h);
    }

    public void setScore(int newScore){

        score = newScore;

        // Before the first layout the width and height are 0, so the score is only stored and is
        // drawn at the next size change.
        drawBackground(getWidth(), getHeight());
        invalidate();
    }

    private void drawBackground(int w, int h){

        bounds = new RectF(0, 0,  w,  h);

        if (w > 0 && h > 0) {

            // In the layout editor preferences are not read, and mode keeps its last value,
            // initially 0.
            if (!isInEditMode()) {
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                mode = sharedPreferences.getInt("mode", 0);
            } else
                mode = mode;

            GameLayout gameLayout;

            switch (mode){
                case GuessActivity.EASY_MODE:
                    gameLayout = new EasyGameLayout(context);
                    break;
                case GuessActivity.MEDIUM_MODE:
                    gameLayout = new MediumGameLayout(context);
                    break;
                case GuessActivity.HARD_MODE:
                    gameLayout = new HardGameLayout(context);
                    break;
                // Any unknown mode value falls back to the easy layout.
                default:
                    gameLayout = new EasyGameLayout(context);
                    break;
            }

            int[] scoreZero = gameLayout.getWrongGradient();
            int[] scoreOne = gameLayout.getOneGradient();
            int[] scoreTwo = gameLayout.getTwoGradient();
            int[] scoreThree = gameLayout.getThreeGradient();
            int[] scoreFour = gameLayout.getFourGradient();
            int[] scoreFive = gameLayout.getStrongGradient();
            int[] quit = gameLayout.getTonicBlueGradient();

			int[] scoreColorArray = null;

            // Every int lands in one branch: 0 or below uses the wrong gradient, 1 to 5 use their
            // own gradients, and above 5 uses the blue quit gradient. scoreColorArray is therefore
            // never null when it is read below, even for the no-glow score -1.
            if (score <= 0)
                scoreColorArray = scoreZero;
            if (score == 1)
                scoreColorArray = scoreOne;
            if (score == 2)
                scoreColorArray = scoreTwo;
            if (score == 3)
                scoreColorArray = scoreThree;
            if (score == 4)
                scoreColorArray = scoreFour;
            if (score == 5)
                scoreColorArray = scoreFive;
            if (score == 5)
                scoreColorArray = scoreFive;
            else if (score > 5)
                scoreColorArray = quit;

            // Drop the colour's alpha; subtracting wraps around to an alpha of 0xAA
            int startColor =  (0x00FFFFFF & scoreColorArray[3]) - (0x56 << 24);




            // Only a score of 0 or more draws a glow; for example setScore(-1) nulls the bitmap,
            // so onDraw draws nothing.
            if (score >= 0) {

                if (glowDrawBitmap == null) {
                    glowDrawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                }
                else
                    glowDrawBitmap.eraseColor(Color.TRANSPARENT);

                Canvas glowCanvas = new Canvas(glowDrawBitmap);

                bounds.set(0,0,getWidth(),getHeight());

                BubbleDraw.drawGlow(startColor, bounds, glowCanvas);

            }
            else
                glowDrawBitmap = null;

        }
    }

}
