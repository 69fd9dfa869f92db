/*
 * Lets the bib-details screen open another activity by starting the requested class with an
 * explicit intent.
 */
package com.tg.bangaloremarathon.activities;

import android.content.Intent;

import com.tg.bangaloremarathon.interfaces.ActivityLauncher;

class BibDetailsNavigator implements ActivityLauncher{
	
	private final GetDetailsOfEnteredBibNumberActivity activity;
	
	BibDetailsNavigator(GetDetailsOfEnteredBibNumberActivity activity){
		this.activity=activity;
	}

	/**
	 * requestCode goes unused here, because startActivity returns no result.
	 */
	@Override
	public void launch(Class classToLaunch, int requestCode) {
		activity.startActivity(new Intent(activity, classToLaunch));
	}

}
