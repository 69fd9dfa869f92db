package com.tg.bangaloremarathon.activities;

import java.util.Timer;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.tg.bangaloremarathon.R;

/**
 * The launcher: shows the splash for two seconds, then SplashScreenTimerTask opens the home page.
 */
public class SplashScreenActivity extends Activity {

	private static final long SPLASH_MILLIS = 2000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash);
		new Timer().schedule(new SplashScreenTimerTask(this), SPLASH_MILLIS);
	}
}
