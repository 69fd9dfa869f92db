/*
 * When run, leaves the splash screen for HomePageActivity.
 */
package com.tg.bangaloremarathon.activities;

import android.content.Intent;

import java.util.TimerTask;

class SplashScreenTimerTask
  extends TimerTask
{
 SplashScreenTimerTask(SplashScreenActivity activity)
  {
    this.activity = activity;
    
  }

final SplashScreenActivity activity;
 /**
  * finish takes the splash screen off the back stack, so Back from the home page does not show it
  * again.
  */
 public void run()
  {
    Intent i = new Intent(activity.getApplicationContext(), HomePageActivity.class);
    activity.startActivity(i);
    activity.finish();
  }
}
