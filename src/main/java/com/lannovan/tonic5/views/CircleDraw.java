/*
 * Draws a randomized network of rings onto an Android Canvas: clusters of ring outlines joined by
 * connector strokes, with each ring filled by a solid color. The one method first loads
 * mode-dependent palettes into two static arrays. It then builds an eight-step grid from the
 * shorter side of the bounds, places twenty node centres on it, and rolls ring radii, connector
 * style and fill colors from one shared Random. Outlines and connectors go into one Path stroked
 * with a linear gradient, and the filled discs are drawn afterwards so they sit on top. The static
 * palette fields are overwritten on every call, so they hold whatever the latest call chose.
 */
package com.lannovan.tonic5.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import java.util.Random;

/**
 * Holds no instance state; each drawCircle call builds its own paints and path, sharing only the
 * static generator and palette fields with other instances.
 */
public class CircleDraw {
    /**
     * Mode values compared in drawCircle; only HARD_MODE and MEDIUM_MODE are tested, so EASY_MODE
     * and any other integer take the final branch.
     */
    public static final int EASY_MODE = 0;
    public static final int MEDIUM_MODE = 1;
    public static final int HARD_MODE = 2;
    /**
     * One generator shared by every instance, so successive calls from any instance draw from the
     * same sequence.
     */
    private static Random random = new Random();
    /**
     * Fill palette as packed color ints, replaced at the start of each drawCircle call; the three
     * fill paints pick independent random indices into it, so repeated entries make their colors
     * more likely.
     */
    public static int colorarray[];
    /**
     * Gradient stops for the stroke shader, likewise replaced per call; they are passed with null
     * positions, so the stops are spread evenly along the gradient line.
     */
    public static int CircleGradientColors[];
        /**
         * Draws one randomized figure inside bounds, laid out from the shorter side, so the figure
         * stays within that square measure and the rest of the longer side stays empty. Nothing is
         * cached between calls; every call rolls fresh radii, colors and connector style.
         */
        public void drawCircle(RectF bounds, int mode, Context context, Canvas canvas) {

        // Each branch assigns both arrays, so the two are always replaced together and a mode
        // switch never mixes palettes from different modes.
        if (mode == HARD_MODE) {
            colorarray = new int[]{-214171, -683969, -3120088, -4238040, -482687, -1731039, -24832, -106238, -11978,
                    -95996, -1695914, -11527632, -42453, -2214616, -24832, -2214616, -161708, -7838155, -2319827,
                    -4825817, -11978, -4491478, -1695882, -6735039, -5735893, -2214104, -2319827, -2214104, -5212330,
                    -6802400, -6802400, -214169, -7919334, -740775, -3120088, -8248807, -8248807, -349858, -4237528,
                    -4237528, -552897, -7722981, -7722981, -282517, -3906007, -3906007};

            // Five stops for the hard palette, spread evenly from the gradient's start to its end.
            CircleGradientColors = new int[]{-214169, -552897, -3120088, -4237528, -7722981};



        } else if (mode == MEDIUM_MODE) {
            colorarray = new int[]{-9011864, -9603741, -9603741, -9011864, -13747927, -15000043, -14868970, -14210021,
                    -11511501, -9736629, -12498645, -12959192, -13617629, -14012641, -14144227, -13420246, -12762315,
                    -12301506, -11972284, -11774648, -11709111};
            // Nine stops here and eight in the final branch; LinearGradient needs at least two
            // colors when positions are null, which every branch meets.
            CircleGradientColors = new int[]{-294224536, -866952138, -1437574861, -1150587317, -2008987349, 1144668712,
                    53491235, 18493215, 2632989};
        } else {
            colorarray = new int[]{-16747330, -16732433, -16731664, -16730639, -16727565, -13749870, -13411228,
                    -11876107, -10761227, -10301962, -10118446, -9528623, -9122587, -8874588, -7153689, -6826023,
                    -6700826, -3544068, -2822675};

            CircleGradientColors = new int[]{-295973899, -10761227, -297088779, -1442790925, 570471921, 1711320815,
                    855667902, 1140880574};
        }
        // Shorter side of bounds; every grid coordinate, and so every radius and stroke width,
        // scales with it.
        float DrawBlock;

        // Margin uses one offset only: right minus width is the left edge, bottom minus height is
        // the top edge, divided by eight. That single value shifts both x and y, and it is zero
        // for bounds at the origin.
        float Margin;
        float CircleRadius;

        // Uniform in [0,1); compared against 0.5 at each branch link below to choose between
        // doubled and single connectors.
        float ConnectorStyleRoll;

        Path DrawPath = new Path();
        // Divisor for the grid; it also multiplies the radius jitter below, so changing it changes
        // both the layout and the jitter ranges.
        float gridDivisions = 8f;

        if (bounds.width() < bounds.height()) {
            DrawBlock = bounds.width();
        } else {
            DrawBlock = bounds.height();
        }
        if (bounds.width() < bounds.height()) {
            Margin = (bounds.right - bounds.width()) / gridDivisions;
        } else {
            Margin = (bounds.bottom - bounds.height()) / gridDivisions;
        }
        // Grid positions in eighths of the shorter side
        float dx = (1f / gridDivisions) * DrawBlock + Margin;
        // x and y steps come out identical because both use DrawBlock and Margin: with bounds
        // (0,0,800,1000), DrawBlock is 800, Margin is 0, and dx through dx7 are 100, 200, up to
        // 700.
        float dy = (1f / gridDivisions) * DrawBlock + Margin;
        float dx2 = (2f / gridDivisions) * DrawBlock + Margin;
        float dy2 = (2f / gridDivisions) * DrawBlock + Margin;
        float dx3 = (3f / gridDivisions) * DrawBlock + Margin;
        float dy3 = (3f / gridDivisions) * DrawBlock + Margin;
        float dx4 = (4f / gridDivisions) * DrawBlock + Margin;
        float dy4 = (4f / gridDivisions) * DrawBlock + Margin;
        float dx5 = (5f / gridDivisions) * DrawBlock + Margin;
        float dy5 = (5f / gridDivisions) * DrawBlock + Margin;
        float dx6 = (6f / gridDivisions) * DrawBlock + Margin;
        float dy6 = (6f / gridDivisions) * DrawBlock + Margin;
        float dx7 = (7f / gridDivisions) * DrawBlock + Margin;
        ConnectorStyleRoll = random.nextFloat();

        // Radius multipliers: nextFloat in [0,1) is centred by the subtraction, then scaled by
        // 8/6. RadRand1 and RadRand7 span about 0.73 to 1.27, RadRand2, 3 and 5 about 0.87 to
        // 1.13, and RadRand4 about 0.67 to 1.33.
        float RadRand1 = (((random.nextFloat() * .4f) - .2f) / 6f * gridDivisions + 1f);
        float RadRand2 = (((random.nextFloat() * .2f) - .1f) / 6f * gridDivisions + 1f);
        float RadRand3 = (((random.nextFloat() * .2f) - .1f) / 6f * gridDivisions + 1f);
        float RadRand4 = (((random.nextFloat() * .5f) - .25f) / 6f * gridDivisions + 1f);
        float RadRand5 = (((random.nextFloat() * .2f) - .1f) / 6f * gridDivisions + 1f);
        // Not centred: 0.8 plus up to about 0.27, so about 0.8 to 1.07.
        float RadRand6 = ((random.nextFloat() * .2f)) / 6f * gridDivisions + 0.8f;
        float RadRand7 = (((random.nextFloat() * .4f) - .2f) / 6f * gridDivisions + 1f);

        // Smaller multipliers for the outer branches: S8 and S9 span about 0.5 to 0.9, S10 about
        // 0.3 to 0.7, S11 about 0.4 to 0.8. Each is rolled once and reused for several nodes, so
        // those nodes match in size.
        float RadRandS8 = ((random.nextFloat() * .3f)) / 6f * gridDivisions + 0.5f;
        float RadRandS9 = ((random.nextFloat() * .3f)) / 6f * gridDivisions + 0.5f;
        float RadRandS10 = ((random.nextFloat() * .3f)) / 6f * gridDivisions + 0.3f;
        float RadRandS11 = ((random.nextFloat() * .3f)) / 6f * gridDivisions + 0.4f;

        // Both branches give the same value because dx equals dy: half of one grid step plus half
        // the margin, so 50 for the 800-wide example.
        if (bounds.width() > bounds.height()) {
            CircleRadius = dx / 2f;
        } else {
            CircleRadius = dy / 2f;
        }
        // Ring sizes derive from CircleRadius: with 50, OuterRadius is 40 and InnerRadius is 37.5.
        float OuterRadius = .8f * CircleRadius;
        float InnerRadius = .75f * CircleRadius;

        // Stroke width is twice the outer-inner gap, a tenth of CircleRadius, so 5 in the example.
        // The same value offsets the paired connector lines and shrinks the filled discs, so all
        // three move together.
        float GradientLineWidth = (OuterRadius - InnerRadius) * 2;

        // Gradient runs from the top-right corner toward x = left and y = DrawBlock, the shorter
        // side's length used as a coordinate; CLAMP holds the end colors beyond that line.
        LinearGradient VGborder = new LinearGradient(bounds.right, bounds.top, bounds.left, DrawBlock, CircleGradientColors, null, Shader.TileMode.CLAMP);
        // Stroke-only paint; every connector segment and ring outline is drawn with this one
        // shader in a single drawPath call.
        Paint PathPaint = new Paint();
        PathPaint.setAntiAlias(true);
        PathPaint.setDither(true);
        PathPaint.setFilterBitmap(true);
        PathPaint.setStyle(Paint.Style.STROKE);
        PathPaint.setStrokeWidth(GradientLineWidth);
        PathPaint.setShader(VGborder);


        // Three independent picks, so two or all three paints may share a color; the bound is the
        // palette length, so each index is in range.
        int colorpick1 = random.nextInt(colorarray.length);
        int colorpick2 = random.nextInt(colorarray.length);
        int colorpick3 = random.nextInt(colorarray.length);
        Paint CloCirclePaint1 = new Paint();
        CloCirclePaint1.setColor(colorarray[colorpick1]);
        CloCirclePaint1.setStyle(Paint.Style.FILL);
        CloCirclePaint1.setFilterBitmap(true);
        CloCirclePaint1.setAntiAlias(true);
        CloCirclePaint1.setDither(true);

        Paint CloCirclePaint2 = new Paint();
        CloCirclePaint2.setColor(colorarray[colorpick2]);
        CloCirclePaint2.setStyle(Paint.Style.FILL);
        CloCirclePaint2.setFilterBitmap(true);
        CloCirclePaint2.setAntiAlias(true);
        CloCirclePaint2.setDither(true);


        Paint CloCirclePaint3 = new Paint();
        CloCirclePaint3.setColor(colorarray[colorpick3]);
        CloCirclePaint3.setStyle(Paint.Style.FILL);
        CloCirclePaint3.setFilterBitmap(true);
        CloCirclePaint3.setAntiAlias(true);
        CloCirclePaint3.setDither(true);



        // Six nodes A to F form a closed ring spanning columns 2 to 4 and rows 3 to 5; offsets in
        // units of OuterRadius pull them off the grid lines.
        float circleAx = dx3;
        float circleAy = dy3;

        float circleBx = dx4;
        float circleBy = dy4 - 0.75f * OuterRadius;
        float circleCx = dx4;
        float circleCy = dy5 - 0.55f * OuterRadius;
        float circleDx = dx3;
        float circleDy = dy5 + OuterRadius;
        float circleEx = dx2;
        float circleEy = dy5 - 0.5f * OuterRadius;
        float circleFx = dx2;
        float circleFy = dy4 - 0.75f * OuterRadius;

        // AA to AF branch out to the right of the ring, from column 4 to column 6 and down to row
        // 6.
        float circleAAx = dx4 + 0.75f * OuterRadius;
        float circleAAy = dy2 + OuterRadius;
        float circleABx = dx5 + OuterRadius;
        float circleABy = dy2;
        float circleACx = dx6 + 0.5f * OuterRadius;
        float circleACy = dy3 - 0.5f * OuterRadius;
        float circleADx = dx6 + 0.5f * OuterRadius;
        float circleADy = dy4 - 0.25f * OuterRadius;
        float circleAEx = dx5 + 0.5f * OuterRadius;
        float circleAEy = dy5 - 0.5f * OuterRadius;
        float circleAFx = dx6;
        float circleAFy = dy6 - 0.75f * OuterRadius;

        // BA to BE run across the top rows from column 1 to column 5.
        float circleBAx = dx + 0.75f * OuterRadius;
        float circleBAy = dy2 + OuterRadius;
        float circleBBx = dx2 - OuterRadius;
        float circleBBy = dy - 0.5f * OuterRadius;
        float circleBCx = dx3 - 0.5f * OuterRadius;
        float circleBCy = dy + 0.5f * OuterRadius;
        float circleBDx = dx4 - 0.5f * OuterRadius;
        float circleBDy = dy - 0.5f * OuterRadius;
        float circleBEx = dx5 - 0.5f * OuterRadius;
        float circleBEy = dy + 0.5f * OuterRadius;

        // CA to CC climb column 7 from row 3 up to row 1.
        float circleCAx = dx7 + 0.5f * OuterRadius;
        float circleCAy = dy3 - 0.25f * OuterRadius;
        float circleCBx = dx7 - 0.75f * OuterRadius;
        float circleCBy = dy2 - 0.5f * OuterRadius;
        float circleCCx = dx7;
        float circleCCy = dy - 0.75f * OuterRadius;
        // The save/restore pair brackets the stroke pass; nothing between them changes the canvas
        // matrix or clip.
        canvas.save();
        // Each ring link is two parallel segments with both ends shifted by GradientLineWidth in x
        // and y; each moveTo starts a separate segment, so segments never join into one polyline.
        // Ends that fall inside a ring are hidden later by its filled disc.
        DrawPath.moveTo(circleAx + GradientLineWidth, circleAy - GradientLineWidth);
        DrawPath.lineTo(circleBx + GradientLineWidth, circleBy - GradientLineWidth);

        DrawPath.moveTo(circleAx - GradientLineWidth, circleAy + GradientLineWidth);
        DrawPath.lineTo(circleBx - GradientLineWidth, circleBy + GradientLineWidth);

        DrawPath.moveTo(circleBx + GradientLineWidth, circleBy + GradientLineWidth);
        DrawPath.lineTo(circleCx + GradientLineWidth, circleCy + GradientLineWidth);
        DrawPath.moveTo(circleBx - GradientLineWidth, circleBy + GradientLineWidth);
        DrawPath.lineTo(circleCx - GradientLineWidth, circleCy + GradientLineWidth);

        DrawPath.moveTo(circleCx - GradientLineWidth, circleCy - GradientLineWidth);
        DrawPath.lineTo(circleDx - GradientLineWidth, circleDy - GradientLineWidth);
        DrawPath.moveTo(circleCx + GradientLineWidth, circleCy + GradientLineWidth);
        DrawPath.lineTo(circleDx + GradientLineWidth, circleDy + GradientLineWidth);

        DrawPath.moveTo(circleDx + GradientLineWidth, circleDy - GradientLineWidth);
        DrawPath.lineTo(circleEx + GradientLineWidth, circleEy - GradientLineWidth);
        DrawPath.moveTo(circleDx - GradientLineWidth, circleDy + GradientLineWidth);
        DrawPath.lineTo(circleEx - GradientLineWidth, circleEy + GradientLineWidth);

        DrawPath.moveTo(circleEx + GradientLineWidth, circleEy - GradientLineWidth);
        DrawPath.lineTo(circleFx + GradientLineWidth, circleFy - GradientLineWidth);
        DrawPath.moveTo(circleEx - GradientLineWidth, circleEy + GradientLineWidth);
        DrawPath.lineTo(circleFx - GradientLineWidth, circleFy + GradientLineWidth);

        DrawPath.moveTo(circleFx + GradientLineWidth, circleFy + GradientLineWidth);
        DrawPath.lineTo(circleAx + GradientLineWidth, circleAy + GradientLineWidth);
        DrawPath.moveTo(circleFx - GradientLineWidth, circleFy - GradientLineWidth);
        DrawPath.lineTo(circleAx - GradientLineWidth, circleAy - GradientLineWidth);


        // Single bridge from B into the right-hand branch, drawn whatever the roll.
        DrawPath.moveTo(circleBx, circleBy);
        DrawPath.lineTo(circleAAx, circleAAy);
        // At 0.5 or above, AA–AB and AB–AC are doubled and AC through AF are single; below 0.5 it
        // is the reverse, so each link in this branch is doubled in exactly one of the two cases.
        if (ConnectorStyleRoll >= .5f) {
            DrawPath.moveTo(circleAAx + GradientLineWidth, circleAAy - GradientLineWidth);
            DrawPath.lineTo(circleABx + GradientLineWidth, circleABy - GradientLineWidth);
            DrawPath.moveTo(circleAAx + GradientLineWidth, circleAAy + GradientLineWidth);
            DrawPath.lineTo(circleABx + GradientLineWidth, circleABy + GradientLineWidth);

        } else {
            DrawPath.moveTo(circleAAx, circleAAy);
            DrawPath.lineTo(circleABx, circleABy);
        }
        if (ConnectorStyleRoll >= .5f) {
            DrawPath.moveTo(circleABx + GradientLineWidth, circleABy + GradientLineWidth);
            DrawPath.lineTo(circleACx + GradientLineWidth, circleACy + GradientLineWidth);
            DrawPath.moveTo(circleABx - GradientLineWidth, circleABy + GradientLineWidth);
            DrawPath.lineTo(circleACx - GradientLineWidth, circleACy + GradientLineWidth);

        } else {
            DrawPath.moveTo(circleABx, circleABy);
            DrawPath.lineTo(circleACx, circleACy);

        }
        if (ConnectorStyleRoll >= .5f) {
            DrawPath.moveTo(circleACx, circleACy);
            DrawPath.lineTo(circleADx, circleADy);

        } else {

            DrawPath.moveTo(circleACx - GradientLineWidth, circleACy - GradientLineWidth);
            DrawPath.lineTo(circleADx - GradientLineWidth, circleADy - GradientLineWidth);

            DrawPath.moveTo(circleACx + GradientLineWidth, circleACy + GradientLineWidth);
            DrawPath.lineTo(circleADx + GradientLineWidth, circleADy + GradientLineWidth);

        }
        if (ConnectorStyleRoll >= .5f) {
            DrawPath.moveTo(circleADx, circleADy);
            DrawPath.lineTo(circleAEx, circleAEy);
        } else {

            DrawPath.moveTo(circleADx + GradientLineWidth, circleADy - GradientLineWidth);
            DrawPath.lineTo(circleAEx + GradientLineWidth, circleAEy - GradientLineWidth);

            DrawPath.moveTo(circleADx - GradientLineWidth, circleADy + GradientLineWidth);
            DrawPath.lineTo(circleAEx - GradientLineWidth, circleAEy + GradientLineWidth);

        }
        if (ConnectorStyleRoll >= .5f) {
            DrawPath.moveTo(circleAEx, circleAEy);
            DrawPath.lineTo(circleAFx, circleAFy);
        } else {

            DrawPath.moveTo(circleAEx + GradientLineWidth, circleAEy - GradientLineWidth);
            DrawPath.lineTo(circleAFx + GradientLineWidth, circleAFy - GradientLineWidth);

            DrawPath.moveTo(circleAEx - GradientLineWidth, circleAEy + GradientLineWidth);
            DrawPath.lineTo(circleAFx - GradientLineWidth, circleAFy + GradientLineWidth);

        }
        // circleBy equals circleFy, so this bridge into the top branch starts exactly at node F.
        DrawPath.moveTo(circleFx, circleBy);
        DrawPath.lineTo(circleBAx, circleBAy);
        // Same pattern as the right branch: BA–BB and BB–BC are doubled at 0.5 or above, while
        // BC–BD and BD–BE are doubled below it.
        if (ConnectorStyleRoll >= .5f) {
            DrawPath.moveTo(circleBAx - GradientLineWidth, circleBAy + GradientLineWidth);
            DrawPath.lineTo(circleBBx - GradientLineWidth, circleBBy + GradientLineWidth);
            DrawPath.moveTo(circleBAx + GradientLineWidth, circleBAy + GradientLineWidth);
            DrawPath.lineTo(circleBBx + GradientLineWidth, circleBBy + GradientLineWidth);
        } else {
            DrawPath.moveTo(circleBAx, circleBAy);
            DrawPath.lineTo(circleBBx, circleBBy);
        }
        if (ConnectorStyleRoll >= .5f) {
            DrawPath.moveTo(circleBBx + GradientLineWidth, circleBBy + GradientLineWidth);
            DrawPath.lineTo(circleBCx + GradientLineWidth, circleBCy + GradientLineWidth);
            DrawPath.moveTo(circleBBx - GradientLineWidth, circleBBy - GradientLineWidth);
            DrawPath.lineTo(circleBCx - GradientLineWidth, circleBCy - GradientLineWidth);
        } else {
            DrawPath.moveTo(circleBBx, circleBBy);
            DrawPath.lineTo(circleBCx, circleBCy);
        }
        if (ConnectorStyleRoll >= .5f) {
            DrawPath.moveTo(circleBCx, circleBCy);
            DrawPath.lineTo(circleBDx, circleBDy);
        } else {
            DrawPath.moveTo(circleBCx - GradientLineWidth, circleBCy - GradientLineWidth);
            DrawPath.lineTo(circleBDx - GradientLineWidth, circleBDy - GradientLineWidth);

            DrawPath.moveTo(circleBCx + GradientLineWidth, circleBCy + GradientLineWidth);
            DrawPath.lineTo(circleBDx + GradientLineWidth, circleBDy + GradientLineWidth);

        }
        if (ConnectorStyleRoll >= .5f) {
            DrawPath.moveTo(circleBDx, circleBDy);
            DrawPath.lineTo(circleBEx, circleBEy);
        } else {
            DrawPath.moveTo(circleBDx + GradientLineWidth, circleBDy - GradientLineWidth);
            DrawPath.lineTo(circleBEx + GradientLineWidth, circleBEy - GradientLineWidth);
            DrawPath.moveTo(circleBDx - GradientLineWidth, circleBDy + GradientLineWidth);
            DrawPath.lineTo(circleBEx - GradientLineWidth, circleBEy + GradientLineWidth);
        }

        // Third bridge leaves AD, so the column 7 nodes hang off the right branch rather than the
        // ring.
        DrawPath.moveTo(circleADx, circleADy);
        DrawPath.lineTo(circleCAx, circleCAy);
        // Only CA–CB and CB–CC exist here, both doubled at 0.5 or above; below 0.5 this branch is
        // all single lines.
        if (ConnectorStyleRoll >= .5f) {
            DrawPath.moveTo(circleCAx - GradientLineWidth, circleCAy + GradientLineWidth);
            DrawPath.lineTo(circleCBx - GradientLineWidth, circleCBy + GradientLineWidth);

            DrawPath.moveTo(circleCAx + GradientLineWidth, circleCAy + GradientLineWidth);
            DrawPath.lineTo(circleCBx + GradientLineWidth, circleCBy + GradientLineWidth);
        } else {
            DrawPath.moveTo(circleCAx, circleCAy);
            DrawPath.lineTo(circleCBx, circleCBy);
        }
        if (ConnectorStyleRoll >= .5f) {
            DrawPath.moveTo(circleCBx + GradientLineWidth, circleCBy + GradientLineWidth);
            DrawPath.lineTo(circleCCx + GradientLineWidth, circleCCy + GradientLineWidth);
            DrawPath.moveTo(circleCBx - GradientLineWidth, circleCBy - GradientLineWidth);
            DrawPath.lineTo(circleCCx - GradientLineWidth, circleCCy - GradientLineWidth);
        } else {
            DrawPath.moveTo(circleCBx, circleCBy);
            DrawPath.lineTo(circleCCx, circleCCy);
        }
        // Rings go into the same Path as the connectors, so the one stroke paint outlines them
        // too; all six ring nodes use RadRand1 and therefore share one size.
        DrawPath.addCircle(circleAx, circleAy, OuterRadius * RadRand1, Path.Direction.CW);

        DrawPath.addCircle(circleBx, circleBy, OuterRadius * RadRand1, Path.Direction.CW);
        DrawPath.addCircle(circleBx, circleBy, OuterRadius * RadRand1, Path.Direction.CW);
        DrawPath.addCircle(circleCx, circleCy, OuterRadius * RadRand1, Path.Direction.CW);
        DrawPath.addCircle(circleDx, circleDy, OuterRadius * RadRand1, Path.Direction.CW);
        DrawPath.addCircle(circleEx, circleEy, OuterRadius * RadRand1, Path.Direction.CW);
        DrawPath.addCircle(circleFx, circleFy, OuterRadius * RadRand1, Path.Direction.CW);

        // Each right-branch node has its own multiplier, so sizes differ node to node.
        DrawPath.addCircle(circleAAx, circleAAy, OuterRadius * RadRand2, Path.Direction.CW);
        DrawPath.addCircle(circleABx, circleABy, OuterRadius * RadRand3, Path.Direction.CW);
        DrawPath.addCircle(circleACx, circleACy, OuterRadius * RadRand4, Path.Direction.CW);
        DrawPath.addCircle(circleADx, circleADy, OuterRadius * RadRand5, Path.Direction.CW);
        DrawPath.addCircle(circleAEx, circleAEy, OuterRadius * RadRand6, Path.Direction.CW);
        DrawPath.addCircle(circleAFx, circleAFy, OuterRadius * RadRand7, Path.Direction.CW);

        // S8 serves BA, BC and BE and S9 serves BB and BD, so sizes alternate along the top row.
        DrawPath.addCircle(circleBAx, circleBAy, OuterRadius * RadRandS8, Path.Direction.CW);
        DrawPath.addCircle(circleBBx, circleBBy, OuterRadius * RadRandS9, Path.Direction.CW);
        DrawPath.addCircle(circleBCx, circleBCy, OuterRadius * RadRandS8, Path.Direction.CW);
        DrawPath.addCircle(circleBDx, circleBDy, OuterRadius * RadRandS9, Path.Direction.CW);
        DrawPath.addCircle(circleBEx, circleBEy, OuterRadius * RadRandS8, Path.Direction.CW);

        // S10 sizes both ends, CA and CC, and S11 sizes the middle, CB.
        DrawPath.addCircle(circleCAx, circleCAy, OuterRadius * RadRandS10, Path.Direction.CW);
        DrawPath.addCircle(circleCBx, circleCBy, OuterRadius * RadRandS11, Path.Direction.CW);
        DrawPath.addCircle(circleCCx, circleCCy, OuterRadius * RadRandS10, Path.Direction.CW);


        // One stroke call: the gradient is evaluated in canvas coordinates, so a point's color
        // depends on its position, not on which ring or link it belongs to.
        canvas.drawPath(DrawPath, PathPaint);
        canvas.restore();

        canvas.save();
        // Disc radius is the ring radius minus half the stroke width, where the stroke's inner
        // edge lies: with OuterRadius 40, multiplier 1 and width 5 the disc radius is 37.5. Drawn
        // after the path, the discs cover connector segments that run into ring interiors.
        canvas.drawCircle(circleAx, circleAy, OuterRadius * RadRand1 + (-.5f * GradientLineWidth), CloCirclePaint1);
        canvas.drawCircle(circleBx, circleBy, OuterRadius * RadRand1 + (-.5f * GradientLineWidth), CloCirclePaint2);
        canvas.drawCircle(circleCx, circleCy, OuterRadius * RadRand1 + (-.5f * GradientLineWidth), CloCirclePaint3);
        canvas.drawCircle(circleDx, circleDy, OuterRadius * RadRand1 + (-.5f * GradientLineWidth), CloCirclePaint1);
        canvas.drawCircle(circleEx, circleEy, OuterRadius * RadRand1 + (-.5f * GradientLineWidth), CloCirclePaint2);
        canvas.drawCircle(circleFx, circleFy, OuterRadius * RadRand1 + (-.5f * GradientLineWidth), CloCirclePaint3);

        // Paints cycle 1, 2, 3 in node order, so neighbouring nodes differ unless the random picks
        // coincided.
        canvas.drawCircle(circleAAx, circleAAy, OuterRadius * RadRand2 + (-.5f * GradientLineWidth), CloCirclePaint1);
        canvas.drawCircle(circleABx, circleABy, OuterRadius * RadRand3 + (-.5f * GradientLineWidth), CloCirclePaint2);
        canvas.drawCircle(circleACx, circleACy, OuterRadius * RadRand4 + (-.5f * GradientLineWidth), CloCirclePaint3);
        canvas.drawCircle(circleADx, circleADy, OuterRadius * RadRand5 + (-.5f * GradientLineWidth), CloCirclePaint1);
        canvas.drawCircle(circleAEx, circleAEy, OuterRadius * RadRand6 + (-.5f * GradientLineWidth), CloCirclePaint2);
        canvas.drawCircle(circleAFx, circleAFy, OuterRadius * RadRand7 + (-.5f * GradientLineWidth), CloCirclePaint3);

        // The top row breaks the cycle, using paints 1, 3, 2, 3, 1.
        canvas.drawCircle(circleBAx, circleBAy, OuterRadius * RadRandS8 + (-.5f * GradientLineWidth), CloCirclePaint1);
        canvas.drawCircle(circleBBx, circleBBy, OuterRadius * RadRandS9 + (-.5f * GradientLineWidth), CloCirclePaint3);
        canvas.drawCircle(circleBCx, circleBCy, OuterRadius * RadRandS8 + (-.5f * GradientLineWidth), CloCirclePaint2);
        canvas.drawCircle(circleBDx, circleBDy, OuterRadius * RadRandS9 + (-.5f * GradientLineWidth), CloCirclePaint3);
        canvas.drawCircle(circleBEx, circleBEy, OuterRadius * RadRandS8 + (-.5f * GradientLineWidth), CloCirclePaint1);

        // Radii here use the same multipliers as the matching addCircle calls; changing one side
        // without the other leaves discs out of step with their outlines.
        canvas.drawCircle(circleCAx, circleCAy, OuterRadius * RadRandS10 + (-.5f * GradientLineWidth), CloCirclePaint2);
        canvas.drawCircle(circleCBx, circleCBy, OuterRadius * RadRandS11 + (-.5f * GradientLineWidth), CloCirclePaint3);
        canvas.drawCircle(circleCCx, circleCCy, OuterRadius * RadRandS10 + (-.5f * GradientLineWidth), CloCirclePaint1);

        // Restores the state saved before the fill pass; the method returns nothing, and the
        // canvas keeps only the pixels it drew.
        canvas.restore();


    }

}
