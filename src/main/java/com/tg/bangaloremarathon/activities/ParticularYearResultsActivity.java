/*
 * Shows the events held in one chosen year and, when one is tapped, loads that event's categories
 * to pick the next screen. onCreate reads the name and year extras, puts the year in the header
 * and starts an EventListLoader. Its callback, onResultsLoaded, either opens an error dialog or
 * fills the list through YearResultsAdapter. onItemClick starts a CategoriesTask for the tapped
 * entry. onCategoriesLoaded then opens Top5ResultsTabActivity when the server reports no
 * categories, and CategoriesListActivity otherwise, forwarding the event name, table name and year
 * each time.
 */
package com.tg.bangaloremarathon.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.activities.support.CategoriesTask;
import com.tg.bangaloremarathon.activities.support.YearResultsAdapter;
import com.tg.bangaloremarathon.listener.CategoriesListener;
import com.tg.bangaloremarathon.listener.YearResultsListener;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;
import com.tg.bangaloremarathon.model.EventEntry;
import com.tg.bangaloremarathon.model.SelectedMarathonCategoriesModel;
import com.tg.bangaloremarathon.task.EventListLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class ParticularYearResultsActivity extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener,YearResultsListener,CategoriesListener {
	ListView resultsList;//Activity displays list of Results available for the particular year
																		//user selects  from the list of years on previous Results display activity
	TextView headerText;
	ListAdapter adapter;
	/**
	 * holds the list from the last EventListLoader callback; onItemClick indexes it by row
	 * position, so it has to be the same list the adapter was built from
	 */
	List results;
	List categories;//saves the categories data 
	ImageView optionsMenuButton;
	ImageView homeButton; 
	ImageView timingLogo;
	String resultsTag;
	EventListLoader yearResultsTask;
	CategoriesTask categoriesTask;
	OptionsPopupMenu optionsPopup;
	RelativeLayout rootLayout;
	
	/**
	 * both come from the intent extras in onCreate and stay null if the intent carried no extras;
	 * marathonYear is also forwarded to the next screen
	 */
	String marathonName =null;
	String marathonYear =null;
	
	/**
	 * stays 0 unless set elsewhere; it is passed to every OptionsPopupMenu this activity creates
	 */
	int headerHeight =0;
	
	private void addLayoutListener(){//code required to get the popup menu properly displayed on screen
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ParticularYearLayoutListener(this));
	}
	
	private void showErrorDialog(String errorMessage){//Error dialog to be shown on connectivity and server status information
		TextView textview =new TextView(this);
		// the text is copied only when the message matches one of these four known texts, ignoring
		// case; any other message leaves the dialog text empty
		if(errorMessage.equalsIgnoreCase("Requires internet connection, please check your settings"))
			textview.setText("Requires internet connection, please check your settings");
		else if(errorMessage.equalsIgnoreCase("Your internet connection is down, please retry"))
			textview.setText("Your internet connection is down, please retry");
		else if(errorMessage.equalsIgnoreCase("Problem fetching data from server,please try again"))
		    textview.setText("Problem fetching data from server,please try again");
		else if(errorMessage.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves"))
    		textview.setText("Results will be displayed here post run, only after the organiser approves");
		textview.setPadding(10, 15, 10, 10);
		textview.setGravity(Gravity.CENTER_HORIZONTAL);
		textview.setTextSize(18);
		AlertDialog.Builder builder =new AlertDialog.Builder(ParticularYearResultsActivity.this);
		
		builder.setView(textview);
		// not cancelable, so back cannot close the dialog; only Ok, which runs
		// ParticularYearExitListener, closes it
		builder.setCancelable(false);
		builder.setPositiveButton("Ok",new ParticularYearExitListener(this));
		
		AlertDialog alert = builder.create();
         alert.show();
	}
	
	private void showResultsList(){
		    // onResultsLoaded has already read element 0 before calling this, so the list is known
		    // to have at least one entry here
		    Log.d("response in activity","------->"+((EventEntry)results.get(0)).getEventTableName());
		    // the adapter wraps the same results list, so a row position in onItemClick maps
		    // straight to results.get(position)
		    adapter =new YearResultsAdapter(getApplicationContext(),results,resultsTag);
			resultsList.setAdapter(adapter);
			resultsList.setOnItemClickListener(this);
	}
	
	/**
	 * builds a new popup with three entries at indexes 0 to 2 and attaches ParticularYearNavigator
	 * to handle taps; calling it again replaces any earlier popup instance
	 */
	final void setupPopup(){
		 MenuEntry weatherEntry=new MenuEntry(0, "Weather", WeatherActivity.class);
		 MenuEntry faqEntry=new MenuEntry(1, "FAQ", FAQSActivity.class);
		 MenuEntry contactEntry=new MenuEntry(2, "Contact Us", ContactUsActivity.class);
		 
		 optionsPopup=new OptionsPopupMenu(ParticularYearResultsActivity.this, headerHeight);
         optionsPopup.addEntry(weatherEntry);
         optionsPopup.addEntry(faqEntry);
         optionsPopup.addEntry(contactEntry);
         setPopupListener();
	}
    private void setPopupListener(){
    	optionsPopup.setOnItemClickListener(new ParticularYearNavigator(ParticularYearResultsActivity.this));
    }
	private void setupHomeButton() {
		homeButton =(ImageView)findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(this);
	}
	private void setupOptionsButton(){
		 optionsMenuButton=(ImageView)findViewById(R.id.optionsMenu);
		 optionsMenuButton.setOnClickListener(this);
	}
	
 	@Override
	public void onResultsLoaded(List resultsList) {
		// stored before the null check, so a null callback leaves results null and shows nothing
		results =resultsList;
		if(results != null){
			String errorMsg=((EventEntry)results.get(0)).getErrorMessage();
			// a one-element list whose entry has a non-null error message signals a failure; for
			// example, a single entry carrying "Your internet connection is down, please retry"
			// opens that dialog. A list of three entries is always shown as results, and so is a
			// single entry with a null message. An unknown message on a single entry matches no
			// branch and nothing is shown.
			if(results.size() ==1 && errorMsg !=null){
				  if(errorMsg.equalsIgnoreCase("Problem fetching data from server,please try again"))
					  showErrorDialog("Problem fetching data from server,please try again");
				 else if(errorMsg.equalsIgnoreCase("Requires internet connection, please check your settings"))
					  showErrorDialog("Requires internet connection, please check your settings");
				 else if(errorMsg.equalsIgnoreCase("Your internet connection is down, please retry"))
					  showErrorDialog("Your internet connection is down, please retry");
				 else if(errorMsg.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves"))
					showErrorDialog("Results will be displayed here post run, only after the organiser approves");
			   }
			else
			   showResultsList();//method to display list of results for the particular year
		}
	}
 
 
 @Override
	public void onCategoriesLoaded(List categories, List marathonTable) {
	 // uses the same protocol as onResultsLoaded: a single entry with a non-null error message
	 // means failure
	 this.categories =categories;
		if(categories != null){
			String errorMsg =((SelectedMarathonCategoriesModel)categories.get(0)).getErrorMessage();//message fetched from the server in case of any error
			if(categories.size() ==1 && errorMsg !=null){
				  if(errorMsg.equalsIgnoreCase("Problem fetching data from server,please try again"))
					  showErrorDialog("Problem fetching data from server,please try again");
				 else if(errorMsg.equalsIgnoreCase("Requires internet connection, please check your settings"))
					  showErrorDialog("Requires internet connection, please check your settings");
				 else if(errorMsg.equalsIgnoreCase("Your internet connection is down, please retry"))
					  showErrorDialog("Your internet connection is down, please retry");
				 else if(errorMsg.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves"))
					showErrorDialog("Results will be displayed here post run, only after the organiser approves");
				 else if(errorMsg.equalsIgnoreCase("Categories not available"))
				 {
					Intent intent =new Intent(getApplicationContext(),Top5ResultsTabActivity.class);
	                // marathonTable is read as name first and table name second, the order
	                // onItemClick builds in selectedMarathonName before handing it to
	                // CategoriesTask
	                intent.putExtra("MARATHONSNAME", (String) marathonTable.get(0));
	                intent.putExtra("MARATHONSEVENTTABLENAME", (String) marathonTable.get(1));
	                intent.putExtra("MARATHONSYEAR", marathonYear);
	                startActivity(intent);
				}
			}
			else
			{
				 // the normal case is a list with more than one entry, or a single entry without
				 // an error message; the cast requires the task to deliver an ArrayList, or it
				 // throws ClassCastException
				 Intent intent =new Intent(getApplicationContext(),CategoriesListActivity.class);
	               intent.putExtra("MARATHONSNAME", (String) marathonTable.get(0));
	               intent.putExtra("MARATHONSEVENTTABLENAME", (String) marathonTable.get(1));
	               intent.putExtra("MARATHONSYEAR", marathonYear);
	               intent.putParcelableArrayListExtra("Categories",(ArrayList) categories);
	               startActivity(intent);
			   }
		}
 }
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
   switch(v.getId()){
   case R.id.optionsMenu:
 		  // creates a fallback popup if none has a window yet, then toggles it: dismiss if
 		  // showing, otherwise show it anchored to the tapped button
 		  if (optionsPopup.popupWindow ==null)
		      {
			         optionsPopup=new OptionsPopupMenu(getApplicationContext(), headerHeight);
			         optionsPopup.popupWindow.setOutsideTouchable(true);
		      }
		      if (optionsPopup.popupWindow.isShowing())
			     optionsPopup.popupWindow.dismiss();
			else
			{
			   optionsPopup.show(v);
			   optionsPopup.popupWindow.setIgnoreCheekPress();
			}
 		  break; 
   case R.id.imageViewTimingLogo:
 		  	// ACTION_VIEW with an http Uri hands the page to whatever browser app is installed
 		  	Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.racetimer.example/"));
		    startActivity(webIntent);
		    break;
	case R.id.homeBtn:
		 Intent intent =new Intent(getApplicationContext(),HomePageActivity.class);
		 // with CLEAR_TOP, if the home page is already in the task, the activities above it are
		 // finished instead of a new copy being stacked
		 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		 startActivity(intent);
		 break;
	  }
   

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.particularyearresultspage);
		
		 Bundle extras = getIntent().getExtras(); 
		    if(extras !=null)
		    	 {
		    	    marathonName= extras.getString("MARATHONSNAME");
		    	    marathonYear= extras.getString("MARATHONSYEAR");
		    	}
		resultsList =(ListView) findViewById(R.id.listViewResultsPage);//views containing majority of the data
		
		//set the font for textviews
		Typeface typeface =Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
		headerText =(TextView) findViewById(R.id.textViewHeaderMenu);
		headerText.setTypeface(typeface);
		// the header reads "Results-" followed by the year extra
		headerText.setText("Results-"+marathonYear);
		
		rootLayout =(RelativeLayout) findViewById(R.id.rltive);
		// Posting to the root view records its height once the view is attached.
		rootLayout.post(new ParticularYearHeightRunnable(this));
		
		resultsTag ="ResultsActivity";
		// the request carries two name-value pairs: the selected year and a fixed event name
		List eventsListParams =new ArrayList(2);
		 eventsListParams.add(new BasicNameValuePair("year",marathonYear));//results for the selected year and event name
		 eventsListParams.add(new BasicNameValuePair("eventname","Bengaluru Marathon"));
		  yearResultsTask =new EventListLoader(this,eventsListParams);
		  yearResultsTask.execute();
		  // onResultsLoaded is reached through this listener field of the loader
		  yearResultsTask.listener =this;
		  	  
		  timingLogo  =(ImageView) findViewById(R.id.imageViewTimingLogo);
		  timingLogo.setOnClickListener(this);
		  
		  addLayoutListener();
		  
		  setupOptionsButton();
		  setupHomeButton();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
    // closes an open popup before loading the categories, so it does not stay on screen over the
    // next activity
    if(optionsPopup.popupWindow.isShowing())
    	 optionsPopup.popupWindow.dismiss();//dismiss the popup
    List categoriesListParams =new ArrayList(1);
    // the request has only the tapped entry's event table; name and table are also kept in
    // selectedMarathonName so onCategoriesLoaded can forward them without reading results again
    categoriesListParams.add(new BasicNameValuePair("event_table", ((EventEntry)results.get(position)).getEventTableName()));
    List selectedMarathonName =new ArrayList();
    selectedMarathonName.add(((EventEntry)results.get(position)).getMarathonName());
    selectedMarathonName.add(((EventEntry)results.get(position)).getEventTableName());
	categoriesTask =new CategoriesTask(this,categoriesListParams,selectedMarathonName);
	categoriesTask.execute();
	categoriesTask.listener =this;
	
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// drops the loader's progress dialog when the activity leaves the foreground, so it does
		// not outlive the visible screen; the reference is cleared on every pause, whether or not
		// the dialog was showing
		if(yearResultsTask.progressDialog != null && yearResultsTask.progressDialog.isShowing())
			yearResultsTask.progressDialog.dismiss();
		yearResultsTask.progressDialog =null;
	}
 
}
