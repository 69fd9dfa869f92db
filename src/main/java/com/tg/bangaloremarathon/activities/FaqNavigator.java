/*
 * Starts the activity the FAQ screen requests by explicit intent. Requests for the FAQ screen
 * itself are skipped, which avoids stacking a duplicate.
 */
package com.tg.bangaloremarathon.activities;

import android.content.Intent;

import com.tg.bangaloremarathon.interfaces.ActivityLauncher;

class FaqNavigator implements ActivityLauncher{
	
	private final FAQSActivity activity;
	
	FaqNavigator(FAQSActivity activity){
		this.activity=activity;
	}

	@Override
	public void launch(Class classToLaunch, int requestCode) {
		if (!classToLaunch.equals(FAQSActivity.class)){
			activity.startActivity(new Intent(activity, classToLaunch));
		}	
	}

}
