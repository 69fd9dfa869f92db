/*
 * Fetches the server's time as plain text in the background and passes the string to
 * ServerResponseListener.processFinish on the UI thread. Failures are not flagged separately:
 * loadServerTime returns a readable error message in place of the time, and the listener receives
 * that string like a real reply.
 */
package com.tg.bangaloremarathon.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tg.bangaloremarathon.listener.ServerResponseListener;
import com.tg.bangaloremarathon.util.MessageUtils;

public class ServerTimeLoader extends AsyncTask<Void, Void, String> {

	Context context;
	public ProgressDialog progressDialog;
	public static String TAG = ServerTimeLoader.class.getName();
	public ServerResponseListener listener = null;
	boolean hasError;

	public ServerTimeLoader(Activity activity) {
		this.context = activity;
	}

	/**
	 * No request parameters are sent. A null reply becomes the server problem message and no
	 * network gives the connection message, so the returned string is never null.
	 */
	protected String loadServerTime(Void... params){
		String response;
		if(MessageUtils.isNetworkAvailable(context)){
			response = MessageUtils.fetchUrl("http://www.results-host.example/server/getServerTime");
			Log.d(TAG, "Response recieved "+response);
			if(response==null){
				response = "Problem fetching data from server,please try again";
			}
		}else{
			response = "Requires internet connection, please check your settings";
		}
		return response;
	}

	protected void showServerTime(String time) {
		super.onPostExecute(time);

		if (hasError == false) {
			// onPreExecute creates no dialog here, so this closes a dialog only if a caller
			// assigned one to the public field before the task finished.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			if (time != null) {
				// The listener must be set before the task finishes, since it is called without a
				// null check.
				listener.processFinish(time);
			}
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	protected String doInBackground(Void... params) {
		return loadServerTime(params);
	}

	@Override
	protected void onPostExecute(String time) {
		showServerTime(time);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}
}
