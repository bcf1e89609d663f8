package com.lannovan.tonic5.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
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

import com.lannovan.tonic5.Typefaces;
import com.lannovan.tonic5.activities.GuessActivity;
import com.lannovan.tonic5.game_backend.FLWord;
import com.lannovan.tonic5.game_layouts.EasyGameLayout;
import com.lannovan.tonic5.game_layouts.GameLayout;
import com.lannovan.tonic5.game_layouts.HardGameLayout;
import com.lannovan.tonic5.game_layouts.MediumGameLayout;

import java.util.HashMap;
import java.util.Locale;

/**
 * View for showing the results of what letters have been gotten wrong, right-but-wrong spot, and right.
 */
@SuppressWarnings("unused")
public class InputView extends View implements TileView {

  /** Whether to show 0's when the letters are zeroed out. */
  public static final boolean showZeroOut = false;
  /** Percent of the available width to use for drawing boxes. */
  private static final float widthPortion = 0.83333f;
  private static final float heightMargin = 0f;
  /** Sizing relative to tile size */
  private static final float rectWidth = 0.075f;
  /** Size relative to tile height */
  private static final float fontScaleConstant = 1024f / 10f;
  private static final int fontSize = 60;

  /** Alpha for the highlight for player letters and for the current input letter. */
  private static final int highlightAlpha = 135 + 77;
  public boolean containsBlanks() {
    return word.contains(" ");
  }
  public static float getRectWidth() {
    return rectWidth;
  }
  public static int getHighlightAlpha() {
    return highlightAlpha;
  }
  public static Paint getTypePaint() {
    return typePaint;
  }
  /**
   * Static and shared by every InputView. The last one built from XML decides the base paint, and
   * text size and color are reset on each draw.
   */
  static private Paint typePaint = new Paint();
  private TextView styleTextView;
  private static Typeface jackinput;

  private boolean dragMeEnabled = true;

  private int redraws = 0;
  Paint highlightPaint = new Paint();
  /**
   * -1 means no drag hover; otherwise the tile index under the pointer.
   */
  private int hoverTile = -1;
  /**
   * Cursor index. Values 0..4 are tiles; 5 means every tile has been filled.
   */
  private int currLetter = 0;
  private RectF letterBox = new RectF();
  /**
   * Always five characters. A space marks an empty tile.
   */
  private String word = "     ";
  private Rect letterBounds;
  private Paint tileHighlightPaint = new Paint();
  private Paint linePaint = new Paint();
  private int colorText;
  private int tileHighlightColor;
  private SlidingTile slidingTile = null;
  private RectF highlightBox = new RectF();
  private boolean presentResultMode = false;
  /**
   * -1 means no tile is being dragged; otherwise 0..4.
   */
  private int tileBeingSlid = -1;
  private float amountSlid = 0f;
  private float amountSlidY = 0f;

  private int mode = 0;
  private Context context;

  /** Filter for highlighted tile */
  private BlurMaskFilter myBlurMaskFilter =
      new BlurMaskFilter(5f, BlurMaskFilter.Blur.INNER);

  private Bitmap boxStrong, boxWeak, boxWrong, resultsBoxStrong, resultsBoxWeak,
      resultsBoxWrong, boxUnknown, boxBlank;

  /** Match value per letter, used to choose each tile's box. */
  private HashMap<Character, Integer> letterMatches;

  private FLWord.ScoreResult recentScoreResult;
  /** To show highlight for player letters. */
  private HashMap<Character, Integer> highlightLetters;

  private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);



  /**
   * Simple constructor to use when creating a view from code.
   *
   * @param context The Context the view is running in, through which it can
   *                access the current theme, resources, etc.
   */
  public InputView(Context context) {
    super(context);
    this.context = context;
    init(null);
  }

  /**
   * Constructor that is called when inflating a view from XML. This is called
   * when a view is being constructed from an XML file, supplying attributes
   * that were specified in the XML file. This version uses a default style of
   * 0, so the only attribute values applied are those in the Context's Theme
   * and the given AttributeSet.
   * <p>
   * <p/>
   * The method onFinishInflate() will be called after all children have been
   * added.
   *
   * @param context The Context the view is running in, through which it can
   *                access the current theme, resources, etc.
   * @param attrs   The attributes of the XML tag that is inflating the view.
   * @see #View(android.content.Context, AttributeSet,int)
   */
  public InputView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    init(attrs);
  }

  /**
   * Perform inflation from XML and apply a class-specific base style. This
   * constructor of View allows subclasses to use their own base style when
   * they are inflating. For example, a Button class's constructor would call
   * this version of the super class constructor and supply
   * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
   * theme's button style to modify all of the base view attributes (in
   * particular its background) as well as the Button class's attributes.
   *
   * @param context  The Context the view is running in, through which it can
   *                 access the current theme, resources, etc.
   * @param attrs    The attributes of the XML tag that is inflating the view.
   * @param defStyle The default style to apply to this view. If 0, no style
   *                 will be applied (beyond what is included in the theme). This may
   *                 either be an attribute resource, whose value will be retrieved
   *                 from the current theme, or an explicit style resource.
   * @see #View(android.content.Context, AttributeSet, int)
   */
  public InputView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    this.context = context;
    init(attrs);
  }



  private void init(AttributeSet attrs) {

    if (attrs != null) {
      styleTextView = new TextView(context, attrs);
      // Copies the text styling given in the XML attributes through a temporary TextView, which is
      // then released.
      typePaint = new Paint(styleTextView.getPaint());
      styleTextView = null;
    }
    if (!isInEditMode()) {
      jackinput = Typefaces.get(this.context, "fonts/jackinput.ttf");
    }
    // In the layout editor jackinput may still be null. setTypeface then leaves the default
    // typeface.
    typePaint.setTypeface(jackinput);
    typePaint.setTextAlign(Paint.Align.CENTER);

    letterBounds = new Rect();
    linePaint.setAlpha(highlightAlpha);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(18f);
    linePaint.setAntiAlias(true);

    // Paint for highlighted player letters
    highlightPaint.setAlpha(128);
    highlightPaint.setStyle(Paint.Style.FILL);
    highlightPaint.setStrokeWidth(10f);
    highlightPaint.setAntiAlias(true);
    setMode(mode);
  }

  public void setMode(int mode) {
    this.mode = mode;
  }

  public void setDragMeEnabled(boolean dragMeEnabled) {
    this.dragMeEnabled = dragMeEnabled;
    invalidate();
  }


  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int paddingLeft = getPaddingLeft();
    redraws++;


    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();

    int height = (int)(getWidth()/5f * heightMargin);

    int contentWidth = getWidth() - paddingLeft - paddingRight;
    int contentHeight = getHeight() - paddingTop - paddingBottom - height;

    // Each of the five tiles gets an equal share of the padded width; for a content width of 900
    // px a tile is 180 px wide.
    float wStep = contentWidth / 5f;   // Width of each tile
    // Text size scales with tile height: 60 * contentHeight / 102.4, so a 180 px tall tile gets
    // about 105 px text.
    typePaint.setTextSize(fontSize * (contentHeight / fontScaleConstant));

    int toSwapLoc = -1;
    int slideLine = -1;
    boolean showSwapBox = false;
    boolean showSlidingLine = false;
    // Slide feedback is drawn only while the dragged tile is within one view height vertically.
    // Dragged further up or down, it shows neither a swap box nor an insertion line.
    if (tileBeingSlid != -1  &&  (Math.abs(amountSlidY) < getHeight())) {
      boolean sliding = toSlide(amountSlid);

      // A drop between two positions that moves at least one tile draws an insertion line.
      // Otherwise the target tile is outlined as a swap.
      if (sliding  &&  (spacesShifted(amountSlid) != 0)) {
        showSlidingLine = true;
        // The line sits on a tile boundary. Moving right puts it past the landing tile: tile 1
        // slid +130 px with wStep 100 gives shift 1 and line 3, at x = 300.
        slideLine = spacesShifted(amountSlid) + tileBeingSlid;
        if (amountSlid > 0) {
          slideLine++;
        }
      } else {
        showSwapBox = true;
        toSwapLoc = spacesShifted(amountSlid) + tileBeingSlid;
        // The same 0..4 clamp as endSlide, so the outlined tile is the one a drop would swap with.
        if (toSwapLoc < 0) {            // Control bounds on swap location
          toSwapLoc = 0;
        } else if (toSwapLoc > 4) {
          toSwapLoc = 4;
        }
      }
    }
    for (int i = 0; i < 5; i++) {
      Bitmap boxToDraw = selectBoxToDraw(i);
      // The slot of the tile being dragged is drawn blank. Its moving copy lives in slidingTile.
      if (tileBeingSlid == i) {
        boxToDraw = boxBlank;
      }

      typePaint.setColor(colorText);

      // Draw the block:
      letterBox = tileBounds(i, false);

      if (boxToDraw != null) {
        canvas.drawBitmap(boxToDraw, letterBox.left, letterBox.top, bitmapPaint);
      }

      // Position of the letter in the tile:
      float centerBoxX = (letterBox.left + letterBox.right) / 2f;
      float centerBoxY = (letterBox.top + letterBox.bottom) / 2f;

      int tileToHighlight;
      // A drag hover takes priority over the typing cursor for the highlight oval.
      if (hoverTile != -1) {         // If drag & drop, highlight spot being hovered
        tileToHighlight = hoverTile;
      } else {
        tileToHighlight = currLetter;  // Highlight currently used tile
      }
      // In results mode the cursor highlight is hidden, but a swap target is still outlined.
      if ((tileToHighlight == i  &&  !presentResultMode  &&  tileBeingSlid != i) || (showSwapBox  &&  toSwapLoc == i)) {

        float dstRectWidth = letterBox.width() * rectWidth;
        tileHighlightPaint.setStrokeWidth(dstRectWidth * 4);

        tileHighlightPaint.setColor(tileHighlightColor);         // Hover / ready-to-key-in color
        tileHighlightPaint.setAlpha(highlightAlpha);
        tileHighlightPaint.setStyle(Paint.Style.STROKE);
        tileHighlightPaint.setMaskFilter(myBlurMaskFilter);
        tileHighlightPaint.setStrokeWidth(10f);
        tileHighlightPaint.setAntiAlias(true);

        highlightBox = highlightBounds(i, letterBox);

        tileHighlightPaint.setAntiAlias(true);
        canvas.drawOval (highlightBox, tileHighlightPaint);            // Highlight oval around the tile
      }

      letterBounds = getLetterBounds(i);

      if (tileBeingSlid != i) {      // Don't chalk up this tile: it's sliding
        // word must hold at least five characters, because every index 0..4 is read.
        char letter = word.charAt(i);

        if (highlightLetters != null  &&  dragMeEnabled  &&  highlightLetters.containsKey(letter)) {
          float dstRectWidth = letterBox.width() * rectWidth * 2f;

          highlightBox.top = letterBox.top + dstRectWidth / 2;      // Size for outside of box
          highlightBox.bottom = letterBox.bottom - dstRectWidth / 2;
          highlightBox.left = letterBox.left + dstRectWidth / 2;
          highlightBox.right = letterBox.right - dstRectWidth / 2;

          // The gradient runs from the looked-up color to the same RGB with zero alpha, fading the
          // oval toward the bottom.
          int highlight = highlightLetters.get(letter);
          int highlightColor = KeysView.highlightSwitch(highlight);
          int translucentColor = 0x77000000 + (highlightColor & 0x00ffffff);
          int transparentColor = highlightColor & 0x00ffffff;

          LinearGradient linearGradientShader =
              new LinearGradient(highlightBox.centerX(), highlightBox.top, highlightBox.centerX(),
                  highlightBox.bottom, new int[] {
                  highlightColor, transparentColor},          null, Shader.TileMode.MIRROR);

          highlightPaint.setColor(highlightColor);                           // Gradient highlight for player letters
          highlightPaint.setAlpha(255);
          highlightPaint.setShader(linearGradientShader);
          highlightPaint.setStrokeWidth(dstRectWidth);
          highlightPaint.setAntiAlias(true);

          canvas.drawOval(highlightBox, highlightPaint);
        }

        typePaint.setAntiAlias(true);
        // Uppercasing uses Locale.US so the shown letter does not depend on the device locale.
        String c = String.valueOf(word.toUpperCase(Locale.US).charAt(i));

        canvas.drawText(c, centerBoxX,
            centerBoxY + letterBounds.height() / 2, typePaint);
      }
    }

    // The line uses the width of the last tile drawn; all tiles are the same width.
    if (showSlidingLine  &&  !presentResultMode) {
      float dstRectWidth = letterBox.width() * rectWidth;
      linePaint.setStrokeWidth(dstRectWidth * 1.8f);
      float X = slideLine * wStep;
      float startY = 0 + height / 2;
      float endY = contentHeight + height / 2;
      linePaint.setAntiAlias(true);
      canvas.drawLine(X, startY, X, endY, linePaint);
    }
  }

  private Rect getLetterBounds(int tileNum) {
    // Measures the uppercase letter so the vertical centering in onDraw matches the glyph actually
    // drawn.
    typePaint.getTextBounds(String.valueOf(word.toUpperCase(Locale.US).charAt(tileNum)), 0, 1, letterBounds);      // Reuses letterBounds instead of allocating
    return letterBounds;
  }

  /**
   * Insets letterBox by half of 7.5% of its width on each side and writes the result into the
   * shared highlightBox field.
   */
  private RectF highlightBounds(int i, RectF letterBox) {
    float dstRectWidth = letterBox.width() * rectWidth;

    highlightBox.top = letterBox.top + dstRectWidth / 2;      // Size for outside of box
    highlightBox.bottom = letterBox.bottom - dstRectWidth / 2;
    highlightBox.left = letterBox.left + dstRectWidth / 2;
    highlightBox.right = letterBox.right - dstRectWidth / 2;
    return highlightBox;
  }

  /**
   * Only the dragged tile, and only when sliding is true, is offset by the current drag amounts.
   * All other tiles keep their grid position.
   */
  private RectF tileBounds(int i, boolean sliding) {
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    int paddingLeft = getPaddingLeft();

    int height = (int)(getWidth()/5f * heightMargin);

    int contentWidth = getWidth() - paddingLeft - paddingRight;
    int contentHeight = getHeight() - paddingTop - paddingBottom - height;
    float wStep = contentWidth / 5f;
    float slide = 0;
    float slideY = 0f;
    if (tileBeingSlid == i  &&  sliding) {
      slide = amountSlid;
      slideY = amountSlidY;
    }
    letterBox.left = i * wStep + slide;
    letterBox.right = (i + 1) * wStep + slide;

    // heightMargin is 0, so height is 0 and tiles span the full content height.
    letterBox.top = 0 + slideY + height / 2;
    letterBox.bottom = contentHeight + slideY + height / 2;
    return letterBox;
  }

  /**
   * The box is chosen from the letter's match value: below 1 wrong, exactly 2 strong, any other
   * positive value weak. A blank with no entry gets the blank box; any other letter with no entry
   * gets the unknown box.
   */
  private Bitmap selectBoxToDraw(int i) {
    Bitmap boxToDraw;
    if (letterMatches == null) {
      boxToDraw = boxBlank;
    } else {
      Character letter = word.charAt(i);
      Integer matchValue = letterMatches.get(letter);

      if (matchValue == null) {
        if (letter == ' ') {
          boxToDraw = boxBlank;
        } else {
          boxToDraw = boxUnknown;
        }
      } else {
        int letterMatchValue = matchValue;
        if (letterMatchValue < GuessActivity.LETTER_MATCH) {
          if (presentResultMode) {
            boxToDraw = resultsBoxWrong;
          } else {
            boxToDraw = boxWrong;
          }
        } else {
          if (letterMatchValue == GuessActivity.LOCATION_MATCH) {
            // In results mode a strong letter shows strong only if the score result marks this
            // position as a location match. Without a score result it falls back to weak.
            if (presentResultMode) {
              boolean letterInCorrectPlace =
                  false;
              if (recentScoreResult != null) {
                letterInCorrectPlace =
                    recentScoreResult.isLocationMatch(i);
              }
              if (letterInCorrectPlace) {
                boxToDraw = resultsBoxStrong;
              } else {
                boxToDraw = resultsBoxWeak;
              }
            } else {
              boxToDraw = boxStrong;
            }
          } else if (presentResultMode) {
            boxToDraw = resultsBoxWeak;
          } else {
            boxToDraw = boxWeak;
          }
        }
      }
    }
    return boxToDraw;
  }
  /**
   * Writes at the cursor and advances it. After the fifth letter the cursor is 5: further letters
   * are ignored and no tile gets the cursor highlight.
   */
  public void addLetter(char letter) {
    presentResultMode = false;
    if (currLetter < 5) {
      char[] temp = word.toCharArray();
      temp[currLetter] = letter;
      word = new String(temp);
      currLetter++;
    }
    invalidate();
  }
  public void updateWord(String word) {
    this.word = word;
    invalidate();
  }
  /**
   * Blanks the letter under the cursor if there is one. Otherwise it steps the cursor back one and
   * blanks that letter, like a backspace. With the cursor at 5 only the second branch runs.
   */
  public void deleteLetter() {
    boolean letterDeleted = false;
    if (currLetter >= 0) {
      if (currLetter < 5) {
        if (word.charAt(currLetter) != ' ') {
          char[] temp = word.toCharArray();
          temp[currLetter] = ' ';
          letterDeleted = true;
          word = new String(temp);
        }
      }

      if (!letterDeleted) {
        if (currLetter > 0) {
          currLetter--;

          if (word.charAt(currLetter) != ' ') {
            char[] temp = word.toCharArray();
            temp[currLetter] = ' ';
            word = new String(temp);
          }
        }
      }
      invalidate();
    }
    presentResultMode = false;
  }


  /**
   * Moves the cursor back without touching word and without redrawing.
   */
  public void backspace() {
    if (currLetter > 0) {
      currLetter--;
    }
  }

  public String getWord() {
    return word;
  }
  /**
   * Resets only the cursor; the letters in word are kept.
   */
  public void newWord() {
    currLetter = 0;
    invalidate();
  }

  public int getCursorPosition() {
    return currLetter;
  }
  /**
   * The value is stored unchecked. onDraw highlights only when it matches 0..4.
   */
  public void setCursorPosition(int cursorPosition) {
    this.currLetter = cursorPosition;
    invalidate();
  }

  public void presentResult(FLWord.ScoreResult scoreResult) {
    currLetter = 0;
    presentResultMode = true;
    recentScoreResult = scoreResult;

    invalidate();
  }

  public void clearWord() {
    currLetter = 0;
    word = "     ";
    presentResultMode = false;

    invalidate();
  }

  /**
   * The map is stored by reference, so later changes to it show on the next redraw.
   */
  public void updateLetterMatches(HashMap<Character, Integer> letterMatches) {
    this.letterMatches = letterMatches;

    invalidate();
  }

  /**
   * Pass tileNum -1 to end the drag preview and drop slidingTile. Any other value must be 0..4.
   */
  public void tileSliding(int tileNum, float amountSlid, float amountSlidY) {
    this.tileBeingSlid = tileNum;
    this.amountSlid = amountSlid;
    this.amountSlidY = amountSlidY;

    if (tileBeingSlid != -1) {
      if (slidingTile == null) {
        slidingTile = new SlidingTile();
      }

      // The sliding copy takes the box the tile had in place, along with its bounds and uppercase
      // letter.
      slidingTile.setTileBitmap(selectBoxToDraw(tileNum));

      slidingTile.setTextColor(colorText);

      letterBox = tileBounds(tileNum, true);
      highlightBox = highlightBounds(tileNum, letterBox);
      letterBounds = getLetterBounds(tileNum);
      slidingTile.setBounds(letterBox, highlightBox, letterBounds);
      char letterToShow = word.toUpperCase(Locale.US).charAt(tileNum);
      slidingTile.setLetterToShow(letterToShow);

    } else {
      slidingTile = null;
    }
    invalidate();
  }

  public SlidingTile getSlidingTile() {
    return slidingTile;
  }

  /** Checks whether the slide has ended between two tile positions (25% to 75% of a tile width).
   * @return True if the tile should be inserted there, shifting the tiles in between. False if it should swap with the tile at that position. */
  private boolean toSlide(float amountSlid) {

    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int contentWidth = getWidth() - paddingLeft - paddingRight;
    float wStep = contentWidth / 5f;   // Width of each tile

    float slidDist = amountSlid/wStep;
    float alignment = (float) (slidDist - Math.floor(slidDist));
    return (alignment > 0.25  &&  alignment < 0.75  );
  }
  /** @return How many tiles to shift the present tile by (+ to the right, - negative for the left). */
  public int spacesShifted(float amountSlid) {
    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int contentWidth = getWidth() - paddingLeft - paddingRight;
    float wStep = contentWidth / 5f;   // Width of each tile

    int tileShift;
    if (amountSlid > 0) {
      tileShift = (int)( (amountSlid + wStep * 0.25)/ wStep);
    } else {
      tileShift = (int)( (amountSlid - wStep * 0.25)/ wStep);
    }
    return tileShift;
  }
  /**
   * Both the insert-or-swap decision and the shift are taken from the amountSlid field stored by
   * the last tileSliding call.
   */
  public void endSlide(float finalAmountSlid) {

    int paddingLeft = getPaddingLeft();
    int paddingRight = getPaddingRight();
    int contentWidth = getWidth() - paddingLeft - paddingRight;
    float wStep = contentWidth / 5f;   // Width of each tile

    boolean sliding = toSlide(amountSlid);

    int tileShift = spacesShifted(amountSlid);
    int newTileLocation = tileBeingSlid + tileShift;
    // Clamped to 0..4 so a drag past either end lands on the end tile.
    if (newTileLocation < 0) {            // Control bounds on swap location
      newTileLocation = 0;
    } else if (newTileLocation > 4) {
      newTileLocation = 4;
    }

    if (sliding) {
      // Recomputed after clamping, so the shift loops never run past the array ends.
      tileShift = newTileLocation - tileBeingSlid;
      if (tileBeingSlid != -1) {
        char[] temp = word.toCharArray();
        char characterMoved = temp[tileBeingSlid];

        // Tiles in between move one step toward the gap before the moved letter is placed. Moving
        // tile 1 to 3 in "ABCDE" gives "ACDBE".
        if (tileShift > 0) {        // Shift characters before placing moved tile
          for (int i = tileBeingSlid; i < newTileLocation; i++) {
            temp[i] = temp[i+1];

          }
        } else if (tileShift < 0) {
          for (int i = tileBeingSlid; i > newTileLocation; i--) {
            temp[i] = temp[i-1];
          }
        }
        temp[newTileLocation] = characterMoved;

        word = new String(temp);
        slidingTile = null;
        currLetter = newTileLocation;
      }
    } else {                        // Swap with the tile at the new location, not sliding

      if (tileBeingSlid != -1) {
        // Dropping back on the starting tile leaves word unchanged but still moves the cursor
        // there.
        if (tileBeingSlid != newTileLocation) {
          char[] temp = word.toCharArray();
          char letSwapped = temp[tileBeingSlid];
          temp[tileBeingSlid] = temp[newTileLocation];
          temp[newTileLocation] = letSwapped;
          word = new String(temp);
        }

        slidingTile = null;
        currLetter = newTileLocation;
      }
    }

    // Clears the drag so onDraw stops drawing slide feedback.
    tileBeingSlid = -1;
    amountSlid = 0f;
    invalidate();
  }

  public int squareTouched(MotionEvent event) {

    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    int contentWidth = getWidth() - paddingLeft - paddingRight;
    int contentHeight = getHeight() - paddingTop - paddingBottom;
    float wStep = contentWidth / 5f;
    float ht = contentHeight / 1f;
    // Maps x straight to a tile index and makes it the cursor. It also leaves results mode. A
    // spot beside the five tiles gives -1, no tile, and leaves the cursor where it is.
    int square = (int) (event.getX() / wStep);
    if (event.getX() < 0 || square > 4) {
      return -1;
    }
    currLetter = square;

    presentResultMode = false;
    invalidate();

    return square;
  }


  /** Width is a fixed portion of the available width; height is one fifth of that width. */
  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

    int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
    int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);

    desiredWidth = (int) (desiredWidth * widthPortion);
    desiredHeight = (int) (desiredWidth * (1.0f/5f));
    setMeasuredDimension(desiredWidth, desiredHeight);
  }

  public boolean letterDrop(float x, float y, char gottenLetter) {
    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    int contentWidth = getWidth() - paddingLeft - paddingRight;
    int contentHeight = getHeight() - paddingTop - paddingBottom;
    float wStep = contentWidth / 5f;   // Width of each tile
    float ht = contentHeight / 1f;    // Height of each tile
    boolean wasDropped = false;
    hoverTile = -1;

    // Bounds are checked against the content size only, not offset by padding.
    if (x > 0 && x < contentWidth  &&  y > 0  &&  y < contentHeight) {
      int square = (int) (x / wStep);
      // Keeps the index in 0..4 even at the rounding edge of the last tile.
      if (square > 4) {
        square = 4;
      }

      currLetter = square;
      // addLetter writes at the dropped square and then moves the cursor one past it.
      addLetter(gottenLetter);
      invalidate();
      wasDropped = true;
    }
    return wasDropped;
  }

  /** Listen to drag and hover events, paint in the corresponding hovered tile
   * @param x  X coordinate to check, relative to the InputView
   * @param y  Y coordinate to check, relatively to the InputView
   * @return Whether the x y overlaps a tile
   * */
  public boolean keyHover(float x, float y) {     //x and y are relative to the InputView

    int paddingLeft = getPaddingLeft();
    int paddingTop = getPaddingTop();
    int paddingRight = getPaddingRight();
    int paddingBottom = getPaddingBottom();
    int contentWidth = getWidth() - paddingLeft - paddingRight;
    int contentHeight = getHeight() - paddingTop - paddingBottom;
    int currHoverTile = hoverTile;


    if (x > 0 && x < contentWidth   &&  y > 0  &&  y < contentHeight) {

      float wStep = contentWidth / 5f;   // Width of each tile
      float ht = contentHeight / 1f;    // Height of each tile

      hoverTile = (int) (x / wStep);
    } else {
      hoverTile = -1;
    }

    // Redraws only when the hovered tile changes, so repeated move events over one tile do not
    // redraw.
    if (currHoverTile != hoverTile) {
      invalidate();
    }
    return (hoverTile >= 0);
  }

  public void updateHighlightLetters(HashMap<Character, Integer> highlightLetters) {
    this.highlightLetters = highlightLetters;

    invalidate();
  }

  public boolean isPresentResultsMode() {
    return presentResultMode;
  }

  @Override
  public int getTileSizeX() {
    // Integer division, so up to four pixels of the width are dropped.
    return getWidth() / 5;
  }

  @Override
  public int getTileSizeY() {
    return getHeight();
  }

  /** Size changed: Reload the tile graphics for the new tile size */
  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Tile graphics are square with side contentWidth / 5 and are rebuilt only when the width
    // changes.
    if (w != oldw) {
      int paddingLeft = getPaddingLeft();
      int paddingTop = getPaddingTop();
      int paddingRight = getPaddingRight();
      int paddingBottom = getPaddingBottom();

      int contentWidth = w - paddingLeft - paddingRight;
      int tileSize = contentWidth/5;

      RectF graphicBounds = new RectF(0, 0, tileSize, tileSize);

      int mode;
      // The saved "mode" preference overrides any mode set by setMode once the view is laid out.
      // In the layout editor the field value is used instead.
      if (!isInEditMode()) {
        mode = PreferenceManager.getDefaultSharedPreferences(
            this.context.getApplicationContext()
        ).getInt("mode", 0);
      } else {
        mode = this.mode;
      }
      this.mode = mode;
      loadGraphics(mode, graphicBounds);
    }
  }
  private void loadGraphics(int mode, RectF bounds) {
    GameLayout tempLayout = null;
    switch (mode) {
      case GuessActivity.EASY_MODE:
        tempLayout = new EasyGameLayout(context);
        break;
      case GuessActivity.MEDIUM_MODE:
        tempLayout = new MediumGameLayout(context);
        break;
      case GuessActivity.HARD_MODE:
        tempLayout = new HardGameLayout(context);
        break;
      // Unknown modes fall back to the easy layout.
      default:
        tempLayout = new EasyGameLayout(context);
    }
    boxStrong = tempLayout.getInputStrongBitmap(bounds);
    boxWeak = tempLayout.getInputWeakBitmap(bounds);
    boxWrong = tempLayout.getInputWrongBitmap(bounds);
    boxUnknown = tempLayout.getInputUnknownBitmap(bounds);
    boxBlank = tempLayout.getInputBlankBitmap(bounds);
    resultsBoxStrong = tempLayout.getInputResultsStrongBitmap(bounds);
    resultsBoxWeak = tempLayout.getInputResultsWeakBitmap(bounds);
    resultsBoxWrong = tempLayout.getInputResultsWrongBitmap(bounds);
    colorText = tempLayout.getTextColor();
    tileHighlightColor = tempLayout.getHighlightColor();
  }
}
