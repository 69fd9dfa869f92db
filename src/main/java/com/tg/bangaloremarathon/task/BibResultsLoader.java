/*
 * Fetches one runner's race results from the results server in the background and hands them to a
 * BibResultsListener on the UI thread. onPreExecute shows a progress dialog the user cannot
 * cancel. doInBackground delegates to loadResults, which posts requestParams and turns the JSON
 * reply into ParticularBibNumberDetailsModel rows. onPostExecute delegates to showResults, which
 * dismisses the dialog and delivers the list. Failures that loadResults can name come back as a
 * one-element list whose only model carries an error message, so the listener receives them like
 * ordinary results, while parse failures set hasError and end in a message shown here instead.
 */
package com.tg.bangaloremarathon.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tg.bangaloremarathon.listener.BibResultsListener;
import com.tg.bangaloremarathon.util.AppLogger;
import com.tg.bangaloremarathon.util.MessageUtils;
import com.tg.bangaloremarathon.model.ParticularBibNumberDetailsModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BibResultsLoader extends AsyncTask<Void, Void, List> {

	Context context;
	/**
	 * results is rebuilt on every loadResults call, and requestParams are the name/value pairs
	 * sent with the request as given.
	 */
	List requestParams,results;
	public ProgressDialog progressDialog;
	public static String TAG = BibResultsLoader.class.getName();
	/**
	 * Must be assigned before the task finishes, because showResults calls it without a null check
	 * whenever no error occurred and the list is non-empty.
	 */
	public BibResultsListener listener = null;
	/**
	 * Set on the worker thread in the catch block and read on the UI thread in showResults, which
	 * AsyncTask runs only after doInBackground has returned.
	 */
	boolean hasError;

	public BibResultsLoader(Activity activity, List nameValuePairs) {
		this.context = activity;
		this.requestParams = nameValuePairs;
	}

	protected List loadResults(Void... params){
		results = new ArrayList();
		if(MessageUtils.isNetworkAvailable(context)){
			String json = MessageUtils.sendRequest("http://www.results-host.example/server/service_results.php",requestParams);
			AppLogger.log(TAG, "Response recieved "+json);
			// A null reply is reported as a dropped connection, so it never reaches the JSON
			// parsing below.
			if(json==null){
				ParticularBibNumberDetailsModel pbndm = new ParticularBibNumberDetailsModel();
				pbndm.setErrorMessage("Your internet connection is down, please retry");
				results.add(pbndm);
				return results;
			}
			try{
				// A reply equal to the text ConnectTimeoutException, in any letter case, marks a
				// timeout and becomes an error row instead of being parsed.
				if(json.equalsIgnoreCase("ConnectTimeoutException")){

					ParticularBibNumberDetailsModel pbndm = new ParticularBibNumberDetailsModel();
					pbndm.setErrorMessage("Problem fetching data from server,please try again");
					results.add(pbndm);
					return results;
				}
				JSONObject resultJson = new JSONObject(json); 
				String finalResult = resultJson.get("status").toString(); 
				// The status decides the outcome: "success" parses eventResult, "data_not_found"
				// gives an Invalid BIB row, and any other value gives the post-run message row. A
				// missing status key or a reply that is not JSON throws into the catch.
				if(finalResult.equals("success")){ 
					JSONArray resultArray = resultJson.getJSONArray("eventResult"); 
					// Every one of these is reassigned for each row, so no value carries over from
					// the previous entry.
					String bib="",name="",gen="",cat="",s1="",s2="",s3="",s4="",s5="",s6="",s7="",s8="",s9="",netTime="",grossTime="",rank="",catRank="",genRank="";

					// An empty eventResult returns an empty list, and showResults then only
					// dismisses the dialog without calling the listener.
					if(resultArray.length()>0){
						for(int i=0;i<resultArray.length();i++){
							JSONObject jsonObject = resultArray.getJSONObject(i);
							// the server sends the bib key either capitalised or in lower case
							bib = jsonObject.optString("Bib");
							if(bib.equals("")){
								bib = jsonObject.optString("bib");
							}
							// optString yields an empty string for a missing key, so an absent
							// field just gives the setter "" instead of failing the whole reply.
							name = jsonObject.optString("name");
							gen = jsonObject.optString("gender");
							cat = jsonObject.optString("cat");
							s1 = jsonObject.optString("split1");
							s2 = jsonObject.optString("split2");
							s3 = jsonObject.optString("split3");
							s4 = jsonObject.optString("split4");
							s5 = jsonObject.optString("split5");
							s6 = jsonObject.optString("split6");
							s7 = jsonObject.optString("split7");
							s8 = jsonObject.optString("split8");
							s9 = jsonObject.optString("split9");
							netTime = jsonObject.optString("nettime");
							grossTime = jsonObject.optString("grosstime");
							rank = jsonObject.optString("rank");
							catRank = jsonObject.optString("categoryrank");
							genRank = jsonObject.optString("genderrank");

							ParticularBibNumberDetailsModel pbndm = new ParticularBibNumberDetailsModel();
							pbndm.setBib(bib);
							pbndm.setName(name);					
							pbndm.setGender(gen);
							pbndm.setCategory(cat);
							pbndm.setSplit1(s1);
							pbndm.setSplit2(s2);
							pbndm.setSplit3(s3);
							pbndm.setSplit4(s4);
							pbndm.setSplit5(s5);
							pbndm.setSplit6(s6);
							pbndm.setSplit7(s7);
							pbndm.setSplit8(s8);
							pbndm.setSplit9(s9);
							pbndm.setNetTime(netTime);
							pbndm.setGrossTime(grossTime);
							pbndm.setRank(rank);
							pbndm.setCategoryRank(catRank);
							pbndm.setGenderRank(genRank);
							results.add(pbndm);
						}
					}
					return results;
				}else if (finalResult.equals("data_not_found")){
					ParticularBibNumberDetailsModel pbndm = new ParticularBibNumberDetailsModel();
					pbndm.setErrorMessage("Invalid BIB");
					results.add(pbndm);
					return results;
				}else {
					ParticularBibNumberDetailsModel pbndm = new ParticularBibNumberDetailsModel();
					pbndm.setErrorMessage("Results will be displayed here post run, only after the organiser approves");
					results.add(pbndm);
					return results;
				}
			}
			catch (Exception exception){
				// Sets the flag that makes showResults close the dialog and show a message without
				// calling the listener.
				hasError = true;	
			}
		}
		// Reached when the network check fails and also after the catch; in the second case
		// showResults ignores this row because hasError is set.
		ParticularBibNumberDetailsModel pbndm = new ParticularBibNumberDetailsModel();
		pbndm.setErrorMessage("Requires internet connection, please check your settings");
		results.add(pbndm);
		return results;
	}

	protected void showResults(List list) {
		// Calls AsyncTask's own onPostExecute, not the override below, so it does not loop back
		// into showResults.
		super.onPostExecute(list);

		if (hasError == false) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (list != null && list.size() > 0) {
				listener.onBibResultsLoaded(list);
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
		return loadResults(params);
	}

	@Override
	protected void onPostExecute(List list) {
		showResults(list);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, and the dialog is closed only in
		// showResults.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
