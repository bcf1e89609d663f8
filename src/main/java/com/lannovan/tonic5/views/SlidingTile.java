/*
 * Holds the drawing state of one tile: its letter, text colour, a tile bitmap, and boxes for the
 * tile, highlight and letter. setBounds copies the given rectangles into the tile's own objects,
 * and the getters hand back those same objects, so edits to them change the tile.
 */
package com.lannovan.tonic5.views;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

public class SlidingTile {

    private char letterToShow;
    private RectF tileBounds = new RectF();
    private RectF highlightBounds = new RectF();
    private Rect letterBounds = new Rect();
    Bitmap tileBitmap;
    private int textColor;
    /**
     * Package-private with no accessors, so only classes in this package can read or write these
     * positions.
     */
    int localX;
    int localY;

    public SlidingTile(){}

    public void setTextColor( int textColor ){
        this.textColor= textColor;
    }

    public int getTextColor(){
        return textColor;
    }

    public void setLetterToShow( char letterToShow ){
        this.letterToShow = letterToShow;
    }

    public char getLetterToShow(){
        return letterToShow;
    }

    public void setBounds( RectF tileBounds, RectF highlightBounds, Rect letterBounds ){
        this.tileBounds.set( tileBounds );
        this.highlightBounds.set(highlightBounds);
        this.letterBounds.set( letterBounds );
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
