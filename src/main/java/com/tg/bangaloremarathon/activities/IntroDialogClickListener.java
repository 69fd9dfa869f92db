/*
 * Handles the intro dialog's "Go!" button. The body is empty because the alert dialog dismisses
 * itself after the click.
 */
package com.tg.bangaloremarathon.activities;

import android.content.DialogInterface;

class IntroDialogClickListener implements DialogInterface.OnClickListener{
	
	private final BengaluruCountdownTimer timer;
	
	IntroDialogClickListener(BengaluruCountdownTimer timer){
		this.timer=timer;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}

}
