/*
 * Runs once after the bib-details screen's first layout. It unregisters itself, stores the root
 * layout's measured height as headerHeight, and only then calls setupMenu(), so the height is
 * already set.
 */
package com.tg.bangaloremarathon.activities;

import android.view.ViewTreeObserver;

class BibDetailsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	private final GetDetailsOfEnteredBibNumberActivity activity;
	
	BibDetailsLayoutListener(GetDetailsOfEnteredBibNumberActivity activity){
		this.activity=activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.headerHeight=activity.rootLayout.getMeasuredHeight();
		activity.setupMenu();
	}

}
