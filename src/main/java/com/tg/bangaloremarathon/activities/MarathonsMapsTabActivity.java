/*
 * Hosts three course-map tabs in a TabHost. Each tab runs SelectedMarathonsTrackMapActivity and
 * passes it the tab title as the "FromTab" extra. Each tab indicator stores its title as its view
 * tag and shows a state-list icon with a selected bitmap and a default bitmap. styleTabs first
 * paints every tab in the unselected colour and then repaints the current tab in the selected
 * colour. onTabChanged closes the options popup, copies the tab's tag into the header title and
 * restyles the tabs. onCreate sets up the header, the buttons and a posted
 * MarathonsMapHeightRunnable.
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
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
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
public class MarathonsMapsTabActivity extends ActivityGroup implements View.OnClickListener,OnTabChangeListener{
	
	TabHost tabHost;
    TextView headerTitle;
    ImageView optionsButton,timingLogo,homeButton;
    RelativeLayout rootLayout;
    OptionsPopupMenu optionsPopup;
    int headerHeight=0;

    /**
     * Decodes the icon as ARGB_8888 and derives two bitmaps from it through BitmapUtils. A
     * StateListDrawable uses the first state that matches, so the selected entry is added before
     * the enabled one. Otherwise a selected tab, which is also enabled, would match the default
     * image.
     */
    private Drawable buildTabIcon(int drawable){
        final Resources densityResources = getResources();
        final StateListDrawable stateListDrawable = new StateListDrawable();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

        Bitmap rawIcon = BitmapFactory.decodeResource(densityResources, drawable, options);

        Bitmap defaultImage = BitmapUtils.toDefaultBitmap(densityResources,rawIcon);
        Bitmap selectedImage = BitmapUtils.toSelectedBitmap(densityResources,rawIcon);

        // The decoded source is recycled once both variants exist, so it must not be drawn or
        // reused after this line.
        rawIcon.recycle();

        stateListDrawable.addState(new int[]{android.R.attr.state_selected},new BitmapDrawable(densityResources,selectedImage));
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled},new BitmapDrawable(densityResources,defaultImage));

        return stateListDrawable;

    }

    /**
     * Inflates the tab_indicator layout, puts the title and icon into its two views, and tags the
     * view with the title so other methods can read it back.
     */
    private View createTabIndicator(String title, Drawable drawable){
        LayoutInflater inflater = LayoutInflater.from(this);
        // The tab widget is passed as the parent only to resolve layout params; attachToRoot is
        // false because TabHost attaches the indicator itself when the tab is added.
        View tabLayout = inflater.inflate(R.layout.tab_indicator, tabHost.getTabWidget(),false);

        Typeface fontFace = Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");

        // The tag holds the tab's identity for later use: addTab reads it for the "FromTab" extra,
        // and onTabChanged reads it for the header text.
        tabLayout.setTag(title);

        TextView labelText = (TextView) tabLayout.findViewById(R.id.text_view_tab_title);
        labelText.setTypeface(fontFace);
        labelText.setText(title);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) labelText.getLayoutParams();
        labelText.setLayoutParams(layoutParams);

        ImageView tabIcon = (ImageView)tabLayout.findViewById(R.id.image_view_tab_icon);
        tabIcon.setImageDrawable(drawable);

        return tabLayout;
    }

    private void setupLayoutListener(){
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new MarathonsMapLayoutListener(this));
    }
	
	/**
	 * Each indicator must contain text_view_tab_title, or findViewById returns null and the
	 * setTextSize call throws. The current tab is restyled last so that its selected colour
	 * overrides the unselected pass.
	 */
	public static void styleTabs(TabHost pTabHost){

        for(int i=0;i<pTabHost.getTabWidget().getChildCount();i++){
            pTabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#181c3f")); //unselected

            TextView tabText = (TextView) pTabHost.getTabWidget().getChildAt(i).findViewById(R.id.text_view_tab_title);

            tabText.setTextSize(13);
            tabText.setTypeface(null, Typeface.BOLD);

            tabText.setTextColor(Color.parseColor("#ffffff"));
        }

        pTabHost.getTabWidget().getChildAt(pTabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#ed243c")); //selected

        TextView tabTitleTv = (TextView) pTabHost.getTabWidget().getChildAt(pTabHost.getCurrentTab()).findViewById(R.id.text_view_tab_title);

        tabTitleTv.setTextSize(13);
        tabTitleTv.setTypeface(null, Typeface.BOLD);

        tabTitleTv.setTextColor(Color.parseColor("#ffffff"));
    }
	
	/**
	 * The labelId parameter holds the visible title, not a resource id, and tag is the TabHost's
	 * own tab id.
	 */
	private void addTab(String labelId,String tag,Drawable icon,Class<?> activityClass){

        TabHost.TabSpec tabSpec = tabHost.newTabSpec(tag);

        View tabIndicator = createTabIndicator(labelId,icon);
        tabSpec.setIndicator(tabIndicator);

        Intent i = new Intent().setClass(this, activityClass);
        // All three tabs launch the same activity class, so this extra is what tells each instance
        // which tab it belongs to.
        i.putExtra("FromTab", tabIndicator.getTag().toString());
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        tabSpec.setContent(i);

        tabHost.addTab(tabSpec);

    }

    final void setupTabs(){

        // setup with the LocalActivityManager is required for tabs whose content is an Intent, and
        // must run before addTab.
        tabHost= (TabHost)findViewById(android.R.id.tabhost);
        tabHost.setup(this.getLocalActivityManager());

        final int sdk = android.os.Build.VERSION.SDK_INT;

        // Devices above API 10 get the line drawable between tabs; older ones get no divider.
        if(sdk > android.os.Build.VERSION_CODES.GINGERBREAD_MR1){
            tabHost.getTabWidget().setDividerDrawable(R.drawable.line);
        }
        else{
            tabHost.getTabWidget().setDividerDrawable(null);
        }


        // Registered before any tab is added. TabHost selects tab 0 during the first addTab and
        // fires onTabChanged, so optionsPopup, headerTitle and tabHost must already be set when
        // this method runs.
        tabHost.setOnTabChangedListener(this);

        // Tab order sets the indices 0, 1 and 2 that getCurrentTab returns.
        addTab("Half Marathon", "tab1", buildTabIcon(R.drawable.hm), SelectedMarathonsTrackMapActivity.class);

        addTab("Charity Fun Run", "tab2", buildTabIcon(R.drawable.tenkm), SelectedMarathonsTrackMapActivity.class);

        addTab("Marathon", "tab3", buildTabIcon(R.drawable.fivekm), SelectedMarathonsTrackMapActivity.class);

        styleTabs(tabHost);

    }
	
	final void setupOptionsMenu(){
    	
        MenuEntry weather = new MenuEntry(0,"Weather",WeatherActivity.class);
        MenuEntry faqs = new MenuEntry(1,"FAQ",FAQSActivity.class);
        MenuEntry contactus = new MenuEntry(2,"Contact Us",ContactUsActivity.class);
       
        optionsPopup = new OptionsPopupMenu(MarathonsMapsTabActivity.this, headerHeight);
        
        optionsPopup.addEntry(weather);
        optionsPopup.addEntry(faqs);
        optionsPopup.addEntry(contactus);

        setupMenuListener();
        
    }
	private void setupMenuListener(){
	   
		 optionsPopup.setOnItemClickListener(new MarathonsMapNavigator(this));

   }
	private void setupHomeButton(){
		homeButton = (ImageView) findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(this);
    }

    private void setupOptionsButton(){
        optionsButton = (ImageView) findViewById(R.id.optionsMenu);
        optionsButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.optionsMenu:{

                // When the popup object has no window, a new popup is built on the application
                // context with the current headerHeight, and outside touches are set to dismiss
                // it.
                if(optionsPopup.popupWindow == null){
                    optionsPopup = new OptionsPopupMenu(getApplicationContext(),headerHeight);
                    optionsPopup.popupWindow.setOutsideTouchable(true);
                }

                if(optionsPopup.popupWindow.isShowing()){
                    optionsPopup.popupWindow.dismiss();
                }
                else{
                    optionsPopup.show(v);
                    optionsPopup.popupWindow.setIgnoreCheekPress();
                }
                break;
            }
            case R.id.imageViewTimingLogo:{
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.chipresults.example/"));
                startActivity(myIntent);
                break;
            }
            case R.id.homeBtn:{
                Intent in = new Intent(getApplicationContext(),HomePageActivity.class);
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;
            }
        }
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.tabslayout);
        
        Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
		
        headerTitle = (TextView) findViewById(R.id.textViewHeaderMenu);
 		headerTitle.setTypeface(tf);
 		rootLayout = (RelativeLayout) findViewById(R.id.rltive);
 		// Posting delays the runnable until after the first layout pass, when view sizes are
 		// known.
 		rootLayout.post(new MarathonsMapHeightRunnable(this));
 		timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
        timingLogo.setOnClickListener(this);

        setupLayoutListener();
        setupOptionsButton();
        setupHomeButton();

    }

//    Callback function triggered when a different tab is clicked
    @Override
    public void onTabChanged(String tabId) {

        // Closes an open options popup so it does not stay over the new tab's content.
        if(optionsPopup.popupWindow.isShowing()){
            optionsPopup.popupWindow.dismiss();
        }

        // Reads the indicator of the newly current tab and uses its tag rather than tabId, so the
        // header shows the visible title instead of "tab1" to "tab3".
        View newTab = tabHost.getTabWidget().getChildAt(tabHost.getCurrentTab());

        String tabTitle = newTab.getTag().toString();

        headerTitle.setText(tabTitle);

        styleTabs(tabHost);

    }

}
