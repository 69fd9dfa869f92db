/*
 * Shows a bundled HTML page for the race category named in the "FromCategory" extra, loading it
 * into a WebView and setting a matching header title in a font loaded from the app's assets. The
 * header offers a logo link, a home button and an options popup menu, and a global layout listener
 * is attached to the root layout. onClick reads menuPopup, so setupMenuItems must have run before
 * the options button is tapped.
 */
package com.tg.bangaloremarathon.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;

public class SubCategoriesActivity extends Activity implements View.OnClickListener {
	RelativeLayout rootLayout;
	String fromCategory = null;

	// Extra header buttons & header title
	TextView headerTitle;
	ImageView optionsMenuButton, homeButton, timingLogo;

	/**
	 * Still 0 unless it is updated before setupMenuItems builds the popup.
	 */
	int headerHeight = 0;
	OptionsPopupMenu menuPopup;

	// Listens for layout changes of the root layout.
	private void addLayoutListener() {
		// Nothing here removes this listener, so it stays registered for every later global layout
		// pass.
		ViewTreeObserver vto = rootLayout.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new SubCategoriesLayoutListener(this));
	}

	/**
	 * Builds the popup from the current headerHeight, then attaches SubCategoriesNavigator to
	 * handle taps on its entries.
	 */
	final void setupMenuItems() {
		MenuEntry mi_weather = new MenuEntry(0, "Weather", WeatherActivity.class);
		MenuEntry mi_faqs = new MenuEntry(1, "FAQs", FAQSActivity.class);
		MenuEntry mi_contactUs = new MenuEntry(2, "Contact Us", ContactUsActivity.class);

		menuPopup = new OptionsPopupMenu(this, headerHeight);
		menuPopup.addEntry(mi_weather);
		menuPopup.addEntry(mi_faqs);
		menuPopup.addEntry(mi_contactUs);

		initPopupListener();
	}

	private void initPopupListener() {
		menuPopup.setOnItemClickListener(new SubCategoriesNavigator(this));
	}

	private void initHomeButton() {
		homeButton = (ImageView) findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(this);
	}

	private void initOptionsButton() {
		optionsMenuButton = (ImageView) findViewById(R.id.optionsMenu);
		optionsMenuButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.timingindia.com/")));
			break;
		case R.id.optionsMenu:
			// A popup without a window is replaced by one built from the application context.
			if (menuPopup.popupWindow == null) {
				menuPopup = new OptionsPopupMenu(getApplicationContext(), headerHeight);
				menuPopup.popupWindow.setOutsideTouchable(true);
			}
			// The options button toggles: a showing popup is dismissed and not reshown.
			if (menuPopup.popupWindow.isShowing()) {
				menuPopup.popupWindow.dismiss();
				break;
			}
			menuPopup.show(v);
			menuPopup.popupWindow.setIgnoreCheekPress();
			break;
		case R.id.homeBtn:
			Intent i = new Intent(getApplicationContext(), HomePageActivity.class);
			// CLEAR_TOP reuses an existing home activity in the task and finishes the ones above
			// it.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(i);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.subcategories);
		WebView webview = (WebView) findViewById(R.id.webView1);
		// The font is applied before the title text is set; an asset that cannot be loaded makes
		// createFromAsset throw.
		Typeface tyFace = Typeface.createFromAsset(this.getAssets(), "fonts/RalewayRegular.ttf");
		headerTitle = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerTitle.setTypeface(tyFace);
		rootLayout = (RelativeLayout) findViewById(R.id.rltive);
		// Get the extras that were passed in to show the details for selected category
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			fromCategory = extras.getString("FromCategory");
		}
		// Keys match ignoring case: "10km" loads tenkm.html and shows "10K Run"; an unmatched key
		// leaves the web view empty and the title as the layout sets it.
		if (fromCategory.equalsIgnoreCase("21KHM")) {
			webview.loadUrl("file:///android_asset/Halfmarathon.html");
			headerTitle.setText("Half Marathon");
		} else if (fromCategory.equalsIgnoreCase("10KM")) {
			webview.loadUrl("file:///android_asset/tenkm.html");
			headerTitle.setText("10K Run");
		} else if (fromCategory.equalsIgnoreCase("5KM")) {
			webview.loadUrl("file:///android_asset/fivekm.html");
			headerTitle.setText("Charity Fun Run");
		} else if (fromCategory.equalsIgnoreCase("FULLRUN")) {
			webview.loadUrl("file:///android_asset/fullmarathon.html");
			headerTitle.setText("Full Marathon");
		} else if (fromCategory.equalsIgnoreCase("open10k")) {
			webview.loadUrl("file:///android_asset/open10k.html");
			headerTitle.setText("Open 10k Marathon");
		}
		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
		// Added only after the whole layout is inflated and the header views are found.
		addLayoutListener();
		initOptionsButton();
		initHomeButton();
	}
}
