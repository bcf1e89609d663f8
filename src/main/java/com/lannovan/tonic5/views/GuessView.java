/*
 * Draws the player's guessed words as a grid of square tile bitmaps, one five-letter word per row,
 * into an off-screen bitmap that onDraw only copies to the screen. updateWord sets the guesses and
 * the row count, and setDisplayMode, updateHighlightLetters and the other setters change the order
 * or marking of rows; each then calls prepareGraphics, which clears the bitmap and runs
 * updateCanvas, which calls drawWord for every row. onSizeChanged loads the tile bitmaps and text
 * colour from a GameLayout chosen by the stored "mode" preference, and drops the cached bitmap so
 * the next onDraw rebuilds it. currentGuessesOrdered keeps the row order last drawn, so
 * getTouchCoords and getLetter can map a touch back to a letter.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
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
import java.util.HashMap;
import java.util.Locale;

/**
 * View Displays a Tiles Style list of the word guesses.
 *
 */
public class GuessView extends View {
    /**
     * Values for displayMode; updateCanvas maps them to getGuesses, getGuessesAlphabetical and
     * getGuessesByScore.
     */
    public static final int AS_ENTERED = 0;
    public static final int ALPHABETICAL = 1;
    public static final int BY_SCORE = 2;
    /**
     * 0.8333333 is 5/6: a five-column grid sized to this fraction of the width has square tiles
     * one sixth of the width wide, so six rows are exactly as tall as the full width.
     */
    private static final float widthPortion = 0.8333333f; // six rows span the full width in height
    /**
     * Fewest rows shown; gridSize only grows past this when there are more guesses than rows.
     */
    private static final int gridStartSize = 6;

    private static final boolean preProcGraphics = true;
    private static Typeface jackinput;
    private final double margin = 0.10;
    private final int fontSize = 60;
    private final float fontScaleConstant = 512.0f;
    private TextView styleTextView;
    private HashMap<Character, Integer> letterMatches;
    private Paint wordPaint = new Paint();
    private Paint highlightPaint = new Paint();
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    private Rect letterBounds;
    private Bitmap guessBitmap;
    private Canvas guessCanvas;
    /**
     * Current row count; the view is width * gridSize / 5 tall, so every tile stays square.
     */
    private int gridSize = gridStartSize;
    private int canvasWidth = 100;
    private int canvasHeight = 100;
    private boolean firstDraw = true;
    private Context context;
    private ArrayList<FLWord.ScoreResult> currentGuessesOrdered;
    /**
     * One of AS_ENTERED, ALPHABETICAL or BY_SCORE.
     */
    private int displayMode = 0;
    /**
     * Read only in the layout editor, where onSizeChanged has no preferences to read the
     * difficulty from.
     */
    private int mode = 0;
    private Bitmap boxWrong;
    private Bitmap boxWeak;
    private Bitmap boxStrong;
    private Bitmap boxBlank;
    private Bitmap boxUnknown;
    private boolean displayIsReversed = false;
    private GuessedWords guessedWords;
    private RectF highlightBox = new RectF();
    /**
     * Placeholder row: drawWord draws no letter at a '~' position, and gives it boxBlank unless it
     * is scored as a match.
     */
    private FLWord.ScoreResult nullWord = new FLWord.ScoreResult("~~~~~");
    private boolean dragMeEnabled = true;
    /**
     * Maps a letter to a code that KeysView.highlightSwitch turns into the colour of that letter's
     * highlight.
     */
    private HashMap<Character, Integer> highlightLetters;
    private int redraws = 0;
    private int colorText;

    public GuessView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public GuessView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public GuessView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    /**
     * Reverses Display
     * @param displayReversed
     */
    public void setDisplayReversed(boolean displayReversed) {
        // Only stores the flag; rows are reordered the next time prepareGraphics runs.
        displayIsReversed = displayReversed;
    }

    /**
     * Matches on the keyboard
     * @param letterMatches
     */
    public void updateLetterMatches(HashMap<Character, Integer> letterMatches) {
        this.letterMatches = letterMatches;
        // The bitmap is rebuilt before invalidate because onDraw only copies guessBitmap and would
        // otherwise show the old tiles.
        prepareGraphics();
        invalidate();
    }

    private void init(AttributeSet attrs) {

        // Seeds wordPaint from a throwaway TextView so text attributes in attrs apply; drawWord
        // still overrides typeface, alignment, size and colour.
        if (attrs != null) {
            styleTextView = new TextView(context, attrs);
            wordPaint = new Paint(styleTextView.getPaint());
            styleTextView = null;
        }

        // The font asset is not loaded in the layout editor; jackinput is static, so every
        // instance shares the last one loaded.
        if (!isInEditMode()) {
            jackinput = Typefaces.get(context, "fonts/jackinput.ttf");
        }

        letterBounds = new Rect();

        setMode(mode);

        guessCanvas = new Canvas();
        // drawWord later sets colour, alpha 255, stroke width and a shader for each highlighted
        // tile.
        highlightPaint.setAlpha(128);
        highlightPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStrokeWidth(10.0f);
        highlightPaint.setAntiAlias(true);
    }

    public void setMode(int mode) {
        this.mode = mode;

    }

    public void setDragMeEnabled(boolean dragMeEnabled) {
        this.dragMeEnabled = dragMeEnabled;
        prepareGraphics();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Built here rather than in the constructor because getWidth() is only known after layout;
        // onSizeChanged sets firstDraw again.
        if (firstDraw) {
            prepareGraphics(); //draw guesses
            firstDraw = false;
        }

        if (guessBitmap != null) {
            canvas.drawBitmap(guessBitmap, 0, 0, bitmapPaint);
        }
    }


    private void prepareGraphics() {
        int width = getWidth();
        // Same height rule as onMeasure: a 500 px wide view with 6 rows gives 600 px. Before
        // layout, width 0 falls back to 100.
        int height = getWidth() * gridSize / 5;
        if (width < 1) width = 100;
        if (height < 1) height = 100;

        // An existing bitmap keeps its size and is just erased, so updateWord and onSizeChanged
        // set it to null to get one of the new size.
        if (guessBitmap == null) {
            guessBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } else {
            guessBitmap.eraseColor(Color.TRANSPARENT);  // clear first
        }
        guessCanvas.setBitmap(guessBitmap);

        updateCanvas(guessCanvas);
    }


    private void updateCanvas(Canvas canvas) {
        redraws++;
        ArrayList<FLWord.ScoreResult> guessesOrdered;
        // Leaving currentGuessesOrdered empty makes getLetter return ' ' and wordGuessed return
        // false for every input.
        if (guessedWords == null || isInEditMode()) {
            // With no guesses, or in the layout editor, gridStartSize placeholder rows are drawn.
            for (int i = 0; i < gridStartSize; i++) {
                drawWord(nullWord,canvas,i);
            }
            currentGuessesOrdered = new ArrayList<FLWord.ScoreResult>();
        } else {
            // Alphabetical order is the fallback if displayMode holds none of the three constants.
            guessesOrdered = guessedWords.getGuessesAlphabetical();
            switch (displayMode) {
                case AS_ENTERED:
                    guessesOrdered = guessedWords.getGuesses();
                    break;
                case ALPHABETICAL:
                    guessesOrdered = guessedWords.getGuessesAlphabetical();
                    break;

                case BY_SCORE:
                    guessesOrdered = guessedWords.getGuessesByScore();
                    break;

            }
            if (displayIsReversed) {
                // Reverses a copy, so the list returned by guessedWords keeps its own order.
                guessesOrdered = new ArrayList<>(guessesOrdered);
                Collections.reverse(guessesOrdered);
            }
            currentGuessesOrdered = guessesOrdered;

            // Rows past the last guess get the placeholder; updateWord sets gridSize to at least
            // the guess count, so every guess gets a row.
            for (int i = 0; i < gridSize; i++) {
                if (i < guessesOrdered.size()) {
                    drawWord(guessesOrdered.get(i),canvas,i);
                } else {
                    drawWord(nullWord,canvas,i);
                }
            }
        }
    }

    private void drawWord(FLWord.ScoreResult scoreResult, Canvas canvas, int yLocation) {

        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();
        int paddingRight = this.getPaddingRight();
        int paddingBottom = this.getPaddingBottom();

        int contentWidth = this.getWidth() - paddingLeft - paddingRight;
        // Height follows the width and row count as in prepareGraphics, not getHeight().
        int contentHeight = this.getWidth() * gridSize / 5 - paddingTop - paddingBottom;

        int marginPix = (int) Math.round(margin * contentWidth);
        int textWidth = contentWidth - marginPix * 2;

        wordPaint.setTypeface(jackinput);  //TODO can be done in init
        wordPaint.setTextAlign(Paint.Align.CENTER);
        // Because contentHeight grows with gridSize, the 5/gridSize factor cancels it: with no
        // padding the size is 60 * contentWidth / 512, e.g. 500 px wide gives about 58.6 whatever
        // the row count.
        wordPaint.setTextSize(fontSize * (5.0f / gridSize) * (contentHeight / fontScaleConstant));

        String outputWord = scoreResult.getWordString().toUpperCase(Locale.US);
        int status = scoreResult.getScore();

        // Reads five characters from each word string, so each must be at least five long.
        for (int i = 0; i < 5; i++) {
            Bitmap drawThis;
            // A location match outranks a letter match, which outranks the placeholder, which
            // outranks a wrong letter.
            if (scoreResult.isLocationMatch(i)) drawThis = boxStrong;
            else if (scoreResult.isLetterMatch(i)) drawThis = boxWeak;
            else if (scoreResult.getWordString().charAt(i) == '~') drawThis = boxBlank;
            else drawThis = boxWrong;

            float gridSizeFloat = gridSize;

            wordPaint.setColor(colorText);

            // Tile i of row yLocation: with a 500 x 600 content area and 6 rows, i = 2 and row 1
            // give left 200, right 300, top 100, bottom 200.
            RectF letterBox = new RectF(
                    (float) (i / 5.0) * contentWidth,
                    yLocation / gridSizeFloat * contentHeight,
                    (float) ((i + 1) / 5.0) * contentWidth,
                    (yLocation + 1) / gridSizeFloat * contentHeight);

            if (drawThis != null) {
                // Tile bitmaps were made contentWidth/5 square in onSizeChanged and are drawn
                // unscaled at the tile's top-left corner.
                canvas.drawBitmap(drawThis, letterBox.left, letterBox.top, bitmapPaint);
            }

            char letter = scoreResult.getWordString().charAt(i);
            // Highlights need a tile bitmap, a highlight map and dragMeEnabled.
            if (drawThis != null && highlightLetters != null && dragMeEnabled) {
                if (highlightLetters.containsKey(letter)) {

                    // Fifteen percent of the tile width, e.g. 15 px for a 100 px tile; with FILL
                    // style it only sets the inset, half of it, 7.5 px, on each side.
                    float rectWidthPix = 2.0f * letterBox.width() * 0.075f;
                    highlightPaint.setStrokeWidth(rectWidthPix);
                    int highlightColor = KeysView.highlightSwitch(highlightLetters.get(letter));
                    highlightPaint.setColor(highlightColor);

                    highlightPaint.setAlpha(255);
                    // Same RGB with alpha zero, so the gradient fades out rather than to black.
                    int endColor = highlightColor & 0x00ffffff;

                    highlightBox.top = letterBox.top + rectWidthPix / 2;
                    highlightBox.bottom = letterBox.bottom - rectWidthPix / 2;
                    highlightBox.left = letterBox.left + rectWidthPix / 2;
                    highlightBox.right = letterBox.right - rectWidthPix / 2;

                    // vertical fade from the highlight colour to transparent
                    LinearGradient linearGradientShader = new LinearGradient(
                            highlightBox.centerX(), highlightBox.top,
                            highlightBox.centerX(), highlightBox.bottom,
                            new int[]{highlightColor, endColor}, null,
                            Shader.TileMode.MIRROR);
                    highlightPaint.setShader(linearGradientShader);


                    highlightPaint.setAntiAlias(true);


                    canvas.drawOval(highlightBox, highlightPaint);
                }
            }


            // The letter's own bounds place its baseline half its height below the tile centre,
            // e.g. centre 150 and height 40 give baseline 170.
            wordPaint.getTextBounds(outputWord, i, i + 1, letterBounds);
            float centerBoxX = (letterBox.left + letterBox.right) / 2;
            float centerBoxY = (letterBox.top + letterBox.bottom) / 2;
            if (scoreResult.getWordString().charAt(i) != '~') {
                wordPaint.setAntiAlias(true);
                canvas.drawText(outputWord.charAt(i) + "", centerBoxX, centerBoxY + letterBounds.height() / 2, wordPaint);
            }

        }
    }

    /**
     * Rows are the larger of gridStartSize and the guess count, e.g. 9 guesses give 9 rows, 9/5 of
     * the width tall. requestLayout lets onMeasure pick up the new height, and the bitmap is
     * dropped so prepareGraphics makes one of that height.
     */
    public void updateWord(GuessedWords guessedWords) {
        this.guessedWords = guessedWords;
        if (guessedWords == null) {
            gridSize = gridStartSize;
            requestLayout();
        } else {
            if (guessedWords.getGuesses().size() > gridStartSize) {
                gridSize = guessedWords.getGuesses().size();
                requestLayout();
            } else {
                gridSize = gridStartSize;
                requestLayout();
            }
        }
        canvasHeight = canvasWidth * gridSize / 5;
        guessBitmap = null;
        prepareGraphics();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The square side is the height when the width is at least the height and the height is
        // nonzero, else 5/6 of the width; the height is gridSize/5 of it. Width 600, height 400
        // and 6 rows give 400 x 480; width 300, height 800 give 250 x 300.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int squareSideSize;
        if (widthSize >= heightSize && heightSize != 0) {
            squareSideSize = heightSize;
        } else {
            squareSideSize = (int) (widthSize * widthPortion);
        }

        int heightCalculated = gridSize * squareSideSize / 5;

        this.setMeasuredDimension(squareSideSize, heightCalculated);

    }

    /**
     * click on the type of display desired
     * @param displayMode
     */
    public void setDisplayMode(int displayMode) {
        // Picking the mode already shown toggles reversal; picking another one starts in forward
        // order.
        if (this.displayMode == displayMode) {
            displayIsReversed = !displayIsReversed;
        }
        else {
            displayIsReversed = false;
        }
        this.displayMode = displayMode;
        prepareGraphics();
        invalidate();
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public boolean isDisplayReversed() {
        return displayIsReversed;
    }

    public void updateHighlightLetters(HashMap<Character, Integer> highlightLetters) {
        this.highlightLetters = highlightLetters;
        prepareGraphics();
        invalidate();
    }

    /**
     * @param event mouse event
     * @return Point with window grid x,y
     */
    public Point getTouchCoords(MotionEvent event) {
        int width = getWidth();
        int height = getWidth() * gridSize / 5;
        // Rows and columns both use width / 5 because tiles are square: width 500 and a touch at
        // (230, 410) give (2, 4). Results are not clamped, so they can be negative or past the
        // grid.
        float increment = width / 5.0f;
        int xOut = (int) (event.getX() / increment);
        int yOut = (int) (event.getY() / increment);

        return new Point(xOut, yOut);
    }

    /**
     * returns letter at the grid location.  returns ' ' if there is no guess in that row
     *
     * @param coords
     * @return
     */
    public char getLetter(Point coords) {
        int x = coords.x;
        int y = coords.y;
        char out = ' ';
        // Set on every updateCanvas, so rows follow the order on screen, reversal included.
        if (currentGuessesOrdered != null) {
            // A spot outside the grid, such as where a tap that slid off it ends, has no letter.
            if (y >= 0 && currentGuessesOrdered.size() > y && x >= 0 && x < 5) {
                out = currentGuessesOrdered.get(y).getWordString().charAt(x);
            }

        }
        return out;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change reloads the tiles, since their size is contentWidth / 5; height also
        // changes when gridSize does.
        if (w != oldw) {
            int mode;
            if (!isInEditMode()) {
                // The difficulty comes from the default shared preferences key "mode", with 0 if
                // it is absent.
                mode = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt("mode", 0);
            }
            else {
                mode = this.mode;
            }

            int paddingLeft = this.getPaddingLeft();
            int paddingTop = this.getPaddingTop();
            int paddingRight = this.getPaddingRight();
            int paddingBottom = this.getPaddingBottom();

            int contentWidth = w - paddingLeft - paddingRight;

            // Tile side, e.g. 500 px with no padding gives 100 px.
            int dim = contentWidth/5;

            RectF loadSize = new RectF(0,0,dim,dim);

            loadGraphics(mode,loadSize);
            // Forces the next onDraw to rebuild the grid with the new tiles at the new size.
            guessBitmap = null;
            firstDraw = true;
        }
    }

    /**
     * Any mode that is not one of the three GuessActivity values falls back to the easy layout.
     */
    private void loadGraphics(int mode, RectF loadSize) {
        GameLayout gameLayout;
        switch (mode) {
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

        boxWrong = gameLayout.getGuessWrongBitmap(loadSize);
        boxWeak = gameLayout.getGuessWeakBitmap(loadSize);
        boxStrong = gameLayout.getGuessStrongBitmap(loadSize);
        boxUnknown = gameLayout.getGuessUnknownBitmap(loadSize);
        boxBlank = gameLayout.getGuessBlankBitmap(loadSize);
        //gradients not used here.

        colorText = gameLayout.getTextColor();


    }

    /**
     * Compares with exact, case-sensitive equality against the words in the order last drawn.
     */
    public boolean wordGuessed(String word) {
        // This throws if it is called before the first draw, because currentGuessesOrdered is
        // still null.
        for (FLWord.ScoreResult scoreResult : currentGuessesOrdered) {
            if (scoreResult.getWordString().equals(word)) {
                return true;
            }
        }
        return false;
    }
}
