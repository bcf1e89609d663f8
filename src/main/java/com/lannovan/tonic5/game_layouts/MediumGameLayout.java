/*
 * Supplies the medium-difficulty theme through the same constructor-then-init() sequence as the
 * other themes. init() points weak at mediumStrong and wrong at the shared wrongGradient. As a
 * result, weak and strong bubbles look alike everywhere, and wrong bubbles and the score-0 bitmap
 * look different from them. The input bubbles pair start with a second gradient, as the easy theme
 * does. The getters only read fields that init() set once, and the blank-input and toast-icon
 * methods allocate a fresh bitmap per call.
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

public class MediumGameLayout extends StandardGameLayout {

    public MediumGameLayout(Context context) {
        super(context);
        init();
    }

    public MediumGameLayout(Context context, View v) {
        super(context, v);
        init();
    }

    /**
     * Every text-color field receives the same textColorStart value.
     */
    private void init() {
        strongColor = context.getResources().getColor(R.color.textColorStart);
        weakColor = context.getResources().getColor(R.color.textColorStart);
        unknownColor = context.getResources().getColor(R.color.textColorStart);
        wrongColor = context.getResources().getColor(R.color.textColorStart);
        inputColor = context.getResources().getColor(R.color.textColorStart);
        scoreColor = context.getResources().getColor(R.color.textColorStart);
        textColor = context.getResources().getColor(R.color.textColorStart);

        // weak shares mediumStrong with strong and five, so weak and strong bubbles are the same
        // draw. wrong takes wrongGradient, the same field the easy theme uses.
        start = mediumStart;
        weak = mediumStrong;
        strong = mediumStrong;
        wrong = wrongGradient;
        one = mediumOne;
        two = mediumTwo;
        three = mediumThree;
        four = mediumFour;
        five = mediumStrong;
        go = mediumStart;

        // start needs at least four entries, otherwise construction throws
        // ArrayIndexOutOfBoundsException. The highlight is mediumStart's fourth color.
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

    @Override
    public Bitmap getInputStrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, strong);
    }

    /**
     * Passes strong, not weak, as the second gradient, although weak holds the same array. The
     * weak input bubble therefore matches the strong one, and only the wrong input bubble differs.
     */
    @Override
    public Bitmap getInputWeakBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, strong);
    }

    @Override
    public Bitmap getInputWrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, wrong);
    }

    @Override
    public Bitmap getInputBlankBitmap(RectF bubbleRect) {
        // Truncates the rect's float size: a 36.6-pixel side gives 36 pixels. A side under 1 gives
        // 0, which Bitmap.createBitmap rejects with IllegalArgumentException.
        Bitmap graphic = Bitmap.createBitmap((int) bubbleRect.width(), (int) bubbleRect.height(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(graphic);
        // Draws with mediumStart directly, the same array init() stored in start.
        BubbleDraw.drawBlank(bubbleRect, mediumStart, c);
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
     * Score 0 uses wrongGradient, and score 5 uses strong, which also serves as five and weak in
     * this theme.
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

        // Integer division gives a square icon one fifth of guessView1's width: 360 pixels gives
        // 72 by 72. A view under 5 pixels wide gives 0, and the allocation throws.
        int bitmapHeight = guessViewWidth / 5;
        int bitmapWidth = guessViewWidth / 5;
        Bitmap iconBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas graphicCanvas = new Canvas(iconBitmap);
        RectF bubbleRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        float padding = .9f;
        // The icon is always the mediumStrong bubble with 0.9 padding. medalType only reaches
        // toasterHelper.
        BubbleDraw.drawBubble(bubbleRect, mediumStrong, null, padding, graphicCanvas, BubbleDraw.BUTTON_FALSE);
        return toasterHelper(callingActivity, c, toastText, medalType, iconBitmap, Length);
    }

}
