/*
 * Hosts the About Us screen. A tab host runs AboutEventActivity and AboutOrganiserActivity as
 * embedded child activities, under a header with a timing logo, an options menu button and a home
 * button. onCreate only binds the header views and registers the layout listener; setupMenu and
 * setupTabs are separate entry points. setupMenu must run before setupTabs, because adding the
 * first tab selects it and fires onTabChanged, which reads the popup. Each tab change closes an
 * open menu and repaints all tab indicators through styleTabs.
 */
package com.tg.bangaloremarathon.activities;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;
import com.tg.bangaloremarathon.utils.BitmapUtils;

@SuppressLint("NewApi")
public class AboutUsTabsActivity extends ActivityGroup implements OnClickListener,OnTabChangeListener {
	TextView headerMenuText;
	RelativeLayout rootLayout;
	ImageView logoButton, optionsMenuButton,homeButton;
	TabHost tabHost;
	OptionsPopupMenu optionsMenuHelper;
	/**
	 * Passed to each OptionsPopupMenu built here; this class only ever initialises it to 0.
	 */
	int headerHeight = 0;

	
	/**
	 * Builds a two-state tab icon from one drawable resource. BitmapUtils derives a selected and a
	 * default bitmap from the decoded original, and the original is then recycled, so both derived
	 * bitmaps must be separate from it.
	 */
	private Drawable loadTabIcon(int id) {

		Resources res = getResources();

		StateListDrawable drawable = new StateListDrawable();
		Options options = new Options();
		options.inPreferredConfig = Config.ARGB_8888;
		Bitmap origBitmap = BitmapFactory.decodeResource(res, id, options);

		Bitmap defaultBitmap = BitmapUtils.toDefaultBitmap(res, origBitmap);
		Bitmap selectedBitmap = BitmapUtils.toSelectedBitmap(res, origBitmap);

		origBitmap.recycle();

		// Order matters: StateListDrawable uses the first matching state set, and a selected tab
		// is also enabled, so adding the enabled state first would hide the selected look.
		drawable.addState(new int[] { android.R.attr.state_selected },
				new BitmapDrawable(res, selectedBitmap));
		drawable.addState(new int[] { android.R.attr.state_enabled },
				new BitmapDrawable(res, defaultBitmap));

		return drawable;
	}

	/**
	 * Inflates one indicator with the tab widget as layout parent but unattached, so it gets the
	 * widget's layout params while TabHost does the attaching; the title is also stored as the
	 * view's tag.
	 */
	private View createTabIndicator(String title, Drawable icon) {
		View view = LayoutInflater.from(this).inflate(R.layout.tab_indicator,
				tabHost.getTabWidget(), false);

		
		Typeface fontType=Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
		view.setTag(title);
		TextView tab = (TextView) view.findViewById(R.id.text_view_tab_title);
		tab.setTypeface(fontType);
		tab.setText(title);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tab.getLayoutParams();
		tab.setLayoutParams(params);
		ImageView tabIcon=(ImageView)view.findViewById(R.id.image_view_tab_icon);
		tabIcon.setImageDrawable(icon);
		return view;
	}
	
	private void setupLayoutListener() {
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AboutUsLayoutListener(this));
	}
	
	
	/**
	 * Colours indicators directly rather than through a selector, so it must be called again after
	 * every tab change. First every tab gets the dark background and a white bold 13sp title, then
	 * the current tab is repainted with the highlight background. Every indicator must contain
	 * text_view_tab_title, and a tab must be current, or getChildAt returns null.
	 */
	public static void styleTabs(TabHost host) {
		
		for (int i = 0; i < host.getTabWidget().getChildCount(); i++) {
			
			host.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#181c3f")); 
			
			TextView tv = (TextView) host.getTabWidget().getChildAt(i).findViewById(R.id.text_view_tab_title); 
			tv.setTextSize(13); 
		    tv.setTypeface(null,android.graphics.Typeface.BOLD);
		    tv.setTextColor(Color.parseColor("#ffffff"));
			
			
		
		}
		  host.getTabWidget().getChildAt(host.getCurrentTab()).setBackgroundColor(Color.parseColor("#ed243c")); 
		
		  TextView tv = (TextView) host.getTabWidget().getChildAt(host.getCurrentTab()).findViewById(R.id.text_view_tab_title); 
	      tv.setTextSize(13); 
	      tv.setTypeface(null,android.graphics.Typeface.BOLD);
	      tv.setTextColor(Color.parseColor("#ffffff"));
			
			
	}

	/**
	 * The tag becomes the tab id handed to onTabChanged; the content is an intent, so the child
	 * activity is started through the LocalActivityManager given to setup.
	 */
	private void addTab(String tabTitle, String tabTag, Drawable tabIcon,
			Class destinationActivity) {
		TabHost.TabSpec spec;
		// Initialize a TabSpec for each tab and add it to the TabHost
		spec = tabHost.newTabSpec(tabTag);
		spec.setIndicator(createTabIndicator(tabTitle, tabIcon));
		Intent intent = new Intent().setClass(this, destinationActivity);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec.setContent(intent);
		tabHost.addTab(spec);
	}
	
	final void setupMenu() {

		MenuEntry option1 = new MenuEntry(0, "Weather", WeatherActivity.class);
		MenuEntry option2 = new MenuEntry(1, "FAQ", FAQSActivity.class);
		MenuEntry option3=new MenuEntry(2,"Contact Us",ContactUsActivity.class);
		optionsMenuHelper = new OptionsPopupMenu(this, headerHeight);
		optionsMenuHelper.addEntry(option1);
		optionsMenuHelper.addEntry(option2);
		optionsMenuHelper.addEntry(option3);
		setupMenuListener();
	}
	private void setupMenuListener() {
		optionsMenuHelper
				.setOnItemClickListener(new AboutUsNavigator(this));

	}
	private void bindHomeButton(){
		homeButton = (ImageView)findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(this);
	}
	
	private void bindOptionsButton() {
		optionsMenuButton = (ImageView) findViewById(R.id.optionsMenu);
		optionsMenuButton.setOnClickListener(this);
	}
	
	final void setupTabs(){
		tabHost=(TabHost)findViewById(android.R.id.tabhost);
		// Must get the ActivityGroup's LocalActivityManager before any intent-backed tab is added,
		// or adding the tab fails.
		tabHost.setup(this.getLocalActivityManager());
		
		// Above API 10 the widget uses the line drawable as divider; older versions get no
		// divider.
		if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD_MR1) {
			tabHost.getTabWidget().setDividerDrawable(R.drawable.line);
		}
		else{
			tabHost.getTabWidget().setDividerDrawable(null);
		}

		tabHost.setOnTabChangedListener(this);
		
		addTab("About Event", "tab1", loadTabIcon(R.drawable.home), AboutEventActivity.class);
		addTab("About Organizer", "tab2", loadTabIcon(R.drawable.organisers), AboutOrganiserActivity.class);

		  
	   styleTabs(tabHost); 
	   
}

	/**
	 * The logo opens the results website in a viewer app. The options button toggles the popup and
	 * needs optionsMenuHelper to exist already; if its popupWindow is null, a new helper is built
	 * on the application context, without the entries or listener that setupMenu adds.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.race-results.example/"));
			startActivity(i);
			break;
		case R.id.optionsMenu:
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
			// CLEAR_TOP returns to an existing HomePageActivity in the task and finishes the
			// activities above it, instead of stacking another copy.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}

	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because Android refuses window features once content is
		// set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		setContentView(R.layout.tabslayout);
		
		
		Typeface fontType=Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
		headerMenuText = (TextView) findViewById(R.id.textViewHeaderMenu);
	    headerMenuText.setTypeface(fontType);
	    rootLayout = (RelativeLayout) findViewById(R.id.rltive);
	    logoButton = (ImageView) findViewById(R.id.imageViewTimingLogo);
		logoButton.setOnClickListener(this);
		setupLayoutListener();
		
		bindOptionsButton();
		bindHomeButton();

	}
	@Override
	public void onTabChanged(String tabId) {
		
		 // This also runs for the tab selected while setupTabs adds the first tab, so
		 // optionsMenuHelper must exist by then.
		 if (optionsMenuHelper.popupWindow.isShowing()) {
			optionsMenuHelper.popupWindow.dismiss();
		}
		headerMenuText.setText("About Us");
		AboutUsTabsActivity.styleTabs(tabHost);
	}
}
