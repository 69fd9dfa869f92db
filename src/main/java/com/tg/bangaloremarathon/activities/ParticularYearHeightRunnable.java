/*
 * When run, stores the root layout's current height in the particular-year results screen's
 * headerHeight.
 */
package com.tg.bangaloremarathon.activities;

class ParticularYearHeightRunnable implements Runnable {
	
	private final ParticularYearResultsActivity activity;
	
	ParticularYearHeightRunnable(ParticularYearResultsActivity activity){
		this.activity=activity;
	}

	public void run() {
		activity.headerHeight=activity.rootLayout.getHeight();
	}

}
