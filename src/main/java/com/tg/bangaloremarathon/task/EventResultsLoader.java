/*
 * Loads the leading finishers of one event and returns them to an EventResultsListener in a
 * HashMap keyed by category. For a relay race, loadResults fills TeamResults from the team array.
 * Otherwise it fills Top5MenResults and Top5WomenResults through parseMenResults and
 * parseWomenResults, which share resultJson and resultsMap with it and run only after it has set
 * resultJson. Errors that can be named become a map whose only key is the message, with a null
 * value. showResults closes the dialog and passes any non-empty map to the listener, or else shows
 * a server problem message.
 */
package com.tg.bangaloremarathon.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tg.bangaloremarathon.listener.EventResultsListener;
import com.tg.bangaloremarathon.util.AppLogger;
import com.tg.bangaloremarathon.util.MessageUtils;
import com.tg.bangaloremarathon.model.ParticularBibNumberDetailsModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventResultsLoader extends AsyncTask<Void, Void, HashMap> {

	Context context;
	List bibParams;
	List maleResults;
	List femaleResults;
	List teamResults;
	/**
	 * Rebuilt on each loadResults call; the parse helpers write into it, so it gathers every list
	 * the run produced.
	 */
	HashMap resultsMap;
	JSONObject resultJson;
	public ProgressDialog progressDialog;
	public static String TAG = EventResultsLoader.class.getName();
	public EventResultsListener listener = null;
	boolean hasError;
	/**
	 * Compared with "Relay" ignoring case, so a null value throws inside the try and ends on the
	 * hasError path.
	 */
	String raceType = null;

	public EventResultsLoader(Activity activity, List nameValuePairs, String race) {
		this.context = activity;
		this.bibParams = nameValuePairs;
		this.raceType = race;
	}

	protected HashMap loadResults(Void... params){
		resultsMap = new HashMap();
		if(MessageUtils.isNetworkAvailable(context)){
			String json = MessageUtils.sendRequest("http://results-host.example/server/event_result.service.php",bibParams);
			AppLogger.log(TAG, "Response recieved "+json);
			if(json==null){
				// The message itself is the key and its value is null, so the map has size 1 and
				// the listener receives it as if it were results.
				resultsMap.put("Your internet connection is down, please retry", null);
				return resultsMap;
			}
			try{
				if(json.equalsIgnoreCase("ConnectTimeoutException")){
					resultsMap.put("Problem fetching data from server,please try again", null);
					return resultsMap;
				}
				JSONObject jsonObject = new JSONObject(json);
				Object status = jsonObject.get("status");
				// status is compared as an Object, so only the string "failed" takes the else
				// branch; any other value, including a number, goes on to read result.
				if(!status.equals("failed")){
					resultJson = jsonObject.getJSONObject("result");
					// Only the number of keys, and for a single key its name, decide which gender
					// lists are parsed.
					ArrayList keys = new ArrayList();
					Iterator itr = resultJson.keys();
					
					while(itr.hasNext()){
						keys.add(itr.next());
					}
					
					int size = keys.size();
					
					if(raceType.equalsIgnoreCase("Relay")){
						
						// The relay branch ignores the key count, and a missing team array throws
						// and sets hasError.
						JSONArray jsonArray = resultJson.getJSONArray("team");
						teamResults = new ArrayList();
						if(jsonArray!=null){
							if(jsonArray.length()>0){
								for(int i=0;i<jsonArray.length();i++){
									JSONObject teamJson = jsonArray.getJSONObject(i);
									String tbib = teamJson.optString("Bib");
						 			if(tbib.equals("")){
						 				tbib = teamJson.optString("bib");
						 			} 	
						 			
						 			String name = teamJson.optString("name");
						 			String time = teamJson.optString("chip_time");
						 			String rank = teamJson.optString("rank");
						 			
						 			 ParticularBibNumberDetailsModel pbndm = new ParticularBibNumberDetailsModel();
						 			 pbndm.setBib(tbib);
						 			 pbndm.setName(name);
						 			 pbndm.setNetTime(time);
						 			 // The row's rank is stored in the gender rank field, as the
						 			 // gender lists below also do, so rank is read from that field
						 			 // for every category.
						 			 pbndm.setGenderRank(rank);
						 			
						 			 teamResults.add(pbndm);
						 			 
								}
							}
							// TeamResults is added even when the team array is empty, so a relay
							// reply with no teams still gives the listener a one-key map holding
							// an empty list.
							resultsMap.put("TeamResults", teamResults);
						}
					}else{
						// With two keys, both lists are parsed without checking the key names.
						// With one key, for example {"female":[...]}, only parseWomenResults runs.
						// Any other count, or a single key that is neither male nor female, leaves
						// the map empty, and showResults then shows the server problem message.
						if(size==2){
							parseMenResults();
							parseWomenResults();
						}else if(size==1){
							String key = (String) keys.get(0);
							if(key.equalsIgnoreCase("male")){
								parseMenResults();
							}else if(key.equalsIgnoreCase("female")){
								parseWomenResults();
							}
						}
					}
					
					
					
					return resultsMap;
				}else{
					resultsMap.put("Results will be displayed here post run, only after the organiser approves", null);
					return resultsMap;
				}
			}
			
			
			catch (Exception exception){
				hasError = true;	
			}
		}
		// Also reached after the catch, where showResults ignores the map because hasError is set.
		resultsMap.put("Requires internet connection, please check your settings", null);
		return resultsMap;
	}
	
	/**
	 * Reads the male array into maleResults and stores it under Top5MenResults only when the array
	 * has rows. A JSONException is caught here, so a missing male array just leaves that key out
	 * instead of setting hasError.
	 */
	private void parseMenResults(){
		try {
			JSONArray jsonArray = resultJson.getJSONArray("male");//top 5 male
			maleResults = new ArrayList();
			if(jsonArray.length()>0){
				for(int i=0;i<jsonArray.length();i++){
					JSONObject men = jsonArray.getJSONObject(i);
					String bib = men.optString("Bib");
		 			if(bib.equals("")){
		 				bib = men.optString("bib");
		 			}
					
					String name = men.optString("name");
		 			String time = men.optString("chip_time");
		 			String rank = men.optString("rank");
		 			
		 			ParticularBibNumberDetailsModel pbndm = new ParticularBibNumberDetailsModel();
		 			pbndm.setBib(bib);
		 			pbndm.setName(name);
		 			pbndm.setNetTime(time);
		 			pbndm.setGenderRank(rank);
		 			
		 			maleResults.add(pbndm);
				}
				resultsMap.put("Top5MenResults", maleResults);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Mirrors parseMenResults for the female array and the Top5WomenResults key, and also keeps
	 * its JSONException local.
	 */
	private void parseWomenResults(){
		try {
			JSONArray jsonArray = resultJson.getJSONArray("female");//top 5 female
			femaleResults = new ArrayList();
			if(jsonArray.length()>0){
				for(int i=0;i<jsonArray.length();i++){
					JSONObject women = jsonArray.getJSONObject(i);
					String bib = women.optString("Bib");
		 			if(bib.equals("")){
		 				bib = women.optString("bib");
		 			}
					
					String name = women.optString("name");
		 			String time = women.optString("chip_time");
		 			String rank = women.optString("rank");
		 			
		 			ParticularBibNumberDetailsModel pbndm = new ParticularBibNumberDetailsModel();
		 			pbndm.setBib(bib);
		 			pbndm.setName(name);
		 			pbndm.setNetTime(time);
		 			pbndm.setGenderRank(rank);
		 			
		 			femaleResults.add(pbndm);
				}
				resultsMap.put("Top5WomenResults", femaleResults);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected void showResults(HashMap map) {
		super.onPostExecute(map);

		if (hasError == false) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			// An empty map here means neither the relay branch nor the gender branch stored
			// anything.
			if (map != null && map.size() > 0) {
				listener.onResultsReceived(map);
			} else {
				MessageUtils.showMessage(context, "Problem fetching data from server,please try again");
			}
		} else {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
			MessageUtils.showMessage(context, "Problem fetching data from server,please try again");
		}
	}

	@Override
	protected HashMap doInBackground(Void... params) {	
		return loadResults(params);
	}

	@Override
	protected void onPostExecute(HashMap map) {
		showResults(map);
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
