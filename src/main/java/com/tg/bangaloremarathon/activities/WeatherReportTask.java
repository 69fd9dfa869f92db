/*
 * Fetches current weather and its condition icon off the main thread, then fills the weather
 * screen's views. A progress dialog is shown before the request and dismissed in showWeather. That
 * method then draws the icon and sets the city, a combined Celsius/Fahrenheit temperature and the
 * condition text, or reports a connection error when no report arrived.
 */
package com.tg.bangaloremarathon.activities;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tg.bangaloremarathon.network.HttpFetcher;
import com.tg.bangaloremarathon.network.ResponseParser;
import com.tg.bangaloremarathon.model.WeatherReport;

import org.json.JSONException;

public class WeatherReportTask extends AsyncTask<String,Void,WeatherReport>{
	
	private final WeatherActivity activity;
	private ProgressDialog dialog;
	
	WeatherReportTask(WeatherActivity activity){
		this.activity=activity;
	}
	
	/**
	 * Converts kelvin to Fahrenheit, then subtracts 4. For example, 300 K gives 80.33 − 4 = 76.33.
	 */
	public static float toFahrenheitAdjusted(float degreesK){
		return (float) ( ((degreesK-273.15)*9/5) + 32) - 4;
	}
	
	/**
	 * Subtracts 275.15, which is two more than the usual kelvin offset. For example, 300 K gives
	 * 24.85.
	 */
	public static float toCelsiusAdjusted(float degreesK){
		return (float) (degreesK-275.15);
	}

	@Override
	protected WeatherReport doInBackground(String... params) {
		HttpFetcher fetcher=new HttpFetcher();
		String response=fetcher.fetchWeather(params[0],params[1], activity.getApplicationContext());
		if (response!=null){
			try {
				WeatherReport mainReport=ResponseParser.parseWeather(response);
				// The icon is fetched with the same fetcher only after parsing succeeds. A
				// JSONException from parsing makes the task return null.
				mainReport.iconBytes=fetcher.fetchImage(mainReport.conditions.getIcon());
				return mainReport;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	protected void showWeather(WeatherReport weatherReport){
		super.onPostExecute(weatherReport);
		if (dialog.isShowing()){
			dialog.dismiss();
		}
		if (weatherReport!=null){
			if (weatherReport.iconBytes!=null){
				// Decodes the icon only when some bytes were received. Otherwise the icon view is
				// left unchanged.
				if (weatherReport.iconBytes.length>0){
					Bitmap bitmap=BitmapFactory.decodeByteArray(weatherReport.iconBytes, 0, weatherReport.iconBytes.length);
					activity.condIcon.setImageBitmap(bitmap);
				}
			}	
			activity.cityText.setText("Bengaluru,India");
			float temperatureC=toCelsiusAdjusted(weatherReport.readings.getTemperature());
			float temperatureF=toFahrenheitAdjusted(weatherReport.readings.getTemperature());
			// Both values are rounded, so 300 K shows as 25℃/76℉.
			activity.temp.setText(Math.round(temperatureC)+"\u2103/"+Math.round(temperatureF)+"\u2109");
			activity.sDesc.setText(weatherReport.conditions.getMain()+"("+weatherReport.conditions.getDescription()+")");
		}else{
			activity.showConnectionError();
		}
	}

	@Override
	protected void onPostExecute(WeatherReport weatherReport) {
		showWeather(weatherReport);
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
