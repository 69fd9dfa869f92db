/*
 * Lets the marathon-maps screen open other activities by explicit intent. The request code is not
 * used, since startActivity returns no result.
 */
package com.tg.bangaloremarathon.activities;

import android.content.Intent;

import com.tg.bangaloremarathon.interfaces.ActivityLauncher;

class MarathonsMapNavigator implements ActivityLauncher{
	
	private final MarathonsMapsTabActivity activity;

	MarathonsMapNavigator(MarathonsMapsTabActivity activity){
		this.activity=activity;
	}
	
	
	@Override
	public void launch(Class classToLaunch, int requestCode) {
		activity.startActivity(new Intent(activity, classToLaunch));
	}

}
