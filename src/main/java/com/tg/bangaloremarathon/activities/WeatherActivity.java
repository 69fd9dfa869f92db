/*
 * Shows the weather for Bengaluru. onCreate binds and styles the views, then starts
 * WeatherReportTask with the city and language and WeatherFetchTask with those plus the forecast
 * day count, giving both this activity. A WeatherLayoutListener is registered so the options popup
 * can be built after layout. onClick handles the options, home and timing logo views, and
 * getForecastDates turns forecastDays into one label per day.
 */
package com.tg.bangaloremarathon.activities;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;

public class WeatherActivity extends FragmentActivity implements View.OnClickListener {
	TextView cityText;
	TextView temp;
	TextView sDesc;
	OptionsPopupMenu optionsPopup;
	ViewPager pager;
	ImageView optionsbtn;
	ImageView condIcon;
	int headerHeight = 0;
	RelativeLayout weatherLayout;
	ImageView timingLogo;

	TextView header;
	/**
	 * The day count is kept as text. It goes to WeatherFetchTask as a string and is parsed to an
	 * int in getForecastDates, so it must stay numeric.
	 */
	static String forecastDays = "5";
	ImageView homeBtn;

	// The options popup is built once the layout height is known.
	private void addLayoutListener() {
		ViewTreeObserver vto = weatherLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new WeatherLayoutListener(this));
	}

	/**
	 * Builds the popup with the current headerHeight, so it has to run after that height is known.
	 * Entries 0 to 2 open Weather, FAQ and Contact Us, and WeatherNavigator handles the picks.
	 */
	final void setupOptionsPopup() {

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

		optionsPopup.setOnItemClickListener(new WeatherNavigator(this));

	}

	private void bindHomeButton() {
		this.homeBtn = ((ImageView) findViewById(R.id.homeBtn));
		homeBtn.setOnClickListener(this);

	}

	private void bindOptionsButton() {
		this.optionsbtn = ((ImageView) findViewById(R.id.optionsMenu));
		this.optionsbtn.setOnClickListener(this);

	}

	/**
	 * Shows a dialog with the connection message that Back cannot cancel;
	 * WeatherExitDialogListener handles its Ok button.
	 */
	final void showConnectionError() {

		TextView msg = new TextView(this);
		msg.setText("Your internet connection is down, please retry");
		msg.setPadding(10, 15, 10, 10);
		msg.setGravity(Gravity.CENTER_HORIZONTAL);
		msg.setTextSize(18);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(msg);
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", new WeatherExitDialogListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * The options case needs optionsPopup already built by setupOptionsPopup; it rebuilds only a
	 * missing window and toggles the popup. Home returns to an existing HomePageActivity through
	 * CLEAR_TOP, and the timing logo opens a site through ACTION_VIEW.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.optionsMenu:

			if (optionsPopup.popupWindow == null) {
				optionsPopup = new OptionsPopupMenu(this.getApplicationContext(),
						headerHeight);
				optionsPopup.popupWindow.setOutsideTouchable(true);
			}

			if (optionsPopup.popupWindow.isShowing()) {
				optionsPopup.popupWindow.dismiss();

			} else {

				optionsPopup.show(view);
				optionsPopup.popupWindow.setIgnoreCheekPress();
			}

			break;
		case R.id.homeBtn:
			Intent intent = new Intent(getApplicationContext(),
					HomePageActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.imageViewTimingLogo:
			Intent webIntent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.sportsclock.example/"));
			startActivity(webIntent);
			break;
		}
	}

	/**
	 * requestWindowFeature has to come before setContentView, or the framework throws.
	 */
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.weatherforecast);
		weatherLayout = (RelativeLayout) findViewById(R.id.rltive);
		Typeface typeface = Typeface.createFromAsset(getAssets(),
				"fonts/RalewayRegular.ttf");

		cityText = ((TextView) findViewById(R.id.cityText));

		temp = ((TextView) findViewById(R.id.temp));

		sDesc = ((TextView) findViewById(R.id.skydesc));

		cityText.setTypeface(typeface);

		temp.setTypeface(typeface);
		sDesc.setTypeface(typeface);

		pager = ((ViewPager) findViewById(R.id.pager));
		condIcon = ((ImageView) findViewById(R.id.condIcon));
		timingLogo = ((ImageView) findViewById(R.id.imageViewTimingLogo));
		timingLogo.setOnClickListener(this);

		header = ((TextView) findViewById(R.id.textViewHeaderMenu));
		header.setTypeface(typeface);
		header.setText("Weather");

		// Two separate tasks run for the same city and language; only the second one receives the
		// day count.
		new WeatherReportTask(this).execute("Bengaluru,IN", "en");

		new WeatherFetchTask(this).execute("Bengaluru,IN", "en", forecastDays);
		addLayoutListener();
		bindOptionsButton();
		bindHomeButton();
	}

	/**
	 * The labels of the forecast pages: a day for each of forecastDays, starting today.
	 */
	String[] getForecastDates() {
		// Example: forecastDays "5" gives an array of 5, where index 0 is today and index 4 is
		// four days later, each shown as weekday, day number and month.
		int days = Integer.parseInt(forecastDays);
		String[] dates = new String[days];
		// Locale.ENGLISH keeps the weekday and month names in English whatever the device
		// language.
		SimpleDateFormat format = new SimpleDateFormat("EEE, d MMM", Locale.ENGLISH);
		Calendar day = Calendar.getInstance();
		for (int i = 0; i < days; i++) {
			dates[i] = format.format(day.getTime());
			// Calendar.add carries over month and year ends, so the labels stay correct across
			// them.
			day.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}
}
