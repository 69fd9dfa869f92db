/*
 * Handles a weather-screen dialog button by cancelling the dialog and then finishing the weather
 * activity.
 */
package com.tg.bangaloremarathon.activities;

import android.content.DialogInterface;

class WeatherExitDialogListener implements DialogInterface.OnClickListener{
	
	private final WeatherActivity activity;
	
	WeatherExitDialogListener(WeatherActivity activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		activity.finish();
	}

}
