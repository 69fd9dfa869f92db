/*
 * Runs once after the marathon-maps screen is laid out. It unregisters itself and stores the
 * root's measured height as headerHeight, then sets up the options menu and after that the tabs.
 */
package com.tg.bangaloremarathon.activities;

import android.view.ViewTreeObserver;

class MarathonsMapLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	private final MarathonsMapsTabActivity activity;
	
	MarathonsMapLayoutListener(MarathonsMapsTabActivity activity){
		this.activity=activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.headerHeight=activity.rootLayout.getMeasuredHeight();
		activity.setupOptionsMenu();
		activity.setupTabs();
	}

}
