/*
 * Hosts a two-tab screen, Categories and Expo, inside an ActivityGroup. Each tab runs its own
 * child activity through the group's LocalActivityManager. onCreate wires the header, timing logo,
 * home and options buttons and registers RaceInfoLayoutListener. setupTabs and setupPopup are
 * package-visible final methods that build the tab host and the popup menu. Each tab icon is a
 * StateListDrawable made from one bitmap in a default and a selected variant. styleTabs repaints
 * all tab backgrounds and labels, highlights the current tab, and runs again on every tab change.
 */
package com.tg.bangaloremarathon.activities;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;
import com.tg.bangaloremarathon.utils.BitmapUtils;

public class RaceInfoTabsActivity extends ActivityGroup implements View.OnClickListener,TabHost.OnTabChangeListener{
   
	TabHost tabHost;
	TextView headerText;
	ImageView optionsMenuButton;
	ImageView homeButton;
	ImageView timingLogo;
	RelativeLayout rootLayout;
	OptionsPopupMenu optionsPopup;
	
	/**
	 * stays 0 unless set elsewhere; it is passed to each OptionsPopupMenu created here
	 */
	int headerHeight =0;
	
	/**
	 * decodes the resource once at ARGB_8888 and derives a default and a selected bitmap through
	 * BitmapUtils. The selected state is added first because StateListDrawable uses the first
	 * state that matches. A selected tab is also enabled, so with the order reversed the enabled
	 * icon would always win.
	 */
	private Drawable createTabIconSelector(int drawableId) {
		Resources res =getResources();
		StateListDrawable stateDrawable =new StateListDrawable();
		BitmapFactory.Options options =new BitmapFactory.Options();
		options.inPreferredConfig =Bitmap.Config.ARGB_8888;
		Bitmap icon = BitmapFactory.decodeResource(res, drawableId, options);
		Bitmap enabledIcon =BitmapUtils.toDefaultBitmap(res, icon);
		Bitmap selectedIcon =BitmapUtils.toSelectedBitmap(res, icon);
		// the source is recycled only after both variants have been made from it
		icon.recycle();
		stateDrawable.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(res, selectedIcon));
		stateDrawable.addState(new int[]{android.R.attr.state_enabled}, new BitmapDrawable(res, enabledIcon));
		return stateDrawable;
	}
    private View createTabIndicator(String label, Drawable icon) {
        LayoutInflater inflater =LayoutInflater.from(this);
        // inflates against the tab widget to get its layout params, but with attachToRoot false,
        // because the TabHost attaches the indicator itself when the spec is added
        View tabIndicator =inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(), false);
        Typeface typeface =Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
        tabIndicator.setTag(label);
        TextView tabLabel = (TextView) tabIndicator.findViewById(R.id.text_view_tab_title);
	    tabLabel.setTypeface(typeface);
        tabLabel.setText(label);
		LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) tabLabel.getLayoutParams();
		tabLabel.setLayoutParams(params);
		
		ImageView tabImageIcon =(ImageView) tabIndicator.findViewById(R.id.image_view_tab_icon);
		tabImageIcon.setImageDrawable(icon);
		return tabIndicator;
	}
    private void addLayoutListener() {
    	//sets up the popup menu and the tabs once the layout is available
    	rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new RaceInfoLayoutListener(this));
	}
    
    /**
     * static and stateless; each child of the tab widget must contain text_view_tab_title, which
     * holds for indicators built by createTabIndicator. Every tab gets the dark background and a
     * bold, white, 13-size label first.
     */
    public static void styleTabs(TabHost tabHost) {
		for (int index = 0; index < tabHost.getTabWidget().getChildCount(); ++index) {

			tabHost.getTabWidget().getChildAt(index)
					.setBackgroundColor(Color.parseColor("#181c3f"));
			TextView tabsChildText = (TextView) tabHost.getTabWidget().getChildAt(index)
					.findViewById(R.id.text_view_tab_title);

			tabsChildText.setTextSize(13);
			tabsChildText.setTypeface(null, Typeface.BOLD);
			tabsChildText.setTextColor(Color.parseColor("#ffffff"));
		}

		// the current tab is repainted after the loop so its highlight color overrides the default
		// set above
		tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab())
				.setBackgroundColor(Color.parseColor("#ed243c"));
		TextView tabsText = (TextView) tabHost.getTabWidget()
				.getChildAt(tabHost.getCurrentTab()).findViewById(R.id.text_view_tab_title);
		tabsText.setTextSize(13);
		tabsText.setTypeface(null, Typeface.BOLD);
		tabsText.setTextColor(Color.parseColor("#ffffff"));
	}
    
    private void addTab(String labelId,String tag,Drawable drawableId,Class<?> c) {
		TabHost.TabSpec spec =tabHost.newTabSpec(tag);
		spec.setIndicator(createTabIndicator(labelId, drawableId));
		Intent intent =new Intent().setClass(this, c);
		// each tab's content intent carries CLEAR_TOP and is launched inside this group by the
		// TabHost
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		spec.setContent(intent);
		tabHost.addTab(spec);
	}
    final void setupPopup(){
		 MenuEntry weatherEntry=new MenuEntry(0, "Weather", WeatherActivity.class);
		 MenuEntry faqEntry=new MenuEntry(1, "FAQ", FAQSActivity.class);
		 MenuEntry contactEntry=new MenuEntry(2, "Contact Us", ContactUsActivity.class);
		 
		 optionsPopup=new OptionsPopupMenu(RaceInfoTabsActivity.this, headerHeight);
         optionsPopup.addEntry(weatherEntry);
         optionsPopup.addEntry(faqEntry);
         optionsPopup.addEntry(contactEntry);
         setPopupListener();
	}
   private void setPopupListener(){
    	optionsPopup.setOnItemClickListener(new RaceInfoNavigator(RaceInfoTabsActivity.this));
    }
   private void setupHomeButton() {
		homeButton =(ImageView)findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(this);
   }
   private void setupOptionsButton() {
		 optionsMenuButton=(ImageView)findViewById(R.id.optionsMenu);
		 optionsMenuButton.setOnClickListener(this);
   }
	
    /**
     * TabHost.setup with the LocalActivityManager must run before addTab, because tabs whose
     * content is an Intent need that manager to start their activities
     */
    final void setupTabs() {
		tabHost =(TabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this.getLocalActivityManager());
		// GINGERBREAD_MR1 is API level 10; newer devices get the line drawable as the divider,
		// older ones get none
		if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1){
			tabHost.getTabWidget().setDividerDrawable(R.drawable.line);
		}else{
			tabHost.getTabWidget().setDividerDrawable(null);
		}
		tabHost.setOnTabChangedListener(this);
		addTab("Categories", "tab1", createTabIconSelector(R.drawable.categories),CategoriesActivity.class);
		addTab("Expo","tab2", createTabIconSelector(R.drawable.expo), ExpoActivity.class);
		// styled after both tabs exist, so the first tab starts out highlighted
		styleTabs(tabHost);
		
	}
 
	@Override
	@SuppressLint("NewApi")
	public void onClick(View v) {
		switch(v.getId()){
	    case R.id.optionsMenu:
	  		  // toggles the popup: creates a fallback popup if it has no window, then dismisses it
	  		  // if showing, otherwise shows it anchored to the button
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
	  		  	Intent webIntent = new Intent(Intent.ACTION_VIEW,Uri.parse("http://www.racetimer.example/"));
			    startActivity(webIntent);
			    break;
		case R.id.homeBtn:
		  // CLEAR_TOP returns to an existing home page in the task rather than stacking a new one
		  Intent intent =new Intent(getApplicationContext(),HomePageActivity.class);
		  intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		  startActivity(intent);
		  break;
		  }
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tabslayout);
        
        Typeface typeface =Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
        headerText =(TextView) findViewById(R.id.textViewHeaderMenu);
        headerText.setTypeface(typeface);
        rootLayout =(RelativeLayout) findViewById(R.id.rltive);
        
        timingLogo =(ImageView)findViewById(R.id.imageViewTimingLogo);
        timingLogo.setOnClickListener(this);
        
        addLayoutListener();
		  
		setupOptionsButton();
		setupHomeButton();
	}

	/**
	 * closes any open popup, resets the header text and restyles the tabs so the highlight follows
	 * the newly selected tab
	 */
	@Override
	public void onTabChanged(String tabId) {
		
		if(optionsPopup.popupWindow.isShowing())
			optionsPopup.popupWindow.dismiss();
		
		headerText.setText("Race Info");
		styleTabs(tabHost);
	}
	
	
}
