/*
 * Starts whichever activity the contact-us screen asks for, except the contact-us screen itself.
 */
package com.tg.bangaloremarathon.activities;

import android.content.Intent;

import com.tg.bangaloremarathon.interfaces.ActivityLauncher;

class ContactUsNavigator implements ActivityLauncher{
	
	private final ContactUsActivity activity;
	
	ContactUsNavigator(ContactUsActivity activity){
		this.activity=activity;
	}

	@Override
	public void launch(Class classToLaunch, int requestCode) {
		// Picking the current screen does nothing, so no duplicate copy is stacked.
		if (!classToLaunch.equals(ContactUsActivity.class)){
			activity.startActivity(new Intent(activity, classToLaunch));
		}
	}

}
