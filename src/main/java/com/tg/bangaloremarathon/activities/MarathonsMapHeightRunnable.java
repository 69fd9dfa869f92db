/*
 * When run, copies the root layout's current height into the map screen's headerHeight field.
 */
package com.tg.bangaloremarathon.activities;

class MarathonsMapHeightRunnable implements Runnable {
	
	private final MarathonsMapsTabActivity activity;
	
	MarathonsMapHeightRunnable(MarathonsMapsTabActivity activity){
		this.activity=activity;
	}
	
	public void run() {
		activity.headerHeight=activity.rootLayout.getHeight();
	}
}
