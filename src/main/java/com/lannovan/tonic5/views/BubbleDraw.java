/*
 * Static helpers paint game pieces onto an Android Canvas: a shaded bubble with layered shine
 * arcs, a score panel, a rounded-rect button with highlight and pushed states, a hexagon outline,
 * a square gradient fill and an edge glow. Each call builds its own Paint and Shader objects from
 * the given bounds and color array, so calls share no drawing state beyond the static constant
 * arrays. Bubble geometry starts from the shorter side of the bounds, scaled by
 * DEFAULT_PADDING_RATIO, and every part is placed as a fraction of that size from the padded
 * square's top-left corner. The shorter drawBubble overloads all funnel into the six-argument
 * form.
 */
package com.lannovan.tonic5.views;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

/*
 * BubbleDraw - draw various components, bubbles, buttons, etc...
 */

public class BubbleDraw {
	// width and height of button
	public static final float DEFAULT_PADDING_RATIO = 0.9f;
	/**
	 * Button state codes: drawBubble paints its background disc for any value other than
	 * BUTTON_FALSE and adds the overlay only for BUTTON_PUSHED. BUTTON_TRUE and BUTTON_UNPUSHED
	 * share the value 1, so drawButton treats both as unpushed.
	 */
	public static final int BUTTON_FALSE = 0;
	public static final int BUTTON_TRUE = 1;
	public static final int BUTTON_UNPUSHED = 1;
	public static final int BUTTON_PUSHED = 2;
	/**
	 * drawButton adds its glow only when the flag equals HIGHLIGHT_TRUE; any other value skips it.
	 */
	public static final int HIGHLIGHT_FALSE = 0;
	public static final int HIGHLIGHT_TRUE = 1;
	
	/**
	 * Stop positions for the radial shaders built from bubbleGradient and smallBubbleGradient;
	 * Android requires the color array and the positions array to be the same length, so those
	 * color arrays must hold exactly four entries.
	 */
	public static float[] defaultGradientOffsets = { 0.14F, 0.65F, 0.91F, 1 };

	/**
	 * One color per stop in defaultGradientOffsets, so its length fits those offsets.
	 */
	public static final int[] alphaMaskGradient = { 0xFFFFFFFF, 0xFFFFFFFF, 0x55FFFFFF, 0x00FFFFFF };

	/**
	 * Seven packed ARGB colors written as signed ints; with seven entries it can only go to
	 * shaders that use null positions, not ones given defaultGradientOffsets.
	 */
	public static final int[] button = { -10761227, -10761227, -11876107, -16727565, -16730639,
					-16732433, -16747330 };

	/**
	 * Draw a bubble inside a rectangular bound with a given gradient, optionally with a small
	 * shading bubble and a background/button overlay. The padding is fixed at
	 * DEFAULT_PADDING_RATIO; paddingRatio is currently not used.
	 * 
	 * @param location
	 * @param bubbleGradient
	 * @param smallBubbleGradient
	 * @param paddingRatio
	 * @param canvas
	 * @param buttonStatic
	 */
	public static void drawBubble(RectF location, int[] bubbleGradient, int[] smallBubbleGradient,
	                              float paddingRatio, Canvas canvas, int buttonStatic) {

		/* Main bubble information */
		float dimns;
		// The shorter side is used so the circle fits inside non-square bounds; for a 200x120
		// rectangle dimns is 120.
		if (location.width() < location.height()) {
			dimns = location.width();
		} else {
			dimns = location.height(); 
		}
		
		// The location rectangle used can be asymmetrical. This changes the other coordinates drawn.
		final float paddedSize = dimns * DEFAULT_PADDING_RATIO;
		final float centerPointX = location.centerX();
		final float centerPointY = location.centerY();
		// Top-left of the padded square, rounded to whole pixels; every later offset is added to
		// it. For bounds (0,0,200,120): paddedSize 108, center (100,60), start (46,6).
		final int startingPointX = Math.round(centerPointX - (paddedSize / 2f));
		final int startingPointY = Math.round(centerPointY - (paddedSize / 2f));

		// For draw code readability, set a convenience half dimension
		float radius = paddedSize / 2f;

		// Create a gradient of colors to fill
		RadialGradient radialGradientShader =
						new RadialGradient(startingPointX
										+ Math.round(paddedSize * (72f / 600f)), startingPointY
										+ Math.round(paddedSize * (102f / 600f)), 0.76112276f * paddedSize,
										bubbleGradient, defaultGradientOffsets, Shader.TileMode.CLAMP);

		// Each paint carries one layer: background disc, main body, upper shine oval, small spot,
		// highlight arcs and the optional lower glow. The main body shader set just above is
		// centered up and left of the bubble center, at 72/600 and 102/600 of paddedSize; with
		// paddedSize 108 that is (59,24) with radius about 82.
		Paint bgPaint = new Paint();
		Paint circlePaint = new Paint();
		Paint circleAPaint = new Paint();
		Paint circleBPaint = new Paint();
		Paint highlightPaint = new Paint();
		Paint highlightAPaint = new Paint();

		// Once a shader is set it supplies the colors; the opaque color only contributes its full
		// alpha.
		circlePaint.setColor(Color.BLUE);
		circlePaint.setShader(radialGradientShader);
		circlePaint.setAntiAlias(true);
		circlePaint.setDither(true);
		circlePaint.setFilterBitmap(true);

		// upper shine gradient
		LinearGradient linearGradientShader =
						new LinearGradient(startingPointX + (paddedSize * (30f / 60f)), startingPointY
										+ (paddedSize * (3f / 60f)), startingPointX
										+ (paddedSize * (30f / 60f)), startingPointY
										+ (paddedSize * (17f / 44f)), new int[] { 0x00FFFFFF,
										0xDDFFFFFF }, null, Shader.TileMode.CLAMP);
		// The shine gradient runs straight down the bubble's vertical center line, from 3/60 to
		// 17/44 of paddedSize, going from transparent to mostly opaque white; CLAMP holds the end
		// colors outside that span.
		circleAPaint.setColor(Color.RED);
		circleAPaint.setFilterBitmap(true);
		circleAPaint.setAntiAlias(true);
		circleAPaint.setDither(true);
		circleAPaint.setShader(linearGradientShader);

		// A white spot fading to transparent, centered near the 'c' circle drawn later (35% and
		// 17% of paddedSize, radius 6%), so that circle shows a soft highlight rather than a flat
		// disc.
		RadialGradient smallRadialGradientShader =
						new RadialGradient(startingPointX + (paddedSize * 0.35454544f), startingPointY
										+ (paddedSize * 0.17272727f), paddedSize * 0.06363636f, new int[] {
										Color.WHITE, 0x00FFFFFF }, null, Shader.TileMode.CLAMP);

		circleBPaint.setColor(Color.GREEN);
		circleBPaint.setFilterBitmap(true);
		circleBPaint.setShader(smallRadialGradientShader);
		circleBPaint.setAntiAlias(true);
		circleBPaint.setDither(true);

		// The blur radius scales with bubble size, 5/220 of paddedSize; at 108 that is about 2.45
		// px. INNER blurs only inside the shape's edge.
		float blurSize = 5f;
		BlurMaskFilter myBlurMaskFilter =
						new BlurMaskFilter(blurSize / 220f * paddedSize, BlurMaskFilter.Blur.INNER);

		// No shader here: all four arc paths share this translucent white paint and its blur.
		highlightPaint.setColor(0xDFFFFFFF);
		highlightPaint.setMaskFilter(myBlurMaskFilter);
		highlightPaint.setFilterBitmap(true);
		highlightPaint.setDither(true);
		highlightPaint.setAntiAlias(true);

		/* Variable coordinates for the A, B and C bubbles. */
		// upper shine oval dimension
		float cx = Math.round(paddedSize * (30f / 60f));
		// Shine oval fractions, each rounded to whole pixels. With paddedSize 108: cx 54, cy 26,
		// rx 35, ry 21, giving the oval (65,11)-(135,53) after adding the start point.
		float cy = Math.round(paddedSize * 0.23636363f);
		float rx = Math.round(paddedSize * 0.32272726f);
		float ry = Math.round(paddedSize * 0.19545455f);

		// Construct the location
		RectF ovalLocation = new RectF();
		ovalLocation.left = startingPointX + (cx - rx);
		ovalLocation.right = startingPointX + (cx + rx);
		ovalLocation.top = startingPointY + (cy - ry);
		ovalLocation.bottom = startingPointY + (cy + ry);

		// 'a' bubble dimension
		float cxa = Math.round(paddedSize * 0.36818182f);
		// The 'a' oval is wider than the bubble itself (half-width about 0.65 of paddedSize); only
		// short arc segments of it are used, in the two small arch paths.
		float cya = Math.round(paddedSize * (18f / 55f));
		float rxa = Math.round(paddedSize * 0.6454545f);
		float rya = Math.round(paddedSize * 0.52272725f);

		RectF ovalaLocation = new RectF();
		ovalaLocation.left = startingPointX + cxa - rxa;
		ovalaLocation.right = startingPointX + cxa + rxa;
		ovalaLocation.top = startingPointY + cya - rya;
		ovalaLocation.bottom = startingPointY + cya + rya;

		// 'c' bubble dimension
		float cxc = Math.round(paddedSize * (35f / 100f));
		// The 'c' circle is drawn only with circleBPaint, right after the main body.
		float cyc = Math.round(paddedSize * (17f / 100f));
		float rc = Math.round(paddedSize * (6f / 100f));

		// For full Bubble TOP
		float cxd = Math.round(paddedSize * (50f / 100f));
		// A circle at the bubble center with 45% radius; it gives the inner edge of the first
		// highlight band.
		float cyd = Math.round(paddedSize * (50f / 100f));
		float rd = Math.round(paddedSize * (45f / 100f));

		RectF bigHilightLocation = new RectF();
		bigHilightLocation.left = startingPointX + cxd - rd;
		bigHilightLocation.right = startingPointX + cxd + rd;
		bigHilightLocation.top = startingPointY + cyd - rd;
		bigHilightLocation.bottom = startingPointY + cyd + rd;

		// For Hilight greater than the hilight right above
		cyd = cyd * (80f / 100f);
		// cyd and rd are reused after bigHilightLocation is built, so this scaling must stay below
		// that rectangle. With paddedSize 108, cyd goes 54 to 43.2 and rd 49 to 53.9, a larger
		// circle shifted up.
		rd = rd * (110f / 100f);

		RectF bigAHilightLocation = new RectF();
		bigAHilightLocation.left = startingPointX + cxd - rd;
		bigAHilightLocation.right = startingPointX + cxd + rd;
		bigAHilightLocation.top = startingPointY + cyd - rd;
		bigAHilightLocation.bottom = startingPointY + cyd + rd;

		// Upper highlight edges
		float cxe = Math.round(paddedSize * (47f / 100f));
		// Circle for the upper-left highlight band, slightly left of and above center.
		float cye = Math.round(paddedSize * (49f / 100f));
		float re = Math.round(paddedSize * (45f / 100f));

		RectF upperHilightLocation = new RectF();
		upperHilightLocation.left = startingPointX + cxe - re;
		upperHilightLocation.right = startingPointX + cxe + re;
		upperHilightLocation.top = startingPointY + cye - re;
		upperHilightLocation.bottom = startingPointY + cye + re;

		// For Hilight greater than the hilight right above
		cxe = cxe / (90f / 100f);
		// Dividing by 0.9 moves the center right by about 11% while re stays the same; with
		// paddedSize 108, cxe goes 51 to about 56.7 and cye 53 to about 51.9.
		cye = cye * (98f / 100f);

		RectF upperAHilightLocation = new RectF();
		upperAHilightLocation.left = startingPointX + cxe - re;
		upperAHilightLocation.right = startingPointX + cxe + re;
		upperAHilightLocation.top = startingPointY + cye - re;
		upperAHilightLocation.bottom = startingPointY + cye + re;

		// For Hilight for full Bubble BOTTOM
		float cxf = Math.round(paddedSize * (51f / 100f));
		// This circle gives the inner edge of the two small arch paths.
		float cyf = Math.round(paddedSize * (46f / 100f));
		float rf = Math.round(paddedSize * (41f / 100f));

		RectF smallHilightLocation = new RectF();
		smallHilightLocation.left = startingPointX + cxf - rf;
		smallHilightLocation.right = startingPointX + cxf + rf;
		smallHilightLocation.top = startingPointY + cyf - rf;
		smallHilightLocation.bottom = startingPointY + cyf + rf;

		// For Gradient
		float cxG = Math.round(paddedSize * (50f / 100f));
		// The lower glow oval sits at 70/88 of paddedSize down, with half-width 14/88 and
		// half-height 10/100; it is drawn only when smallBubbleGradient is not null.
		float cyG = Math.round(paddedSize * (70f / 88f));
		float rxG = Math.round(paddedSize * (14f / 88f));
		float ryG = Math.round(paddedSize * (10f / 100f));

		RectF ovalGLocation = new RectF();
		ovalGLocation.left = startingPointX + (cxG - rxG);
		ovalGLocation.right = startingPointX + (cxG + rxG);
		ovalGLocation.top = startingPointY + (cyG - ryG);
		ovalGLocation.bottom = startingPointY + (cyG + ryG);

		// A separate array of the same colors feeds the background and pushed-overlay shaders
		// below; the main body shader uses bubbleGradient itself.
		int[] bubbleGradientCopy = bubbleGradient.clone();

		//mirror
		LinearGradient bgGradientShader = new LinearGradient(location.centerX(),
						location.centerY(), location.right, location.centerY(),
						bubbleGradientCopy, null, Shader.TileMode.MIRROR);

		// The background disc uses the unpadded shorter side, so it shows as a ring around the
		// bubble: for dimns 120 the disc radius is 60 against a bubble radius of 54. Its
		// horizontal MIRROR gradient runs from the center to the right edge and repeats reflected
		// to the left.
		if (buttonStatic != BUTTON_FALSE) {
			bgPaint.setColor(Color.BLUE);
			bgPaint.setShader(bgGradientShader);
			bgPaint.setAntiAlias(true);
			bgPaint.setDither(true);
			bgPaint.setFilterBitmap(true);
			canvas.drawCircle(centerPointX, centerPointY, dimns / 2f, bgPaint);
		}

		// Draw order sets layering: background, body, spot, the four highlight arcs, lower glow,
		// shine oval, and last the pushed overlay, which covers everything beneath it.
		canvas.drawCircle(centerPointX, centerPointY, radius, circlePaint);
		canvas.drawCircle(startingPointX + cxc, startingPointY + cyc, rc, circleBPaint);

		canvas.save();

		Path drawArchPath = new Path();
		// The first arcTo on an empty path starts at the arc's start point; the second arc is
		// joined by a straight line, and the fill closes the shape. Angles run clockwise from the
		// positive x axis with y pointing down, so 35° to 145° is the lower part of each circle,
		// giving a crescent near the bottom.
		drawArchPath.arcTo(bigHilightLocation, 35f, 110f);
		drawArchPath.arcTo(bigAHilightLocation, 145f, -110f);

		canvas.drawPath(drawArchPath, highlightPaint);

		canvas.restore();
		canvas.save();

		Path smallArchPath = new Path();
		// A thin sliver: 35° to 60° along the large 'a' oval, then 61° back to 31° on the smaller
		// circle.
		smallArchPath.arcTo(ovalaLocation, 35f, 25f);
		smallArchPath.arcTo(smallHilightLocation, 61f, -30f);

		canvas.drawPath(smallArchPath, highlightPaint);

		canvas.restore();
		canvas.save();

		Path smallAArchPath = new Path();
		// Same construction as the sliver above, using 63° to 88° on the 'a' oval and 110° back to
		// 65° on the small circle.
		smallAArchPath.arcTo(ovalaLocation, 63f, 25f);
		smallAArchPath.arcTo(smallHilightLocation, 110f, -45f);

		canvas.drawPath(smallAArchPath, highlightPaint);

		canvas.restore();
		canvas.save();

		Path upperArchPath = new Path();
		// 180° to 265° covers the upper-left quarter of the first circle; the return arc runs from
		// 270° back to 190° on the circle shifted right and up, forming the band between them.
		upperArchPath.arcTo(upperHilightLocation, 180f, 85f);
		upperArchPath.arcTo(upperAHilightLocation, 270f, -80f);

		canvas.drawPath(upperArchPath, highlightPaint);

		canvas.restore();
		canvas.save();

		// The glow's radius uses the unpadded dimns rather than paddedSize, and its shader takes
		// defaultGradientOffsets, so smallBubbleGradient needs four colors. setAlpha after
		// setShader scales the shader's output to 195/255.
		if (smallBubbleGradient != null) {
			// Gradient alpha mask to be used
			RadialGradient radialAGradientShader =
							new RadialGradient(startingPointX + Math.round(paddedSize * (50f / 100f)),
											startingPointY + Math.round(paddedSize * (58f / 88f)), dimns
															* (14f / 88f), smallBubbleGradient, defaultGradientOffsets,
											Shader.TileMode.CLAMP);

			highlightAPaint.setColor(Color.BLUE);
			highlightAPaint.setShader(radialAGradientShader);
			highlightAPaint.setAntiAlias(true);
			highlightAPaint.setDither(true);
			highlightAPaint.setFilterBitmap(true);
			highlightAPaint.setMaskFilter(myBlurMaskFilter);
			highlightAPaint.setAlpha(195);
			canvas.drawOval(ovalGLocation, highlightAPaint);
		}

		// ===== Add the upper shine oval ================

		canvas.drawOval(ovalLocation, circleAPaint);

		// Centered on the padded square with radius half of paddedSize; null positions spread the
		// colors evenly from center to edge.
		RadialGradient buttonGradientShader =
						new RadialGradient(startingPointX + Math.round(paddedSize * (50f / 100f)),
										startingPointY + Math.round(paddedSize * (50f / 100f)), paddedSize / 2f,
										bubbleGradientCopy, null, Shader.TileMode.CLAMP);

		// Only BUTTON_PUSHED draws this overlay; value 1 gets the background disc but no overlay.
		if (buttonStatic == BUTTON_PUSHED) {
			Paint buttonPaint = new Paint();
			buttonPaint.setColor(Color.BLUE);
			buttonPaint.setShader(buttonGradientShader);
			buttonPaint.setAntiAlias(true);
			buttonPaint.setDither(true);
			buttonPaint.setFilterBitmap(true);
			canvas.drawCircle(centerPointX, centerPointY, radius, buttonPaint);
		}

		return;
	}

	/**
	 * Draw a bubble at location inside a rectangular bound with a given gradient, without the small
	 * shading bubble.
	 * 
	 * @param location
	 * @param bubbleGradient
	 * @param paddingRatio
	 * @param canvas
	 * @param buttonStatic
	 */
	public static void drawBubble(RectF location, int[] bubbleGradient, float paddingRatio,
	                              Canvas canvas, int buttonStatic) {
		// Passing null skips the lower glow oval.
		drawBubble(location, bubbleGradient, null, paddingRatio, canvas, buttonStatic);
	}

	public static void drawBubble(RectF location, int[] bubbleGradient, float paddingRatio,
	                              Canvas canvas) {
		// Draws neither the glow, the background disc nor the pushed overlay.
		drawBubble(location, bubbleGradient, null, paddingRatio, canvas, BUTTON_FALSE);
	}

	public static void drawBubble(RectF location, int[] bubbleGradient, int[] smallBubbleGradient,
	                              float paddingRatio, Canvas canvas) {
		// Keeps the lower glow but draws no background disc or overlay.
		drawBubble(location, bubbleGradient, smallBubbleGradient, paddingRatio, canvas, BUTTON_FALSE);
	}

	public static void drawScore(RectF location, int[] bubbleGradient, Canvas canvas) {
		// Corner radii come from each side separately, so non-square bounds get elliptical
		// corners: 300x100 gives rx 75 and ry 25.
		float rx = 0.25f * location.width();
		float ry = 0.25f * location.height();

		// Unlike drawBubble, the longer side is used here, placing the shader relative to a square
		// of that size centered on the bounds.
		float dimns;
		if (location.width() > location.height()) {
			dimns = location.width();
		} else {
			dimns = location.height();
		}

		// For bounds (0,0,300,100): center x = 0 + 36 = 36, center y = -100 + 51 = -49, radius
		// about 228, so the gradient lights from above the panel.
		RadialGradient radialGradientShader =
						new RadialGradient(Math.round(location.centerX() - dimns / 2f) + Math.round(dimns
										* (72f / 600f)), Math.round(location.centerY() - dimns / 2f)
										+ Math.round(dimns * (102f / 600f)), 0.76112276f * dimns,
										bubbleGradient, defaultGradientOffsets, Shader.TileMode.CLAMP);

		Paint roundedRectPaint = new Paint();
		roundedRectPaint.setColor(Color.BLUE);
		roundedRectPaint.setShader(radialGradientShader);
		roundedRectPaint.setAntiAlias(true);
		roundedRectPaint.setDither(true);
		roundedRectPaint.setFilterBitmap(true);

		// The overlay spans the full bounds height even though it fills the smaller inner rect, so
		// its top and bottom colors are never reached exactly.
		LinearGradient linearGradientShader =
						new LinearGradient(location.centerX(), location.top, location.centerX(),
										location.bottom, new int[] { 0xDDFFFFFF,
										0x00AAAAAA }, new float[] { 0f, 1f },
										Shader.TileMode.CLAMP);

		Paint roundedRectAPaint = new Paint();
		roundedRectAPaint.setColor(Color.RED);
		roundedRectAPaint.setFilterBitmap(true);
		roundedRectAPaint.setAntiAlias(true);
		roundedRectAPaint.setDither(true);
		roundedRectAPaint.setShader(linearGradientShader);

		// Draw outer and inner rounded rect and fill with gradients.
		RectF rLocation = new RectF();

		// inset shrinks each side, so width drops by 10%: 300x100 becomes 270x90, and the inner
		// rect 243x81. Corner radii 0.9 and 0.8 of rx and ry give 67.5/22.5 and 60/20.
		rLocation = new RectF(location);
		rLocation.inset(0.05f * rLocation.width(), 0.05f * rLocation.height());

		RectF iLocation = new RectF();
		iLocation = new RectF(rLocation);
		iLocation.inset(0.05f * iLocation.width(), 0.05f * iLocation.height());

		canvas.drawRoundRect(rLocation, 0.9f * rx, 0.9f * ry, roundedRectPaint);
		canvas.drawRoundRect(iLocation, 0.8f * rx, 0.8f * ry, roundedRectAPaint);
	}

	// Draws a rounded rect button
	public static void drawButton(int[] bubbleGradient, RectF location, Canvas canvas,
	                              int buttonStatic, int hilightStatic) {
		// Both radii come from the height, so corners stay circular whatever the width.
		float rx = 0.25f * location.height();
		float ry = rx;

		float dimns;
		if (location.width() > location.height()) {
			dimns = location.width();
		} else {
			dimns = location.height();
		}

		// Built the same way as in drawScore, from the longer side.
		RadialGradient radialGradientShader =
						new RadialGradient(Math.round(location.centerX() - dimns / 2f) + Math.round(dimns
										* (72f / 600f)), Math.round(location.centerY() - dimns / 2f)
										+ Math.round(dimns * (102f / 600f)), 0.76112276f * dimns,
										bubbleGradient, defaultGradientOffsets, Shader.TileMode.CLAMP);

		Paint roundedRectPaint = new Paint();
		roundedRectPaint.setColor(Color.BLUE);
		roundedRectPaint.setShader(radialGradientShader);
		roundedRectPaint.setAntiAlias(true);
		roundedRectPaint.setDither(true);
		roundedRectPaint.setFilterBitmap(true);

		// light overlay for the unpushed state
		LinearGradient lowerLinearGradientShader =
						new LinearGradient(location.centerX(), location.top, location.centerX(),
										location.bottom, new int[] { 0xDDFFFFFF,
										0x00AAAAAA }, new float[] { 0f, 1f },
										Shader.TileMode.CLAMP);

		// dark overlay for the pushed state
		LinearGradient upperLinearGradientShader =
						new LinearGradient(location.centerX(), location.top, location.centerX(),
										location.bottom, new int[] { 0x00000000, 0xDD000000 },
										new float[] { 0f, 1f }, Shader.TileMode.CLAMP);

		// Its shader is chosen below from buttonStatic.
		Paint roundedRectAPaint = new Paint();
		roundedRectAPaint.setColor(Color.RED);
		roundedRectAPaint.setFilterBitmap(true);
		roundedRectAPaint.setAntiAlias(true);
		roundedRectAPaint.setDither(true);

		// Draw outer and inner rounded rect and fill with gradients.
		RectF rLocation = new RectF();
		// The outer rect is the full bounds, unlike drawScore; only the inner rect is inset by 5%
		// per side.
		rLocation = new RectF(location);

		RectF iLocation = new RectF();
		iLocation = new RectF(rLocation);
		iLocation.inset(0.05f * iLocation.width(), 0.05f * iLocation.height());

		Paint drawPathPaint = new Paint();
		drawPathPaint.setAntiAlias(true);
		drawPathPaint.setDither(true);
		drawPathPaint.setFilterBitmap(true);
		drawPathPaint.setStyle(Paint.Style.FILL);


		// The base fill goes first so the glow and state overlays sit on top of it.
		canvas.drawRoundRect(rLocation, rx, ry, roundedRectPaint);

		// The translucent white fills the whole outer rect, then the base gradient is redrawn into
		// the inner rect, leaving a white ring about 5% wide. The mask filter is set on
		// roundedRectPaint only after the base draw above, so that first draw stays sharp.
		if (hilightStatic == HIGHLIGHT_TRUE) {
			Paint glowPaint = new Paint();
			float blurSize = (3f);
			BlurMaskFilter myBlurMaskFilter =
							new BlurMaskFilter(blurSize, BlurMaskFilter.Blur.INNER);
			glowPaint.setMaskFilter(myBlurMaskFilter);
			glowPaint.setColor(0xDFFFFFFF);
			glowPaint.setAntiAlias(true);
			glowPaint.setDither(true);
			glowPaint.setFilterBitmap(true);

			canvas.drawRoundRect(rLocation, rx, ry, glowPaint);

			roundedRectPaint.setMaskFilter(myBlurMaskFilter);
			canvas.drawRoundRect(iLocation, rx, ry, roundedRectPaint);
		}

		// Values 1 and 2 each choose one overlay; any other value, including BUTTON_FALSE, draws
		// none.
		if (buttonStatic == BUTTON_UNPUSHED) {
			roundedRectAPaint.setShader(lowerLinearGradientShader);
			canvas.drawRoundRect(iLocation, rx, ry, roundedRectAPaint);
		}

		// The dark gradient runs transparent at the top to mostly opaque black at the bottom.
		if (buttonStatic == BUTTON_PUSHED) { // override in pushed state
			roundedRectAPaint.setShader(upperLinearGradientShader);
			canvas.drawRoundRect(iLocation, rx, ry, roundedRectAPaint);
		}

		return;
	}

	/**
	 * bubbleGradient must hold at least three colors, since index 2 gives the outline color.
	 */
	public static void drawBlank(RectF inputBounds, int[] bubbleGradient, Canvas canvas) {
		RectF bounds = new RectF(inputBounds);
		bounds.inset(0.05f * bounds.width(), 0.05f * bounds.height());
		
		int lineColor = bubbleGradient[2];

		Paint drawPathPaint = new Paint();
		drawPathPaint.setAntiAlias(true);
		drawPathPaint.setDither(true);
		drawPathPaint.setFilterBitmap(true);

		drawPathPaint.setColor(lineColor);
		drawPathPaint.setStyle(Paint.Style.STROKE);
		
		//TODO: need adjust to call in which should be dpi aware height/width or have scalar in place.
		drawPathPaint.setStrokeWidth(3f);
		// A fixed 1 px inner blur softens the 3 px stroke.
		float blurSize = (1f);
		BlurMaskFilter myBlurMaskFilter =
						new BlurMaskFilter(blurSize, BlurMaskFilter.Blur.INNER);
		
		drawPathPaint.setMaskFilter(myBlurMaskFilter);

		// Hexagon outline within the padded bounds
		float height = bounds.width() * (86.5f / 100f);
		// Height is 86.5% of width, about √3/2, the ratio of a regular hexagon with points at left
		// and right. It is not clamped, so when the bounds are shorter than that the outline
		// reaches past them vertically.
		float right = bounds.right;
		float left = bounds.left;
		float cy = bounds.centerY();
		float top = cy - 0.5f * height;
		float bottom = cy + 0.5f * height;
		// Offset unit for the shine stroke; for a padded width of 90 it is 6.75.
		float wmod = bounds.width() * (7.5f / 100f);

		// Calculate x1.
		float x1 = left + (bounds.width() / 4f);
		// x1 and x2 mark the ends of the flat top and bottom edges, a quarter of the width in from
		// each side.
		float x2 = right - (bounds.width() / 4f);

		Path drawLinePath = new Path();
		// Six vertices traced clockwise from the left point, returning to it with lineTo rather
		// than close().
		drawLinePath.moveTo(left, cy);
		drawLinePath.lineTo(x1, top);
		drawLinePath.lineTo(x2, top);
		drawLinePath.lineTo(right, cy);
		drawLinePath.lineTo(x2, bottom);
		drawLinePath.lineTo(x1, bottom);
		drawLinePath.lineTo(left, cy);

		// add a second line near the upper left edge as a shine stroke
		drawLinePath.moveTo(left + 2.5f * wmod, cy - 0.5f * wmod);
		// The shine stroke sits inside, next to the upper-left edge; with width 90 it starts 16.9
		// px right of the left point and 3.4 px above center.
		drawLinePath.lineTo(x1 + 1.5f * wmod, top + wmod);

		canvas.drawPath(drawLinePath, drawPathPaint);

		return;

	}

	
	/**
	 * Paints a square of the shorter side anchored at the top-left corner of the bounds, not
	 * centered.
	 */
	public void drawGradient(RectF location, Canvas canvas, int[] linearGradient) {
		
		//for the moment choose a square.
		float dimns  = 0; 
		if (location.width() < location.height()) {
			dimns = location.width();
		} else {
			dimns = location.height();
		}

		RectF rectF = new RectF(location.left, location.top,
						location.left + dimns, location.top + dimns);
		
		// The gradient runs from the top-right of the full bounds to the bottom-left of the
		// square, so wide bounds tilt it. Null positions spread the colors evenly, and at least
		// two are needed.
		LinearGradient linearGradientShader =
						new LinearGradient(location.right, location.top, location.left
										, location.top + dimns, linearGradient, null, Shader.TileMode.CLAMP);

		Paint drawPathPaint = new Paint();
		drawPathPaint.setAntiAlias(true);
		drawPathPaint.setDither(true);
		drawPathPaint.setFilterBitmap(true);

		drawPathPaint.setStyle(Paint.Style.FILL);
		drawPathPaint.setShader(linearGradientShader);

		canvas.drawRect(rectF, drawPathPaint);

		return;

	}
	
	public static void drawGlow(int startColor, RectF location, Canvas canvas) {
		float band;
		// The band depth is 20% of the shorter side: 200x100 gives 20.
		if (location.width() <= location.height()) {
			band = 0.2f * location.width();
		} else {
			band = 0.2f * location.height();
		}

		// edge bands are 20% of the smaller side
		boolean debug = false;
		// The four bands overlap at the corners, so those squares get painted twice and blend more
		// strongly.
		RectF top = new RectF(location.left, location.top, location.right, location.top + band);
		RectF bottom = new RectF(location.left, location.bottom - band, location.right,
						location.bottom);
		RectF left = new RectF(location.left, location.top, location.left + band, location.bottom);
		RectF right = new RectF(location.right - band, location.top, location.right,
						location.bottom);

		// Each shader fades from startColor at the outer edge to transparent white at the band's
		// inner edge.
		LinearGradient shaderTop =
						new LinearGradient(location.centerX(), location.top, location.centerX(), location.top + band,
										new int[] { startColor, 0x00FFFFFF }, null, Shader.TileMode.CLAMP);

		LinearGradient shaderBottom =
						new LinearGradient(location.centerX(), location.bottom, location.centerX(),
										location.bottom - band,
										new int[] { startColor, 0x00FFFFFF }, null, Shader.TileMode.CLAMP);

		LinearGradient shaderLeft =
						new LinearGradient(location.left, location.centerY(), location.left + band, location.centerY(),
										new int[] { startColor, 0x00FFFFFF }, null, Shader.TileMode.CLAMP);

		LinearGradient shaderRight =
						new LinearGradient(location.right, location.centerY(),
										location.right - band, location.centerY(), new int[] { startColor,
														0x00FFFFFF }, null, Shader.TileMode.CLAMP);

		Paint drawPathPaint = new Paint();
		drawPathPaint.setAntiAlias(true);
		drawPathPaint.setDither(true);
		drawPathPaint.setFilterBitmap(true);
		drawPathPaint.setStyle(Paint.Style.FILL);

		if (debug) {
			drawPathPaint.setShader(null);
			drawPathPaint.setColor(Color.YELLOW);
		} else {
			// With debug false each branch sets that band's shader and fills it, in the order
			// right, left, top, bottom.
			drawPathPaint.setShader(shaderRight);
			canvas.drawRect(right, drawPathPaint);
		}

		if (debug) {
			drawPathPaint.setShader(null);
			drawPathPaint.setColor(Color.BLUE);
		} else {
			drawPathPaint.setShader(shaderLeft);
			canvas.drawRect(left, drawPathPaint);
		}

		if (debug) {
			drawPathPaint.setShader(null);
			drawPathPaint.setColor(Color.RED);
		} else {
			drawPathPaint.setShader(shaderTop);
			canvas.drawRect(top, drawPathPaint);
		}

		if (debug) {
			drawPathPaint.setShader(null);
			drawPathPaint.setColor(Color.GREEN);
		} else {
			drawPathPaint.setShader(shaderBottom);
			canvas.drawRect(bottom, drawPathPaint);
		}

		return;
	}

	/**
	 * BubbleGradient holds a set of gradient colors together with their offsets.
	 */
	public static class BubbleGradient {
		private int[] gradientColors;
		private float[] gradientOffsets;
		/**
		 * Stores the given arrays as they are, with no copy or length check; get and
		 * getGradientOffsets hand back those same arrays, so changes made by any holder show
		 * everywhere.
		 */
		public BubbleGradient(int[] gradientColors, float[] gradientOffsets) {
			this.gradientColors = gradientColors;
			this.gradientOffsets = gradientOffsets;
		}
		public int[] get() {
			return gradientColors;
		}
		public float[] getGradientOffsets() {
			return gradientOffsets;
		}
	}

}
