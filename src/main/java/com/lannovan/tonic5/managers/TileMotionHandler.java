/*
 * Routes touches from the keyboard, the input row of tiles and the guess view into typing, tile
 * sliding and letter highlighting. Sliding a key or an input tile onto the blue or red box marks
 * that letter, and tapping a letter in the guess view cycles its mark. Marks live in one map from
 * lowercase letter to state, and each change is pushed to all four views that draw them. While a
 * letter hovers over a box it takes a temporary state, which a drop turns into a lasting mark and
 * leaving the boxes undoes. Slide state is kept in fields between touch events, so the DOWN, MOVE
 * and UP handling depends on the order in which events arrive.
 */
package com.lannovan.tonic5.managers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.activities.GuessActivity;
import com.lannovan.tonic5.views.GoWidthBasedButton;
import com.lannovan.tonic5.views.GuessView;
import com.lannovan.tonic5.views.InputView;
import com.lannovan.tonic5.views.KeysView;
import com.lannovan.tonic5.views.TileSlideRelativeLayout;
import com.lannovan.tonic5.views.TileView;

import java.util.HashMap;
import java.util.Locale;

public class TileMotionHandler implements View.OnTouchListener {
    private InputView inputView;
    private KeysView keysView;
    private GuessView guessView;

    private TileSlideRelativeLayout tileSlideRelativeLayout;
    private SoundManager soundManager;
    private GoWidthBasedButton guessButton;

    /**
     * Drop box codes returned by the rectangle checks; -1 means the point or tile lies over no
     * box.
     */
    private final static int DRAGME_NONE = -1;
    private final static int DRAGME_BLUE = 1;
    private final static int DRAGME_RED = 2;
    private final static int DRAGME_WHITE = 3;

    private boolean dragMeEnabled = true;
    private GuessActivity.DragmeViews dragmeViews;

    /**
     * Index of the input tile being dragged, or -1 when no drag is active.
     */
    private int tileBeingSlid = -1;
    private float tileBeingSlidStartX;
    private float tileBeingSlidStartY;
    /**
     * A space means no key is being dragged; the delete key and touches outside the keys are
     * mapped to it.
     */
    private char keyBeingSlid = ' ';
    private float keyBeingSlidStartX;
    private float keyBeingSlidStartY;
    private boolean isKeyBeingSlid = false;
    private RectF slidingKeyBox;
    private Context context;
    private Drawable dragmeBlueDrawable;
    private Drawable dragmeRedDrawable;
    private Drawable dragmeHereDrawable;

    /**
     * Letter to highlight state. A letter with no mark has no entry, because setting
     * HIGHLIGHT_NONE removes the key rather than storing -1.
     */
    private HashMap<Character, Integer> highlightLetters = new HashMap<Character, Integer>();
    /**
     * Screen bounds of the drop boxes, filled in once on the first drop check and reused after
     * that.
     */
    private Rect dragmeWhiteRect;
    private Rect dragmeBlueRect;
    private Rect dragmeRedRect;
    private Rect dragmeHereRect;

    /**
     * Minimum distance in pixels a key must move before a tap becomes a slide.
     */
    private static float startSlideDistance = 20;
    private final static boolean ySliding = true;

    /**
     * Lasting states are -1, 1 and 2. The temporary hover states lie outside the range -1 to 2,
     * which hoverHighlight relies on to tell the two kinds apart.
     */
    public final static int HIGHLIGHT_NONE = -1;
    public final static int HIGHLIGHT_1 = 1;
    public final static int HIGHLIGHT_2 = 2;

    /**
     * Each temporary name gives the lasting state and then the state a drop would give; for
     * example HIGHLIGHT_1_T2 is a mark of 1 hovering over the red box.
     */
    public final static int HIGHLIGHT_NONE_T1 = -3;
    public final static int HIGHLIGHT_NONE_T2 = -4;
    public final static int HIGHLIGHT_1_TNONE = 3;
    public final static int HIGHLIGHT_2_TNONE = 4;
    public final static int HIGHLIGHT_1_T2 = 5;
    public final static int HIGHLIGHT_2_T1 = 6;

    public TileMotionHandler(InputView inputView, KeysView keysView,
                             GuessView guessView, TileSlideRelativeLayout tileSlideRelativeLayout,
                             SoundManager soundManager, GoWidthBasedButton guessButton,
                             GuessActivity.DragmeViews dragmeViews, Context context) {
        this.inputView = inputView;
        this.keysView = keysView;
        this.guessView = guessView;
        this.tileSlideRelativeLayout = tileSlideRelativeLayout;
        this.soundManager = soundManager;
        this.guessButton = guessButton;
        this.dragmeViews = dragmeViews;
        this.context = context;

        // The keyboard listener stays attached for the life of this handler; only the input and
        // guess listeners are removed and restored by blockInput and restartInput.
        inputView.setOnTouchListener(this);
        keysView.setOnTouchListener(this);
        guessView.setOnTouchListener(this);

        // Each background is copied through its constant state so it can be put back after
        // setDragMeEnabled(false) replaces it with a clear colour.
        this.dragmeBlueDrawable = dragmeViews.dragmeBlue.getBackground().getConstantState().newDrawable();
        this.dragmeRedDrawable = dragmeViews.dragmeRed.getBackground().getConstantState().newDrawable();
        this.dragmeHereDrawable = dragmeViews.dragmeHere.getBackground().getConstantState().newDrawable();
    }

    public void blockInput() {
        inputView.setOnTouchListener(null);
        guessView.setOnTouchListener(null);
    }

    public void restartInput() {
        inputView.setOnTouchListener(this);
        guessView.setOnTouchListener(this);
    }

    /**
     * Passes the flag to every view and also hides or restores the box backgrounds, so the boxes
     * vanish on screen while dragging to them is off.
     */
    public void setDragMeEnabled(boolean dragMeEnabled) {
        this.dragMeEnabled = dragMeEnabled;
        inputView.setDragMeEnabled(dragMeEnabled);
        guessView.setDragMeEnabled(dragMeEnabled);
        tileSlideRelativeLayout.setDragMeEnabled(dragMeEnabled);
        keysView.setDragMeEnabled(dragMeEnabled);

        if (dragMeEnabled) {
            // Put the drawables back
            dragmeViews.dragmeBlue.setBackgroundDrawable(dragmeBlueDrawable);
            dragmeViews.dragmeRed.setBackgroundDrawable(dragmeRedDrawable);
            dragmeViews.dragmeHere.setBackgroundDrawable(dragmeHereDrawable);
        } else {
            // Erase the dragmes
            dragmeBlueDrawable = dragmeViews.dragmeBlue.getBackground().getConstantState().newDrawable();
            dragmeRedDrawable = dragmeViews.dragmeRed.getBackground().getConstantState().newDrawable();
            dragmeHereDrawable = dragmeViews.dragmeHere.getBackground().getConstantState().newDrawable();

            final Resources res = context.getResources();
            dragmeViews.dragmeBlue.setBackgroundColor(res.getColor(R.color.clear));
            dragmeViews.dragmeRed.setBackgroundColor(res.getColor(R.color.clear));
            dragmeViews.dragmeHere.setBackgroundColor(res.getColor(R.color.clear));
        }
    }

    /**
     * Only the three views this handler registers on are handled; touches on any other view are
     * not consumed.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (v == keysView) {
            return onKeyboardTouched(event);
        } else if (v == inputView) {
            return onInputTouched(event);
        } else if (v == guessView) {
            return onGuessTouched(event);

        }
        return false;
    }

    /**
     * Returns true for every event, so the input view keeps receiving the MOVE and UP events of a
     * gesture it has started.
     */
    private boolean onInputTouched(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            soundManager.playSound(SoundManager.SOUND_SLIDE_TILE, 0.3f, 0);

            tileBeingSlid = inputView.squareTouched(event);
            tileBeingSlidStartX = event.getX();
            tileBeingSlidStartY = event.getY();

            tileSlideRelativeLayout.invalidate();

        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // A MOVE can arrive before the DOWN has started a slide.
            if (tileBeingSlid == -1) {
                tileBeingSlid = inputView.squareTouched(event);
                tileBeingSlidStartX = event.getX();
                tileBeingSlidStartY = event.getY();

                soundManager.playSound(SoundManager.SOUND_SLIDE_TILE, 0.3f, 0);
            }

            // Passes the offset from where the drag began; for example, a tile grabbed at x=100
            // and now at x=160 is drawn 60 pixels to the right.
            inputView.tileSliding(tileBeingSlid,
                    event.getX() - tileBeingSlidStartX, event.getY()
                            - tileBeingSlidStartY);

            tileSlideRelativeLayout.invalidate();

            // Only while a tile is held is the letter under it looked up, since charAt needs a
            // valid index.
            if (dragMeEnabled && tileBeingSlid != -1) {
                int dragMeSquare = intersectDragmes(event, inputView);
                // Lowercased with a fixed locale so the map key does not vary with the device
                // language.
                char letter = inputView.getWord().toLowerCase(Locale.US).charAt(tileBeingSlid);
                hoverHighlight(dragMeSquare, letter);
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (tileBeingSlid != -1) {

                int inputHeight = inputView.getHeight();

                // Handle the ending of a slide
                if (Math.abs(event.getY() - tileBeingSlidStartY) > inputHeight) {

                    int[] inputViewLocSc = new int[2];
                    inputView.getLocationOnScreen(inputViewLocSc);

                    int dropmeBox = intersectDragmes(event, inputView);
                    char letter = inputView.getWord().toLowerCase(Locale.US).charAt(tileBeingSlid);

                    // highlightDropRectCheck returns only blue, red or none, so a drop outside
                    // both boxes takes the else branch.
                    if ((dropmeBox == DRAGME_BLUE
                            || dropmeBox == DRAGME_RED
                            || dropmeBox == DRAGME_WHITE
                    ) && dragMeEnabled) {
                        toggleSingleHighlight(dropmeBox, letter);
                        // When the highlight is toggled the tile
                        // goes back to its starting position.
                        inputView.tileSliding(-1, 0, 0);
                    } else {
                        inputView.addLetter(' ');
                        inputView.tileSliding(-1, 0, 0);
                        inputView.backspace();
                    }

                    tileBeingSlid = -1;
                    soundManager.playSound(SoundManager.SOUND_DROP_TILE);

                } else {
                    // Only the horizontal offset is passed, so the input view places the tile
                    // using x alone.
                    inputView.endSlide(event.getX() - tileBeingSlidStartX);
                    tileBeingSlid = -1;

                    soundManager.playSound(SoundManager.SOUND_DROP_TILE);
                }
            }

            tileSlideRelativeLayout.invalidate();

        }

        // Runs for every input event, so any touch on the tiles clears the score results shown on
        // the guess button.
        guessButton.clearScoreResults();
        guessButton.invalidate();

        return true;
    }

    /**
     * UP is handled first and resets all slide fields, so the next DOWN starts a fresh gesture.
     * Returns true for every event.
     */
    private boolean onKeyboardTouched(MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_UP) {

            // If it's not a slide, simply type the letter.
            if (!isKeyBeingSlid) {
                char keyPressed = keysView.getKeyPress(event);

                // '<' is the delete key and '~' a touch outside the keys; the click sound plays in
                // all three cases.
                if (keyPressed == '<') {
                    inputView.deleteLetter();
                    guessButton.clearScoreResults();
                    guessButton.invalidate();
                } else if (keyPressed != '~') {
                    inputView.addLetter(keyPressed);
                    guessButton.clearScoreResults();
                    guessButton.invalidate();
                }
                soundManager.playSound(SoundManager.SOUND_KEYBOARD);

            } else {

                int[] inputViewLocSc = new int[2];
                int[] keysViewLocSc = new int[2];

                inputView.getLocationOnScreen(inputViewLocSc);
                keysView.getLocationOnScreen(keysViewLocSc);

                // Adding these offsets turns keyboard coordinates into input view coordinates. For
                // example, with the keyboard at screen y=900 and the input at y=500, a touch at
                // y=50 on the keys becomes y=450 in the input view.
                int xDiff = keysViewLocSc[0] - inputViewLocSc[0];
                int yDiff = keysViewLocSc[1] - inputViewLocSc[1];

                boolean tileDropped = inputView.letterDrop(event.getX() + xDiff,
                        event.getY() + yDiff, keyBeingSlid);

                // A tile placed in the input row takes priority; only when nothing was placed are
                // the drop boxes checked.
                if (tileDropped) {
                    guessButton.clearScoreResults();

                } else if (dragMeEnabled) {
                    int dropmeBox = intersectDragmes(event, keysView);

                    if (dropmeBox != DRAGME_NONE) {
                        toggleSingleHighlight(dropmeBox, keyBeingSlid);
                    }
                }

                soundManager.playSound(SoundManager.SOUND_KEYBOARD);
            }

            tileSlideRelativeLayout.invalidate();
            keysView.endSlide();
            isKeyBeingSlid = false;
            keyBeingSlid = ' ';
        } // End Action Up
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // The key is chosen on DOWN, but whether this gesture types or slides is decided later
            // by the MOVE distance.
            keysView.highlightKey(event);

            keyBeingSlidStartX = event.getX();
            keyBeingSlidStartY = event.getY();

            slidingKeyBox = keysView.getKeyBox(event);
            keyBeingSlid = keysView.getKeyPress(event);

            // We don't want to be able to slide the delete key or a touch outside the keys.
            if (keyBeingSlid == '~'
                    || keyBeingSlid == '<') {
                keyBeingSlid = ' ';
            }

            tileSlideRelativeLayout.invalidate();

        } // End Action Down

        if (event.getAction() == MotionEvent.ACTION_MOVE) {

            // A MOVE can arrive before the DOWN has picked a key.
            if (keyBeingSlid == ' ') {
                keyBeingSlid = keysView.getKeyPress(event);
                slidingKeyBox = keysView.getKeyBox(event);
                keyBeingSlidStartX = event.getX();
                keyBeingSlidStartY = event.getY();

                // We don't want to be able to slide the delete key or a touch outside the keys.
                if (keyBeingSlid == '~'
                        || keyBeingSlid == '<') {
                    keyBeingSlid = ' ';
                }
            } else {
                // Do not allow a slide until it passes certain distance
                float keySlidDistX = event.getX() - keyBeingSlidStartX;
                float keySlidDistY = event.getY() - keyBeingSlidStartY;
                double distSlid = Math.sqrt(keySlidDistX * keySlidDistX + keySlidDistY
                        * keySlidDistY); // Pythagorean theorem
                // Below the threshold the touch is still a tap. For example, a move of (12, 16)
                // gives a distance of 20, which is not below 20, so the slide starts. Once
                // started, a slide continues even if the key returns close to its start.
                if (distSlid < startSlideDistance && !isKeyBeingSlid) {
                    return true;
                } else {
                    keysView.updateSliding(event.getX()
                                    - keyBeingSlidStartX, event.getY()
                                    - keyBeingSlidStartY, keyBeingSlid,
                            slidingKeyBox);

                    int[] inputViewLocSc = new int[2];
                    int[] keysViewLocSc = new int[2];

                    inputView.getLocationOnScreen(inputViewLocSc);
                    keysView.getLocationOnScreen(keysViewLocSc);

					/* Determine differences in position to align
					 * touch event that is relative to keysView with
					 * inputView
					 */
                    int xDiff = keysViewLocSc[0] - inputViewLocSc[0];
                    int yDiff = keysViewLocSc[1] - inputViewLocSc[1];

                    // The drop boxes are checked only when the key is not over the input row, so
                    // hovering the row never changes a highlight.
                    boolean isHoverInput = inputView.keyHover(event.getX() + xDiff,
                            event.getY() + yDiff);

                    if (!isHoverInput && dragMeEnabled) {
                        int dragMeSquare = intersectDragmes(event, keysView);
                        hoverHighlight(dragMeSquare, keyBeingSlid);
                    }

                    // The slide sound plays once, on the event that starts the slide.
                    if (!isKeyBeingSlid) {
                        soundManager.playSound(SoundManager.SOUND_SLIDE_TILE, 0.3f, 0);
                    }

                    isKeyBeingSlid = true;

                    tileSlideRelativeLayout.invalidate();
                }
            } // End is first run

        } // End Action Move
        return true;
    }

    private boolean onGuessTouched(MotionEvent event) {

        // Only the lift of a finger toggles; DOWN and MOVE are consumed and do nothing.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            if (dragMeEnabled) {
                Point coordTouched = guessView.getTouchCoords(event);
                char letter = guessView.getLetter(coordTouched);
                toggleHighlight(letter);
            }
        }

        return true;
    }

    /**
     * A space means no letter, so it is ignored; a tap in the guess view that finds no letter
     * therefore changes nothing.
     */
    private void setHighlight(char letter, int highlight) {

        if (letter == ' ') return;

        if (highlight == HIGHLIGHT_NONE) {
            highlightLetters.remove(letter);
        } else {
            highlightLetters.put(letter, highlight);
        }

        // The same map object is handed to every view, so all four show the same marks after each
        // change.
        keysView.updateHighlightLetters(highlightLetters);
        guessView.updateHighlightLetters(highlightLetters);
        inputView.updateHighlightLetters(highlightLetters);
        tileSlideRelativeLayout.updateHighlightLetters(highlightLetters);
    }

    public void clearHighlights() {
        // A new map is built rather than the old one cleared, then handed to every view so none
        // keeps the old marks.
        highlightLetters = new HashMap<Character, Integer>();
        keysView.updateHighlightLetters(highlightLetters);
        guessView.updateHighlightLetters(highlightLetters);
        inputView.updateHighlightLetters(highlightLetters);
        tileSlideRelativeLayout.updateHighlightLetters(highlightLetters);
    }

    /**
     * Cycles no mark, then 1, then 2, then no mark again. A letter in a temporary hover state is
     * left as it is.
     */
    private void toggleHighlight(char letter) {
        if (highlightLetters.containsKey(letter)) {
            int highlight = highlightLetters.get(letter);
            switch (highlight) {
                case HIGHLIGHT_1:
                    setHighlight(letter, HIGHLIGHT_2);
                    break;
                case HIGHLIGHT_2:
                    setHighlight(letter, HIGHLIGHT_NONE);
                    break;
                default:
                    break;
            }
        } else {
            setHighlight(letter, HIGHLIGHT_1);
        }
    }


    /**
     * @param dropLoc Check the drop location to see if the Dragme is in the location of a
     *                Highlight box.
     * @return -1 If Dragme not in a location of a Highlight box.
     */
    public int highlightDropCheck(Point dropLoc) {

        // The bounds are measured from the views' screen positions on first use and kept from then
        // on, so the boxes need their final layout before the first check.
        if (dragmeHereRect == null) {
            dragmeHereRect = findScreenBounds(dragmeViews.dragmeHere);
            dragmeBlueRect = findScreenBounds(dragmeViews.dragmeBlue);
            dragmeRedRect = findScreenBounds(dragmeViews.dragmeRed);
        }

        // Blue is tested before red, so a point inside both counts as blue.
        return dragmeBlueRect.contains(dropLoc.x, dropLoc.y) ? DRAGME_BLUE : dragmeRedRect.contains(dropLoc.x, dropLoc.y) ? DRAGME_RED : DRAGME_NONE;
    }

    public int highlightDropRectCheck(Rect dropLoc) {

        if (dragmeHereRect == null) {
            dragmeHereRect = findScreenBounds(dragmeViews.dragmeHere);
            dragmeBlueRect = findScreenBounds(dragmeViews.dragmeBlue);
            dragmeRedRect = findScreenBounds(dragmeViews.dragmeRed);
        }

        // A tile that overlaps both boxes counts as blue, since blue is tested first.
        return Rect.intersects(dragmeBlueRect, dropLoc) ? DRAGME_BLUE : Rect.intersects(dragmeRedRect, dropLoc) ? DRAGME_RED : DRAGME_NONE;
    }

    /**
     * Builds the view's rectangle in screen pixels from its top-left corner and its measured size.
     */
    private Rect findScreenBounds(View v) {
        Rect bounds = new Rect();

        int[] location = new int[2];
        v.getLocationOnScreen(location);

        bounds.top = location[1];
        bounds.bottom = location[1] + v.getHeight();
        bounds.left = location[0];
        bounds.right = location[0] + v.getWidth();

        return bounds;
    }

    /**
     * @param v View that can be cast as keysView or inputView depending on what input is being dragged.
     */
    private int intersectDragmes(MotionEvent event, TileView v) {

        // The touch coordinates are local to the view, so the view's screen position is added to
        // compare them with the screen bounds of the boxes.
        int[] viewLocSc = new int[2];
        v.getLocationOnScreen(viewLocSc);

        // Find the screen location where the tile would be dropped.
        Point dropLoc = new Point();
        dropLoc.x = (int) event.getX() + viewLocSc[0];
        dropLoc.y = (int) event.getY() + viewLocSc[1];

        int tileSizeX = v.getTileSizeX();
        int tileSizeY = v.getTileSizeY();

        Rect tileRect = new Rect();

        // A tile-sized rectangle is centred on the finger. For example, a view at screen (100,
        // 800), a touch at (40, 30) and 60 by 80 tiles give the centre (140, 830) and the
        // rectangle from 110 to 170 across and 790 to 870 down.
        tileRect.top = dropLoc.y - (tileSizeY / 2);
        tileRect.bottom = dropLoc.y + (tileSizeY / 2);
        tileRect.left = dropLoc.x - (tileSizeX / 2);
        tileRect.right = dropLoc.x + (tileSizeX / 2);

        return highlightDropRectCheck(tileRect);
    }

    // Just the tile highlight toggle. Dragme doesn't
    // do anything
    private void toggleSingleHighlight(int highlightSquareTouched, char letter) {

        int currState;
        if (highlightLetters.containsKey(letter)) {
            currState = highlightLetters.get(letter);
        } else {
            currState = HIGHLIGHT_NONE;
        }

        int outputState;

        // The hover variants are grouped with their lasting state, so a drop acts on the state the
        // letter had before the hover. Dropping on the box matching the current mark, or outside
        // both boxes, clears the mark; for example, a letter with mark 1 that hovers over red
        // (1_T2) and is dropped there becomes 2.
        switch (currState) {

            case HIGHLIGHT_1:
            case HIGHLIGHT_1_TNONE:
            case HIGHLIGHT_1_T2:

                if (highlightSquareTouched == DRAGME_RED) {
                    outputState = HIGHLIGHT_2;
                } else {
                    outputState = HIGHLIGHT_NONE;
                }
                break;

            case HIGHLIGHT_2:
            case HIGHLIGHT_2_TNONE:
            case HIGHLIGHT_2_T1:

                if (highlightSquareTouched == DRAGME_BLUE) {
                    outputState = HIGHLIGHT_1;
                } else {
                    outputState = HIGHLIGHT_NONE;
                }
                break;

            case HIGHLIGHT_NONE_T1:
            case HIGHLIGHT_NONE_T2:
            case HIGHLIGHT_NONE:

                // With no mark, blue gives 1 and any other box gives 2.
                if (highlightSquareTouched == DRAGME_BLUE) {
                    outputState = HIGHLIGHT_1;
                } else {
                    outputState = HIGHLIGHT_2;
                }
                break;

            default:
                outputState = HIGHLIGHT_NONE;
                break;
        }

        setHighlight(letter, outputState);
    }


    /**
     * Updates the temporary state as a dragged letter moves, so the views can preview the result
     * of a drop. For example, an unmarked 'a' over blue becomes NONE_T1 (-3); leaving the boxes
     * reverts it to no mark and removes it from the map.
     */
    public void hoverHighlight(int dragMeSquare, char letter) {

        int currState;
        if (highlightLetters.containsKey(letter)) {
            currState = highlightLetters.get(letter);
        } else {
            currState = HIGHLIGHT_NONE;
        }

        int outputState = currState;

        switch (dragMeSquare) {

            case DRAGME_NONE:

                // Only the temporary hover states are reverted when not hovering.
                if (!(currState <= HIGHLIGHT_2 && currState >= HIGHLIGHT_NONE)) {

                    switch (currState) {
                        case HIGHLIGHT_1_TNONE:
                        case HIGHLIGHT_1_T2:
                            outputState = HIGHLIGHT_1;
                            break;
                        case HIGHLIGHT_2_TNONE:
                        case HIGHLIGHT_2_T1:
                            outputState = HIGHLIGHT_2;
                            break;
                        case HIGHLIGHT_NONE_T1:
                        case HIGHLIGHT_NONE_T2:
                            outputState = HIGHLIGHT_NONE;
                            break;
                        default:
                            break;
                    }
                }

                break;
            case DRAGME_BLUE:

                // Moving from red straight onto blue swaps the preview: 2_TNONE becomes 2_T1,
                // NONE_T2 becomes NONE_T1, and 1_T2 becomes 1_TNONE.
                switch (currState) {
                    case HIGHLIGHT_2:
                    case HIGHLIGHT_2_TNONE:
                        outputState = HIGHLIGHT_2_T1;
                        break;
                    case HIGHLIGHT_NONE:
                    case HIGHLIGHT_NONE_T2:
                        outputState = HIGHLIGHT_NONE_T1;
                        break;
                    case HIGHLIGHT_1:
                    case HIGHLIGHT_1_T2:
                        outputState = HIGHLIGHT_1_TNONE;
                        break;
                    default:
                        break;

                }

                break;
            case DRAGME_RED:


                switch (currState) {
                    case HIGHLIGHT_1:
                    case HIGHLIGHT_1_TNONE:
                        outputState = HIGHLIGHT_1_T2;
                        break;
                    case HIGHLIGHT_NONE:
                    case HIGHLIGHT_NONE_T1:
                        outputState = HIGHLIGHT_NONE_T2;
                        break;
                    case HIGHLIGHT_2:
                    case HIGHLIGHT_2_T1:
                        outputState = HIGHLIGHT_2_TNONE;
                        break;
                    default:
                        break;

                }

                break;
            default:
                break;
        }

        // The views are updated only when the state changes, so MOVE events that stay over the
        // same box cause no repeated updates.
        if (currState != outputState) {
            setHighlight(letter, outputState);
        }

    }

}
