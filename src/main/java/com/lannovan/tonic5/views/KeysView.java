/*
 * Draws a 3-row by 9-column letter keyboard into an offscreen bitmap, and onDraw only copies that
 * bitmap to the screen. Public setters change the state the drawing reads: letter match codes,
 * highlight letters, the touched cell and the key being slid. Most of them then rebuild the bitmap
 * through prepareGraphics and invalidate. onSizeChanged loads tile bitmaps and colors from a
 * GameLayout picked by the "mode" preference; until it runs, the tile bitmaps are null and no
 * tiles are drawn. Touch methods map a MotionEvent to a cell by dividing its coordinates by the
 * cell size.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.Typefaces;
import com.lannovan.tonic5.activities.GuessActivity;
import com.lannovan.tonic5.game_layouts.EasyGameLayout;
import com.lannovan.tonic5.game_layouts.GameLayout;
import com.lannovan.tonic5.game_layouts.HardGameLayout;
import com.lannovan.tonic5.game_layouts.MediumGameLayout;
import com.lannovan.tonic5.managers.TileMotionHandler;

import java.util.HashMap;
import java.util.Locale;

public class KeysView extends View implements TileView
  {
    private TextView styleTextView;
    private Paint typePaint;
    /**
     * Maps each letter to a GuessActivity match code. When it is null, every key gets the unknown
     * tile.
     */
    private HashMap<Character, Integer> letterMatches;
    private Bitmap boxWrong, boxWeak, boxStrong, boxUnknown;
    private Bitmap keysBitmap;
    private Canvas keysCanvas;
    private boolean dragMeEnabled = true;
    /**
     * A space means no slide is in progress, since no keyboard line contains a space. Otherwise
     * the matching key's tile and letter are left out of the bitmap.
     */
    private char keyBeingSlid = ' ';
    private SlidingKey slidingKey;
    private int redraws = 0;
    /**
     * Text size is fontSize * contentHeight / 307.2. For example, a 307.2-pixel content height
     * gives 60 px text, and 153.6 gives 30 px.
     */
    private final static float fontScaleConstant = 307.2f;

    /**
     * These are static, so every KeysView's init overwrites them for all instances, and the static
     * highlightSwitch reads whatever the last init stored.
     */
    private static int COLOR_HIGHLIGHT1, COLOR_HIGHLIGHT2, COLOR_HIGHLIGHT_NONE, COLOR_HIGHLIGHT_NONET1,
	    COLOR_HIGHLIGHT_NONET2, COLOR_HIGHLIGHT1_TNONE, COLOR_HIGHLIGHT2_TNONE, COLOR_HIGHLIGHT2_T1,
	    COLOR_HIGHLIGHT1_T2;

    private static final int fontSize = 60;
    /**
     * This stays null in edit mode, and setTypeface(null) then leaves the paint on the default
     * typeface.
     */
    private static Typeface jackinput = null;
    private int colorText, tileHighlightColor;
    private RectF highlightBox;
    private HashMap<Character, Integer> highlightLetters;
    private BoxInfo drawingBoxInfo, boxInfoUpdateSliding;
    private boolean firstDraw = true;
    /**
     * A value of -1 means no touched cell is outlined. highlightKey sets these; getKeyPress and
     * getKeyBox reset them.
     */
    private int highlightX = -1, highlightY = -1;
    private Paint tileHighlightPaint, highlightPaint;
    public static final boolean preProcGraphics = true;
    public static final boolean circleHighlights = true;

    private Bitmap boxToDraw;
    private Paint bitmapPaint;
    private RectF letterBox;
    /**
     * Each line holds exactly nine characters and is indexed as keyboardLines[row].charAt(col).
     * The grid loops and touch mapping rely on this 3x9 shape.
     */
    private String[] keyboardLines = new String[3];
    /**
     * The outline stroke is this fraction of a cell's width; highlight-letter rings use twice it.
     */
    public static final float rectWidth = 0.075f;
    /**
     * Holds the mode last read from preferences, and it is the fallback used in edit mode.
     */
    private int mode;
    private Context context;

    public KeysView(Context context)
      {
	super(context);
	this.context = context;
	init(null);
      }

    public KeysView(Context context, AttributeSet attrs)
      {
	super(context, attrs);
	this.context = context;
	init(attrs);
      }

    public KeysView(Context context, AttributeSet attrs, int defStyle)
      {
	super(context, attrs, defStyle);
	this.context = context;
	init(attrs);
      }

    /**
     * findBoxToDraw writes its result into the holder it is given and returns that same holder.
     * Drawing therefore reuses the two instances kept in fields instead of creating one per key.
     */
    private class BoxInfo
      {
	public Bitmap bitmap;
      }

    private void init(AttributeSet attrs)
      {
	if (attrs != null)
	  {
	    // A throwaway TextView built from the XML attributes supplies a copy of its paint, so text
	    // attributes set in the layout reach the key letters.
	    styleTextView = new TextView(context, attrs);
	    typePaint = new Paint(styleTextView.getPaint());
	    styleTextView = null;
	  }
	else
	  typePaint = new Paint();

	if (!isInEditMode())
	  {
	    jackinput = Typefaces.get(context, "fonts/jackinput.ttf");
	  }
	typePaint.setTypeface(jackinput);
	typePaint.setTextAlign(Paint.Align.CENTER);
	typePaint.setAntiAlias(true);

	keyboardLines[0] = "abcdefgh<";
	keyboardLines[1] = "ijklmnopq";
	keyboardLines[2] = "rstuvwxyz";

	COLOR_HIGHLIGHT1 = context.getResources().getColor(R.color.highlightRight);
	COLOR_HIGHLIGHT2 = context.getResources().getColor(R.color.highlightWrong);
	COLOR_HIGHLIGHT_NONE = context.getResources().getColor(R.color.clear);

	COLOR_HIGHLIGHT_NONET1 = context.getResources().getColor(R.color.highlightRight);
	COLOR_HIGHLIGHT_NONET2 = context.getResources().getColor(R.color.highlightWrong);
	COLOR_HIGHLIGHT1_TNONE = context.getResources().getColor(R.color.clear);
	COLOR_HIGHLIGHT2_TNONE = context.getResources().getColor(R.color.clear);
	COLOR_HIGHLIGHT_NONE = context.getResources().getColor(R.color.clear);
	COLOR_HIGHLIGHT2_T1 = context.getResources().getColor(R.color.highlightRight);
	COLOR_HIGHLIGHT1_T2 = context.getResources().getColor(R.color.highlightWrong);

	highlightBox = new RectF();

	tileHighlightPaint = new Paint();
	tileHighlightPaint.setAlpha(128);
	tileHighlightPaint.setStyle(Paint.Style.STROKE);
	tileHighlightPaint.setStrokeWidth((float) 10);
	tileHighlightPaint.setAntiAlias(true);

	highlightPaint = new Paint();
	highlightPaint.setAlpha(128);
	highlightPaint.setStyle(Paint.Style.FILL);
	highlightPaint.setStrokeWidth((float) 10);
	highlightPaint.setAntiAlias(true);
	letterBox = new RectF();

	drawingBoxInfo = new BoxInfo();
	slidingKey = null;
	// mode is still 0 here, because the real value is read only in onSizeChanged.
	setMode(mode);
	bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
	// The canvas is created unbound; prepareGraphics binds it to keysBitmap before each drawing
	// pass.
	keysCanvas = new Canvas();
	boxInfoUpdateSliding = new BoxInfo();
      }

    /**
     * Turning this off hides the highlight-letter rings. The bitmap is rebuilt immediately so the
     * change shows.
     */
    public void setDragMeEnabled(boolean dragMeEnabled)
      {
	this.dragMeEnabled = dragMeEnabled;
	prepareGraphics();
	invalidate();
      }

    public void setMode(int mode)
      {
	// Not actually used
      }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas)
      {
	super.onDraw(canvas);

	// The bitmap is built lazily on the first draw after a size is known. onSizeChanged sets
	// firstDraw back to true after a width change so a fresh bitmap is made.
	if (firstDraw)
	  {
	    prepareGraphics();
	    firstDraw = false;
	  }
	// onDraw reads a local copy of the field, so the null check and the draw use the same
	// reference.
	Bitmap keysBitmapLocal = keysBitmap;

	if (keysBitmapLocal != null)
	  {
	    canvas.drawBitmap(keysBitmapLocal, 0, 0, bitmapPaint);
	  }

      }

    /**
     * Each side is at least 100 px so createBitmap never gets a zero size before layout. After the
     * first allocation the bitmap is reused and erased to transparent, and it is allocated again
     * only after onSizeChanged drops it.
     */
    private void prepareGraphics()
      {
	int width = (getWidth() < 100 ? 100 : getWidth());
	int height = (getHeight() < 100 ? 100 : getHeight());

	if (keysBitmap == null)
	  {
	    keysBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
	  }
	else
	  keysBitmap.eraseColor(Color.TRANSPARENT);

	keysCanvas.setBitmap(keysBitmap);
	updateCanvas(keysCanvas);
      }

    /**
     * For each of the 27 cells it draws in order: tile, touched-cell ring, highlight-letter ring,
     * then the letter. This order keeps the rings and the letter on top of the tile.
     */
    private void updateCanvas(Canvas canvas)
      {
	redraws++;

	// Draw the boxes
	int paddingLeft = getPaddingLeft();
	int paddingTop = getPaddingTop();
	int paddingRight = getPaddingRight();
	int paddingBottom = getPaddingBottom();
	int contentWidth = getWidth() - paddingLeft - paddingRight;
	int contentHeight = getHeight() - paddingTop - paddingBottom;

	// For example, 900x300 content gives 100x100 cells. Cell positions start at 0,0 and are not
	// shifted by the padding.
	float wStep = ((float) contentWidth) / 9;
	float hStep = ((float) contentHeight) / 3;

	typePaint.setTextSize(fontSize * ((float) contentHeight / fontScaleConstant));
	for (int row = 0; row < 3; row++)
	  {
	    for (int col = 0; col < 9; col++)
	      {
		letterBox.left = (col * wStep);
		letterBox.right = ((col + 1) * wStep);
		letterBox.top = (row * hStep);
		letterBox.bottom = ((row + 1) * hStep);

		char letterToTest = keyboardLines[row].charAt(col);

		drawingBoxInfo = findBoxToDraw(letterToTest, drawingBoxInfo);
		boxToDraw = drawingBoxInfo.bitmap;
		// The slid key's tile is suppressed here, and its letter further down, so it appears only
		// where the SlidingKey is drawn.
		if (letterToTest == keyBeingSlid)
		  boxToDraw = null;
		if (boxToDraw != null)
		  // Draw the tile at the appropriate part of the screen
		  canvas.drawBitmap(boxToDraw, letterBox.left, letterBox.top, bitmapPaint);

		Rect letterBounds = new Rect();
		// The bounds of the uppercase letter are used for vertical centering. With a 40 px letter
		// height and a cell center of 150, the baseline lands at 170, and the CENTER alignment
		// handles the horizontal placement.
		typePaint.getTextBounds(String.valueOf(keyboardLines[row].toUpperCase(Locale.US).charAt(col)), 0, 1, letterBounds);
		float centerBoxX = ((letterBox.left + letterBox.right) / 2);
		float centerBoxY = ((letterBox.top + letterBox.bottom) / 2);
		typePaint.setColor(colorText);

		// The ring stroke is 7.5% of the cell width, and the oval is inset by half the stroke so
		// the ring stays inside the cell. A 100 px cell gives a 7.5 px stroke inset by 3.75 px.
		if (row == highlightY && col == highlightX)
		  {
		    float rectWidthPix = letterBox.width() * rectWidth;
		    highlightBox.top = letterBox.top + (rectWidthPix / 2);
		    highlightBox.bottom = letterBox.bottom - (rectWidthPix / 2);
		    highlightBox.left = letterBox.left + (rectWidthPix / 2);
		    highlightBox.right = letterBox.right - (rectWidthPix / 2);

		    tileHighlightPaint.setStrokeWidth(rectWidthPix);
		    tileHighlightPaint.setAntiAlias(true);
		    tileHighlightPaint.setColor(tileHighlightColor);
		    canvas.drawOval(highlightBox, tileHighlightPaint);
		  }

		// This ring needs a tile, dragMeEnabled, and a map entry for the letter. Its stroke is
		// doubled, giving 15 px on a 100 px cell.
		if (boxToDraw != null && highlightLetters != null && dragMeEnabled && highlightLetters.containsKey(keyboardLines[row].charAt(col)))
		  {
		    float rectWidthPix = 2 * letterBox.width() * rectWidth;
		    int highlight = highlightLetters.get(keyboardLines[row].charAt(col));
		    int tmpColor = highlightSwitch(highlight);

		    int tmpTranslucentColor = (0x77 << 24) + (tmpColor & 0x00ffffff);
		    // Masking with 0x00ffffff keeps the RGB and zeroes the alpha. The gradient therefore
		    // fades from the opaque color at the top of the ring to fully transparent at the
		    // bottom, and MIRROR repeats it past those ends.
		    int tmpTransparentColor = tmpColor & 0x00ffffff;

		    highlightPaint.setStrokeWidth(rectWidthPix);
		    highlightPaint.setColor(tmpColor);
		    highlightPaint.setAlpha(255);
		    highlightBox.top = letterBox.top + (rectWidthPix / 2);
		    highlightBox.bottom = letterBox.bottom - (rectWidthPix / 2);
		    highlightBox.left = letterBox.left + (rectWidthPix / 2);
		    highlightBox.right = letterBox.right - (rectWidthPix / 2);

		    LinearGradient linearGradientShader = new LinearGradient(highlightBox.centerX(), highlightBox.top, highlightBox.centerX(), highlightBox.bottom, new int[] { tmpColor, tmpTransparentColor }, null,
			    Shader.TileMode.MIRROR);

		    highlightPaint.setShader(linearGradientShader);
		    highlightPaint.setAntiAlias(true);
		    canvas.drawOval(highlightBox, highlightPaint);
		  }
		typePaint.setAntiAlias(true);

		if (keyBeingSlid != keyboardLines[row].charAt(col))
		  canvas.drawText(String.valueOf(keyboardLines[row].toUpperCase(Locale.US).charAt(col)), centerBoxX, (letterBounds.height() / 2) + centerBoxY, typePaint);

	      }
	  }
      }

    /**
     * Picks the tile bitmap by match code: NOT_IN_WORD gives boxWrong, LETTER_MATCH gives boxWeak
     * and LOCATION_MATCH gives boxStrong. A null map, a missing letter or any other code gives
     * boxUnknown.
     */
    private BoxInfo findBoxToDraw(char letterToTest, BoxInfo boxInfo)
      {
	Bitmap boxToDraw;
	if (letterMatches == null)
	  boxToDraw = boxUnknown;
	else
	  {

	    Integer matchValue = letterMatches.get(letterToTest);

	    int letterMatchValue;
	    if (matchValue == null)
	      boxToDraw = boxUnknown;
	    else
	      {
		letterMatchValue = matchValue;
		if (letterMatchValue == GuessActivity.NOT_IN_WORD)
		  {
		    boxToDraw = boxWrong;
		  }
		else if (letterMatchValue == GuessActivity.LETTER_MATCH)
		  {
		    boxToDraw = boxWeak;
		  }
		else if (letterMatchValue == GuessActivity.LOCATION_MATCH)
		  {
		    boxToDraw = boxStrong;
		  }
		else
		  {
		    boxToDraw = boxUnknown;
		  }
	      }
	  }
	boxInfo.bitmap = boxToDraw;
	return boxInfo;
      }

    /**
     * Returns the key under the touch, or '~' outside the grid; the bounds checks are strict, so
     * coordinates of exactly 0 also give '~'. With 100 px cells, a touch at (250, 120) gives xPos
     * 2.5 and yPos 1.2, which is row 1, column 2, 'k'. Clearing highlightX/Y takes visual effect
     * only at the next prepareGraphics, because invalidate just redraws the existing bitmap.
     */
    public char getKeyPress(MotionEvent event)
      {
	int paddingLeft = getPaddingLeft();
	int paddingTop = getPaddingTop();
	int paddingRight = getPaddingRight();
	int paddingBottom = getPaddingBottom();
	int w = getWidth() - paddingLeft - paddingRight;
	int h = getHeight() - paddingTop - paddingBottom;
	int NUM_LINES = 3;
	int NUM_PER_LINE = 9;

	float wStep = ((float) w) / NUM_PER_LINE;
	float hStep = ((float) h) / NUM_LINES;
	float xPos = (event.getX() / wStep);
	float yPos = (event.getY() / hStep);
	highlightX = -1;
	highlightY = -1;
	invalidate();

	if (xPos < 9 && yPos < 3 && xPos > 0 && yPos > 0)
	  return keyboardLines[(int) yPos].charAt((int) xPos);
	else
	  return '~';

      }

    /**
     * Returns the touched cell's rectangle in view coordinates. Outside the grid the RectF is left
     * all zeros.
     */
    public RectF getKeyBox(MotionEvent event)
      {
	int paddingLeft = getPaddingLeft();
	int paddingTop = getPaddingTop();
	int paddingRight = getPaddingRight();
	int paddingBottom = getPaddingBottom();
	int w = getWidth() - paddingLeft - paddingRight;
	int h = getHeight() - paddingTop - paddingBottom;
	int NUM_LINES = 3;
	int NUM_PER_LINE = 9;
	float wStep = ((float) w) / NUM_PER_LINE;
	float hStep = ((float) h) / NUM_LINES;
	float xPos = (event.getX() / wStep);
	float yPos = (event.getY() / hStep);
	highlightX = -1;
	highlightY = -1;
	invalidate();

	RectF letterBox = new RectF();

	if (xPos < 9 && yPos < 3 && xPos > 0 && yPos > 0)
	  {
	    int row = (int) yPos;
	    int col = (int) xPos;
	    letterBox.left = (col * wStep);
	    letterBox.right = ((col + 1) * wStep);
	    letterBox.top = (row * hStep);
	    letterBox.bottom = ((row + 1) * hStep);
	  }

	return letterBox;

      }

    /**
     * The cell is stored without a range check. Casting to int truncates toward zero, so x = -50
     * with 100 px cells gives column 0. Values past the grid match no cell and draw no ring.
     */
    public void highlightKey(MotionEvent event)
      {
	int paddingLeft = getPaddingLeft();
	int paddingTop = getPaddingTop();
	int paddingRight = getPaddingRight();
	int paddingBottom = getPaddingBottom();
	int w = getWidth() - paddingLeft - paddingRight;
	int h = getHeight() - paddingTop - paddingBottom;
	int NUM_LINES = 3;
	int NUM_PER_LINE = 9;

	float wStep = ((float) w) / NUM_PER_LINE;
	float hStep = ((float) h) / NUM_LINES;
	float xPos = (event.getX() / wStep);
	float yPos = (event.getY() / hStep);

	highlightX = (int) xPos;
	highlightY = (int) yPos;

	prepareGraphics();
	invalidate();

      }

    /**
     * The height spec is ignored: the height is always a third of the width, so a 900 px width
     * gives 300 px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        final int width = widthSize;
        final int height = widthSize / 3;

        setMeasuredDimension(width, height);
    }

    /**
     * The map is kept by reference, so later changes to it show only after the next rebuild.
     */
    public void updateLetterMatches(HashMap<Character, Integer> letterMatches)
      {
	this.letterMatches = letterMatches;

	prepareGraphics();
	invalidate();
      }

    /**
     * The first call creates the SlidingKey and rebuilds the bitmap without the slid key; later
     * calls only update the SlidingKey and invalidate. Changing keyboardPress mid-slide does not
     * rebuild the bitmap, so endSlide must come before sliding another key. This view's onDraw
     * does not draw the SlidingKey; getSlidingKey exposes it.
     */
    public void updateSliding(float amountSlidX, float amountSlidY, char keyboardPress, RectF letterBox)
      {
	keyBeingSlid = keyboardPress;

	if (slidingKey == null)
	  {
	    slidingKey = new SlidingKey();
	    prepareGraphics();
	  }

	slidingKey.setLetterToShow(keyBeingSlid);

	BoxInfo boxInfo = boxInfoUpdateSliding;

	boxInfo = findBoxToDraw(keyBeingSlid, boxInfo);

	slidingKey.setTileBitmap(boxInfo.bitmap);
	slidingKey.setTextColor(colorText);

	// The target box is the original cell moved by the slide distance. It is a copy, so the
	// caller's letterBox is unchanged.
	RectF newDestinationBox = new RectF(letterBox);

	newDestinationBox.offset(amountSlidX, amountSlidY);

	slidingKey.setTypePaint(typePaint);
	Rect letterBounds = new Rect();
	typePaint.getTextBounds(String.valueOf(keyboardPress).toUpperCase(Locale.US), 0, 1, letterBounds);
	slidingKey.setBounds(newDestinationBox, newDestinationBox, letterBounds);
	invalidate();
      }

    public SlidingKey getSlidingKey()
      {
	return slidingKey;

      }

    /**
     * Restoring the space marker and rebuilding puts the slid key's tile and letter back into the
     * bitmap.
     */
    public void endSlide()
      {
	keyBeingSlid = ' ';
	slidingKey = null;
	prepareGraphics();
	invalidate();
      }

    public void updateHighlightLetters(HashMap<Character, Integer> highlightLettersHashMap)
      {
	highlightLetters = highlightLettersHashMap;
	prepareGraphics();
	invalidate();

      }

    /**
     * This divides the full width, padding included, and truncates as integer division, for
     * example 905 / 9 = 100.
     */
    @Override
    public int getTileSizeX()
      {
	return (getWidth() / 9);

      }

    @Override
    public int getTileSizeY()
      {
	return (getHeight() / 3);
      }

    /**
     * Maps a TileMotionHandler highlight code to a color loaded by the last KeysView init. Unknown
     * codes give 0, and all the colors read 0 until some KeysView has been constructed.
     */
    public static int highlightSwitch(int highlight)
      {
	switch (highlight)
	  {
	    case TileMotionHandler.HIGHLIGHT_1:
	      return COLOR_HIGHLIGHT1;

	    case TileMotionHandler.HIGHLIGHT_2:
	      return COLOR_HIGHLIGHT2;

	    case TileMotionHandler.HIGHLIGHT_NONE_T2:
	      return COLOR_HIGHLIGHT_NONET2;

	    case TileMotionHandler.HIGHLIGHT_NONE_T1:
	      return COLOR_HIGHLIGHT_NONET1;

	    case TileMotionHandler.HIGHLIGHT_1_TNONE:
	      return COLOR_HIGHLIGHT1_TNONE;

	    case TileMotionHandler.HIGHLIGHT_2_TNONE:
	      return COLOR_HIGHLIGHT2_TNONE;

	    case TileMotionHandler.HIGHLIGHT_NONE:
	      return COLOR_HIGHLIGHT_NONE;

	    case TileMotionHandler.HIGHLIGHT_2_T1:
	      return COLOR_HIGHLIGHT2_T1;

	    case TileMotionHandler.HIGHLIGHT_1_T2:
	      return COLOR_HIGHLIGHT1_T2;

	    default:
	      return 0;
	  }
      }

    /*
     * (non-Javadoc)
     *
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
      {
	super.onSizeChanged(w, h, oldw, oldh);

	if (preProcGraphics == true)
	  {
	    if (w != oldw)
	      {
		keysBitmap = null;
		firstDraw = true;

		int modeLocal;

		if (!isInEditMode())
		  modeLocal = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()).getInt("mode", 0);
		else
		  modeLocal = mode;

		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int contentWidth = w - paddingLeft - paddingRight;
		int graphicWidth = contentWidth / 9;
		RectF graphicBounds = new RectF(0, 0, graphicWidth, graphicWidth);
		mode = modeLocal;
		loadGraphics(modeLocal, graphicBounds);
	      }
	  }

      }

    /**
     * Any mode that is not EASY, MEDIUM or HARD falls back to the easy layout. The text and
     * highlight colors also come from the chosen layout.
     */
    private void loadGraphics(int mode, RectF bounds)
      {

	GameLayout gameLayout = null;
	switch (mode)
	  {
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

	boxWrong = gameLayout.getKeysWrongBitmap(bounds);
	boxWeak = gameLayout.getKeysWeakBitmap(bounds);
	boxStrong = gameLayout.getKeysStrongBitmap(bounds);
	boxUnknown = gameLayout.getKeysUnknownBitmap(bounds);
	colorText = gameLayout.getTextColor();
	tileHighlightColor = gameLayout.getHighlightColor();
      }

  }
