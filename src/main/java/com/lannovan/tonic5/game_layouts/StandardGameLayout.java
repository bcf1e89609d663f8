/*
 * Supplies a fixed palette of four-stop gradient arrays and single colors to the GameLayout
 * getters, and renders bubbles, score badges and achievement toasts from them. Medal, locked and
 * tonic blue gradients and the easy, medium and hard sets are filled in here. The key, score and
 * plain color fields are not assigned in this class, so their getters return null or 0 until a
 * subclass sets them. The bitmap helpers draw through BubbleDraw onto an off-screen ARGB canvas
 * sized from a RectF. toasterHelper inflates the achievement layout, plays the achievement sound
 * and picks the medal gradient.
 */
package com.lannovan.tonic5.game_layouts;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lannovan.tonic5.R;
import com.lannovan.tonic5.Tonic5;
import com.lannovan.tonic5.managers.SoundManager;
import com.lannovan.tonic5.views.BubbleDraw;
import com.lannovan.tonic5.views.FontJackinputTextView;
import com.lannovan.tonic5.views.IconInBubbles;

/***
 * Implements standard Tonic5 colors and gradients
 *
 */
public abstract class StandardGameLayout extends GameLayout {

    public StandardGameLayout(Context context) {
        super(context);
    }

    public StandardGameLayout(Context context, View zoomView) {
        super(context);
    }

    /**
     * Renders a bubble into a new bitmap the size of rect. Width and height are truncated by the
     * int cast, so a 100.7 by 50.2 rect yields a 100 by 50 bitmap. A side below 1 pixel becomes 0,
     * for which Bitmap.createBitmap throws IllegalArgumentException.
     */
    protected Bitmap createBubbleBitmap(RectF rect, int[] bubbleGradient, int[] smallBubbleGradient) {
        Bitmap createdBitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createdBitmap);

        // The drawing happens once here, so later changes to the gradient arrays do not alter the
        // returned bitmap.
        BubbleDraw.drawBubble(rect, bubbleGradient, smallBubbleGradient, 0.9f, canvas, BubbleDraw.BUTTON_FALSE);
        return createdBitmap;
    }

    /**
     * Follows the same sizing rules as createBubbleBitmap, but the content comes from
     * BubbleDraw.drawScore with a single gradient.
     */
    protected Bitmap createScoreBitmap(RectF rect, int[] bubbleGradient) {
        Bitmap createdBitmap = Bitmap.createBitmap((int) rect.width(), (int) rect.height(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createdBitmap);

        BubbleDraw.drawScore(rect, bubbleGradient, canvas);
        return createdBitmap;
    }

    /**
     * Each gradient getter returns the field's array itself, not a copy, so a caller that writes
     * into it changes the colors every later caller sees.
     */
    @Override
    public int[] getLockedGradient() {
        return locked;
    }

    @Override
    public int[] getBronzeGradient() {
        return bronze;
    }

    @Override
    public int[] getSilverGradient() {
        return silver;
    }

    @Override
    public int[] getGoldGradient() {
        return gold;
    }


    // key & score shared
    @Override
    public int[] getStartGradient() {
        // start, strong, weak and wrong are not assigned in this class, so these getters return
        // null until a subclass stores an array.
        return start;
    }

    @Override
    public int[] getStrongGradient() {
        return strong;
    }

    @Override
    public int[] getWeakGradient() {
        return weak;
    }

    @Override
    public int[] getWrongGradient() {
        return wrong;
    }

    //score specific
    @Override
    public int[] getOneGradient() {
        // one to four are likewise left unset here and read null until assigned.
        return one;
    }

    @Override
    public int[] getTwoGradient() {
        return two;
    }

    @Override
    public int[] getThreeGradient() {
        return three;
    }

    @Override
    public int[] getFourGradient() {
        return four;
    }

    @Override
    public int[] getTonicBlueGradient() {
        return tonicBlue;
    }

    /**
     * highlightColor, textColor and the other int color fields default to 0, which equals
     * Color.TRANSPARENT, until a subclass assigns them.
     */
    @Override
    public int getHighlightColor() {
        return highlightColor;
    }

    @Override
    public int getTextColor() {
        return textColor;
    }


    @Override
    public int getKeysStrongColor() {
        return strongColor;
    }

    @Override
    public int getKeysWeakColor() {
        return weakColor;
    }

    @Override
    public int getKeysWrongColor() {
        return wrongColor;
    }

    @Override
    public int getKeysUnknownColor() {
        return unknownColor;
    }

    /**
     * The strong, weak and wrong input getters all return inputColor, so input cells share one
     * color whatever the result. Results and guesses instead split by strongColor, weakColor and
     * wrongColor.
     */
    @Override
    public int getInputStrongColor() {
        return inputColor;
    }

    @Override
    public int getInputWeakColor() {
        return inputColor;
    }

    @Override
    public int getInputWrongColor() {
        return inputColor;
    }

    /**
     * Fully transparent, so blank input cells draw nothing.
     */
    @Override
    public int getInputBlankColor() {
        return Color.TRANSPARENT;
    }

    /**
     * Unknown key, input and guess states all share unknownColor.
     */
    @Override
    public int getInputUnknownColor() {
        return unknownColor;
    }

    @Override
    public int getInputResultsStrongColor() {
        return strongColor;
    }

    @Override
    public int getInputResultsWeakColor() {
        return weakColor;
    }

    @Override
    public int getInputResultsWrongColor() {
        return wrongColor;
    }

    @Override
    public int getGuessStrongColor() {
        return strongColor;
    }

    @Override
    public int getGuessWeakColor() {
        return weakColor;
    }

    @Override
    public int getGuessWrongColor() {
        return wrongColor;
    }

    @Override
    public int getGuessUnknownColor() {
        return unknownColor;
    }

    /**
     * Matches getInputBlankColor, so blank guess cells also draw fully transparent.
     */
    @Override
    public int getGuessBlankColor() {
        return Color.TRANSPARENT;
    }


    /**
     * All six score getters, 0 through 5, return the same scoreColor.
     */
    @Override
    public int getScore0Color() {
        return scoreColor;
    }

    @Override
    public int getScore1Color() {
        return scoreColor;
    }

    @Override
    public int getScore2Color() {
        return scoreColor;
    }

    @Override
    public int getScore3Color() {
        return scoreColor;
    }

    @Override
    public int getScore4Color() {
        return scoreColor;
    }

    @Override
    public int getScore5Color() {
        return scoreColor;
    }

    protected int highlightColor;
    protected int textColor;

    protected int strongColor;
    protected int weakColor;
    protected int wrongColor;
    protected int unknownColor;
    protected int scoreColor;

    protected int inputColor;

    /**
     * Each gradient array holds four packed ARGB ints.
     */
    protected int[] tonicBlue = new int[]{0x00ffffff, 0xffffffff, 0xff009dde, 0xff0f78a6,};

    protected int[] silver = new int[]{0xffffffff, 0xffa7a9ab, 0xffffffff, 0xff807b80};
    protected int[] gold = new int[]{0xfffffacb, 0xffedd688, 0xffeaba10, 0xffc2922d};
    protected int[] bronze = new int[]{0xffa48a54, 0xff957757, 0xffe4d3b4, 0xff814e2e};
    protected int[] locked = new int[]{0xffa7a9ab, 0xffa7a9ab, 0xffa7a9ab, 0x0f474347};

    /**
     * wrongGradient is a separate field from wrong, which is what getWrongGradient returns.
     */
    protected int[] wrongGradient = new int[]{0xFF585858, 0xFF4C4C4C, 0xFF323232, 0xFF262626};

    //game keys
    protected int[] start;
    protected int[] go;
    protected int[] strong;
    protected int[] weak;
    protected int[] wrong;
    //game result scores
    protected int[] one;
    protected int[] two;
    protected int[] three;
    protected int[] four;
    protected int[] five;

    /**
     * These per-difficulty gradients are not assigned to the key or score fields in this class.
     * easyOne, easyWeak and hardOne hold identical values, as do mediumOne and mediumStart.
     */
    protected int[] easyStart = new int[]{0xFF5BCBF5, 0xFF5ACBF5, 0xFF00ADEF, 0xFF0074BE};
    protected int[] easyWeak = new int[]{0xFFFFFFFF, 0xFFFEEEA0, 0xFFFEEEA0, 0xFFFDE86E};
    protected int[] easyStrong = new int[]{0xFFFABEAD, 0xFFE74197, 0xFF733895, 0xFF4F256D};
    protected int[] easyFour = new int[]{0xFFFABEAD, 0xFFF08D84, 0xFFE84A70, 0xFF4F256D};
    protected int[] easyThree = new int[]{0xFFFABEAD, 0xFFFDE86E, 0xFFC1707E, 0xFFE84A70};
    protected int[] easyTwo = new int[]{0xFFFABEAD, 0xFFFEE45C, 0xFFF7C166, 0xFFEE8222};
    protected int[] easyOne = new int[]{0xFFFFFFFF, 0xFFFEEEA0, 0xFFFEEEA0, 0xFFFDE86E};
    protected int[] mediumStart = new int[]{0xFFECEAD8, 0xFFFEEEA0, 0xFFE3DD90, 0xFFA3B76B};
    protected int[] mediumStrong = new int[]{0xFFEFE252, 0xFF5ACBF5, 0xFF286C6C, 0xFF24616F};
    protected int[] mediumFour = new int[]{0xFFECEAD8, 0xFF4C6C32, 0xFF3F684B, 0xFF3F684B};
    protected int[] mediumThree = new int[]{0xFFECEAD8, 0xFFA2B340, 0xFF85A43D, 0xFF4C6C32};
    protected int[] mediumTwo = new int[]{0xFFECEAD8, 0xFFFEE45C, 0xFFFDE86E, 0xFFFED705};
    protected int[] mediumOne = new int[]{0xFFECEAD8, 0xFFFEEEA0, 0xFFE3DD90, 0xFFA3B76B};
    protected int[] hardStart = new int[]{0xFFE9E9E9, 0xFFE9365C, 0xFFE52076, 0xFF99191B};
    protected int[] hardStrong = new int[]{0xFFFEEEA0, 0xFFF79B30, 0xFFDC792C, 0xFF6F0908};
    protected int[] hardFour = new int[]{0xFFFEEEA0, 0xFFEDB659, 0xFF993333, 0xFF984222};
    protected int[] hardThree = new int[]{0xFFFEEEA0, 0xFFF7C166, 0xFFF79B2F, 0xFFEE8222};
    protected int[] hardTwo = new int[]{0xFFFEEEA0, 0xFFFDE86E, 0xFFF7C166, 0xFFEE8222};
    protected int[] hardOne = new int[]{0xFFFFFFFF, 0xFFFEEEA0, 0xFFFEEEA0, 0xFFFDE86E};


    /**
     * Builds but does not show an achievement toast, so the caller must call show(). The
     * achievement sound plays here at build time, so it sounds even if the toast is never shown.
     * activity supplies the root view and the application, and baseContext supplies the inflater
     * and the toast's context.
     */
    protected Toast toasterHelper(Activity activity, Context baseContext, String message, int medalType, Bitmap toastBitmap, int duration) {
        LayoutInflater inflater = (LayoutInflater) baseContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //inflate with global id on layout xml
        View layout = inflater.inflate(R.layout.toast_achievement_layout,
                (ViewGroup) activity.findViewById(R.id.toast_achievements_root));

        // The cast requires the application object to be Tonic5; any other class throws
        // ClassCastException.
        Tonic5 application = (Tonic5) activity.getApplication();
        SoundManager soundManager = application.getSoundManager(baseContext);
        soundManager.playSound(SoundManager.SOUND_ACHIEVEMENT);

        FontJackinputTextView toastFontJackinputTextView = (FontJackinputTextView) layout.findViewById(R.id.toastText);
        toastFontJackinputTextView.setText(message);

        //set image
        IconInBubbles iconInBubbles = (IconInBubbles) layout.findViewById(R.id.iconInBubbles);
        iconInBubbles.setTextColor(Color.WHITE);
        // The icon always shows "=" in white; only its gradient depends on the medal.
        iconInBubbles.setWord("=");

        // medalType 1 is bronze, 2 is silver, and 3 and 4 are both gold. Any other value makes no
        // setGradient call, leaving the icon with whatever gradient it already had.
        switch (medalType) {
            case 1://bronze medal
                iconInBubbles.setGradient(bronze);
                break;
            case 2://silver medal
                iconInBubbles.setGradient(silver);
                break;
            case 3://gold medal
                iconInBubbles.setGradient(gold);
                break;
            case 4:
                iconInBubbles.setGradient(gold);
                break;
        }

        // The application context keeps the toast from holding the activity, and the toast is
        // pinned top center with no offset.
        Toast toast = new Toast(baseContext.getApplicationContext());
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
        // duration is passed straight through, so it should be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        toast.setDuration(duration); //duration could be toast or long toast
        toast.setView(layout);

        return toast;
    }


}
