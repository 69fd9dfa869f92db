/*
 * Home screen that counts down to the race start and opens the about, race info, maps and results
 * screens. onCreate reads a stored preference flag. When the flag is set, it runs
 * ServerTimeLoader, whose result arrives in processFinish, which calls startCountdown.
 * startCountdown takes the current time from the server reply, or from the device clock when the
 * reply is either of two error messages, and starts a BengaluruCountdownTimer for the milliseconds
 * left. When the flag is off, the timer is hidden and a message is shown instead. onPause closes
 * the loader's progress dialog, and onDestroy cancels the timer.
 */
package com.tg.bangaloremarathon.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.listener.ServerResponseListener;
import com.tg.bangaloremarathon.util.MessageUtils;
import com.tg.bangaloremarathon.task.ServerTimeLoader;

import java.util.Date;

@SuppressLint({ "NewApi", "DefaultLocale" })
public class HomePageActivity extends Activity implements OnClickListener,ServerResponseListener{

	LinearLayout aboutUsButton, raceInfoButton,resultsButton,mapsButton,loadingLayout,timerLayout;
	TextView daysText,hoursText,minutesText,secondsText,loadingText;
	long days, hours, minutes, seconds;
	ImageView timingLogo;
	// Stays null until processFinish stores the loader's reply.
	String serverTime=null;
	// Stays 0 unless startCountdown sets it, so a countdown built while it is still 0 measures
	// from the epoch.
	long serverTimeMillis=0;
	boolean useServerTime;
	ServerTimeLoader serverTimeTask;
	CountDownTimer countdownTimer;
	
	private void startCountdown(){
		
		/* Race start; the overflowing fields resolve to 19 October 2014, 05:00:08 */
        Date raceStart = new Date(114, 9, 18, 28, 60, 8);
        
        // When serverTime is null, the layouts keep their current visibility and serverTimeMillis
        // keeps its previous value.
        if(serverTime != null){
        	timerLayout.setVisibility(View.VISIBLE);
    		loadingLayout.setVisibility(View.GONE);
        	// The comparisons ignore case. Either error message switches to the device clock and
        	// warns the user that the countdown now depends on the device time being right.
        	if(serverTime.equalsIgnoreCase("Problem fetching data from server,please try again")){
    			MessageUtils.showMessage(HomePageActivity.this,"Unable to connect to internet, verify device time is correct as the countdown to the race is calculated based on current device time");
    			serverTimeMillis = System.currentTimeMillis();
    		}else if(serverTime.equalsIgnoreCase("Requires internet connection, please check your settings")){
    			MessageUtils.showMessage(HomePageActivity.this,"Unable to connect to internet, verify device time is correct as the countdown to the race is calculated based on current device time");
    			serverTimeMillis = System.currentTimeMillis();
    		}else{
    			System.out.println("here time is "+serverTime);
    			// Any other reply is read as whole seconds, trimmed of surrounding spaces and
    			// multiplied by 1000 for milliseconds, so "1400000000" becomes 1400000000000. Text
    			// that is not a number makes parseLong throw NumberFormatException.
    			serverTimeMillis = Long.parseLong(serverTime.trim())*1000;
    			System.out.println("server time is "+serverTimeMillis);
    		}
        		
        }
        
        Date currentTime = new Date(serverTimeMillis);

        // This is the number of milliseconds still to run. When it is zero or negative,
        // CountDownTimer.start calls onFinish at once and never ticks.
        long diff = raceStart.getTime() - currentTime.getTime(); 
        
        // The timer ticks every 1000 ms. Its reference is kept so onDestroy can cancel it.
        countdownTimer = new BengaluruCountdownTimer(this, diff, 1000).start();
    }
	
	public void updateCountdown(long second)
	{
		// Splits a number of seconds into days, hours, minutes and seconds, each remainder taken
		// after the larger units. For 90061: days = 90061/86400 = 1, hours = 90061/3600 - 24 = 25
		// - 24 = 1, minutes = 1501 - 1440 - 60 = 1, and seconds = 90061 % 60 = 1. The results go
		// only into the fields.
		days = Math.round(second) / 86400;
	    hours = Math.round(second) / 3600 - days * 24;
	    minutes = Math.round(second) / 60 - days * 60 * 24 - hours * 60 ;
	    seconds = Math.round(second) % 60;

	    
	}
	
	@Override
	public void processFinish(String time) {
		// Stores the reply first, because startCountdown reads it from the field rather than from
		// a parameter.
		serverTime = time;
		startCountdown();
		System.out.println("server time is in processFinish "+serverTime);
	}
	
    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.imageViewTimingLogo:{
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.chipresults.example/"));
                startActivity(myIntent);
                break;
            }
            case R.id.linearLayoutAboutUs:{
                Intent in = new Intent(HomePageActivity.this,AboutUsTabsActivity.class);
                startActivity(in);
                break;
            }
            case R.id.linearLayoutRaceInfo:{
                Intent in = new Intent(HomePageActivity.this,RaceInfoTabsActivity.class);
                startActivity(in);
                break;
            }
            case R.id.linearLayoutMaps:{
                Intent in = new Intent(HomePageActivity.this,MarathonsMapsTabActivity.class);
                startActivity(in);
                break;
            }
            case R.id.linearLayoutResults:{
                Intent in = new Intent(HomePageActivity.this,ResultsActivity.class);
                startActivity(in);
                break;
            }
        }
    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.homepage_new);
		
        aboutUsButton = (LinearLayout) findViewById(R.id.linearLayoutAboutUs);
		raceInfoButton = (LinearLayout) findViewById(R.id.linearLayoutRaceInfo);
		resultsButton = (LinearLayout) findViewById(R.id.linearLayoutResults);
		mapsButton = (LinearLayout) findViewById(R.id.linearLayoutMaps);
		loadingLayout = (LinearLayout) findViewById(R.id.linearLayoutloading);
		timerLayout = (LinearLayout) findViewById(R.id.linearLayoutTimer);
		
		Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
		
		daysText = (TextView) findViewById(R.id.textViewCountdownTimerDays);
		hoursText = (TextView) findViewById(R.id.textViewCountdownTimerHours);
		minutesText = (TextView) findViewById(R.id.textViewCountdownTimerMinutes);
		secondsText = (TextView) findViewById(R.id.textViewCountdownTimerSeconds);
		loadingText = (TextView) findViewById(R.id.textViewLoading);
		
		aboutUsButton.setOnClickListener(this);
		raceInfoButton.setOnClickListener(this);
		resultsButton.setOnClickListener(this);
		mapsButton.setOnClickListener(this);
		
		loadingText.setTypeface(tf);
		daysText.setTypeface(tf);
		hoursText.setTypeface(tf);
		minutesText.setTypeface(tf);
		secondsText.setTypeface(tf);
		
		daysText.setText("00");
		hoursText.setText("00");
		minutesText.setText("00");
		secondsText.setText("00");
		
		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
        timingLogo.setOnClickListener(this);

        SharedPreferences prefs = this.getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
        // Defaults to true, so the server time is fetched unless "getServerTime" has been stored
        // as false.
        useServerTime = prefs.getBoolean("getServerTime", true);

        if(useServerTime){
        	serverTimeTask = new ServerTimeLoader(this);
            serverTimeTask.execute();
            serverTimeTask.listener = this;
        }else{

            // Without the server fetch, no countdown is started at all; only the loading layout
            // with its text is shown.
            timerLayout.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
            loadingText.setText("Thank You Bengaluru");

        }


	}

    @Override
    protected void onPause() {
        super.onPause();
        // Guarded by the same flag as in onCreate, because serverTimeTask is only created when the
        // flag is set. Nulling the dialog after dismissing it keeps a later pause from dismissing
        // it twice.
        if(useServerTime){
            if ((serverTimeTask.progressDialog != null) && serverTimeTask.progressDialog.isShowing()) {
                serverTimeTask.progressDialog.dismiss();
                serverTimeTask.progressDialog = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A countdown left running would keep updating this screen after it is gone.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
    }

}
