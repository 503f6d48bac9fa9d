/*
 * Linear layout manager for RecyclerView that turns off predictive item animations and catches
 * index errors thrown while laying out children.
 */
package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class V_tLinearLayoutManager extends LinearLayoutManager {
	
	public V_tLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}
	
	@Override
	public boolean supportsPredictiveItemAnimations() {
		
		return false;
	}
	
	@Override
	public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
		try {
			super.onLayoutChildren(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			// The exception is only printed, so that layout pass is abandoned but the app keeps
			// running.
			e.printStackTrace();
		}
	}
}
