/*
 * Holds the drawing state of one key: its letter, paint and text colour, a tile bitmap, and three
 * boxes for the tile, highlight and letter. setBounds copies the given rectangles into the key's
 * own objects, so callers can reuse theirs. The getters return those internal objects, so changing
 * a returned rectangle changes the key.
 */
package com.lannovan.tonic5.views;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class SlidingKey {

    private char letterToShow;
    /**
     * The paint is kept by reference, not copied, so changes made through getTypePaint reach every
     * holder of that Paint.
     */
    private Paint typePaint;
    private RectF tileBounds = new RectF();
    private RectF highlightBounds = new RectF();
    private Rect letterBounds = new Rect();
    Bitmap tileBitmap;
    private int colorText;
    /**
     * Package-private with no accessors, so only classes in this package can read or write these
     * positions.
     */
    int localX;
    int localY;

    public SlidingKey(){}

    public void setTypePaint( Paint paint ){
        this.typePaint = paint;
    }

    public Paint getTypePaint(){
        return typePaint;
    }

    public void setTextColor( int color ){
        this.colorText = color;
    }

    public int getTextColor(){
        return colorText;
    }

    public void setLetterToShow( char letterToShow ){
        this.letterToShow = letterToShow;
    }

    public char getLetterToShow(){
        return letterToShow;
    }

    public void setBounds( RectF tileBounds, RectF highlightBounds, Rect letterBounds ){
        this.tileBounds.set(tileBounds);
        this.highlightBounds.set( highlightBounds );
        this.letterBounds.set(letterBounds);
    }

    public RectF getTileBounds(){
        return tileBounds;
    }

    public RectF getHighlightBounds(){
        return this.highlightBounds;
    }

    public Rect getLetterBounds(){
        return this.letterBounds;
    }

    public void setTileBitmap( Bitmap tileBitmap ){
        this.tileBitmap = tileBitmap;
    }

    public Bitmap getTileBitmap(){
        return tileBitmap;
    }

}
