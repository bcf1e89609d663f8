/*
 * Draws the background circles onto a bitmap through a canvas whose drawCircle only records each
 * centre, so just the other drawing calls leave pixels. For each of two forced values of
 * CircleDraw's static random, it checks that the area around the midpoint between consecutive
 * outer circles holds a painted pixel.
 */
package com.lannovan.tonic5.views;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The circles of the title and game backgrounds, drawn as CircleView draws them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleDrawTest {

    @Test
    public void everyOuterCircleIsJoinedToTheNextWhateverTheConnectorStyle() {
        Bitmap drawn = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        List<PointF> centres = new ArrayList<>();
        // The recorded centres keep the call order, which the later indexes into the list rely on.
        Canvas canvas = new Canvas(drawn) {
            @Override
            public void drawCircle(float cx, float cy, float radius, Paint paint) {
                // The fills are left out, so that only the rings and their connectors show.
                centres.add(new PointF(cx, cy));
            }
        };
        // The shared static generator is kept so it can be put back after the loop instead of
        // leaving the stub for later tests.
        Random random = ReflectionHelpers.getStaticField(CircleDraw.class, "random");
        for (float style : new float[] {0.75f, 0.25f}) {
            // Every nextFloat call returns the loop's fixed value, so each pass runs with one
            // connector style.
            ReflectionHelpers.setStaticField(CircleDraw.class, "random", new Random() {
                @Override
                public float nextFloat() {
                    return style;
                }
            });
            // Clearing both the bitmap and the centres keeps each style's check separate from the
            // previous pass.
            drawn.eraseColor(Color.TRANSPARENT);
            centres.clear();
            new CircleDraw().drawCircle(new RectF(0, 0, 400, 400), 0, RuntimeEnvironment.getApplication(), canvas);
            // The fills come in the order A..F, then AA..AF: each of AA..AF is joined to the next.
            for (int circle = 6; circle < 11; circle++) {
                PointF from = centres.get(circle), to = centres.get(circle + 1);
                // The sum is cast before halving, so x-centres of 100.5 and 201.0 give 301 and
                // then 150.
                int x = (int) (from.x + to.x) / 2, y = (int) (from.y + to.y) / 2, alpha = 0;
                // A 9 by 9 window around the midpoint is scanned for the highest alpha, so a thin
                // connector slightly off the exact midpoint still counts.
                for (int dx = -4; dx <= 4; dx++) {
                    for (int dy = -4; dy <= 4; dy++) alpha = Math.max(alpha, Color.alpha(drawn.getPixel(x + dx, y + dy)));
                }
                assertTrue("style " + style + ", circle " + circle, alpha > 0);
            }
        }
        ReflectionHelpers.setStaticField(CircleDraw.class, "random", random);
    }
}
