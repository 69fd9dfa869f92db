/*
 * Lists the categories of one marathon, passed in by the starting intent, and opens the top-five
 * results screen for the tapped category. onCreate reads the marathon name, year, event table name
 * and a parcelable category list from the extras. It then fills the two header lines, binds the
 * header buttons and installs CategoryListAdapter. A tap forwards the chosen category with the
 * three marathon extras, so the next screen gets the same context. The options popup is built
 * later in setupMenu, which must run before an item click or menu use.
 */
package com.tg.bangaloremarathon.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.activities.adapters.CategoryListAdapter;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;
import com.tg.bangaloremarathon.model.SelectedMarathonCategoriesModel;

import java.util.ArrayList;
import java.util.List;

public class CategoriesListActivity extends Activity implements
		OnClickListener, OnItemClickListener {

	RelativeLayout rootLayout;
	ListView resultsList;
	String sourceName;
	List categories;
	ListAdapter resultsAdapter;
	OptionsPopupMenu optionsMenuHelper;
	int headerHeight = 0;
	ImageView optionsMenuButton, homeButton, logoButton;
	TextView headerMenuText, subHeaderText;
	String shortName, marathonName, marathonYear, eventTableName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resultspage);

		resultsList = (ListView) findViewById(R.id.listViewResultsPage);
		categories = new ArrayList();

		Intent intent = getIntent();

		// Without extras, marathonName stays null and the substring below throws, so callers must
		// send MARATHONSNAME. The list extra replaces the empty list; if its key is missing, the
		// field becomes null.
		if (intent.getExtras() != null) {
			marathonName = intent.getStringExtra("MARATHONSNAME");
			marathonYear = intent.getStringExtra("MARATHONSYEAR");
			eventTableName = intent
					.getStringExtra("MARATHONSEVENTTABLENAME");

			categories = intent
					.getParcelableArrayListExtra("Categories");

		}

		Typeface fontType = Typeface.createFromAsset(getAssets(),
				"fonts/RalewayRegular.ttf");
		headerMenuText = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerMenuText.setTypeface(fontType);
		subHeaderText = (TextView) findViewById(R.id.textViewHeaderMenutwo);
		subHeaderText.setVisibility(View.VISIBLE);

		// Keeps the text after the first tilde: "A~B" gives "B". With no tilde, indexOf is -1, so
		// the start is 0 and the whole name is kept. The header then reads shortName, a hyphen,
		// then the year.
		shortName = marathonName.substring(marathonName.indexOf("~") + 1,
				marathonName.length());
		headerMenuText.setText(shortName + "-" + marathonYear);
		subHeaderText.setText("Categories");
		subHeaderText.setTypeface(fontType);

		rootLayout = (RelativeLayout) findViewById(R.id.rltive);

		sourceName = "ResultsActivity";

		logoButton = (ImageView) findViewById(R.id.imageViewTimingLogo);
		logoButton.setOnClickListener(this);
		setupLayoutListener();
		bindOptionsButton();
		bindHomeButton();
		setupAdapter();

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	private void setupLayoutListener() {
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new CategoriesLayoutListener(this));
	}

 
	/**
	 * onItemClick indexes categories by row position, so the adapter must show its rows in list
	 * order with no extra rows.
	 */
	private void setupAdapter() {
		Log.d("response in activity", "------->" + categories);
		resultsAdapter = new CategoryListAdapter(getApplicationContext(),
				categories, sourceName);
		resultsList.setAdapter(resultsAdapter);
		resultsList.setOnItemClickListener(this);
	}
	
	final void setupMenu() {

		MenuEntry option1 = new MenuEntry(0, "Weather", WeatherActivity.class);
		MenuEntry option2 = new MenuEntry(1, "FAQ", FAQSActivity.class);
		MenuEntry option3 = new MenuEntry(2, "Contact Us",
				ContactUsActivity.class);
		optionsMenuHelper = new OptionsPopupMenu(this, headerHeight);
		optionsMenuHelper.addEntry(option1);
		optionsMenuHelper.addEntry(option2);
		optionsMenuHelper.addEntry(option3);
		registerMenuListener();
	}

	private void registerMenuListener() {
		optionsMenuHelper
				.setOnItemClickListener(new CategoriesNavigator(this));

	}

	private void bindHomeButton() {
		homeButton = (ImageView) findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(this);
	}
	
	private void bindOptionsButton() {
		optionsMenuButton = (ImageView) findViewById(R.id.optionsMenu);
		optionsMenuButton.setOnClickListener(this);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.race-results.example/"));
			startActivity(i);
			break;
		case R.id.optionsMenu:
			// If the popup is missing, a new helper on the application context replaces the one
			// from setupMenu, without its entries or listener.
			if (optionsMenuHelper.popupWindow == null) {
				optionsMenuHelper = new OptionsPopupMenu(getApplicationContext(),
						headerHeight);
				optionsMenuHelper.popupWindow.setOutsideTouchable(true);
			}
			if (optionsMenuHelper.popupWindow.isShowing()) {
				optionsMenuHelper.popupWindow.dismiss();

			} else {
				optionsMenuHelper.show(v);
				optionsMenuHelper.popupWindow.setIgnoreCheekPress();

			}
			break;
		case R.id.homeBtn:
			Intent intent=new Intent(getApplicationContext(),HomePageActivity.class);
			// CLEAR_TOP brings back an existing HomePageActivity and finishes the activities above
			// it.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {

		// Reads optionsMenuHelper.popupWindow, so setupMenu must have run; an open menu is closed
		// before the next screen starts.
		if (optionsMenuHelper.popupWindow.isShowing()) {
			optionsMenuHelper.popupWindow.dismiss();
		}

		view.setSelected(true);
		
			// Each element must be a SelectedMarathonCategoriesModel; its category travels with
			// the marathon name, event table name and year as extras.
			Intent intent = new Intent(getApplicationContext(), Top5ResultsTabActivity.class);
			intent.putExtra("CATEGORY",
					 ((SelectedMarathonCategoriesModel) categories.get(position)).getCategory());
			intent.putExtra("MARATHONSNAME", marathonName);
			intent.putExtra("MARATHONSEVENTTABLENAME",
					eventTableName);
			intent.putExtra("MARATHONSYEAR", marathonYear);
			startActivity(intent);
	

	}

}
