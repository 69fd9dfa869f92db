/*
 * Runs once after the categories screen is laid out. It removes itself, saves the root layout's
 * measured height as headerHeight, then builds the menu.
 */
package com.tg.bangaloremarathon.activities;

import android.view.ViewTreeObserver;

class CategoriesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	private final CategoriesListActivity activity;
	
	CategoriesLayoutListener(CategoriesListActivity activity){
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
