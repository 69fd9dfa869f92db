/*
 * Shows the top-five finishers of one event in tabs. onCreate reads the event from the intent
 * extras, fills in the header and starts an EventResultsLoader with the event table and category;
 * the loader reports back through onResultsReceived. That callback either shows an error dialog
 * that closes the screen, or takes the men, women or relay lists out of the result map and builds
 * one tab per list, each hosting SelectedTabTop5ResultsActivity. The options popup is built only
 * after the first layout pass, through Top5LayoutListener, so onClick, onTouch and onTabChanged
 * rely on that pass having run.
 */
package com.tg.bangaloremarathon.activities;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.listener.EventResultsListener;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;
import com.tg.bangaloremarathon.task.EventResultsLoader;
import com.tg.bangaloremarathon.util.MessageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.message.BasicNameValuePair;

public class Top5ResultsTabActivity extends ActivityGroup implements
		View.OnClickListener, View.OnTouchListener, TabHost.OnTabChangeListener, EventResultsListener {
	TabWidget tabWidget;
	TextView headerMenu;
	TabHost tabHost;
	ImageView searchButton;
	EditText editTextBibNumber;
	/**
	 * Each list is null until its load method reads it from the result map; addTab then passes it
	 * to a tab as a parcelable list.
	 */
	List men = null;
	List women = null;
	List relay = null;
    TextView subHeader;
	ImageView timingLogo;
	OptionsPopupMenu optionsPopup;
	/**
	 * Copied from the intent extras in onCreate. eventTable decides relay or normal handling, both
	 * for the request and in onResultsReceived.
	 */
	String marathonName = null;
	String marathonYear = null;
	String eventTable = null;
	String category = null;
	String eventType=null;
	RelativeLayout rootLayout;
	/**
	 * Stays 0 until Top5LayoutListener stores rootLayout's height. It is passed to every
	 * OptionsPopupMenu built here.
	 */
	int headerHeight = 0;
	EventResultsLoader resultsTask;
	ImageView optionsBtn;
	/**
	 * Result map from the loader: data lists under fixed keys, or error messages used as keys.
	 */
	HashMap results;
	ImageView homeBtn;

	/**
	 * Tags the inflated indicator with its title and shows the title in the Raleway font. The icon
	 * image is always hidden, so the tab shows text only.
	 */
	private View createTabIndicator(String title, Drawable icon) {
		View tabview = LayoutInflater.from(this).inflate(
				R.layout.tab_indicator, tabHost.getTabWidget(), false);
		Typeface tf = Typeface.createFromAsset(getAssets(),
				"fonts/RalewayRegular.ttf");
		tabview.setTag(title);
		TextView tv = (TextView) tabview.findViewById(R.id.text_view_tab_title);
		tv.setTypeface(tf);
		tv.setText(title);

		LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) tv
				.getLayoutParams();
		tv.setLayoutParams(llp);

		ImageView iv = (ImageView) tabview
				.findViewById(R.id.image_view_tab_icon);

		iv.setVisibility(View.GONE);

		return tabview;
	}

	// The options popup is built once the layout height is known.
	private void observeLayout() {
		ViewTreeObserver vto = rootLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new Top5LayoutListener(this));
	}

	/**
	 * Paints every indicator dark with a 13sp bold white title, then repaints the current tab red
	 * so only the selected tab stands out. Every indicator must contain text_view_tab_title, and
	 * at least one tab must exist, because the current tab's child is used directly.
	 */
	public static void styleTabs(TabHost mTabHost) {
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {

			mTabHost.getTabWidget().getChildAt(i)
					.setBackgroundColor(Color.parseColor("#181c3f"));
			TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i)
					.findViewById(R.id.text_view_tab_title);

			tv.setTextSize(13);
			tv.setTypeface(null, Typeface.BOLD);
			tv.setTextColor(Color.parseColor("#ffffff"));

		}
		mTabHost.getTabWidget().getChildAt(mTabHost.getCurrentTab())
				.setBackgroundColor(Color.parseColor("#ed243c"));
		TextView tv1 = (TextView) mTabHost.getTabWidget()
				.getChildAt(mTabHost.getCurrentTab())
				.findViewById(R.id.text_view_tab_title);

		tv1.setTextSize(13);
		tv1.setTypeface(null, Typeface.BOLD);
		tv1.setTextColor(Color.parseColor("#ffffff"));

	}

	/**
	 * Only the four known messages are copied into the view; any other string leaves the dialog
	 * text empty. Back cannot cancel the dialog, so Ok is the only way out, and Ok also finishes
	 * this activity.
	 */
	private void showErrorDialog(String errorMessage) {

		TextView msg = new TextView(this);
		if (errorMessage
				.equalsIgnoreCase("Requires internet connection, please check your settings")) {
			msg.setText("Requires internet connection, please check your settings");
		} else if (errorMessage
				.equalsIgnoreCase("Your internet connection is down, please retry")) {
			msg.setText("Your internet connection is down, please retry");
		} else if (errorMessage
				.equalsIgnoreCase("Problem fetching data from server,please try again")) {
			msg.setText("Problem fetching data from server,please try again");
		} else if (errorMessage
				.equalsIgnoreCase("Results will be displayed here post run, only after the organiser approves")) {
			msg.setText("Results will be displayed here post run, only after the organiser approves");
		}
		msg.setPadding(10, 15, 10, 10);
		msg.setGravity(Gravity.CENTER_HORIZONTAL);
		msg.setTextSize(18);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", new Top5ExitDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The tab content is SelectedTabTop5ResultsActivity, run inside this ActivityGroup. It
	 * receives the event table and the list chosen by label: Men, Women or Relay. Any other label
	 * adds no list, and the cast throws if a stored list is not an ArrayList.
	 */
	private void addTab(String labelId, String tabSpecId, Drawable icon,
			Class<?> cls) {
		TabHost.TabSpec spec = tabHost.newTabSpec(tabSpecId);
		spec.setIndicator(createTabIndicator(labelId, icon));

		Intent i = new Intent().setClass(this, cls);
		i.putExtra("EVENTTABLE", eventTable);

		if (labelId.equalsIgnoreCase("Men")) {
			i.putParcelableArrayListExtra("Top5Results", (ArrayList) men);
		} else if (labelId.equalsIgnoreCase("Women")) {
			i.putParcelableArrayListExtra("Top5Results", (ArrayList) women);
		} else if (labelId.equalsIgnoreCase("Relay")) {
			i.putParcelableArrayListExtra("Top5Results", (ArrayList) relay);
		}
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec.setContent(i);

		tabHost.addTab(spec);
	}

	/**
	 * Each load method reads one fixed key; if the key is absent, its field stays null.
	 */
	private void loadMenResults() {

		men = (List) results.get("Top5MenResults");

	}

	private void loadWomenResults() {

		women = (List) results.get("Top5WomenResults");

	}

	private void loadRelayResults() {

		// Relay results are stored under TeamResults, not under a Top5 key.
		relay = (List) results.get("TeamResults");

	}

	/**
	 * A relay event gets a single tab with the tab strip hidden, so no tab-change listener or
	 * styling is needed.
	 */
	private void setupRelayTab() {

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// The TabHost must be set up with the local activity manager before it gets tabs whose
		// content is an Intent.
		tabHost.setup(getLocalActivityManager());
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		tabWidget.setVisibility(View.GONE);
		addTab("Relay", "tab1", null, SelectedTabTop5ResultsActivity.class);

	}

	/**
	 * Men go to tab1 and Women to tab2. Styling runs only after both tabs exist, so the first,
	 * current tab is the one highlighted.
	 */
	private void setupMenAndWomenTabs() {

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(getLocalActivityManager());
		tabHost.setOnTabChangedListener(this);
		addTab("Men", "tab1", null, SelectedTabTop5ResultsActivity.class);

		addTab("Women", "tab2", null, SelectedTabTop5ResultsActivity.class);

		styleTabs(tabHost);

	}

	/**
	 * The single-tab variants keep the strip visible and styled, unlike the relay case.
	 */
	private void setupMenTab() {

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(getLocalActivityManager());
		tabHost.setOnTabChangedListener(this);
		addTab("Men", "tab1", null, SelectedTabTop5ResultsActivity.class);
		styleTabs(tabHost);

	}

	private void setupWomenTab() {

		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(getLocalActivityManager());
		tabHost.setOnTabChangedListener(this);
		addTab("Women", "tab1", null, SelectedTabTop5ResultsActivity.class);
		styleTabs(tabHost);

	}

	/**
	 * Top5LayoutListener calls this after rootLayout is measured, so headerHeight is filled in
	 * before the popup is built. Entry ids 0 to 2 follow the menu order.
	 */
	final void initOptionsPopup() {

		MenuEntry weatherItem = new MenuEntry(0, "Weather",
				WeatherActivity.class);
		MenuEntry faqItem = new MenuEntry(1, "FAQ", FAQSActivity.class);
		MenuEntry contactusItem = new MenuEntry(2, "Contact Us",
				ContactUsActivity.class);
		optionsPopup = new OptionsPopupMenu(this, headerHeight);
		optionsPopup.addEntry(weatherItem);
		optionsPopup.addEntry(faqItem);
		optionsPopup.addEntry(contactusItem);

		setOptionsPopupListener();

	}

	private void setOptionsPopupListener() {

		// Top5Navigator starts the class of whichever entry is picked.
		optionsPopup.setOnItemClickListener(new Top5Navigator(this));

	}

	private void bindHomeButton() {
		this.homeBtn = ((ImageView) findViewById(R.id.homeBtn));
		homeBtn.setOnClickListener(this);

	}

	private void bindOptionsButton() {
		this.optionsBtn = ((ImageView) findViewById(R.id.optionsMenu));
		this.optionsBtn.setOnClickListener(this);

	}

	/**
	 * Called by the loader with its result map. Error keys are checked first, in a fixed order, so
	 * if several are present the first match picks the dialog. Otherwise relay events take the
	 * TeamResults list whatever the key count, and other events pick their tabs by how many keys
	 * the map holds.
	 */
	@Override
	public void onResultsReceived(HashMap results) {

		this.results=results;
		
		List<String> keys = new ArrayList();
		for (Map.Entry entry : (Set<Map.Entry>) this.results.entrySet()) {
			keys.add((String) entry.getKey());
		}
		// Example: the keys Top5MenResults and Top5WomenResults give size 2 and both tabs. Only
		// Top5WomenResults gives size 1 and a single Women tab. Size 0, more than 2, or one other
		// key builds no tab.
		int size=keys.size();

		if (this.results != null) {

			// Errors are reported as keys of the result map.
			if (this.results
					.containsKey("Problem fetching data from server,please try again")) {

				showErrorDialog("Problem fetching data from server,please try again");
			} else if (this.results
					.containsKey("Requires internet connection, please check your settings")) {

				showErrorDialog("Requires internet connection, please check your settings");
			} else if (this.results
					.containsKey("Your internet connection is down, please retry")) {

				showErrorDialog("Your internet connection is down, please retry");
			} else if (this.results
					.containsKey("Results will be displayed here post run, only after the organiser approves")) {

				showErrorDialog("Results will be displayed here post run, only after the organiser approves");
			} else {

				// This is the same substring test that set eventType in onCreate, so the handling
				// here matches the request that was sent.
				if(eventTable.contains("relay")){
					
					loadRelayResults();
					setupRelayTab();
				}else{
					if(size == 2) {

						loadMenResults();
						loadWomenResults();
						setupMenAndWomenTabs();
						
					} else
					{
						if(size == 1) {
							
							String eventKey=keys.get(0);
							if(eventKey.equalsIgnoreCase("Top5MenResults")){
								loadMenResults();
								setupMenTab();
							}else if(eventKey.equalsIgnoreCase("Top5WomenResults")){
								 loadWomenResults();
								 setupWomenTab();
							}							
						
						}
					}				
					
					
					
				}
				
				
			}
			
			
		}

	}

	@SuppressLint("NewApi")
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.homeBtn:
			Intent intent = new Intent(getApplicationContext(),
					HomePageActivity.class);
			// CLEAR_TOP returns to an existing HomePageActivity in the task and closes the screens
			// above it, instead of stacking a new home screen.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);

			break;

		case R.id.imageViewTimingLogo:
			// Opens the site in whatever app handles ACTION_VIEW for the URI.
			Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.sportsclock.example/"));
			startActivity(webIntent);

			break;

		case R.id.optionsMenu:

			// The keyboard is hidden first so that it and the popup are not open together.
			if (editTextBibNumber.hasFocus()) {

				InputMethodManager mgr = (InputMethodManager) getApplicationContext()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				mgr.hideSoftInputFromWindow(editTextBibNumber.getWindowToken(), 0);

			}

			// optionsPopup must already exist from initOptionsPopup. Only a missing window is
			// rebuilt, using the application context and the current headerHeight.
			if (optionsPopup.popupWindow == null) {
				optionsPopup = new OptionsPopupMenu(this.getApplicationContext(),
						headerHeight);
				optionsPopup.popupWindow.setOutsideTouchable(true);
			}

			// The button toggles, so a second tap dismisses a popup that is showing.
			if (optionsPopup.popupWindow.isShowing())
				optionsPopup.popupWindow.dismiss();
			else {

				optionsPopup.show(view);
				optionsPopup.popupWindow.setIgnoreCheekPress();

			}

			break;

		case R.id.imageViewSearchBibNo:

			String bibNumber = editTextBibNumber.getText().toString();
			// An empty field only shows a message. Otherwise the details screen gets the event
			// table and the bib, and the field is cleared for the next search.
			if (bibNumber.length() == 0) {
				MessageUtils.showMessage(getApplicationContext(), "Please Enter Bib number");

			} else {
				Intent bibDetailsIntent = new Intent(getApplicationContext(),
						GetDetailsOfEnteredBibNumberActivity.class);
				bibDetailsIntent.putExtra("EVENTTABLE", eventTable);
				bibDetailsIntent.putExtra("BIBNUMBER", bibNumber);
				startActivity(bibDetailsIntent);
				editTextBibNumber.setText("");
			}
			break;
			
		default:
			break;
		}

	}

	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabslayouttop5);
		subHeader=(TextView)findViewById(R.id.textViewHeaderMenutwo);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			this.marathonName = extras.getString("MARATHONSNAME");
			this.marathonYear = extras.getString("MARATHONSYEAR");
			this.eventTable = extras.getString("MARATHONSEVENTTABLENAME");
			this.category = extras.getString("CATEGORY");
			
			// A null category becomes an empty string, so the request parameter is never null; the
			// sub-header is shown only when a category was passed.
			if(this.category==null){
				this.category="";
			}
			else
			{
				subHeader=(TextView)findViewById(R.id.textViewHeaderMenutwo);
				subHeader.setVisibility(View.VISIBLE);
				subHeader.setText(category);
			}
		}
		Typeface typeface = Typeface.createFromAsset(
				getAssets(), "fonts/RalewayRegular.ttf");
		this.headerMenu = ((TextView) findViewById(R.id.textViewHeaderMenu));
		this.headerMenu.setTypeface(typeface);
		this.subHeader.setTypeface(typeface);
		// marathonName must contain a '~'. The part between the first and second '~', then '-' and
		// the year, forms the header: "7~City Run" with year "Y" gives "City Run-Y". Without
		// extras marathonName is null and this line throws.
		this.headerMenu.setText(this.marathonName
				.split("~")[1] + "-" + this.marathonYear);
		
		this.rootLayout = ((RelativeLayout) findViewById(R.id.rltive));
		
		this.editTextBibNumber = ((EditText) findViewById(R.id.editTextSearchBibNo));
		this.editTextBibNumber.setOnTouchListener(this);
		this.searchButton = ((ImageView) findViewById(R.id.imageViewSearchBibNo));
		this.searchButton.setOnClickListener(this);

		// The loader receives the event table and the category as name-value pairs, plus Relay or
		// Normal as the event type.
		List params = new ArrayList(2);

		params.add(new BasicNameValuePair("event_table", this.eventTable));
		params.add(new BasicNameValuePair("category",
				this.category));
		
		if(this.eventTable.contains("relay")){
			eventType="Relay";
		}else{
			eventType="Normal";
		}
		

		this.resultsTask = new EventResultsLoader(this, params,eventType);
		this.resultsTask.execute();
		// The listener is set after execute, and it must be in place before the loader reports its
		// result.
		this.resultsTask.listener = this;

		this.timingLogo = ((ImageView) findViewById(R.id.imageViewTimingLogo));
		this.timingLogo.setOnClickListener(this);
		// Because the popup is built from this layout listener, optionsPopup stays null until the
		// first layout pass ends.
		observeLayout();
		bindOptionsButton();
		bindHomeButton();

	}

	/**
	 * Closes the loader's progress dialog if it is showing and drops the reference, so the dialog
	 * is not left on a paused screen.
	 */
	protected void onPause() {

		super.onPause();
		if ((this.resultsTask.progressDialog != null)
				&& (this.resultsTask.progressDialog.isShowing()))
			this.resultsTask.progressDialog.dismiss();
		this.resultsTask.progressDialog = null;

	}


	/**
	 * Closes an open popup and restyles the tabs, so the red highlight moves to the newly selected
	 * tab.
	 */
	public void onTabChanged(String tabId) {

		if (this.optionsPopup.popupWindow.isShowing()) {
			this.optionsPopup.popupWindow.dismiss();
		}
		styleTabs(tabHost);

	}

	/**
	 * Touching the bib field closes the popup. Returning false lets the field still take the
	 * touch, so it gains focus as usual.
	 */
	public boolean onTouch(View view, MotionEvent event) {

		switch (view.getId()) {

		case R.id.editTextSearchBibNo:
			if (this.optionsPopup.popupWindow.isShowing()){
				this.optionsPopup.popupWindow.dismiss();
			}
			break;

		}

		return false;

	}
}
