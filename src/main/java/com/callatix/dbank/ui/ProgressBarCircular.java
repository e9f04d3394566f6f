/*
 * Each frame draws through the parent's onDraw and then moves the angles for the next frame.
 */
package com.callatix.dbank.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Spinning circular progress: the arc of ProgressBarCircularNoAnim turns and grows while the view
 * is shown.
 */
public class ProgressBarCircular extends ProgressBarCircularNoAnim {

	boolean growing = true;

	public ProgressBarCircular(Context context) {
		this(context, null);
	}

	public ProgressBarCircular(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Starts short; onDraw then grows it.
		sweepAngle = 30;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getVisibility() != VISIBLE)
			return;
		startAngle = (startAngle + (growing ? 6 : 12)) % 360;
		sweepAngle += growing ? 6 : -6;
		// With steps of 6 from 30, the sweep climbs to 282 and falls back to 30. The arc turns
		// twice as fast while it shrinks (12 degrees a frame instead of 6).
		if (sweepAngle >= 280 || sweepAngle <= 30)
			growing = !growing;
		// Roughly 60 frames a second. An invisible view returns earlier and schedules no further
		// frame.
		postInvalidateDelayed(16);
	}
}
