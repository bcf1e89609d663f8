/*
 * Makes a button use the jackinput font whenever a typeface is set, outside the layout editor. The
 * font is loaded through Typefaces once and cached in a static field shared by every instance of
 * this class.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.lannovan.tonic5.Typefaces;

public class FontJackinputButton extends Button {

    private static Typeface jackinput;

    public FontJackinputButton(Context context) {
        super(context);
    }

    public FontJackinputButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FontJackinputButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setTypeface(Typeface tf, int style) {

        if (!isInEditMode()){
            if (jackinput == null)
                jackinput = Typefaces.get(getContext(), "fonts/jackinput.ttf");

            // Only BOLD and ITALIC are passed on; any other style, including BOLD_ITALIC, applies
            // the font with no style.
            if (style == Typeface.BOLD)
                super.setTypeface(jackinput,  Typeface.BOLD);
            else if (style == Typeface.ITALIC)
                super.setTypeface(jackinput, Typeface.ITALIC);
            else
                super.setTypeface(jackinput);
        }
        else
            super.setTypeface(tf, style);


    }
}
