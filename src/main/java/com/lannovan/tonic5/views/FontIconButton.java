package com.lannovan.tonic5.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.lannovan.tonic5.Typefaces;

/**
 * Button that always renders in the icon font, ignoring the requested style.
 */
public class FontIconButton extends Button {

    /**
     * Shared by every instance and never reset, so the icon font is loaded only on the first call
     * outside the layout editor.
     */
    private static Typeface icon;

    public FontIconButton(Context context) {
        super(context);
    }

    public FontIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The typeface is loaded once and shared by all instances. The layout editor keeps the
     * requested typeface because asset loading is skipped there.
     */
    @Override
    public void setTypeface(Typeface tf, int style) {
        if (!isInEditMode()) {
            if (icon == null)
                icon = Typefaces.get(getContext(), "fonts/icon.ttf");

            // The requested style is dropped. This calls the one-argument overload, which this
            // class does not override, so this method is not re-entered.
            super.setTypeface(icon);
        }
        else
            super.setTypeface(tf, style);
    }
}
