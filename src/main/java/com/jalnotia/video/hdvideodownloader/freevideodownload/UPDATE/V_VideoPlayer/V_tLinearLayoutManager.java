package com.jalnotia.video.hdvideodownloader.freevideodownload.UPDATE.V_VideoPlayer;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class V_tLinearLayoutManager extends LinearLayoutManager {
	
	public V_tLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
		super(context, orientation, reverseLayout);
	}
	
	@Override
	public boolean P1() {
		
		return false;
	}
	
	@Override
	public void b1(RecyclerView.w_2 recycler, RecyclerView.B_2 state) {
		try {
			// Unlike the grid manager, an IndexOutOfBoundsException here is printed to the stack
			// trace, and it is never rethrown.
			super.b1(recycler, state);
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
	}
}
