/*
 * Lists the years that have results for a fixed event and opens the per-year screen for the one
 * chosen. onCreate starts a CalendarLoader with a single event-name parameter. Its callback,
 * onResultsLoaded, either shows an error dialog or binds the list to ResultsAdapter. Tapping a row
 * sends that entry's marathon name and year to ParticularYearResultsActivity under the extra keys
 * it reads. One onClick handles the header: options popup toggle, external timing page, and home.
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
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.activities.support.ResultsAdapter;
import com.tg.bangaloremarathon.listener.CalendarListener;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;
import com.tg.bangaloremarathon.model.CalendarEntry;
import com.tg.bangaloremarathon.task.CalendarLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

@SuppressLint({ "ResourceAsColor", "NewApi" })
public class ResultsActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener,CalendarListener {
	ListView resultsList;
	TextView headerText;
	ListAdapter adapter;
	// set by the loader callback; onItemClick reads entries from it by row position, so it must be
	// the list the adapter holds
	List results;
	ImageView optionsMenuButton;
	ImageView homeButton;
	ImageView timingLogo;
	String resultsTag;
	CalendarLoader resultsTask;
	OptionsPopupMenu optionsPopup;
	RelativeLayout rootLayout;
	LinearLayout parentLayout;
	
	// stays 0 unless set elsewhere; it is passed to every OptionsPopupMenu created here
	int headerHeight =0;
	
	private void addLayoutListener(){//code required to get the popup menu properly displayed on screen
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ResultsLayoutListener(this));
	}
	
	private void showErrorDialog(String errorMessage){
		TextView textview =new TextView(this);
		// only these four known messages, matched ignoring case, are copied into the dialog; any
		// other message gives an empty text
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
		AlertDialog.Builder builder =new AlertDialog.Builder(ResultsActivity.this);
		
		builder.setView(textview);
		builder.setCancelable(false);
		// not cancelable, so only Ok, which runs ResultsExitDialogListener, closes the dialog
		builder.setPositiveButton("Ok",new ResultsExitDialogListener(this));
		
		AlertDialog alert = builder.create();
         alert.show();
	}
	
	private void showResultsList(){
		    Log.d("response in activity","------->"+results);
		    // the adapter is built on the same list that onItemClick indexes, so row positions
		    // line up with results
		    adapter =new ResultsAdapter(getApplicationContext(),results,resultsTag);
			resultsList.setAdapter(adapter);
			resultsList.setOnItemClickListener(this);
	}
	
	// builds a new popup with the Weather, FAQ and Contact Us entries at indexes 0 to 2 and
	// attaches ResultsNavigator as its tap handler
	final void setupPopup(){
		 MenuEntry weatherEntry=new MenuEntry(0, "Weather", WeatherActivity.class);
		 MenuEntry faqEntry=new MenuEntry(1, "FAQ", FAQSActivity.class);
		 MenuEntry contactEntry=new MenuEntry(2, "Contact Us", ContactUsActivity.class);
		 
		 optionsPopup=new OptionsPopupMenu(ResultsActivity.this, headerHeight);
         optionsPopup.addEntry(weatherEntry);
         optionsPopup.addEntry(faqEntry);
         optionsPopup.addEntry(contactEntry);
         setPopupListener();
	}
    private void setPopupListener(){
    	optionsPopup.setOnItemClickListener(new ResultsNavigator(ResultsActivity.this));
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
		// stored before the null check; a null callback leaves results null and nothing is shown
		results =resultsList;
		if(results != null){
			String errorMsg=((CalendarEntry)results.get(0)).getErrorMessage();
			// a single entry with a non-null error message means failure and opens the matching
			// dialog; for example, one entry carrying "Problem fetching data from server,please
			// try again" opens that text. Any longer list, or a single entry with a null message,
			// is listed as results. An unrecognised message on a single entry opens nothing.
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
			   showResultsList();
		}
	}
	
	
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
	   switch(v.getId()){
	   case R.id.optionsMenu:
	 		  // the popup is toggled: a fallback is created if it has no window, then it is
	 		  // dismissed if showing and shown under the button otherwise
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
	 		  // ACTION_VIEW with an http Uri opens the page in the device's browser
	 		  Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.racetimer.example/"));
			   startActivity(webIntent);
			   break;
		case R.id.homeBtn:
			 Intent intent =new Intent(getApplicationContext(),HomePageActivity.class);
			 // CLEAR_TOP finishes the activities above an existing home page in the task instead
			 // of adding another copy
			 intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			 startActivity(intent);
			 break;
		  }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resultspage);
		
		parentLayout =(LinearLayout) findViewById(R.id.linearLayoutParent);
		resultsList =(ListView) findViewById(R.id.listViewResultsPage);
		
		Typeface typeface =Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
		headerText =(TextView) findViewById(R.id.textViewHeaderMenu);
		headerText.setTypeface(typeface);
		headerText.setText("Results");
		
		rootLayout =(RelativeLayout) findViewById(R.id.rltive);
		
		resultsTag ="ResultsActivity";
		
		List eventsListParams =new ArrayList(2);
		eventsListParams.add(new BasicNameValuePair("eventname","Bengaluru Marathon"));//years with results for the event
		 // the loader gets this activity and the parameter list; results come back through
		 // onResultsLoaded via the listener field assigned below
		 resultsTask =new CalendarLoader(this,eventsListParams);
		 resultsTask.execute();
		 resultsTask.listener =this;
		  	  
		  timingLogo  =(ImageView) findViewById(R.id.imageViewTimingLogo);
		  timingLogo.setOnClickListener(this);
		  
		  addLayoutListener();
		  
		  setupOptionsButton();
		  setupHomeButton();
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
      if(optionsPopup.popupWindow.isShowing())
    	 optionsPopup.popupWindow.dismiss();
       // marks the tapped row selected so it shows its selected look while the next screen opens
       v.setSelected(true);  
	   Intent intent = new Intent(getApplicationContext(),ParticularYearResultsActivity.class);
	   // these extra keys are the ones ParticularYearResultsActivity reads in onCreate; its year
	   // is shown in that screen's header and sent in its request
	   intent.putExtra("MARATHONSNAME",((CalendarEntry)results.get(position)).getMarathonName());
	   intent.putExtra("MARATHONSYEAR",((CalendarEntry)results.get(position)).getYear());
	   startActivity(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// dismisses the loader's progress dialog if it is showing and clears the reference on
		// every pause, so the dialog does not outlive the visible screen
		if(resultsTask.progressDialog != null && resultsTask.progressDialog.isShowing())
			resultsTask.progressDialog.dismiss();
		resultsTask.progressDialog =null;
	}
  
}
