/*
 * Starts the activity the weather screen requests by explicit intent. A request for the weather
 * screen itself is skipped, so no duplicate is stacked.
 */
package com.tg.bangaloremarathon.activities;

import android.content.Intent;

import com.tg.bangaloremarathon.interfaces.ActivityLauncher;

class WeatherNavigator implements ActivityLauncher{
	
	private final WeatherActivity activity;
	
	WeatherNavigator(WeatherActivity activity){
		this.activity=activity;
	}

	@Override
	public void launch(Class classToLaunch, int requestCode) {
		if (!classToLaunch.equals(WeatherActivity.class)){
			activity.startActivity(new Intent(activity, classToLaunch));
		}
	}

}
