/*
 * Turns the weather service's JSON text into model objects: parseWeather reads the first
 * conditions entry and the main temperature into a WeatherReport, and parseForecast adds one
 * RaceList Day per list entry, in reply order. Both throw JSONException when a needed key is
 * missing or has the wrong type, so callers must handle bad replies.
 */
package com.tg.bangaloremarathon.network;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tg.bangaloremarathon.model.RaceList;
import com.tg.bangaloremarathon.model.WeatherReport;

/**
 * Reads the weather service's JSON replies.
 */
public class ResponseParser {

	/**
	 * {"weather":[{"main","description","icon"}],"main":{"temp"}}, temperature in kelvin.
	 */
	public static WeatherReport parseWeather(String json) throws JSONException {
		JSONObject root = new JSONObject(json);
		// Only the first conditions entry is read; an empty array makes getJSONObject(0) throw
		// JSONException.
		JSONObject weather = root.getJSONArray("weather").getJSONObject(0);
		WeatherReport report = new WeatherReport();
		report.conditions = new WeatherReport.Conditions(weather.getString("main"),
				weather.getString("description"), weather.getString("icon"));
		report.readings = new WeatherReport.Readings(
				(float) root.getJSONObject("main").getDouble("temp"));
		return report;
	}

	/**
	 * {"list":[{"temp":{"day"},"weather":[{"main","description"}]}, ...]}, a day per entry.
	 */
	public static RaceList parseForecast(String json) throws JSONException {
		JSONArray list = new JSONObject(json).getJSONArray("list");
		RaceList raceList = new RaceList();
		for (int i = 0; i < list.length(); i++) {
			JSONObject day = list.getJSONObject(i);
			// As in parseWeather, each day keeps only its first conditions entry.
			JSONObject weather = day.getJSONArray("weather").getJSONObject(0);
			raceList.addDay(new RaceList.Day((float) day.getJSONObject("temp").getDouble("day"),
					weather.getString("main"), weather.getString("description")));
		}
		return raceList;
	}
}
