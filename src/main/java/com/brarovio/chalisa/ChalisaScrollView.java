/*
 * A ScrollView that reports each scroll position change to a single ScrollListener, passing itself
 * with the new and old offsets, after the view's own scroll handling; with no listener set it acts
 * as a plain ScrollView.
 */
package com.brarovio.chalisa;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import common.ScrollListener;

public class ChalisaScrollView extends ScrollView{
	
	private ScrollListener scrollListener = null;
	public ChalisaScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override 
    protected void onScrollChanged(int x,int y,int oldx,int oldy)  {
		super.onScrollChanged(x, y, oldx, oldy);
		
		if (scrollListener != null)
			scrollListener.onScrollChanged(this, x, y, oldx, oldy);
	}
	
	
	
	/**
	 * Replaces any earlier listener; passing null stops the callbacks.
	 */
	public void setScrollViewListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	

}
