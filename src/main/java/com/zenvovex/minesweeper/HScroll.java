/*
 * Horizontal scroll view whose onTouchEvent returns false without calling super, so it does not
 * scroll when the user drags it.
 */
package com.zenvovex.minesweeper;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class HScroll extends HorizontalScrollView {
	public HScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	// touch events are not consumed
	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
