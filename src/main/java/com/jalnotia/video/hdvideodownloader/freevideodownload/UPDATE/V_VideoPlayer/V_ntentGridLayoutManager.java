/*
 * Grid layout manager for RecyclerView that turns off predictive item animations and survives
 * index errors raised while laying out children.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class V_ntentGridLayoutManager extends GridLayoutManager {
	
	public V_ntentGridLayoutManager(Context context, int spanCount) {
		
		super(context, spanCount);
	}
	
	@Override
	public boolean supportsPredictiveItemAnimations() {
		return false;
	}
	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		// An IndexOutOfBoundsException here ends the layout pass silently instead of crashing the
		// app.
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			// Layout errors are ignored.
		}
	}
}
