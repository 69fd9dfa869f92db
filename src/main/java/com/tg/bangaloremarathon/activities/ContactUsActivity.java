/*
 * Shows the contact page from the contactus.html asset in a WebView under the shared header, whose
 * title is set to Contact Us. The logo opens the results website, the home button returns to
 * HomePageActivity and the options button toggles a popup menu. setupMenu fills that menu with
 * Weather, FAQ and Contact Us entries routed through ContactUsNavigator, and must run before the
 * options button is used, since onClick reads optionsMenuHelper.
 */
package com.tg.bangaloremarathon.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;

@SuppressLint("NewApi")
public class ContactUsActivity extends Activity implements OnClickListener {

	ImageView logoButton, optionsMenuButton, homeButton;
	TextView headerMenuText;
	RelativeLayout rootLayout;
	OptionsPopupMenu optionsMenuHelper;
	int headerHeight = 0;

	private void setupLayoutListener() {
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ContactUsLayoutListener(this));
	}

	/**
	 * Menu ids 0 to 2 follow list order; the third entry points back to this activity itself.
	 */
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
				.setOnItemClickListener(new ContactUsNavigator(this));

	}

	private void bindHomeButton() {
		homeButton = (ImageView) findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(this);
	}

	private void bindOptionsButton() {
		optionsMenuButton = (ImageView) findViewById(R.id.optionsMenu);
		optionsMenuButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.race-results.example/"));
			startActivity(i);
			break;
		case R.id.optionsMenu:
			// If the popup is missing, a bare helper on the application context replaces the one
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
			Intent intent = new Intent(getApplicationContext(),
					HomePageActivity.class);
			// CLEAR_TOP returns to an existing HomePageActivity and finishes the activities above
			// it, instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		// Must precede setContentView, as window features cannot be requested once content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contactus);
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.loadUrl("file:///android_asset/contactus.html");
		Typeface fontType = Typeface.createFromAsset(getAssets(),
				"fonts/RalewayRegular.ttf");
		headerMenuText = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerMenuText.setTypeface(fontType);
		headerMenuText.setText("Contact Us");

		rootLayout = (RelativeLayout) findViewById(R.id.rltive);
		logoButton = (ImageView) findViewById(R.id.imageViewTimingLogo);
		logoButton.setOnClickListener(this);
		setupLayoutListener();
		bindOptionsButton();
		bindHomeButton();

	}

}
