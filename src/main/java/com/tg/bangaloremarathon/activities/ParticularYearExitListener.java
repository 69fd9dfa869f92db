/*
 * Handles a dialog button on the particular-year results screen: it cancels the dialog, then
 * finishes that activity.
 */
package com.tg.bangaloremarathon.activities;

import android.content.DialogInterface;

class ParticularYearExitListener implements DialogInterface.OnClickListener{
	
	private final ParticularYearResultsActivity activity;
	
	ParticularYearExitListener(ParticularYearResultsActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}

}
