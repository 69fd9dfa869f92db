/*
 * Runs once after the race-info screen is laid out. It unregisters itself, saves the root's
 * measured height as headerHeight, then sets up the popup and the tabs.
 */
package com.tg.bangaloremarathon.activities;

import android.view.ViewTreeObserver;

class RaceInfoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	private final RaceInfoTabsActivity activity;
	
	RaceInfoLayoutListener(RaceInfoTabsActivity activity){
		this.activity=activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.headerHeight=activity.rootLayout.getMeasuredHeight();
		activity.setupPopup();
		activity.setupTabs();
	}

}
