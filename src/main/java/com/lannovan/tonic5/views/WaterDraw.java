/*
 * Paints a randomised water scene into a rectangle on an Android Canvas. A palette is chosen by
 * game mode, then layers are drawn back to front: small circles, three filled wave outlines built
 * from four half-ellipse arcs, many more circles, and finally a set of large circles. The two
 * public static arrays hold the palette and are replaced on every call, so they carry the palette
 * of the most recent draw. One static Random is shared by all instances and supplies fresh sizes,
 * palette indexes and alphas each time, so two calls with the same rectangle give different
 * pictures. Shape sizes and positions come from scaling the rectangle's longer and shorter sides
 * by fixed fractions, and the wave outline is also anchored to the rectangle's left, right and
 * bottom edges.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Random;

/**
 * Declares no instance fields; drawWater works only on its arguments and the static fields, so one
 * instance can be reused for any number of draws.
 */
public class WaterDraw {
    /**
     * Mode codes compared against the gamemode argument. Only HARD_MODE and MEDIUM_MODE are tested
     * explicitly, so EASY_MODE and any other int select the third palette.
     */
    public static final  int   EASY_MODE   = 0;
    public static final  int   MEDIUM_MODE = 1;
    public static final  int   HARD_MODE   = 2;
    /**
     * Colours spread along the linear gradient shader. Being a static array, it is null until the
     * first drawWater call and is reassigned by each call.
     */
    public static int[]        CircleGradientColors;
    /**
     * Palette that the circle and wave paints index with random.nextInt(colorarray.length), so it
     * must stay non-empty; the branches below give it 46, 21 or 19 entries.
     */
    public static int[]        colorarray;

    /**
     * Shared by every instance and every call, so the scene varies from one draw to the next.
     */
    private static Random random = new Random();

    /**
     * Draws the whole scene into r on canvas in a fixed back-to-front order. Later shapes paint
     * over earlier ones, so moving a block changes which layer hides which. r supplies the side
     * lengths for scaling, the gradient end points, the wave outline's anchors and, through
     * centerY, the blur size.
     */
    public void drawWater(RectF r, int gamemode, Context context, Canvas canvas) {
        // The palette must be set before any random index is drawn, because those indexes are
        // bounded by colorarray.length.
        if ( gamemode == HARD_MODE) {
            // Hard palette of 46 entries. Some values appear more than once, which makes those
            // colours more likely to be picked.
            colorarray = new int[]{
                    -214171, -683969, -3120088,
                    -4238040, -482687, -1731039,
                    -24832, -106238, -11978,
                    -95996, -1695914, -11527632,
                    -42453, -2214616, -24832,
                    -2214616, -161708, -7838155,
                    -2319827, -4825817, -11978,
                    -4491478, -1695882, -6735039,
                    -5735893, -2214104, -2319827,
                    -2214104, -5212330, -6802400,
                    -6802400, -214169, -7919334,
                    -740775, -3120088, -8248807,
                    -8248807, -349858, -4237528,
                    -4237528, -552897, -7722981,
                    -7722981, -282517, -3906007,
                    -3906007,
            };
            // Five stops, spaced evenly along the gradient because the positions argument passed
            // below is null.
            CircleGradientColors = new int[]{
                    -214169, -552897, -3120088, -4237528, -7722981,
            };
        }
        else if ( gamemode == MEDIUM_MODE){
            // Medium palette of 21 entries. Its first two values each appear twice, which raises
            // their chances of being picked.
            colorarray = new int[]{
                    -9011864, -9603741, -9603741,
                    -9011864, -13747927, -15000043,
                    -14868970, -14210021, -11511501,
                    -9736629, -12498645, -12959192,
                    -13617629, -14012641, -14144227,
                    -13420246, -12762315, -12301506,
                    -11972284, -11774648, -11709111,
            };
            // Full ARGB ints, so each value's high byte is that stop's own alpha, and the gradient
            // interpolates alpha along with colour.
            CircleGradientColors = new int[]{
                    -294224536, -866952138, -1437574861, -1150587317, -2008987349, 1144668712, 53491235, 18493215, 2632989,
            };
        }
        else {
            // Fallback palette for EASY_MODE and for any unrecognised mode value.
            colorarray = new int[]{-16747330, -16732433, -16731664
                    ,-16730639, -16727565, -13749870,
                    -13411228, -11876107, -10761227,
                    -10301962, -10118446, -9528623,
                    -9122587, -8874588, -7153689,
                    -6826023, -6700826, -3544068,
                    -2822675
            };
            // Eight stops, evenly spaced like those of the other modes.
            CircleGradientColors = new int[]{
                    -295973899, -10761227, -297088779, -1442790925,
                    570471921, 1711320815, 855667902, 1140880574,
            };
        }
        // MaxX becomes the longer side of r and MaxY the shorter, whatever the orientation. An 800
        // by 600 rect and a 600 by 800 rect both give MaxX 800 and MaxY 600.
        float MaxX,MaxY;
        // On a tie the else branches apply, so a square gives MaxX == MaxY.
        if (r.width() > r.height()) { MaxX = r.width(); } else { MaxX = r.height();}
        if (r.width() > r.height()) { MaxY = r.height();} else { MaxY = r.width(); }

        // Wave heights: a and c share one value and b and d another, so the outline alternates
        // between two levels.
        float verticalWaveCenter_a, verticalWaveCenter_b, verticalWaveCenter_c, verticalWaveCenter_d;

        // spreading the waves vertically...
        float centerY = r.centerY();
        // centerY is an absolute coordinate, so these values grow with r.top as well as with
        // height. For r.top 0 and height 600, centerY is 300, halfCenterY is 150, edge a is 120
        // and edge b is 82.5.
        float halfCenterY = centerY/2.0f;
        float verticalWaveEdge_a = halfCenterY * 0.80f;  //outer edge
        float verticalWaveEdge_b = halfCenterY * 0.55f;  //for inner

        // The gradient runs from the top-right corner of r to the point at x r.left and y MaxY,
        // the shorter side's length. CLAMP repeats the end colours beyond that span.
        Shader localshader = new LinearGradient(r.right, r.top, r.left, MaxY, CircleGradientColors,null, Shader.TileMode.CLAMP);
        // Anti-aliased stroke paint carrying the gradient shader; its width comes from the gap
        // between the two edge values.
        Paint thick_line_paint = new Paint();
        thick_line_paint.setAntiAlias(true);
        thick_line_paint.setDither(true);
        thick_line_paint.setFilterBitmap(true);
        thick_line_paint.setStyle(Paint.Style.STROKE);
        // Twice the gap between the edges. With the numbers above, (120 - 82.5) * 2 gives a stroke
        // 75 pixels wide.
        thick_line_paint.setStrokeWidth((verticalWaveEdge_a - verticalWaveEdge_b) * 2.0f);
        thick_line_paint.setShader(localshader);



    //waves position data
        verticalWaveCenter_a = 0.5125025f * MaxY;
        // With MaxY 600, centres a and c sit at about 307.5 and b and d at about 366.0, so
        // neighbouring arcs differ in height by about 58.5.
        verticalWaveCenter_b = 0.6100025f * MaxY;
        verticalWaveCenter_c = 0.5125025f * MaxY;
        verticalWaveCenter_d = 0.6100025f * MaxY;

        // Ovals a..d are centred at about 5%, 35%, 65% and 95% of MaxX. Each has a half-width of
        // about 16.3%, so neighbours overlap slightly and the first and last spill past the edges.
        // For example, MaxX=1000 puts oval a at about -113.7..212.2 and oval d at about
        // 786.1..1112.0.
        float cx_a = 0.04923625f * MaxX;
        float rx_a = (.162935f) * MaxX;
        // The vertical radii scale with MaxX, not MaxY, so a wider rect gives taller arcs. MaxX
        // 800 makes each ry about 49.7, which puts arc a's box from about 257.8 to 357.2 when MaxY
        // is 600.
        float ry_a = (0.062078748f) * MaxX;


        float cx_b = 0.34930125f * MaxX;
        float rx_b = (.162935f) * MaxX;
        float ry_b = (0.062078748f) * MaxX;

        float cx_c = (0.65055f * MaxX);
        float rx_c = (.162933750f) * MaxX;
        float ry_c = (0.062078748f) * MaxX;

        float cx_d = (.94907874f) * MaxX;
        float rx_d = (.162935f) * MaxX;
        float ry_d = (0.062078748f) * MaxX;


        // Each RectF is the bounding box of one ellipse, built from its centre plus or minus its
        // radii. The later passes shift these boxes in place, so after the first fill they no
        // longer hold the values computed here.
        RectF oval_a_location = new RectF();
        oval_a_location.left = cx_a - rx_a;
        oval_a_location.right = cx_a + rx_a;
        oval_a_location.top = verticalWaveCenter_a - ry_a;
        oval_a_location.bottom = verticalWaveCenter_a + ry_a;

        RectF oval_b_location = new RectF();
        oval_b_location.left = cx_b - rx_b;
        oval_b_location.right = cx_b + rx_b;
        oval_b_location.top = verticalWaveCenter_b - ry_b;
        oval_b_location.bottom = verticalWaveCenter_b + ry_b;

        RectF oval_c_location = new RectF();
        oval_c_location.left = cx_c - rx_c;
        oval_c_location.right = cx_c + rx_c;
        oval_c_location.top = verticalWaveCenter_c - ry_c;
        oval_c_location.bottom = verticalWaveCenter_c + ry_c;

        RectF oval_d_location = new RectF();
        oval_d_location.left = cx_d - rx_d;
        oval_d_location.right = cx_d + rx_d;
        oval_d_location.top = verticalWaveCenter_d - ry_d;
        oval_d_location.bottom = verticalWaveCenter_d + ry_d;


        // Outer save; its restore follows the first wave fill. The save and restore calls below
        // are paired, so the canvas state stack returns to its entry depth.
        canvas.save();

        //creating variations in the water bottom layer
        float circleSizeModA = random.nextFloat() * 0.2f - 0.1f + 1.0f;
        // nextFloat returns a value in [0, 1), so factors A, B and D fall in [0.9, 1.1), C in
        // [0.75, 1.25), E in [0.8, 1.0), and F and G in [0.8, 1.2).
        float circleSizeModB = random.nextFloat() * 0.2f - 0.1f + 1.0f;
        float circleSizeModC = random.nextFloat() * 0.5f - 0.25f + 1.0f;
        float circleSizeModD = random.nextFloat() * 0.2f - 0.1f + 1.0f;
        float circleSizeModE = random.nextFloat() * 0.2f + 0.80f;
        float circleSizeModF = random.nextFloat() * 0.4f - 0.2f + 1.0f;
        float circleSizeModG = random.nextFloat() * 0.4f - 0.2f + 1.0f;
        // Each index lies in 0 to colorarray.length - 1. Indexes are drawn independently, so two
        // paints can get the same colour; the wave fills reuse indexes B and C.
        int circleColorModA = random.nextInt(colorarray.length);
        int circleColorModB = random.nextInt(colorarray.length);
        int circleColorModC = random.nextInt(colorarray.length);
        int circleColorModD = random.nextInt(colorarray.length);
        int circleColorModE = random.nextInt(colorarray.length);
        int circleColorModF = random.nextInt(colorarray.length);
        //random alpha for each circle paint
        int alpha_level_A = random.nextInt(0x4b) + 0x7d;
        // nextInt(0x4b) returns 0 to 74. A, B and C therefore get alpha 125 to 199, and D, E and
        // F, offset by 0x64, get 100 to 174.
        int alpha_level_B = random.nextInt(0x4b) + 0x7d;
        int alpha_level_C = random.nextInt(0x4b) + 0x7d;
        int alpha_level_D = random.nextInt(0x4b) + 0x64;
        int alpha_level_E = random.nextInt(0x4b) + 0x64;
        int alpha_level_F = random.nextInt(0x4b) + 0x64;



        float blurwidth = 10.0f;
        // The blur radius is 10/220 of centerY, about 13.6 when centerY is 300. INNER blurs only
        // inside the filled shape, softening the wave edge without spreading past it.
        BlurMaskFilter myBlurMaskFilter = new BlurMaskFilter(blurwidth / 220.0f * centerY, BlurMaskFilter.Blur.INNER);
        Paint drawMyBox = new Paint();
        drawMyBox.setColor(colorarray[circleColorModB]);
        drawMyBox.setMaskFilter(myBlurMaskFilter);
        drawMyBox.setFilterBitmap(true);
        drawMyBox.setDither(true);
        drawMyBox.setAntiAlias(true);
        // setColor takes its alpha from the palette entry, so this call must follow it. In the
        // reverse order the 200 would be lost.
        drawMyBox.setAlpha(200);

        // Six fill paints, A to F, each pairing a random palette colour with a random alpha. The
        // circle calls below cycle through them, so a circle's colour depends on which paint it
        // names, not on where it sits.
        Paint drawMyCircle_AParts = new Paint();
        drawMyCircle_AParts.setColor(colorarray[circleColorModA]);
        // Comes after setColor for the same reason as on the wave paint, so the random alpha
        // replaces the palette entry's own.
        drawMyCircle_AParts.setAlpha(alpha_level_A);
        drawMyCircle_AParts.setStyle(Paint.Style.FILL);
        drawMyCircle_AParts.setFilterBitmap(true);
        drawMyCircle_AParts.setAntiAlias(true);
        drawMyCircle_AParts.setDither(true);




        Paint drawMyCircle_BParts = new Paint();
        drawMyCircle_BParts.setColor(colorarray[circleColorModB]);
        drawMyCircle_BParts.setAlpha(alpha_level_B);
        drawMyCircle_BParts.setStyle(Paint.Style.FILL);
        drawMyCircle_BParts.setFilterBitmap(true);
        drawMyCircle_BParts.setAntiAlias(true);
        drawMyCircle_BParts.setDither(true);


        Paint drawMyCircle_CParts = new Paint();
        drawMyCircle_CParts.setColor(colorarray[circleColorModC]);
        drawMyCircle_CParts.setAlpha(alpha_level_C);
        drawMyCircle_CParts.setStyle(Paint.Style.FILL);
        drawMyCircle_CParts.setFilterBitmap(true);
        drawMyCircle_CParts.setAntiAlias(true);
        drawMyCircle_CParts.setDither(true);


        Paint drawMyCircle_DParts = new Paint();
        drawMyCircle_DParts.setColor(colorarray[circleColorModD]);
        drawMyCircle_DParts.setAlpha(alpha_level_D);
        drawMyCircle_DParts.setStyle(Paint.Style.FILL);
        drawMyCircle_DParts.setFilterBitmap(true);
        drawMyCircle_DParts.setAntiAlias(true);
        drawMyCircle_DParts.setDither(true);


        Paint drawMyCircle_EParts = new Paint();
        drawMyCircle_EParts.setColor(colorarray[circleColorModE]);
        drawMyCircle_EParts.setAlpha(alpha_level_E);
        drawMyCircle_EParts.setStyle(Paint.Style.FILL);
        drawMyCircle_EParts.setFilterBitmap(true);
        drawMyCircle_EParts.setAntiAlias(true);
        drawMyCircle_EParts.setDither(true);


        Paint drawMyCircle_FParts = new Paint();
        drawMyCircle_FParts.setColor(colorarray[circleColorModF]);
        drawMyCircle_FParts.setAlpha(alpha_level_F);
        drawMyCircle_FParts.setStyle(Paint.Style.FILL);
        drawMyCircle_FParts.setFilterBitmap(true);
        drawMyCircle_FParts.setAntiAlias(true);
        drawMyCircle_FParts.setDither(true);

        //circles under the waves
        canvas.save();
        // Both the centre y and the radius are multiplied by size factors, so the random values
        // move circles up or down as well as resize them. With MaxX 800, MaxY 600 and
        // circleSizeModA at 1.0, this circle is centred at (105, 471) with radius 25. The wave
        // fills drawn later cover these circles wherever they overlap.
        canvas.drawCircle(0.13125f * MaxX, 0.785f * MaxY * circleSizeModA, 0.03125f * MaxX * circleSizeModA, drawMyCircle_AParts);
        canvas.drawCircle(0.13875f * MaxX, 0.4975f * MaxY * circleSizeModB, 0.02375f * MaxX * circleSizeModA, drawMyCircle_BParts);
        canvas.drawCircle(0.145f * MaxX, 0.5775f * MaxY * circleSizeModC, 0.05625f * MaxX * circleSizeModA, drawMyCircle_CParts);
        canvas.drawCircle(0.1525f * MaxX, 0.7275f * MaxY * circleSizeModD, 0.03125f * MaxX * circleSizeModA, drawMyCircle_DParts);
        canvas.drawCircle(0.16f * MaxX, 0.315f * MaxY * circleSizeModE, 0.02375f * MaxX * circleSizeModA, drawMyCircle_EParts);
        canvas.drawCircle(0.1675f * MaxX, 0.4775f * MaxY * circleSizeModF, 0.03125f * MaxX * circleSizeModA, drawMyCircle_FParts);
        canvas.drawCircle(0.175f * MaxX, 0.725f * MaxY * circleSizeModE, 0.0375f * MaxX * circleSizeModA, drawMyCircle_AParts);
        canvas.drawCircle(0.1825f * MaxX, 0.3475f * MaxY * circleSizeModD, 0.0375f * MaxX * circleSizeModA, drawMyCircle_BParts);
        canvas.drawCircle(0.19f * MaxX, 0.765f * MaxY * circleSizeModC, 0.0225f * MaxX * circleSizeModA, drawMyCircle_CParts);
        canvas.drawCircle(0.1975f * MaxX, 0.4775f * MaxY * circleSizeModB, 0.02375f * MaxX * circleSizeModA, drawMyCircle_DParts);
        canvas.drawCircle(0.205f * MaxX, 0.0475f * MaxY * circleSizeModA, 0.02375f * MaxX * circleSizeModA, drawMyCircle_EParts);
        canvas.drawCircle(0.2375f * MaxX, 0.645f * MaxY * circleSizeModB, 0.03125f * MaxX * circleSizeModA, drawMyCircle_FParts);
        canvas.drawCircle(0.24375f * MaxX, 0.47f * MaxY * circleSizeModC, 0.02375f * MaxX * circleSizeModA, drawMyCircle_AParts);
        canvas.drawCircle(0.23125f * MaxX, 0.395f * MaxY * circleSizeModD, 0.03125f * MaxX * circleSizeModA, drawMyCircle_BParts);


        // Pops the save made just before these circles. The outer save from earlier stays open
        // until after the first fill.
        canvas.restore();
        //waves
        Path path = new Path( );
        // The outline starts at r's left edge at wave height a. arcTo, called without forceMoveTo,
        // then adds a straight line from here to the start of the first arc.
        path.moveTo(r.left,verticalWaveCenter_a);
        // In Android's y-down angles, starting at 180 and sweeping -180 runs through 90, the
        // bottom of the oval, giving a trough. Starting at -180 and sweeping +180 runs through 270,
        // the top, giving a crest. Swapping these signs would flip the wave.
        path.arcTo(oval_a_location, 180.0f,-180.0f);
        // Each arcTo also joins the previous arc's end to this arc's start with a straight
        // segment. With MaxX 1000 and MaxY 600, arc a ends near x 212.2 while arc b starts near x
        // 186.4, so the join runs slightly leftward as it drops about 58.5.
        path.arcTo(oval_b_location, -180.0f,180.0f);
        path.arcTo(oval_c_location,180.0f,-180.0f);
        path.arcTo(oval_d_location,-180.0f,180.0f);
        // After the last arc the outline goes down to the bottom-right corner and back along the
        // bottom. The filled region is therefore the band between the wave line and r's bottom.
        path.lineTo(r.right,r.bottom);
        path.lineTo(r.left,r.bottom);
        path.lineTo(r.left,verticalWaveCenter_a);
        // drawMyBox keeps Paint's default FILL style, so the closed outline is filled, and the
        // INNER blur softens its border.
        canvas.drawPath(path, drawMyBox);
        // Pops the outer save made before the under-wave circles.
        canvas.restore();


        // The second and third passes redraw the same outline with shifted ovals, layering
        // translucent copies at alpha 120 over the first fill.
        canvas.save();
        // setColor resets the alpha from the palette entry, so setAlpha(120) must follow it. The
        // index is B, the same one used for the first fill and for paint B.
        drawMyBox.setColor(colorarray[circleColorModB]);
        drawMyBox.setAlpha(120);
        // offset moves each box in place by 5 right and 5 down. Because the boxes are reused, this
        // shift carries into the next pass.
        oval_a_location.offset(5.0f,5.0f);
        oval_b_location.offset(5.0f,5.0f);
        oval_c_location.offset(5.0f,5.0f);
        oval_d_location.offset(5.0f,5.0f);

        // The path is reset first, so this pass fills only its own contour.
        path.reset();
        // Only the arcs move. The start point and the two bottom corners still use r's edges and
        // the unshifted verticalWaveCenter_a, so the joining lines stretch to meet the shifted
        // arcs.
        path.moveTo(r.left,verticalWaveCenter_a);
        path.arcTo(oval_a_location, 180.0f,-180.0f);
        path.arcTo(oval_b_location, -180.0f,180.0f);
        path.arcTo(oval_c_location,180.0f,-180.0f);
        path.arcTo(oval_d_location,-180.0f,180.0f);
        path.lineTo(r.right,r.bottom);
        path.lineTo(r.left,r.bottom);
        path.lineTo(r.left,verticalWaveCenter_a);
        canvas.drawPath(path, drawMyBox);
        canvas.restore();


        canvas.save();
        // The third copy uses palette index C instead of B.
        drawMyBox.setColor(colorarray[circleColorModC]);
        drawMyBox.setAlpha(120);
        // Applied on top of the earlier +5 shift, so the boxes end up 10 left and 10 up from where
        // they were built. With MaxX 1000, oval a's left edge goes from about -113.7 to -108.7 and
        // then to -123.7.
        oval_a_location.offset(-15.0f,-15.0f);
        oval_b_location.offset(-15.0f,-15.0f);
        oval_c_location.offset(-15.0f,-15.0f);
        oval_d_location.offset(-15.0f,-15.0f);

        path.reset();
        path.moveTo(r.left,verticalWaveCenter_a);
        path.arcTo(oval_a_location, 180.0f,-180.0f);
        path.arcTo(oval_b_location, -180.0f,180.0f);
        path.arcTo(oval_c_location,180.0f,-180.0f);
        path.arcTo(oval_d_location,-180.0f,180.0f);
        path.lineTo(r.right,r.bottom);
        path.lineTo(r.left,r.bottom);
        path.lineTo(r.left,verticalWaveCenter_a);
        // Drawn after the second copy, so where the two overlap this one blends on top.
        canvas.drawPath(path, drawMyBox);
        canvas.restore();

        // Save for the over-wave and large circles; its restore is the last call in the method.
        canvas.save();

        //circles over the waves
        canvas.drawCircle(0.24125f * MaxX, 0.76f * MaxY * circleSizeModE, 0.0275f * MaxX * circleSizeModA, drawMyCircle_CParts);
        // These circles follow all three fills, so they sit above the water. The y and the radius
        // still take separate factors; here y is scaled by F and the radius by A.
        canvas.drawCircle(0.24875f * MaxX, 0.2725f * MaxY * circleSizeModF, 0.02875f * MaxX * circleSizeModA, drawMyCircle_DParts);
        canvas.drawCircle(0.25625f * MaxX, 0.5025f * MaxY * circleSizeModG, 0.03125f * MaxX * circleSizeModA, drawMyCircle_EParts);
        canvas.drawCircle(0.26375f * MaxX, 0.515f * MaxY * circleSizeModG, 0.0375f * MaxX * circleSizeModA, drawMyCircle_FParts);
        canvas.drawCircle(0.27375f * MaxX, 0.315f * MaxY * circleSizeModF, 0.02375f * MaxX * circleSizeModA, drawMyCircle_AParts);
        canvas.drawCircle(0.27875f * MaxX, 0.3125f * MaxY * circleSizeModF, 0.0375f * MaxX * circleSizeModA, drawMyCircle_BParts);
        canvas.drawCircle(0.28625f * MaxX, 0.5125f * MaxY * circleSizeModE, 0.03125f * MaxX * circleSizeModA, drawMyCircle_CParts);
        canvas.drawCircle(0.2925f * MaxX, 0.77f * MaxY * circleSizeModE, 0.03125f * MaxX * circleSizeModA, drawMyCircle_DParts);
        canvas.drawCircle(0.3f * MaxX, 0.255f * MaxY * circleSizeModD, 0.0275f * MaxX * circleSizeModA, drawMyCircle_EParts);
        canvas.drawCircle(0.3075f * MaxX, 0.5125f * MaxY * circleSizeModD, 0.02375f * MaxX * circleSizeModA, drawMyCircle_FParts);
        canvas.drawCircle(0.315f * MaxX, 0.265f * MaxY * circleSizeModE, 0.03125f * MaxX * circleSizeModB, drawMyCircle_AParts);
        canvas.drawCircle(0.3225f * MaxX, 0.25f * MaxY * circleSizeModE, 0.02375f * MaxX * circleSizeModB, drawMyCircle_BParts);
        canvas.drawCircle(0.3125f * MaxX, 0.765f * MaxY * circleSizeModF, 0.02375f * MaxX * circleSizeModB, drawMyCircle_CParts);
        canvas.drawCircle(0.32f * MaxX, 0.2525f * MaxY * circleSizeModF, 0.02375f * MaxX * circleSizeModB, drawMyCircle_DParts);
        canvas.drawCircle(0.3525f * MaxX, 0.505f * MaxY * circleSizeModE, 0.0375f * MaxX * circleSizeModB, drawMyCircle_EParts);
        canvas.drawCircle(0.35625f * MaxX, 0.51f * MaxY * circleSizeModE, 0.02375f * MaxX * circleSizeModB, drawMyCircle_FParts);
        canvas.drawCircle(0.36625f * MaxX, 0.2525f * MaxY * circleSizeModA, 0.0375f * MaxX * circleSizeModB, drawMyCircle_AParts);
        canvas.drawCircle(0.37375f * MaxX, 0.295f * MaxY * circleSizeModB, 0.02375f * MaxX * circleSizeModB, drawMyCircle_BParts);
        canvas.drawCircle(0.38125f * MaxX, 0.66f * MaxY * circleSizeModC, 0.03125f * MaxX * circleSizeModB, drawMyCircle_CParts);
        canvas.drawCircle(0.38875f * MaxX, 0.2825f * MaxY * circleSizeModD, 0.03125f * MaxX * circleSizeModB, drawMyCircle_CParts);
        canvas.drawCircle(0.39875f * MaxX, 0.8125f * MaxY * circleSizeModE, 0.02375f * MaxX * circleSizeModB, drawMyCircle_EParts);


        canvas.drawCircle(0.40375f * MaxX, 0.8125f * MaxY * circleSizeModA, 0.02375f * MaxX * circleSizeModB, drawMyCircle_FParts);
        // From here the radius factor moves on in runs, C, then D, E, F and G, while y keeps
        // cycling through all seven factors. Each run of circles therefore grows or shrinks
        // together.
        canvas.drawCircle(0.41125f * MaxX, 0.4775f * MaxY * circleSizeModB, 0.02375f * MaxX * circleSizeModC, drawMyCircle_DParts);
        canvas.drawCircle(0.41875f * MaxX, 0.61f * MaxY * circleSizeModC, 0.02375f * MaxX * circleSizeModC, drawMyCircle_EParts);
        canvas.drawCircle(0.42625f * MaxX, 0.605f * MaxY * circleSizeModD, 0.02375f * MaxX * circleSizeModC, drawMyCircle_EParts);
        canvas.drawCircle(0.4325f * MaxX, 0.2725f * MaxY * circleSizeModE, 0.02375f * MaxX * circleSizeModC, drawMyCircle_DParts);




        canvas.drawCircle(0.44f * MaxX, 0.6475f * MaxY * circleSizeModA, 0.0375f * MaxX * circleSizeModC, drawMyCircle_BParts);
        canvas.drawCircle(0.4475f * MaxX, 0.535f * MaxY * circleSizeModB, 0.02375f * MaxX * circleSizeModC, drawMyCircle_EParts);
        canvas.drawCircle(0.455f * MaxX, 0.32f * MaxY * circleSizeModC, 0.0375f * MaxX * circleSizeModC, drawMyCircle_BParts);
        canvas.drawCircle(0.4375f * MaxX, 0.3275f * MaxY * circleSizeModD, 0.02375f * MaxX * circleSizeModC, drawMyCircle_EParts);
        canvas.drawCircle(0.445f * MaxX, 0.6725f * MaxY * circleSizeModE, 0.03125f * MaxX * circleSizeModC, drawMyCircle_CParts);
        // Unlike its neighbours, this radius scales with MaxY; with MaxY 600 and factor C at 1.0
        // it is 28.5.
        canvas.drawCircle(0.4775f * MaxX, 0.85f * MaxY * circleSizeModA, 0.0475f * MaxY * circleSizeModC, drawMyCircle_EParts);
        canvas.drawCircle(0.485f * MaxX, 0.79f * MaxY * circleSizeModB, 0.02375f * MaxX * circleSizeModC, drawMyCircle_FParts);
        canvas.drawCircle(0.4925f * MaxX, 0.37f * MaxY * circleSizeModC, 0.03125f * MaxX * circleSizeModC, drawMyCircle_CParts);
        canvas.drawCircle(0.5f * MaxX, 0.51f * MaxY * circleSizeModD, 0.02375f * MaxX * circleSizeModC, drawMyCircle_DParts);
        canvas.drawCircle(0.51375f * MaxX, 0.6375f * MaxY * circleSizeModE, 0.02375f * MaxX * circleSizeModC, drawMyCircle_EParts);
        canvas.drawCircle(0.52375f * MaxX, 0.5825f * MaxY * circleSizeModF, 0.02375f * MaxX * circleSizeModD, drawMyCircle_EParts);
        canvas.drawCircle(0.52875f * MaxX, 0.305f * MaxY * circleSizeModG, 0.02375f * MaxX * circleSizeModD, drawMyCircle_DParts);
        canvas.drawCircle(0.53625f * MaxX, 0.5125f * MaxY * circleSizeModF, 0.02375f * MaxX * circleSizeModD, drawMyCircle_EParts);
        canvas.drawCircle(0.54375f * MaxX, 0.305f * MaxY * circleSizeModE, 0.02375f * MaxX * circleSizeModD, drawMyCircle_EParts);
        canvas.drawCircle(0.55125f * MaxX, 0.8525f * MaxY * circleSizeModF, 0.02375f * MaxX * circleSizeModD, drawMyCircle_EParts);
        canvas.drawCircle(0.55625f * MaxX, 0.77f * MaxY * circleSizeModG, 0.02375f * MaxX * circleSizeModD, drawMyCircle_FParts);
        canvas.drawCircle(0.56625f * MaxX, 0.515f * MaxY * circleSizeModA, 0.02375f * MaxX * circleSizeModD, drawMyCircle_DParts);
        canvas.drawCircle(0.58f * MaxX, 0.6475f * MaxY * circleSizeModB, 0.02375f * MaxX * circleSizeModD, drawMyCircle_EParts);
        canvas.drawCircle(0.5625f * MaxX, 0.5625f * MaxY * circleSizeModC, 0.02375f * MaxX * circleSizeModE, drawMyCircle_EParts);
        canvas.drawCircle(0.57f * MaxX, 0.3075f * MaxY * circleSizeModB, 0.02375f * MaxX * circleSizeModE, drawMyCircle_DParts);
        canvas.drawCircle(0.6025f * MaxX, 0.4875f * MaxY * circleSizeModD, 0.02375f * MaxX * circleSizeModE, drawMyCircle_EParts);
        canvas.drawCircle(0.61f * MaxX, 0.7025f * MaxY * circleSizeModF, 0.03125f * MaxX * circleSizeModE, drawMyCircle_CParts);
        canvas.drawCircle(0.6175f * MaxX, 0.2875f * MaxY * circleSizeModE, 0.0475f * MaxY * circleSizeModE, drawMyCircle_EParts);
        canvas.drawCircle(0.625f * MaxX, 0.4f * MaxY * circleSizeModA, 0.03125f * MaxX * circleSizeModE, drawMyCircle_CParts);
        canvas.drawCircle(0.6325f * MaxX, 0.735f * MaxY * circleSizeModB, 0.0375f * MaxX * circleSizeModE, drawMyCircle_BParts);
        canvas.drawCircle(0.64f * MaxX, 0.3575f * MaxY * circleSizeModC, 0.0375f * MaxX * circleSizeModE, drawMyCircle_AParts);
        canvas.drawCircle(0.65375f * MaxX, 0.765f * MaxY * circleSizeModD, 0.02375f * MaxX * circleSizeModE, drawMyCircle_FParts);
        canvas.drawCircle(0.66125f * MaxX, 0.5575f * MaxY * circleSizeModE, 0.02375f * MaxX * circleSizeModE, drawMyCircle_EParts);
        canvas.drawCircle(0.66875f * MaxX, 0.4875f * MaxY * circleSizeModF, 0.02375f * MaxX * circleSizeModE, drawMyCircle_EParts);
        canvas.drawCircle(0.67625f * MaxX, 0.28f * MaxY * circleSizeModG, 0.02375f * MaxX * circleSizeModE, drawMyCircle_EParts);


        canvas.drawCircle(0.68125f * MaxX, 0.7375f * MaxY * circleSizeModA, 0.03125f * MaxX * circleSizeModE, drawMyCircle_CParts);
        canvas.drawCircle(0.69125f * MaxX, 0.39f * MaxY * circleSizeModB, 0.03125f * MaxX * circleSizeModE, drawMyCircle_CParts);
        canvas.drawCircle(0.69875f * MaxX, 0.7725f * MaxY * circleSizeModC, 0.01875f * MaxX * circleSizeModF, drawMyCircle_FParts);
        canvas.drawCircle(0.70625f * MaxX, 0.5625f * MaxY * circleSizeModD, 0.01875f * MaxX * circleSizeModF, drawMyCircle_EParts);
        canvas.drawCircle(0.68875f * MaxX, 0.5375f * MaxY * circleSizeModE, 0.0375f * MaxX * circleSizeModF, drawMyCircle_BParts);
        canvas.drawCircle(0.695f * MaxX, 0.4975f * MaxY * circleSizeModF, 0.01875f * MaxX * circleSizeModF, drawMyCircle_EParts);


        canvas.drawCircle(0.7275f * MaxX, 0.4075f * MaxY * circleSizeModG, 0.0375f * MaxX * circleSizeModF, drawMyCircle_AParts);
        canvas.drawCircle(0.735f * MaxX, 0.29f * MaxY * circleSizeModA, 0.01875f * MaxX * circleSizeModF, drawMyCircle_DParts);
        canvas.drawCircle(0.7575f * MaxX, 0.5875f * MaxY * circleSizeModB, 0.01875f * MaxX * circleSizeModF, drawMyCircle_EParts);
        canvas.drawCircle(0.76375f * MaxX, 0.59f * MaxY * circleSizeModC, 0.01875f * MaxX * circleSizeModF, drawMyCircle_FParts);
        canvas.drawCircle(0.765f * MaxX, 0.5125f * MaxY * circleSizeModD, 0.01875f * MaxX * circleSizeModF, drawMyCircle_EParts);
        canvas.drawCircle(0.7725f * MaxX, 0.79f * MaxY * circleSizeModE, 0.03125f * MaxX * circleSizeModF, drawMyCircle_CParts);
        canvas.drawCircle(0.78f * MaxX, 0.3125f * MaxY * circleSizeModF, 0.01875f * MaxX * circleSizeModF, drawMyCircle_DParts);
        canvas.drawCircle(0.78625f * MaxX, 0.4875f * MaxY * circleSizeModG, 0.03125f * MaxX * circleSizeModF, drawMyCircle_CParts);
        canvas.drawCircle(0.79375f * MaxX, 0.82f * MaxY * circleSizeModA, 0.01875f * MaxX * circleSizeModF, drawMyCircle_FParts);
        // The x fraction 0.07875 places this circle near the left edge although its neighbours sit
        // near 0.8 of MaxX. Its layer is set by draw order, not by position.
        canvas.drawCircle(0.07875f * MaxX, 0.7625f * MaxY * circleSizeModB, 0.0375f * MaxX * circleSizeModF, drawMyCircle_CParts);
        canvas.drawCircle(0.80125f * MaxX, 0.8375f * MaxY * circleSizeModC, 0.0375f * MaxX * circleSizeModF, drawMyCircle_BParts);
        canvas.drawCircle(0.80625f * MaxX, 0.615f * MaxY * circleSizeModD, 0.01875f * MaxX * circleSizeModF, drawMyCircle_EParts);
        canvas.drawCircle(0.81625f * MaxX, 0.545f * MaxY * circleSizeModE, 0.01875f * MaxX * circleSizeModF, drawMyCircle_EParts);
        canvas.drawCircle(0.82375f * MaxX, 0.465f * MaxY * circleSizeModF, 0.0375f * MaxX * circleSizeModF, drawMyCircle_BParts);
        canvas.drawCircle(0.83125f * MaxX, 0.8375f * MaxY * circleSizeModG, 0.01875f * MaxX * circleSizeModF, drawMyCircle_DParts);
        canvas.drawCircle(0.81375f * MaxX, 0.795f * MaxY * circleSizeModA, 0.03125f * MaxX * circleSizeModF, drawMyCircle_DParts);
        canvas.drawCircle(0.81875f * MaxX, 0.4875f * MaxY * circleSizeModB, 0.035f * MaxX * circleSizeModF, drawMyCircle_CParts);



        // Radii in this run use circleSizeModG, the only size factor without a matching colour
        // index.
        canvas.drawCircle(0.85375f * MaxX, 0.8525f * MaxY * circleSizeModC, 0.01625f * MaxX * circleSizeModG, drawMyCircle_FParts);
        canvas.drawCircle(0.86f * MaxX, 0.6475f * MaxY * circleSizeModD, 0.02375f * MaxX * circleSizeModG, drawMyCircle_EParts);
        canvas.drawCircle(0.8675f * MaxX, 0.85f * MaxY * circleSizeModE, 0.0375f * MaxX * circleSizeModG, drawMyCircle_CParts);
        canvas.drawCircle(0.08625f * MaxX, 0.39f * MaxY * circleSizeModF, 0.0375f * MaxX * circleSizeModG, drawMyCircle_BParts);
        canvas.drawCircle(0.625f * MaxX, 0.5025f * MaxY * circleSizeModG, 0.03f * MaxX * circleSizeModG, drawMyCircle_EParts);
        canvas.drawCircle(0.6325f * MaxX, 0.2725f * MaxY * circleSizeModA, 0.0375f * MaxX * circleSizeModG, drawMyCircle_BParts);
        canvas.drawCircle(0.64f * MaxX, 0.27f * MaxY * circleSizeModB, 0.02875f * MaxX * circleSizeModG, drawMyCircle_DParts);
        canvas.drawCircle(0.6475f * MaxX, 0.7575f * MaxY * circleSizeModC, 0.04375f * MaxX * circleSizeModG, drawMyCircle_FParts);
        canvas.drawCircle(0.655f * MaxX, 0.5f * MaxY * circleSizeModD, 0.03125f * MaxX * circleSizeModG, drawMyCircle_AParts);
        canvas.drawCircle(0.6625f * MaxX, 0.755f * MaxY * circleSizeModE, 0.02375f * MaxX * circleSizeModG, drawMyCircle_FParts);
        canvas.drawCircle(0.67f * MaxX, 0.25f * MaxY * circleSizeModF, 0.02375f * MaxX * circleSizeModG, drawMyCircle_EParts);
        canvas.drawCircle(0.06875f * MaxX, 0.2575f * MaxY * circleSizeModG, 0.03125f * MaxX * circleSizeModG, drawMyCircle_EParts);
        canvas.drawCircle(0.10125f * MaxX, 0.27f * MaxY * circleSizeModA, 0.01875f * MaxX * circleSizeModG, drawMyCircle_DParts);


        canvas.drawCircle(0.10625f * MaxX, 0.5f * MaxY * circleSizeModB, 0.01875f * MaxX * circleSizeModG, drawMyCircle_EParts);
        canvas.drawCircle(0.12375f * MaxX, 0.2625f * MaxY * circleSizeModC, 0.01875f * MaxX * circleSizeModG, drawMyCircle_DParts);


        //large circles
        canvas.drawCircle(0.6475f * MaxX, 0.52f * MaxY * circleSizeModD, 0.06875f * MaxX * circleSizeModA, drawMyCircle_AParts);
        // Drawn last, so these biggest circles cover everything before them. Their radius
        // fractions, about 0.0625 to 0.07625 of MaxX, give radii of 50 to 61 at MaxX 800 before
        // the factor is applied.
        canvas.drawCircle(0.5725f * MaxX, 0.5025f * MaxY * circleSizeModE, 0.07375f * MaxX * circleSizeModA, drawMyCircle_BParts);
        canvas.drawCircle(0.50625f * MaxX, 0.255f * MaxY * circleSizeModF, 0.06875f * MaxX * circleSizeModA, drawMyCircle_EParts);
        canvas.drawCircle(0.22625f * MaxX, 0.2625f * MaxY * circleSizeModG, 0.0625f * MaxX * circleSizeModA, drawMyCircle_BParts);
        canvas.drawCircle(0.33f * MaxX, 0.2725f * MaxY * circleSizeModA, 0.07625f * MaxX * circleSizeModB, drawMyCircle_CParts);
        canvas.drawCircle(0.0725f * MaxX, 0.5125f * MaxY * circleSizeModG, 0.06875f * MaxX * circleSizeModF, drawMyCircle_AParts);
        canvas.drawCircle(0.755f * MaxX, 0.505f * MaxY * circleSizeModF, 0.065f * MaxX * circleSizeModF, drawMyCircle_AParts);
        canvas.drawCircle(0.9275f * MaxX, 0.52f * MaxY * circleSizeModD, 0.0675f * MaxX * circleSizeModG, drawMyCircle_AParts);
        canvas.drawCircle(0.11625f * MaxX, 0.51f * MaxY * circleSizeModE, 0.06375f * MaxX * circleSizeModG, drawMyCircle_AParts);

        // Pops the save made before the over-wave circles, returning the canvas state stack to its
        // depth on entry.
        canvas.restore();
    }
}
