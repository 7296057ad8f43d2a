/*
 * Measures as a FrameLayout, but hands the width spec to both axes.
 */
package com.lorrenia.mgps.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A tile whose height follows its width.
 */
public class SquareLayout extends FrameLayout {

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both axes get the same limit, so with an exact width spec, as in a grid cell, the height
        // equals the width.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
