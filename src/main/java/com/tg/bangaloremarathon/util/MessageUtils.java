package com.tg.bangaloremarathon.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Network helpers shared by the loaders, and the toast used for short messages.
 */
public class MessageUtils {

	static final int CONNECT_TIMEOUT = 15000;
	static final int READ_TIMEOUT = 30000;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Posts the NameValuePair list form-encoded (UTF-8) and returns the reply body. Returns null
	 * when the connection fails, and the literal "ConnectTimeoutException" when connecting times
	 * out.
	 */
	public static String sendRequest(String url, List params) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (int i = 0; i < params.size(); i++) {
				NameValuePair pair = (NameValuePair) params.get(i);
				if (i > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(pair.getName(), "UTF-8"));
				// A null value is sent as the bare name, as form encoders do.
				if (pair.getValue() != null) {
					form.append('=').append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
			byte[] body = form.toString().getBytes("UTF-8");

			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			connection.setFixedLengthStreamingMode(body.length);
			try {
				connection.connect();
			} catch (SocketTimeoutException timeout) {
				return "ConnectTimeoutException";
			}
			OutputStream out = connection.getOutputStream();
			out.write(body);
			out.close();
			return readBody(connection.getInputStream());
		} catch (IOException exception) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Fetches the url with a GET and returns the body, or null when that fails.
	 */
	public static String fetchUrl(String url) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(CONNECT_TIMEOUT);
			connection.setReadTimeout(READ_TIMEOUT);
			return readBody(connection.getInputStream());
		} catch (IOException exception) {
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static void showMessage(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_LONG).show();
	}

	private static String readBody(InputStream in) throws IOException {
		Reader reader = new InputStreamReader(in, "UTF-8");
		try {
			StringBuilder text = new StringBuilder();
			char[] buffer = new char[4096];
			int count;
			while ((count = reader.read(buffer)) != -1) {
				text.append(buffer, 0, count);
			}
			return text.toString();
		} finally {
			reader.close();
		}
	}
}
