/*
 * Shows one score bubble filling the view, drawn by BubbleDraw with the strong gradient of the
 * game layout that matches the "mode" entry in the default preferences. Each size change builds a
 * new offscreen bitmap of the view's size and renders the bubble into it. onDraw copies that
 * bitmap on top of the normal ImageView drawing while showBubble is set.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lannovan.tonic5.game_layouts.EasyGameLayout;
import com.lannovan.tonic5.game_layouts.GameLayout;
import com.lannovan.tonic5.game_layouts.HardGameLayout;
import com.lannovan.tonic5.game_layouts.MediumGameLayout;

public class ScoreView extends ImageView {

    private Paint bitmapPaint = new Paint();
    private RectF bounds;

    /**
     * Values matched against the stored "mode" preference; any other value falls back to the easy
     * layout.
     */
    public static final int EASY_MODE = 0;
    public static final int MEDIUM_MODE = 1;
    public static final int HARD_MODE = 2;

    /**
     * Used as the mode only in the layout editor, where preferences are not read.
     */
    private int mode = EASY_MODE;
    private Canvas scoreCanvas;
    private Bitmap scoreDrawBitmap;

    private boolean showBubble = true;

    private Context context;

    public ScoreView(Context context){
        super(context);
        this.context = context;
        init(null);
    }

    public ScoreView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public ScoreView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs);
    }

    private void init( AttributeSet attrs ){}

    /**
     * Calls invalidate only when the bubble is being turned on.
     */
    public void setShowBubble( boolean showBubble ){
        this.showBubble = showBubble;
        if( showBubble ) {
            this.showBubble = showBubble;
            invalidate();
        }
    }

    /**
     * The bitmap exists only after a size change with positive width and height, so nothing extra
     * is drawn before then. Because bounds start at 0,0, the bitmap lands at the view's top-left.
     */
    @Override
    protected void onDraw(Canvas canvas){
        super.onDraw(canvas);
        if( showBubble ){
            System.out.println("Painting content");
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setDither(true);
            if( scoreDrawBitmap != null ) {
                System.out.println("Painting Bitmap");
                canvas.drawBitmap( scoreDrawBitmap, bounds.left, bounds.top, bitmapPaint );
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        drawBubbleImage(w, h);
    }

    /**
     * bounds are replaced on every call, but the bitmap is only built for positive sizes, since
     * Bitmap.createBitmap rejects a zero width or height. Each call makes a new bitmap and canvas.
     */
    private void drawBubbleImage( int w, int h ) {
        bounds = new RectF(0,0, w, h);
        if( w > 0 && h > 0 ) {
            int mode;
            if (!isInEditMode()) {
                SharedPreferences defaultPrefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                mode = defaultPrefs.getInt("mode", 0);
            } else {
                mode = this.mode;
            }
            this.mode = mode;

            GameLayout gameLayout;
            switch( mode ){
                case EASY_MODE:
                    gameLayout = new EasyGameLayout(context);
                    break;
                case MEDIUM_MODE:
                    gameLayout = new MediumGameLayout(context);
                    break;
                case HARD_MODE:
                    gameLayout = new HardGameLayout(context);
                    break;
                default:
                    gameLayout = new EasyGameLayout(context);
            }

            // These gradient colours, with the full view bounds, are all BubbleDraw receives to
            // paint the bubble.
            int[] gradientColors = gameLayout.getStrongGradient();

            scoreDrawBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            scoreCanvas = new Canvas(scoreDrawBitmap);

            BubbleDraw.drawScore(bounds, gradientColors, scoreCanvas);
        }
    }

}
