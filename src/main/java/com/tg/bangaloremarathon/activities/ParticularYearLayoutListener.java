/*
 * Runs once after the particular-year results screen's first layout. It removes itself, records
 * the root's measured height as headerHeight, then calls setupPopup().
 */
package com.tg.bangaloremarathon.activities;

import android.view.ViewTreeObserver;

class ParticularYearLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	private final ParticularYearResultsActivity activity;
	
	ParticularYearLayoutListener(ParticularYearResultsActivity activity){
		this.activity=activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.headerHeight=activity.rootLayout.getMeasuredHeight();
		activity.setupPopup();
	}

}
