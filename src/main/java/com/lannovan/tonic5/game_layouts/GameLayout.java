/*
 * Defines the theme contract that the game draws through. For each area (keys, input, input
 * results, guess) and each bubble state there is a bitmap getter that takes the target rect. The
 * contract also has six score bitmaps, matching single colors, and int-array gradients for medals
 * and states. The easy, medium and hard layouts implement it, so code that holds a GameLayout
 * reference can draw any of these themes through the same calls. The only state kept here is an
 * application context, which subclasses read while they construct.
 */
package com.lannovan.tonic5.game_layouts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.widget.Toast;

public abstract class GameLayout {
    /**
     * Keeps the application context rather than the caller's, so a layout that outlives an
     * activity does not hold on to that activity. Subclasses read it in init() to fetch resource
     * colors.
     */
    protected Context context;

    public GameLayout(Context context) {
        // A null context throws NullPointerException here, before any subclass init() runs.
        this.context = context.getApplicationContext();
    }

    /**
     * Builds a toast with an icon for an achievement. The easy, medium and hard themes throw if the
     * calling activity has no laid-out guessView1.
     */
    public abstract Toast makeAchievementToast(Activity callingActivity, Context mContext, String toastText, int medalType, int Length);

    /**
     * The rect gives the area the bubble is drawn for. In the easy, medium and hard themes the
     * blank input bitmap takes its pixel size from the rect's width and height.
     */
    public abstract Bitmap getKeysStrongBitmap(RectF bubbleRect);

    public abstract Bitmap getKeysWeakBitmap(RectF bubbleRect);

    public abstract Bitmap getKeysWrongBitmap(RectF bubbleRect);

    public abstract Bitmap getKeysUnknownBitmap(RectF bubbleRect);

    public abstract Bitmap getInputStrongBitmap(RectF bubbleRect);

    public abstract Bitmap getInputWeakBitmap(RectF bubbleRect);

    public abstract Bitmap getInputWrongBitmap(RectF bubbleRect);

    public abstract Bitmap getInputBlankBitmap(RectF bubbleRect);

    public abstract Bitmap getInputUnknownBitmap(RectF bubbleRect);

    public abstract Bitmap getInputResultsStrongBitmap(RectF bubbleRect);

    public abstract Bitmap getInputResultsWeakBitmap(RectF bubbleRect);

    public abstract Bitmap getInputResultsWrongBitmap(RectF bubbleRect);

    public abstract Bitmap getGuessStrongBitmap(RectF bubbleRect);

    public abstract Bitmap getGuessWeakBitmap(RectF bubbleRect);

    public abstract Bitmap getGuessWrongBitmap(RectF bubbleRect);

    public abstract Bitmap getGuessUnknownBitmap(RectF bubbleRect);

    /**
     * Themes may return null here, and the easy, medium and hard themes do.
     */
    public abstract Bitmap getGuessBlankBitmap(RectF bubbleRect);

    /**
     * There are six score bitmaps, one per score from 0 to 5. The easy, medium and hard themes
     * draw 0 with their wrong gradient, 1 to 4 with per-score gradients and 5 with their strong
     * gradient.
     */
    public abstract Bitmap getScore0Bitmap(RectF bubbleRect);

    public abstract Bitmap getScore1Bitmap(RectF bubbleRect);

    public abstract Bitmap getScore2Bitmap(RectF bubbleRect);

    public abstract Bitmap getScore3Bitmap(RectF bubbleRect);

    public abstract Bitmap getScore4Bitmap(RectF bubbleRect);

    public abstract Bitmap getScore5Bitmap(RectF bubbleRect);

    /**
     * The color getters return single int colors, one per area and state, and parallel the bitmap
     * getters above.
     */
    public abstract int getTextColor();

    public abstract int getKeysStrongColor();

    public abstract int getKeysWeakColor();

    public abstract int getKeysWrongColor();

    public abstract int getKeysUnknownColor();

    public abstract int getInputStrongColor();

    public abstract int getInputWeakColor();

    public abstract int getInputWrongColor();

    public abstract int getInputBlankColor();

    public abstract int getInputUnknownColor();

    public abstract int getInputResultsStrongColor();

    public abstract int getInputResultsWrongColor();

    public abstract int getInputResultsWeakColor();

    public abstract int getGuessStrongColor();

    public abstract int getGuessWeakColor();

    public abstract int getGuessWrongColor();

    public abstract int getGuessBlankColor();

    public abstract int getGuessUnknownColor();

    public abstract int getScore0Color();

    public abstract int getScore1Color();

    public abstract int getScore2Color();

    public abstract int getScore3Color();

    public abstract int getScore4Color();

    public abstract int getScore5Color();

    /**
     * The easy, medium and hard themes set their highlightColor field to the fourth entry of their
     * start gradient.
     */
    public abstract int getHighlightColor();

    /**
     * Gradients are int arrays of colors, the same form the themes pass to their bubble-drawing
     * helpers. Medal, tonic blue and locked gradients sit beside the per-state ones.
     */
    public abstract int[] getBronzeGradient();

    public abstract int[] getSilverGradient();

    public abstract int[] getGoldGradient();

    public abstract int[] getTonicBlueGradient();

    public abstract int[] getLockedGradient();

    public abstract int[] getStartGradient();

    public abstract int[] getStrongGradient();

    public abstract int[] getWeakGradient();

    public abstract int[] getWrongGradient();

    public abstract int[] getOneGradient();

    public abstract int[] getTwoGradient();

    public abstract int[] getThreeGradient();

    public abstract int[] getFourGradient();
}
