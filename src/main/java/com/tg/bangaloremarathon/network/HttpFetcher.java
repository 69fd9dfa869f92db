package com.tg.bangaloremarathon.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import android.content.Context;
import android.net.Uri;

import com.tg.bangaloremarathon.util.MessageUtils;

/**
 * Fetches current weather, the daily forecast and condition icons from the weather service.
 */
public class HttpFetcher {

	private static final String BASE_URL = "http://api.weather-host.example/";

	/**
	 * The current weather for city as JSON text, or null without a network or on failure.
	 */
	public String fetchWeather(String city, String lang, Context context) {
		if (!MessageUtils.isNetworkAvailable(context)) {
			return null;
		}
		return MessageUtils.fetchUrl(BASE_URL + "weather?q=" + Uri.encode(city) + "&lang=" + lang);
	}

	/**
	 * The forecast of days days for city as JSON text, or null without a network or on failure.
	 */
	public String fetchForecast(String city, String lang, String days, Context context) {
		if (!MessageUtils.isNetworkAvailable(context)) {
			return null;
		}
		return MessageUtils.fetchUrl(BASE_URL + "forecast?q=" + Uri.encode(city) + "&lang=" + lang
				+ "&cnt=" + days);
	}

	/**
	 * The PNG bytes of a condition icon, or null on failure.
	 */
	public byte[] fetchImage(String icon) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(BASE_URL + "img/" + icon + ".png").openConnection();
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
			in.close();
			return out.toByteArray();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
