/*
 * Draws a vertical column of score bubbles, one square row per guessed word, with each guess's
 * score shown as a number over a bubble image chosen by that score. Rendering goes to an offscreen
 * bitmap. updateWord and setDisplayMode redraw that bitmap at once. onSizeChanged loads the bubble
 * images for the game mode stored in the default preferences and sets firstDraw, so the next
 * onDraw rebuilds the bitmap. onDraw itself only copies the bitmap to the screen. The row count,
 * gridSize, is six or the number of guesses if that is larger, and onMeasure, the bitmap and the
 * row layout all take the height as width times gridSize.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.lannovan.tonic5.Typefaces;
import com.lannovan.tonic5.activities.GuessActivity;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_backend.GuessedWords;
import com.lannovan.tonic5.game_layouts.EasyGameLayout;
import com.lannovan.tonic5.game_layouts.GameLayout;
import com.lannovan.tonic5.game_layouts.HardGameLayout;
import com.lannovan.tonic5.game_layouts.MediumGameLayout;

import java.util.ArrayList;
import java.util.Collections;

public class ResultsView extends View  {
    /**
     * Constant switch; while it is true, the first onDraw after creation or after a width change
     * builds the offscreen bitmap.
     */
    private static final boolean preProcGraphics = true;
    private Bitmap resultsBitmap;
    private Canvas resultsCanvas;
    private int mode = 0;
    /**
     * Static, so all instances share the font loaded by the most recent instance created outside
     * the layout editor.
     */
    private static Typeface jackinput;
    /**
     * Bubble images indexed by score 0 to 5 and filled by loadGraphics; until the first width
     * change the entries are null, and then only the number is drawn.
     */
    private Bitmap[] scoreBubbles = new Bitmap[6];
    private static final int fontSize = 50;
    private Rect letterBounds;
    private boolean firstDraw = true;
    private static final float fontScaleConstant = 512;
    private int colorText;
    private static final int textAlpha = 200;

    /**
     * Number of rows, never below six; updateWord keeps it in step with the guess count.
     */
    private int gridSize = 6;

    // Defines how much of a grid you'd want take up a circle
    private static final float portionCircle = 0.90f;

    private GuessedWords guessedWords;
    private TextView styleTextView;

    /**
     * One of GuessView's ordering constants; any other value falls back to alphabetical order in
     * updateCanvas.
     */
    private int displayMode = 0;
    private boolean displayIsReversed = false;
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FILTER_BITMAP_FLAG);

    /**
     * Placeholder for empty rows. init sets its score to -1, so generalDrawCircle draws neither a
     * bubble nor a number and the row stays blank.
     */
    private FLWord.ScoreResult nullWord = new FLWord.ScoreResult( "~~~~~" );

    Paint letterPaint = new Paint();

    /**
     * Share of the offered width that onMeasure asks for.
     */
    private static final float widthPortion = 1.0f/6f;

    private int [] scoreTextColors = new int[6];

    private Context context;

    public ResultsView(Context context){
        super(context);
        this.context = context;
        init(null);
    }

    public ResultsView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public ResultsView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public void setDisplayReversed( boolean displayReversed ){
        displayIsReversed = displayReversed;
    }

    /**
     * When the view is inflated from XML, a throwaway TextView is built from the same attributes
     * only to copy its text paint, so text styling set in the layout carries into letterPaint. The
     * TextView is then dropped. Without attributes, letterPaint stays a default Paint.
     */
    private void init( AttributeSet attrs ){
        // The way to get all the default attributes from xml
        if( attrs != null ) {
            styleTextView = new TextView(context,attrs);
            letterPaint = new Paint( styleTextView.getPaint() );
            styleTextView = null;
        }

        // Font setup
        if( ! isInEditMode() ) {
            jackinput = Typefaces.get(context,"fonts/jackinput.ttf") ;
        }
        letterBounds = new Rect();

        nullWord.setScore(-1);

        resultsCanvas = new Canvas();
    }

    public void setMode( int mode ){
        this.mode = mode;
    }

    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);

        // The bitmap is built lazily here because only after layout does getWidth give the real
        // size. firstDraw is set again by onSizeChanged.
        if( firstDraw ){
            //  Setup code
            if( preProcGraphics ){
                prepareGraphics();
            }
            firstDraw = false;
        }
        canvas.drawBitmap(resultsBitmap,0,0,bitmapPaint);
    }

    /**
     * Frees the old bitmap and allocates one that is getWidth() wide and gridSize times that tall.
     * Each side is clamped to at least 100 pixels, so a call before layout (width 0) still gets a
     * 100 by 100 bitmap. All rows are then rendered into it through resultsCanvas.
     */
    private void prepareGraphics(){
        if( resultsBitmap != null )
            resultsBitmap.recycle();
        int width = getWidth();
        int height = getWidth()*gridSize;

        if( width < 100 )
            width = 100;
        if( height < 100 )
            height = 100;

        if( resultsBitmap != null )
            resultsBitmap.recycle();
        resultsBitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
        resultsCanvas.setBitmap(resultsBitmap);
        updateCanvas(resultsCanvas);
    }

    private void updateCanvas(Canvas canvas){

        // With no guesses, or in the layout editor, every row is drawn as the blank placeholder.
        if( guessedWords == null || isInEditMode() ){
            for( int i=0; i<gridSize; i++){
                drawCircle( nullWord, canvas, i );
            }
            return;
        }

        // Alphabetical order is the default used when displayMode matches none of the cases below.
        ArrayList<FLWord.ScoreResult> guessesOrdered = guessedWords.getGuessesAlphabetical();
        switch( displayMode ){
            case GuessView.AS_ENTERED:
                guessesOrdered = guessedWords.getGuesses();
                break;
            case GuessView.ALPHABETICAL:
                guessesOrdered = guessedWords.getGuessesAlphabetical();
                break;
            case GuessView.BY_SCORE:
                guessesOrdered = guessedWords.getGuessesByScore();
                break;
        }

        // Reversal works on a copy, so the list returned by guessedWords keeps its own order.
        if( displayIsReversed ){
            guessesOrdered = new ArrayList<FLWord.ScoreResult>( guessesOrdered );
            Collections.reverse( guessesOrdered );
        }

        // Row i shows the i-th guess, and rows past the end of the list get the placeholder. For
        // example, three guesses with gridSize 6 fill rows 0 to 2 and leave rows 3 to 5 blank.
        for( int i=0; i<gridSize; i++){
            if( i < guessesOrdered.size() ) {
                drawCircle( guessesOrdered.get(i), canvas, i );
            }else{
                drawCircle( nullWord, canvas, i );
            }
        }
    }

    /**
     * Passes this view's content size to generalDrawCircle. The height is taken as width times
     * gridSize, matching the bitmap, rather than from getHeight.
     */
    private void drawCircle(FLWord.ScoreResult scoreResult, Canvas canvas, int yLocation ){
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getWidth()*gridSize - paddingTop - paddingBottom;
        generalDrawCircle( scoreResult, canvas, yLocation, gridSize, contentWidth, contentHeight );
    }

    /**
     * Splits the content height into gridSizeLoc equal rows. It draws the bubble for the score
     * inside row yLocation, shrunk to portionCircle of the row, and centres the score digit on it.
     * The score must be -1 for a blank row or 0 to 5, the range covered by scoreBubbles and
     * scoreTextColors.
     */
    public void generalDrawCircle(FLWord.ScoreResult scoreResult, Canvas canvas, int yLocation, int gridSizeLoc, int contentWidth, int contentHeight ){
        letterPaint.setTypeface(jackinput);
        letterPaint.setTextAlign(Paint.Align.CENTER);
        // Text size scales with the row height. For example, width 120, six rows and no padding
        // give a content height of 720, so the size is 50 times 5/6 times 720/512, about 58.6.
        float letterSize = fontSize*(5f/gridSizeLoc)*(contentHeight/fontScaleConstant);
        letterPaint.setTextSize( letterSize );
        Bitmap circleToShow;

        int score = scoreResult.getScore();
        // A negative score skips the bubble and leaves colorText as set by the previous call; the
        // number is not drawn either.
        if( score < 0 ){
            circleToShow = null;
        }else{
            circleToShow = scoreBubbles[score];
            colorText = scoreTextColors[score];
        }

        // Example: with height 720 and six rows, yLocation 2 spans 240 to 360. With width 120, the
        // 0.90 portion leaves a 6 pixel margin on each side, so the circle box runs from 6,246 to
        // 114,354.
        RectF letterBox = new RectF( 0, (((float)yLocation)/((float)gridSizeLoc))*contentHeight,
                                     contentWidth, (((float)(yLocation+1))/((float)gridSizeLoc))*contentHeight);

        float xShift = letterBox.width()*(1f-portionCircle)/2.0f;
        float yShift = letterBox.height()*(1f-portionCircle)/2.0f;

        RectF circleBox = new RectF( letterBox.left+xShift, letterBox.top+yShift,
                                     letterBox.right-xShift, letterBox.bottom-yShift);

        // Draw the bubble
        if( circleToShow != null )
            canvas.drawBitmap( circleToShow, null, circleBox, bitmapPaint );

        // Only the first character is measured. Adding half its height to the row centre below
        // puts the baseline where the digit sits vertically centred.
        letterPaint.getTextBounds(scoreResult.getScore() + "",0,1,letterBounds);
        float centerXLoc = (letterBox.left+letterBox.right)/2.0f;
        float centerYLoc = (letterBox.top+letterBox.bottom)/2.0f;

        letterPaint.setColor( colorText );
        // Alpha is set after setColor because setColor replaces the alpha with the colour's own.
        letterPaint.setAlpha(textAlpha);

        letterPaint.setAntiAlias( true );

        if( score > -1 )
            canvas.drawText(score+"",centerXLoc,centerYLoc+letterBounds.height()/2,letterPaint);
    }

    /**
     * Uses only the size from the width spec. The width is one sixth of it and the height is
     * gridSize rows of that width, so an offered width of 720 gives 120 by 720 for six rows.
     */
    @Override
    protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec ){
        int parentw = MeasureSpec.getSize(widthMeasureSpec);
        int parenth = MeasureSpec.getSize(heightMeasureSpec);

        int desWidth = (int)(parentw*widthPortion);
        int desHeight = gridSize*desWidth;

        setMeasuredDimension(desWidth,desHeight);
    }

    /**
     * Stores the guesses. gridSize becomes their count when that is above six, and six otherwise,
     * including for null. A new layout is requested because the measured height depends on
     * gridSize, and the bitmap is redrawn at once at the current width.
     */
    public void updateWord( GuessedWords guessedWords ){
        this.guessedWords = guessedWords;
        if( guessedWords == null ) {
            gridSize = 6;
            requestLayout();
        }else if( guessedWords.getGuesses().size() > 6 ){
            gridSize = guessedWords.getGuesses().size();
            requestLayout();
        }else{
            gridSize = 6;
            requestLayout();
        }
        prepareGraphics();
        invalidate();
    }

    /**
     * Choosing the current mode again flips the reversal, while a different mode starts
     * unreversed. For example, selecting alphabetical, then alphabetical, then by score gives
     * normal, reversed, normal. The bitmap is rebuilt afterwards.
     */
    public void setDisplayMode( int displayMode ){
        if( this.displayMode == displayMode ){
            displayIsReversed = !displayIsReversed ? true : false;
        }else{
            displayIsReversed = false;
        }
        this.displayMode = displayMode;
        prepareGraphics();
        invalidate();
    }

    public int getDisplayMode(){
        return displayMode;
    }

    public boolean isDisplayReversed(){
        return displayIsReversed;
    }

    /**
     * Only a width change is handled, since every size here is derived from width. The game mode
     * comes from the "mode" entry of the default preferences (0 if unset), or in the layout editor
     * from the value given to setMode. The bubble images are loaded at a square of the content
     * width, and the bitmap is cleared so the next onDraw rebuilds it.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if( w != oldw ){

            int mode;
            if( ! isInEditMode() ){
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                mode = defaultPrefs.getInt( "mode", 0 );
            }else{
                mode = this.mode;
            }

            int paddingLeft = getPaddingLeft();
            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            int paddingBottom = getPaddingBottom();

            int contentWidth = w - paddingLeft - paddingRight;

            RectF graphicBounds = new RectF( 0,0, contentWidth, contentWidth);
            this.mode = mode;
            resultsBitmap = null;
            firstDraw = true;
            loadGraphics( mode, graphicBounds );
        }
    }

    /**
     * Any mode other than the three GuessActivity constants uses the easy layout. Every bubble is
     * requested at the given bounds, and all six text colours are set to the layout's single text
     * colour.
     */
    private void loadGraphics( int mode, RectF bounds ){

        GameLayout gameLayout;
        switch( mode ){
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
        }
        scoreBubbles[0] = gameLayout.getScore0Bitmap( bounds );
        scoreBubbles[1] = gameLayout.getScore1Bitmap( bounds );
        scoreBubbles[2] = gameLayout.getScore2Bitmap( bounds );
        scoreBubbles[3] = gameLayout.getScore3Bitmap( bounds );
        scoreBubbles[4] = gameLayout.getScore4Bitmap( bounds );
        scoreBubbles[5] = gameLayout.getScore5Bitmap( bounds );

        scoreTextColors[0] = gameLayout.getTextColor();
        scoreTextColors[1] = gameLayout.getTextColor();
        scoreTextColors[2] = gameLayout.getTextColor();
        scoreTextColors[3] = gameLayout.getTextColor();
        scoreTextColors[4] = gameLayout.getTextColor();
        scoreTextColors[5] = gameLayout.getTextColor();

        colorText  = gameLayout.getTextColor();
    }

}
