/*
 * A RelativeLayout that forces itself to be square. It takes the width it is offered, then
 * measures again with that width as both the exact width and the exact height, so its height
 * always follows its width.
 */
package com.callatix.dbank.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout{

    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 0 as the minimum, getDefaultSize gives the spec's size for AT_MOST and EXACTLY and
        // 0 for UNSPECIFIED, so an unconstrained width yields a 0 by 0 square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));

        int childWidthMeasureSpec;
        int childHeightMeasureSpec;
        int size = getMeasuredWidth();
        int height = getMeasuredHeight();

        // measure as a square whose side is the measured width
        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(size,
                MeasureSpec.EXACTLY);
        // The height spec reuses the width, so a 300-pixel width gives 300 by 300 whatever height
        // the parent allows.
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(size,
                MeasureSpec.EXACTLY);
        // The RelativeLayout pass measures the children against these exact specs and sets the
        // final measured size from them.
        super.onMeasure(childWidthMeasureSpec, childHeightMeasureSpec);
    }

}
