package com.tg.bangaloremarathon.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import com.tg.bangaloremarathon.R;

/**
 * Timer that counts down and updates the countdown views of the home page.
 * @see CountDownTimer
 */
public class BengaluruCountdownTimer extends CountDownTimer {

	private final HomePageActivity activity;

	/**
	 * Constructor.
	 * @param activity The home page whose countdown views are updated.
	 * @see CountDownTimer
	 */
	public BengaluruCountdownTimer(final HomePageActivity activity,final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	/**
	 * Shows the intro dialog on the first run and clears the first-run and
	 * server-time flags.
	 */
	private void maybeShowIntroDialog() {
		SharedPreferences pref=activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
		// A missing key reads as true. The flag is set false below, so the dialog shows once.
		boolean firstrun=pref.getBoolean("firstrun", true);
		if (firstrun){
			showIntroDialog();
			// commit() writes synchronously. Both flags are stored when the dialog is shown, not
			// when it is dismissed.
			activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("getServerTime", false).commit();
			activity.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE).edit().putBoolean("firstrun", false).commit();
		}
	}

	private void showIntroDialog() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setView(LayoutInflater.from(activity).inflate(R.layout.runladakhforfun, null));
		builder.setCancelable(false);
		builder.setNeutralButton("Go!", new IntroDialogClickListener(this));
		builder.create().show();
	}

	/**
	 * Computes the remaining time on each tick and updates the countdown views,
	 * padding single digits with a leading zero.
	 */
	@Override
	public void onTick(long msUntilFinish) {
		// Whole seconds remain, so 90,500 ms gives 90. The day, hour, minute and second fields
		// read below must be set by updateCountdown.
		activity.updateCountdown(msUntilFinish / 1000);
		// Pads single digits to two, so 7 becomes "07". Values of 10 or more are shown as they
		// are.
		if (activity.days<10){
			activity.daysText.setText("0"+activity.days);
		}else{
			activity.daysText.setText(""+activity.days);
		}
		if (activity.hours<10){
			activity.hoursText.setText("0"+activity.hours);
		}else{
			activity.hoursText.setText(""+activity.hours);
		}
		
		if (activity.minutes<10){
			activity.minutesText.setText("0"+activity.minutes);
		}else{
			activity.minutesText.setText(""+activity.minutes);
		}
		
		if (activity.seconds<10){
			activity.secondsText.setText("0"+activity.seconds);
		}else{
			activity.secondsText.setText(""+activity.seconds);
		}
	}

	/**
	 * Hides the timer, shows the loading layout with a thank-you text and
	 * calls maybeShowIntroDialog().
	 */
	@Override
	public void onFinish() {		
		// The intro dialog check runs only when the countdown ends, not on start.
		activity.timerLayout.setVisibility(View.GONE);
		activity.loadingLayout.setVisibility(View.VISIBLE);
		activity.loadingText.setText("Thank You Bengaluru");
		maybeShowIntroDialog();
	}

}
