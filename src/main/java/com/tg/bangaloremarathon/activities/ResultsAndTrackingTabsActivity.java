/*
 * Hosts two tabs, Results and Tracking, each running its own child activity inside a TabHost,
 * under a header with a logo, a home button and an options-menu button. onCreate wires the header,
 * builds the options popup and only then creates the tabs, because adding the first tab already
 * calls onTabChanged, which reads the popup and the header text. On each tab switch the popup is
 * dismissed, the selected indicator's tag is copied into the header text and the tabs are
 * recoloured so the current one is inverted.
 */
package com.tg.bangaloremarathon.activities;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;
import com.tg.bangaloremarathon.utils.BitmapUtils;

@SuppressLint("NewApi")
public class ResultsAndTrackingTabsActivity extends ActivityGroup implements View.OnClickListener,
		TabHost.OnTabChangeListener {

	TabHost tabHost;
	TextView headerMenuText;
	ImageView optionsMenuButton;
	ImageView homeButton;
	ImageView timingLogo;

	/**
	 * Passed to each OptionsPopupMenu built here; it is still 0 when setupMenuItems runs, because
	 * the runnable posted in onCreate only runs after onCreate returns.
	 */
	int headerHeight = 0;
	OptionsPopupMenu menuPopup;

	LinearLayout headLayout;

	/**
	 * Builds a two-state icon from one resource: BitmapUtils derives a selected and a default
	 * variant, and the decoded source is recycled once both exist.
	 */
	private Drawable loadStateDrawable(int drawableId) {
		Resources res = getResources();
		StateListDrawable d = new StateListDrawable();

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap resultsBmp = BitmapFactory.decodeResource(res, drawableId, options);
		Bitmap resultsDarkBmp = BitmapUtils.toDefaultBitmap(res, resultsBmp);
		Bitmap resultsLightBmp = BitmapUtils.toSelectedBitmap(res, resultsBmp);
		resultsBmp.recycle();

		// StateListDrawable uses the first state that matches, so the selected state must come
		// before the enabled one, which a selected tab also has.
		d.addState(new int[] { android.R.attr.state_selected }, new BitmapDrawable(res, resultsLightBmp));
		d.addState(new int[] { android.R.attr.state_enabled }, new BitmapDrawable(res, resultsDarkBmp));
		return d;
	}

	private View createTabIndicator(String title, Drawable icon) {
		// Inflating against the tab widget with attachToRoot false gives the indicator that
		// parent's layout params without attaching it; TabHost attaches it later.
		View tab = LayoutInflater.from(this).inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);
		// the tag is later shown in headerMenuText
		tab.setTag(title);
		TextView titleTv = ((TextView) tab.findViewById(R.id.text_view_tab_title));
		titleTv.setText(title);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleTv.getLayoutParams();
		titleTv.setLayoutParams(params);
		ImageView iconIv = ((ImageView) tab.findViewById(R.id.image_view_tab_icon));
		iconIv.setImageDrawable(icon);
		return tab;
	}

	private void setupMenuItems() {
		MenuEntry mi_weather = new MenuEntry(0, "Weather", WeatherActivity.class);
		MenuEntry mi_faqs = new MenuEntry(1, "FAQ", FAQSActivity.class);
		MenuEntry mi_contactUs = new MenuEntry(2, "Contact Us", ContactUsActivity.class);

		menuPopup = new OptionsPopupMenu(this, headerHeight);
		menuPopup.addEntry(mi_weather);
		menuPopup.addEntry(mi_faqs);
		menuPopup.addEntry(mi_contactUs);
	}

	/**
	 * Gives every indicator a green background and black title, then inverts the current one; each
	 * indicator must contain text_view_tab_title or the cast fails.
	 */
	public static void tintTabs(TabHost tabHost) {
		for (int i = 0; i < tabHost.getTabWidget().getChildCount(); i++) {
			tabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#8bbd42"));
			((TextView) tabHost.getTabWidget().getChildAt(i).findViewById(R.id.text_view_tab_title))
					.setTextColor(Color.parseColor("#000000"));
		}

		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
				.setBackgroundColor(Color.parseColor("#000000"));
		((TextView) tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
				.findViewById(R.id.text_view_tab_title)).setTextColor(Color.parseColor("#8bbd42"));
	}

	/**
	 * The tag becomes the tab id; the intent is started as a child activity through the local
	 * activity manager.
	 */
	private void addTab(String labelId, String tag, Drawable d, Class<?> activity) {
		TabHost.TabSpec spec = this.tabHost.newTabSpec(tag);
		spec.setIndicator(createTabIndicator(labelId, d));
		Intent i = new Intent().setClass(this, activity);
		i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec.setContent(i);
		tabHost.addTab(spec);
	}

	private void initHomeButton() {
		homeButton = (ImageView) findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(this);
	}

	private void initOptionsButton() {
		optionsMenuButton = (ImageView) findViewById(R.id.optionsMenu);
		optionsMenuButton.setOnClickListener(this);
	}

	private void initTabs() {
		tabHost = (TabHost) findViewById(android.R.id.tabhost);
		// Required before adding tabs whose content is an Intent, since those child activities are
		// run by this group's LocalActivityManager.
		tabHost.setup(this.getLocalActivityManager());
		// Registered before any tab exists, so the first addTab, which selects tab 0, already
		// triggers onTabChanged.
		tabHost.setOnTabChangedListener(this);

		addTab("Results", "tab1", loadStateDrawable(R.drawable.results), ResultsActivity.class);
		addTab("Tracking", "tab2", loadStateDrawable(R.drawable.tracking), TrackingActivity.class);

		tintTabs(tabHost);
	}

	// Set the layout to be used by the activity.
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, or the window feature request is rejected.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tabslayout);

		headerMenuText = (TextView) findViewById(R.id.textViewHeaderMenu);
		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
		timingLogo.setOnClickListener(this);
		headLayout = (LinearLayout) findViewById(R.id.head);
		headLayout.post(new ResultsTabHeightRunnable(this));
		initOptionsButton();
		initHomeButton();
		// Must run before initTabs, since onTabChanged dereferences menuPopup.
		setupMenuItems();
		initTabs();
		menuPopup.setOnItemClickListener(new ResultsAndTrackingTabsNavigator(this));
	}

	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.timingindia.com/")));
			break;
		case R.id.optionsMenu:
			// A popup without a window is replaced by a new one built from the application
			// context.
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
	public void onTabChanged(String tabId) {
		if (menuPopup.popupWindow.isShowing()) {
			menuPopup.popupWindow.dismiss();
		}
		// The tabId argument is ignored; the header shows the tag that createTabIndicator stored
		// on the current indicator.
		String text = (tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab()).getTag()
				.toString());
		headerMenuText.setText(text);
		tintTabs(tabHost);
	}
}
