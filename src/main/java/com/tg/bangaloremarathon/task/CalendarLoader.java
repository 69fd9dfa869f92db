/*
 * Downloads the calendar of events in the background and passes them as CalendarEntry objects to a
 * CalendarListener. onPreExecute shows a blocking progress dialog. doInBackground runs
 * loadCalendar, and onPostExecute runs showCalendar, which closes the dialog and calls the
 * listener. A missing connection, a timeout or an empty calendar comes back as a single entry
 * holding only an error message. A malformed reply sets hasError and shows a message instead of
 * calling the listener.
 */
package com.tg.bangaloremarathon.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tg.bangaloremarathon.listener.CalendarListener;
import com.tg.bangaloremarathon.util.AppLogger;
import com.tg.bangaloremarathon.util.MessageUtils;
import com.tg.bangaloremarathon.model.CalendarEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CalendarLoader extends AsyncTask<Void, Void, List> {

	Context context;
	List requestParams,results;
	public ProgressDialog progressDialog;
	public static String TAG = CalendarLoader.class.getName();
	public CalendarListener listener = null;
	boolean hasError;

	public CalendarLoader(Activity activity, List nameValuePairs) {
		this.context = activity;
		this.requestParams = nameValuePairs;
	}

	protected List loadCalendar(Void... params){
		results = new ArrayList();
		if(MessageUtils.isNetworkAvailable(context)){
			String response = MessageUtils.sendRequest("http://www.results-host.example/server/getCalendarJson.php",requestParams);
			AppLogger.log(TAG, "Response recieved "+response);
			if(response==null){
				CalendarEntry entry = new CalendarEntry();
				entry.setErrorMessage("Your internet connection is down, please retry");
				results.add(entry);
				return results;
			}
			try{
				// A timeout is signalled by the reply text ConnectTimeoutException, in any letter
				// case, rather than by JSON.
				if(response.equalsIgnoreCase("ConnectTimeoutException")){

					CalendarEntry entry = new CalendarEntry();
					entry.setErrorMessage("Problem fetching data from server,please try again");
					results.add(entry);
					return results;
				}
				// No status field is checked, so the reply must hold a calendar array; if it is
				// absent, the call throws into the catch.
				JSONObject resultJson = new JSONObject(response); 
				JSONArray resultArray = resultJson.getJSONArray("calendar");
				int id = 0;
				String date = "",year = "",month = "",event = "",eventLink = "",city = "";	 

				if(resultArray.length()>0){
					for(int i=0;i<resultArray.length();i++){
						JSONObject jsonObject = resultArray.getJSONObject(i);
						// Unlike optString, getInt and getString throw when a key is missing, so
						// one incomplete entry discards the whole calendar and the user sees the
						// server problem message.
						id = jsonObject.getInt("id");
						date = jsonObject.getString("date");
						year = jsonObject.getString("year");
						month = jsonObject.getString("month");
						event = jsonObject.getString("event");
						eventLink = jsonObject.getString("eventlink");
						city = jsonObject.getString("city");
						CalendarEntry entry = new CalendarEntry();
						entry.setId(id);
						entry.setDate(date);					
						entry.setYear(year);
						entry.setMonth(month);
						entry.setMarathonName(event);
						entry.setEventLink(eventLink);
						entry.setCity(city);
						
						results.add(entry);
					}
					return results;
				}
				// Reached only when the calendar array is empty; for example {"calendar":[]} gives
				// one entry with this message, which the listener receives as a one-item list.
				CalendarEntry entry = new CalendarEntry();
				entry.setErrorMessage("Results will be displayed here post run, only after the organiser approves");
				results.add(entry);
				return results;
			}
			catch (Exception exception){
				hasError = true;	
			}
		}
		// Also reached after the catch, but showCalendar then ignores this entry because hasError
		// is true and shows its own message.
		CalendarEntry entry = new CalendarEntry();
		entry.setErrorMessage("Requires internet connection, please check your settings");
		results.add(entry);
		return results;
	}

	protected void showCalendar(List list) {
		super.onPostExecute(list);

		if (hasError == false) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (list != null && list.size() > 0) {
				// The listener must have been set before the task finishes, since it is called
				// without a null check.
				listener.onResultsLoaded(list);
			} 
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			MessageUtils.showMessage(context, "Problem fetching data from server,please try again");
		}
	}

	@Override
	protected List doInBackground(Void... params) {
		return loadCalendar(params);
	}

	@Override
	protected void onPostExecute(List list) {
		showCalendar(list);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
