/*
 * Loads a race's categories on a background thread while a non-cancellable "Please wait..." dialog
 * is shown, then hands them to the listener on the UI thread. onPreExecute opens the dialog,
 * doInBackground calls loadCategories, and onPostExecute calls showCategories, which closes the
 * dialog and either delivers the list or shows a toast. The hasError field carries the outcome of
 * a JSON failure from the background step to the UI step.
 */
package com.tg.bangaloremarathon.activities.support;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.tg.bangaloremarathon.listener.CategoriesListener;
import com.tg.bangaloremarathon.util.AppLogger;
import com.tg.bangaloremarathon.util.MessageUtils;
import com.tg.bangaloremarathon.model.SelectedMarathonCategoriesModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the categories of one race as SelectedMarathonCategoriesModel objects. A failure, or a
 * race without categories, is a single entry holding only a message. The marathonTable list
 * given to the constructor is handed back to the listener unchanged.
 */
public class CategoriesTask extends AsyncTask<Void, Void, List> {

	Context context;
	/**
	 * requestParams are the NameValuePair fields posted to the server; results is rebuilt on every
	 * load.
	 */
	List requestParams,results,marathonTable;
	public ProgressDialog progressDialog;
	public static String TAG = CategoriesTask.class.getName();
	public CategoriesListener listener = null;
	/**
	 * Set only when parsing the reply throws; showCategories then shows a toast instead of calling
	 * the listener.
	 */
	boolean hasError;

	public CategoriesTask(Activity activity, List nameValuePairs, List marathonTable) {
		this.context = activity;
		this.requestParams = nameValuePairs;
		this.marathonTable = marathonTable;
	}

	protected List loadCategories(Void... params){
		results = new ArrayList();
		if(MessageUtils.isNetworkAvailable(context)){
			// MessageUtils.sendRequest returns null when the connection fails and the literal
			// "ConnectTimeoutException" when connecting times out, so both are checked before
			// parsing.
			String json = MessageUtils.sendRequest("http://www.results-host.example/server/service_categories.php",requestParams);
			AppLogger.log(TAG, "Response recieved "+json);
			if(json==null){
				SelectedMarathonCategoriesModel smcm = new SelectedMarathonCategoriesModel();
				smcm.setErrorMessage("Your internet connection is down, please retry");
				results.add(smcm);
				return results;
			}
			try{
				if(json.equalsIgnoreCase("ConnectTimeoutException")){
					SelectedMarathonCategoriesModel smcm = new SelectedMarathonCategoriesModel();
					smcm.setErrorMessage("Problem fetching data from server,please try again");
					results.add(smcm);
					return results;
				}
				// For a reply such as {"status":"success","categories":[{"category":"18-34"}]},
				// the loop builds one model whose category is "18-34".
				JSONObject resultJson = new JSONObject(json);
				String finalResult = resultJson.get("status").toString();
				if(finalResult.equals("success")){
					JSONArray resultArray = resultJson.getJSONArray("categories");
					for(int i=0;i<resultArray.length();i++){
						JSONObject jsonObject = resultArray.getJSONObject(i);
						SelectedMarathonCategoriesModel smcm = new SelectedMarathonCategoriesModel();
						smcm.setCategory(jsonObject.getString("category"));
						results.add(smcm);
					}
					if(results.size()>0){
						return results;
					}
				}
				// Any other status, or an empty array, means the race has no categories.
				SelectedMarathonCategoriesModel smcm = new SelectedMarathonCategoriesModel();
				smcm.setErrorMessage("Categories not available");
				results.add(smcm);
				return results;
			}
			catch (Exception exception){
				// The fallback entry below is still added, but with hasError set the listener
				// never receives it.
				hasError = true;
			}
		}
		// Reached without a network, and after a parse exception.
		SelectedMarathonCategoriesModel smcm = new SelectedMarathonCategoriesModel();
		smcm.setErrorMessage("Requires internet connection, please check your settings");
		results.add(smcm);
		return results;
	}

	protected void showCategories(List list) {
		super.onPostExecute(list);

		// Both branches close the progress dialog before doing anything else, so it never outlives
		// the task.
		if (hasError == false) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (list != null && list.size() > 0) {
				// The listener must be assigned before the task finishes, since it is called
				// without a null check.
				listener.onCategoriesLoaded(list, marathonTable);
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
		return loadCategories(params);
	}

	@Override
	protected void onPostExecute(List list) {
		showCategories(list);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so context must be an activity that can
		// host a dialog.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
}
