/*
 * A round "go" button with an icon font and a mode-coloured bubble background, which can switch to
 * showing a score circle. onSizeChanged builds pressed and unpressed bubble bitmaps from the start
 * gradient of the layout for the stored mode and installs them as a state-list background.
 * setScoreResult stores a score, hides that background and redraws; onDraw then lets ResultsView
 * paint the score over the button while InputView reports results mode. clearScoreResults puts the
 * background back.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.preference.PreferenceManager;
import android.util.AttributeSet;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.Typefaces;
import com.lannovan.tonic5.activities.GuessActivity;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_layouts.EasyGameLayout;
import com.lannovan.tonic5.game_layouts.GameLayout;
import com.lannovan.tonic5.game_layouts.HardGameLayout;
import com.lannovan.tonic5.game_layouts.MediumGameLayout;

public class GoWidthBasedButton extends WidthBasedButton {

    public Typeface Font;
    private int mode = 0;
    private Context context;
    /**
     * Holds the background set aside by setScoreResult until clearScoreResults restores it; null
     * when nothing is set aside.
     */
    private Drawable background;
    private InputView inputView;
    private ResultsView resultsView;
    private FLWord.ScoreResult scoreResult;

    public GoWidthBasedButton(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public GoWidthBasedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public GoWidthBasedButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attrs){

        background = null;

    }

    @Override
    protected  void onDraw(Canvas canvas){

        // Without a set InputView, the view is looked up and the button draws normally this frame;
        // with one, its normal text and background are skipped while results are shown.
        if (inputView == null) {
            inputView = (InputView)findViewById(R.id.inputView1);
            super.onDraw(canvas);
        }
        else {
            if (!inputView.isPresentResultsMode())
                super.onDraw(canvas);
        }

        if (resultsView == null)
            resultsView = (ResultsView)findViewById(R.id.resultsView1);

        if (inputView != null && resultsView != null) {

            if (inputView.isPresentResultsMode()) {

                // The score circle is drawn over the button's full width and height, taking the
                // place of the hidden background.
                resultsView.generalDrawCircle(scoreResult, canvas, 0, 1, getWidth(), getHeight());

            }
        }
    }


    public void setInputView(InputView inputView){
        this.inputView = inputView;
    }

    public void setResultsView(ResultsView resultsView){
        this.resultsView = resultsView;
    }

    /**
     * Both views are replaced along with the score, so onDraw checks results mode against the
     * views passed here.
     */
    public void setScoreResult(FLWord.ScoreResult result, InputView newInputView, ResultsView newResultsView){

        inputView = newInputView;
        resultsView = newResultsView;

        scoreResult = result;

        // The background is saved only while one is set, so a second call before clearScoreResults
        // keeps the first saved drawable rather than overwriting it with null.
        if (getBackground() != null) {
            background = getBackground();
            setBackgroundDrawable(null);
        }



        invalidate();
    }

    public void clearScoreResults(){

        // Does nothing unless setScoreResult hid a background; clearing the field makes a repeat
        // call harmless.
        if (background != null) {
            setBackgroundDrawable(background);
            background.invalidateSelf();
            background = null;
            invalidate();
        }

    }

    /**
     * After this, onDraw tries to look the views up again; the stored score result is kept.
     */
    public void clearGame(){
        inputView = null;
        resultsView = null;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A bitmap can't have a zero side, so a zero size keeps the last background.
        if (w == 0 || h == 0)
            return;

        int[] gradient;

        RectF bounds = new RectF(0,0, w ,h);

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
            default:
                gameLayout = new EasyGameLayout(context);
                break;
        }

        // Both bubble bitmaps use the same start gradient and differ only in the pushed or
        // unpushed flag passed to BubbleDraw.
        gradient = gameLayout.getStartGradient();

        Bitmap buttonPressedBitmap = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888);

        Canvas buttonPressedCanvas = new Canvas(buttonPressedBitmap);

        BubbleDraw.drawBubble(bounds, gradient, null, 0.95f, buttonPressedCanvas, BubbleDraw.BUTTON_PUSHED);

        Bitmap buttonUnPressedBitmap = Bitmap.createBitmap( w, h, Bitmap.Config.ARGB_8888);

        Canvas buttonUnPressedCanvas = new Canvas(buttonUnPressedBitmap);

        BubbleDraw.drawBubble(bounds, gradient, null, 0.95f, buttonUnPressedCanvas, BubbleDraw.BUTTON_UNPUSHED);

        BitmapDrawable buttonPressed = new BitmapDrawable(context.getResources(), buttonPressedBitmap);

        BitmapDrawable buttonUnPressed = new BitmapDrawable(context.getResources(), buttonUnPressedBitmap);

        StateListDrawable buttonDrawable = new StateListDrawable();

        // StateListDrawable takes the first matching entry, so the empty state set must come last:
        // it matches every state. Pressed or focused shows the pushed bubble, and anything else
        // shows the unpushed one.
        buttonDrawable.addState(new int[]{android.R.attr.state_pressed}, buttonPressed);
        buttonDrawable.addState(new int[]{android.R.attr.state_focused}, buttonPressed);
        buttonDrawable.addState(new int[]{}, buttonUnPressed);

        setBackgroundDrawable(buttonDrawable);

    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        if (!isInEditMode()) {

            // Font is a per-instance cache, loaded from Typefaces the first time a typeface is set
            // outside the layout editor.
            if (Font == null)
                Font = Typefaces.get(getContext(), "fonts/icon.ttf");

            // The requested style is ignored, and the icon font is always applied plain.
            super.setTypeface(Font);

        }
        else
            super.setTypeface(tf, style);

    }
}
