/*
 * Fetches the list of events that have results and hands them to a YearResultsListener as
 * EventEntry objects, each holding an id, a name and an event table name. loadEvents runs on the
 * worker thread through doInBackground, and showEvents runs on the UI thread through
 * onPostExecute. A progress dialog is shown in onPreExecute and closed in showEvents. Unlike the
 * bib and calendar loaders, an empty list is reported by showEvents itself with the post-run
 * message rather than passed to the listener.
 */
package com.tg.bangaloremarathon.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tg.bangaloremarathon.listener.YearResultsListener;
import com.tg.bangaloremarathon.util.MessageUtils;
import com.tg.bangaloremarathon.model.EventEntry;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventListLoader extends AsyncTask<Void, Void, List> {

	Context context;
	List requestParams,results;
	public ProgressDialog progressDialog;
	public static String TAG = EventListLoader.class.getName();
	public YearResultsListener listener = null;
	boolean hasError;

	public EventListLoader(Activity activity, List nameValuePairs) {
		this.context = activity;
		this.requestParams = nameValuePairs;
	}

	protected List loadEvents(Void... params){
		results = new ArrayList();
		if(MessageUtils.isNetworkAvailable(context)){
			String json = MessageUtils.sendRequest("http://www.results-host.example/server/service_events.php",requestParams);
			Log.d(TAG, "Response recieved "+json);
			if(json==null){
				EventEntry ee = new EventEntry();
				ee.setErrorMessage("Your internet connection is down, please retry");
				results.add(ee);
				return results;
			}
			try{
				if(json.equalsIgnoreCase("ConnectTimeoutException")){
					EventEntry ee = new EventEntry();
					ee.setErrorMessage("Problem fetching data from server,please try again");
					results.add(ee);
					return results;
				}
				JSONObject resultJson = new JSONObject(json); 
				String finalResult = resultJson.get("status").toString(); 
				
				// Only the status "failed" is treated as no data; any other value, including an
				// unexpected one, goes on to read eventdata.
				if(finalResult.equals("failed")){ 
					EventEntry ee = new EventEntry();
					ee.setErrorMessage("Results will be displayed here post run, only after the organiser approves");
					results.add(ee);
					return results;
				}else{
					// A missing eventdata array, or a row lacking id, eventname or event_table,
					// throws, which sets hasError and drops every row already built.
					JSONArray resultArray = resultJson.getJSONArray("eventdata"); 
					int id=0;
					String ename="",eTable="";
					
					for(int i=0;i<resultArray.length();i++){
						JSONObject jsonObject = resultArray.getJSONObject(i);
						id = jsonObject.getInt("id");
						ename = jsonObject.getString("eventname");
						eTable = jsonObject.getString("event_table");
						
						EventEntry ee = new EventEntry();
						ee.setId(id);
						ee.setMarathonName(ename);
					
						ee.setEventTableName(eTable);
						results.add(ee);
					}
					// An empty eventdata array returns an empty list here, which showEvents turns
					// into the post-run message.
					return results;
				}
			}
			catch (Exception exception){
				hasError = true;	
			}
		}
		// Also reached after the catch, but showEvents then shows the server problem message and
		// this entry is never delivered.
		EventEntry ee = new EventEntry();
		ee.setErrorMessage("Requires internet connection, please check your settings");
		results.add(ee);
		return results;
	}

	protected void showEvents(List list) {
		super.onPostExecute(list);

		if (hasError == false) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (list != null && list.size() > 0) {
				listener.onResultsLoaded(list);
			} else {
				MessageUtils.showMessage(context, "Results will be displayed here post run, only after the organiser approves");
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
		return loadEvents(params);
	}

	@Override
	protected void onPostExecute(List list) {
		showEvents(list);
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
