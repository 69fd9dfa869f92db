/*
 * Runs once after the FAQ screen's first layout. It removes itself, stores the root's measured
 * height as headerHeight, then calls setupOptionsMenu().
 */
package com.tg.bangaloremarathon.activities;

import android.view.ViewTreeObserver;

class FaqLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	private final FAQSActivity activity;
	
	FaqLayoutListener(FAQSActivity activity){
		this.activity=activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		activity.rootLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.headerHeight=activity.rootLayout.getMeasuredHeight();
		activity.setupOptionsMenu();
	}

}
