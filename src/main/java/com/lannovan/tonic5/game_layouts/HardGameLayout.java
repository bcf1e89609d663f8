/*
 * Supplies the hard-difficulty theme through the same constructor-then-init() sequence as the
 * other themes. Here init() maps weak, strong, wrong and five all to hardStrong. As a result, the
 * strong, weak and wrong bubbles for keys, guesses and input results are the same draw. The input
 * strong, weak and wrong bubbles repeat the unknown bubble's exact call. Only start, go and the
 * score gradients for 1 to 4 give this theme any variation between states. The getters only read
 * the fields that init() set once, and the blank-input and toast-icon methods allocate a new
 * bitmap per call.
 */
package com.lannovan.tonic5.game_layouts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.Toast;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.views.BubbleDraw;

public class HardGameLayout extends StandardGameLayout {

    public HardGameLayout(Context context) {
        super(context);
        init();
    }

    public HardGameLayout(Context context, View v) {
        super(context, v);
        init();
    }

    /**
     * Every text-color field gets the same textColorStart value.
     */
    private void init() {
        strongColor = context.getResources().getColor(R.color.textColorStart);
        weakColor = context.getResources().getColor(R.color.textColorStart);
        unknownColor = context.getResources().getColor(R.color.textColorStart);
        wrongColor = context.getResources().getColor(R.color.textColorStart);
        inputColor = context.getResources().getColor(R.color.textColorStart);
        scoreColor = context.getResources().getColor(R.color.textColorStart);
        textColor = context.getResources().getColor(R.color.textColorStart);

        // weak, strong, wrong and five all alias hardStrong, so any getter below that passes one
        // of them draws the same bubble.
        start = hardStart;
        weak = hardStrong;
        strong = hardStrong;
        wrong = hardStrong;
        one = hardOne;
        two = hardTwo;
        three = hardThree;
        four = hardFour;
        five = hardStrong;
        go = hardStart;

        // start must have at least four entries, otherwise construction throws
        // ArrayIndexOutOfBoundsException.
        highlightColor = start[3];
    }

    public Bitmap getKeysStrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, strong, null);
    }

    public Bitmap getKeysWeakBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, weak, null);
    }

    public Bitmap getKeysWrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, wrong, null);
    }

    public Bitmap getKeysUnknownBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, null);
    }

    /**
     * The input strong, weak and wrong bubbles pass start with a null second gradient, which makes
     * each of them the same call as getInputUnknownBitmap. The easy and medium themes pass a
     * second gradient here.
     */
    @Override
    public Bitmap getInputStrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, null);
    }

    @Override
    public Bitmap getInputWeakBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, null);
    }

    @Override
    public Bitmap getInputWrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, null);
    }

    @Override
    public Bitmap getInputBlankBitmap(RectF bubbleRect) {
        // The float size is truncated: a 40.8-pixel rect side gives 40 pixels. A side under 1
        // gives 0, which Bitmap.createBitmap rejects with IllegalArgumentException.
        Bitmap graphic = Bitmap.createBitmap((int) bubbleRect.width(), (int) bubbleRect.height(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(graphic);
        BubbleDraw.drawBlank(bubbleRect, hardStart, c);
        return graphic;
    }

    @Override
    public Bitmap getInputUnknownBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, null);
    }

    @Override
    public Bitmap getInputResultsStrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, strong, null);
    }

    @Override
    public Bitmap getInputResultsWeakBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, weak, null);
    }

    @Override
    public Bitmap getInputResultsWrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, wrong, null);
    }

    @Override
    public Bitmap getGuessStrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, strong, null);
    }

    @Override
    public Bitmap getGuessWeakBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, weak, null);
    }

    @Override
    public Bitmap getGuessWrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, wrong, null);
    }

    @Override
    public Bitmap getGuessUnknownBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, null);
    }

    @Override
    public Bitmap getGuessBlankBitmap(RectF bubbleRect) {
        return null;
    }

    /**
     * wrong and strong are both hardStrong here, so the score 0 and score 5 bitmaps come out the
     * same.
     */
    @Override
    public Bitmap getScore0Bitmap(RectF bubbleRect) {
        return createScoreBitmap(bubbleRect, wrong);
    }

    @Override
    public Bitmap getScore1Bitmap(RectF bubbleRect) {
        return createScoreBitmap(bubbleRect, one);
    }

    @Override
    public Bitmap getScore2Bitmap(RectF bubbleRect) {
        return createScoreBitmap(bubbleRect, two);
    }

    @Override
    public Bitmap getScore3Bitmap(RectF bubbleRect) {
        return createScoreBitmap(bubbleRect, three);
    }

    @Override
    public Bitmap getScore4Bitmap(RectF bubbleRect) {
        return createScoreBitmap(bubbleRect, four);
    }

    @Override
    public Bitmap getScore5Bitmap(RectF bubbleRect) {
        return createScoreBitmap(bubbleRect, strong);
    }

    @Override
    @SuppressWarnings("SpellCheckingInspection")
    public Toast makeAchievementToast(Activity callingActivity, Context c, String toastText, int medalType, int Length) {
        View v = callingActivity.findViewById(R.id.guessView1);
        int guessViewWidth = v.getWidth();

        // Integer division makes the icon a fifth of guessView1's width: a 500-pixel view yields a
        // 100 by 100 icon. Under 5 pixels the side is 0, and the allocation throws.
        int bitmapHeight = guessViewWidth / 5;
        int bitmapWidth = guessViewWidth / 5;
        Bitmap iconBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas graphicCanvas = new Canvas(iconBitmap);
        RectF bubbleRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        float padding = .9f;
        // The icon is the hardStrong bubble with 0.9 padding regardless of medalType, which only
        // goes on to toasterHelper.
        BubbleDraw.drawBubble(bubbleRect, hardStrong, null, padding, graphicCanvas, BubbleDraw.BUTTON_FALSE);
        return toasterHelper(callingActivity, c, toastText, medalType, iconBitmap, Length);
    }

}
