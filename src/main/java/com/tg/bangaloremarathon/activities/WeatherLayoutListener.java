/*
 * Runs once after the weather layout is measured. It removes itself, stores that layout's measured
 * height as headerHeight, then calls setupOptionsPopup().
 */
package com.tg.bangaloremarathon.activities;

import android.view.ViewTreeObserver;

class WeatherLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	
	private final WeatherActivity activity;
	
	WeatherLayoutListener(WeatherActivity activity){
		this.activity=activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onGlobalLayout() {
		activity.weatherLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		activity.headerHeight=activity.weatherLayout.getMeasuredHeight();
		activity.setupOptionsPopup();		
	}

}
