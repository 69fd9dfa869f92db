/*
 * Loads a weather forecast off the main thread and shows it in the weather screen's pager.
 * onPreExecute shows a progress dialog the user cannot cancel. doInBackground downloads and parses
 * the data. showRaces then dismisses the dialog and installs a results adapter, or reports a
 * connection error.
 */
package com.tg.bangaloremarathon.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.tg.bangaloremarathon.network.HttpFetcher;
import com.tg.bangaloremarathon.network.ResponseParser;
import com.tg.bangaloremarathon.ui.adapters.RaceResultsAdapter;
import com.tg.bangaloremarathon.model.RaceList;

import org.json.JSONException;

class WeatherFetchTask extends AsyncTask<String,Void,RaceList>{
	
	private final WeatherActivity activity;
	private ProgressDialog dialog;
	
	WeatherFetchTask(WeatherActivity activity){
		this.activity=activity;
	}

	@Override
	protected RaceList doInBackground(String... params) {
		HttpFetcher fetcher=new HttpFetcher();
		String response=fetcher.fetchForecast(params[0], params[1],params[2], activity.getApplicationContext());
		if (response!=null){
			try{
				return ResponseParser.parseForecast(response);
			}
			catch (JSONException e){
				e.printStackTrace();
			}
		}
		return null;
	}
	
	protected void showRaces(RaceList raceList){
		super.onPostExecute(raceList);
		if (dialog.isShowing()){
			dialog.dismiss();
		}
		if (raceList!=null){
			// forecastDays must parse as an integer here, or parseInt throws.
			RaceResultsAdapter adapter=new RaceResultsAdapter(activity.getApplicationContext(), Integer.parseInt(WeatherActivity.forecastDays), activity.getForecastDates(), raceList);
			activity.pager.setAdapter(adapter);
		}else{
			activity.showConnectionError();
		}
	}

	@Override
	protected void onPostExecute(RaceList raceList) {
		showRaces(raceList);
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		dialog=new ProgressDialog(activity);
		dialog.setMessage("Please wait...");
		dialog.setCancelable(false);
		dialog.show();
	}
}
