/*
 * Supplies the easy-difficulty theme by drawing every key, input, result, guess, score and
 * achievement-icon bitmap from gradient arrays that init() selects from fields inherited from
 * StandardGameLayout. Both constructors let the superclass constructor finish first and then call
 * init(). Because of that order, init's assignments replace whatever the superclass left in the
 * shared color and gradient fields. Every bitmap getter then only reads those fields and passes
 * them to inherited drawing helpers. getInputBlankBitmap and makeAchievementToast allocate a new
 * bitmap on each call.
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

public class EasyGameLayout extends StandardGameLayout {
    /**
     * Hides StandardGameLayout.scoreColor: init() sets this field, while the score color getters
     * read the inherited one.
     */
    protected int scoreColor = 0x17;


    public EasyGameLayout(Context context) {
        super(context);
        init();
    }

    public EasyGameLayout(Context context, View v) {
        super(context, v);
        init();
    }

    /**
     * Sets every text-color field to the one resource color textColorStart, so all seven fields
     * hold the same value in this theme.
     */
    private void init() {
        strongColor = context.getResources().getColor(R.color.textColorStart);
        weakColor = context.getResources().getColor(R.color.textColorStart);
        unknownColor = context.getResources().getColor(R.color.textColorStart);
        wrongColor = context.getResources().getColor(R.color.textColorStart);
        inputColor = context.getResources().getColor(R.color.textColorStart);
        scoreColor = context.getResources().getColor(R.color.textColorStart);
        textColor = context.getResources().getColor(R.color.textColorStart);

        // strong and five share easyStrong, and go shares easyStart, so the five and go entries
        // match strong and start. wrong takes the shared wrongGradient rather than an
        // easy-specific array.
        start = easyStart;
        weak = easyWeak;
        strong = easyStrong;
        wrong = wrongGradient;
        one = easyOne;
        two = easyTwo;
        three = easyThree;
        four = easyFour;
        five = easyStrong;
        go = easyStart;

        // start must hold at least four entries, otherwise construction throws
        // ArrayIndexOutOfBoundsException here. The highlight is the fourth color of easyStart.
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
     * The input strong, weak and wrong bubbles all pass start as the first gradient and differ
     * only by the second one. The key and guess versions pass null in that second slot.
     */
    @Override
    public Bitmap getInputStrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, strong);
    }

    @Override
    public Bitmap getInputWeakBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, weak);
    }

    @Override
    public Bitmap getInputWrongBitmap(RectF bubbleRect) {
        return createBubbleBitmap(bubbleRect, start, wrong);
    }

    @Override
    public Bitmap getInputBlankBitmap(RectF bubbleRect) {
        // The rect's float size is truncated, so a 40.8 by 40.8 rect yields a 40 by 40 bitmap. A
        // side under 1 truncates to 0, which Bitmap.createBitmap rejects with
        // IllegalArgumentException.
        Bitmap graphic = Bitmap.createBitmap((int) bubbleRect.width(), (int) bubbleRect.height(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(graphic);
        // Passes easyStart directly, which is the same array init() stored in start.
        BubbleDraw.drawBlank(bubbleRect, easyStart, c);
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
     * Score 0 is drawn with the wrong gradient, and score 5 below is drawn with strong, which
     * holds the same array as five.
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

        // Integer division makes the icon a square one fifth as wide as guessView1: a 540-pixel
        // view gives 108 by 108. A view under 5 pixels wide gives 0, and the allocation below
        // throws.
        int bitmapHeight = guessViewWidth / 5;
        int bitmapWidth = guessViewWidth / 5;
        Bitmap iconBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas graphicCanvas = new Canvas(iconBitmap);
        RectF bubbleRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        float padding = .9f;
        // The icon is always the easyStrong bubble with 0.9 padding, whatever medalType is.
        // medalType, the text and Length are only forwarded to toasterHelper.
        BubbleDraw.drawBubble(bubbleRect, easyStrong, null, padding, graphicCanvas, BubbleDraw.BUTTON_FALSE);
        return toasterHelper(callingActivity, c, toastText, medalType, iconBitmap, Length);
    }
}
