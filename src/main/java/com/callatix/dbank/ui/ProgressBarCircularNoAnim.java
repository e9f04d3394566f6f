/*
 * Draws a still open arc from startAngle over sweepAngle degrees. The angles start at 0 and 270,
 * and ProgressBarCircular changes them between frames.
 */
package com.callatix.dbank.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress mark drawn as an open arc. The colour given to setBackgroundColor is the
 * colour of the arc; the view itself stays transparent.
 */
public class ProgressBarCircularNoAnim extends View {

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	final RectF bounds = new RectF();
	float startAngle = 0;
	float sweepAngle = 270;

	public ProgressBarCircularNoAnim(Context context) {
		this(context, null);
	}

	public ProgressBarCircularNoAnim(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.parseColor("#1E88E5"));
	}

	@Override
	public void setBackgroundColor(int color) {
		// Not passed to super, so the view never gets a background.
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Side of the largest square inside the padding. The stroke is a tenth of it, at least 2
		// px.
		float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
				getHeight() - getPaddingTop() - getPaddingBottom());
		float stroke = Math.max(2, size / 10);
		paint.setStrokeWidth(stroke);
		float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2 + stroke / 2;
		float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2 + stroke / 2;
		// Example: a 100 by 60 view with no padding gives size 60 and stroke 6, so the bounds run
		// from 23,3 to 77,57 and the whole stroke stays inside the square.
		bounds.set(left, top, left + size - stroke, top + size - stroke);
		canvas.drawArc(bounds, startAngle, sweepAngle, false, paint);
	}
}
