/*
 * Shows a fixed list of race questions in an expandable list, each group opening onto its answer,
 * under a header with a home button, an options popup and a timing logo link. onCreate wires the
 * header views and then fills the question list and the answer map in populateFaqData. It hands
 * both to FaqExpandableAdapter and attaches the group and child listeners. setupOptionsMenu builds
 * the popup from headerHeight, and onClick toggles it. The options button, the home button and the
 * timing logo all route through the one onClick switch.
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
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.activities.adapter.FaqExpandableAdapter;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressLint("NewApi")
public class FAQSActivity extends Activity implements OnClickListener{

	TextView headerTitle;
	ExpandableListView faqList;
	ImageView optionsMenuButton, timingLogo,homeButton;
    RelativeLayout rootLayout;
    /**
     * Starts at 0; setupOptionsMenu and the fallback popup in onClick pass whatever value it holds
     * at that moment as the popup's vertical offset.
     */
    int headerHeight=0;
    /**
     * Keyed by the exact question text, spaces included, so a key must match its entry in
     * questions character for character.
     */
    HashMap<String, List<String>> answers;
    /**
     * Its order is the group order the adapter shows.
     */
    List<String> questions;
    FaqExpandableAdapter adapter;
    OptionsPopupMenu optionsPopup;

    private void setupLayoutListener(){
        rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new FaqLayoutListener(this));
    }
	
	/**
	 * Creates new lists on every call, so running it again replaces the data rather than appending
	 * to it. Question i pairs with group_i through index lookups at the end. Adding an FAQ means
	 * both a questions.add and a matching answers.put. Two identical question strings would share
	 * one map key, and the later put would overwrite the earlier answer.
	 */
	private void populateFaqData(){
        questions = new ArrayList<String>();
        answers = new HashMap<String, List<String>>();

        // Adding group header
        questions.add("What are the events at Bengaluru Marathon 2014?");
        questions.add("When is the Bengaluru MARATHON 2014 event? What are the timings?");
        questions.add("Where is the event going to be conducted? ");
        questions.add("How do I register? ");
        questions.add("How much is the Registration fee?");
        questions.add("What does the Registration fee cover? ");
        questions.add(" If I register under Early bird offer will I get the same Race kit like other participants ?");
        questions.add(" Can I register manually (offline)? ");
        questions.add("Is there a minimum/maximum age for participants? ");
        questions.add("What is the last date of registration? ");
        questions.add("Can I transfer/cancel my registration?  Will there be any refund? ");
        questions.add(" Can I change my category once I have registered? For example, if I have registered for the Half Marathon, can I now change to a 5km event? Or vice versa? ");
        questions.add("Oops! I have made a mistake in one of my registration fields. How do I correct it?");
        questions.add(" There was a problem during registration. I have been charged but I did not receive a confirmation. What should I do?");

        // Each answer list holds a single string, so every group expands to exactly one child row.
        List<String> group_0 = new ArrayList<String>();
        group_0.add("Full Marathon (42.2 kms), Half Marathon (21.1 kms), and 5K Charity Fun Run. ");

        List<String> group_1 = new ArrayList<String>();
        group_1.add("The event is scheduled for Sunday, 19th October,  2014. The Full and Half Marathon starts at 5:00 AM and the 5km Run at 5:30 AM.");
        
        List<String> group_2 = new ArrayList<String>();
        group_2.add("The start and end point for all runs shall be at Kanteerava Stadium near MG Road.");
        
        List<String> group_3 = new ArrayList<String>();
        group_3.add("You can register online by clicking this link and paying through a choice of Debit Card / Credit Card or NetBanking");
        
        List<String> group_4 = new ArrayList<String>();
        group_4.add("The Registration fee for the Full Marathon (42.2 kms) is INR 800. The Half Marathon (21.1 kms) is Rs 700. The Charity Fun Run (5 kms) is Rs 500.");
        
        List<String> group_5 = new ArrayList<String>();
        group_5.add("The fee covers entry to the event.  Also we provide you with T-shirt, Timing chip, Bib, Finisher\u2019s medal, E-certificate and refreshments during & after the run. ");	
        
        List<String> group_6 = new ArrayList<String>();
        group_6.add("All the registered participants will get the same race kit with the same contents. For the first 1000 participants, they will also get training t-shirt in addition to the contents of the race kit.");		
        
        List<String> group_7 = new ArrayList<String>();
        group_7.add("For any offline registrations please contact Alex Morgan at +91-9000000000 or send a mail to offline@registration.example.  ");
        
        List<String> group_8 = new ArrayList<String>();
        group_8.add("For the Full and Half Marathon the minimum age to participate is 18 years. For the Charity Fun Run, all minors must be accompanied by adults. ");
        
        List<String> group_9 = new ArrayList<String>();
        group_9.add("We may close the registrations early if all our slots are filled. We request you to register early and not wait till the end. We will announce the dates on our Website, Facebook page and other Social media.");
        
        List<String> group_10 = new ArrayList<String>();
        group_10.add("Sorry, no cancellations are possible and registration fees are non-refundable.");	
        
        List<String> group_11 = new ArrayList<String>();
        group_11.add("Please send us an email and we will try our best to help you out.");	
        
        List<String> group_12 = new ArrayList<String>();
        group_12.add("Please send us an email with the correct details and we will update it.");
        
        List<String> group_13 = new ArrayList<String>();
        group_13.add("Under exceptional cases, in case the transaction failed at the payment gateway stage, and if the money was debited but a confirmation was not generated, the money will be credited back to your account within 3 working days automatically. However, please email us with details of your registration \u2013 date of registration, name and your mail id and we will follow up to ensure the problem is tracked and closed.");		

        // Keys come from questions.get(i) rather than repeated literals, so each key is the same
        // string that sits in the list. An index past 13 would throw IndexOutOfBoundsException,
        // because only 14 questions are added.
        answers.put(questions.get(0), group_0);
        answers.put(questions.get(1), group_1);
        answers.put(questions.get(2), group_2);
        answers.put(questions.get(3), group_3);
        answers.put(questions.get(4),group_4);
        answers.put(questions.get(5), group_5);
        answers.put(questions.get(6), group_6);
        answers.put(questions.get(7), group_7);
        answers.put(questions.get(8), group_8);
        answers.put(questions.get(9), group_9);
        answers.put(questions.get(10), group_10);
        answers.put(questions.get(11), group_11);
        answers.put(questions.get(12), group_12);
        answers.put(questions.get(13), group_13);
    }

	/**
	 * Builds the popup with three entries in id order 0, 1, 2, opening below headerHeight. onClick
	 * and the item listener read optionsPopup, so this has to run before the options button is
	 * tapped.
	 */
	final void setupOptionsMenu(){
    	
        MenuEntry weather = new MenuEntry(0,"Weather",WeatherActivity.class);
        MenuEntry faqs = new MenuEntry(1,"FAQ",FAQSActivity.class);
        MenuEntry contactus = new MenuEntry(2,"Contact Us",ContactUsActivity.class);
       
        optionsPopup = new OptionsPopupMenu(FAQSActivity.this, headerHeight);
        
        optionsPopup.addEntry(weather);
        optionsPopup.addEntry(faqs);
        optionsPopup.addEntry(contactus);

        setupMenuListener();
        
    }
	
	/**
	 * FaqNavigator receives the activity and handles taps on popup entries; the popup must be
	 * built first or this throws NullPointerException.
	 */
	private void setupMenuListener(){
	   
		 optionsPopup.setOnItemClickListener(new FaqNavigator(this));

    }
	
	private void setupHomeButton(){
        homeButton = (ImageView) findViewById(R.id.homeBtn);
        homeButton.setOnClickListener(this);
    }

    private void setupOptionsButton(){
        optionsMenuButton = (ImageView) findViewById(R.id.optionsMenu);
        optionsMenuButton.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()){
            case R.id.optionsMenu:{

                // When the popup object exists but holds no window, a new one is built on the
                // application context with the current headerHeight, and outside touches are set
                // to dismiss it.
                if(optionsPopup.popupWindow == null){
                    optionsPopup = new OptionsPopupMenu(getApplicationContext(),headerHeight);
                    optionsPopup.popupWindow.setOutsideTouchable(true);
                }

                // A single button both opens and closes the popup: a tap while it shows dismisses
                // it, and otherwise it is shown anchored to the tapped view.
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
                // ACTION_VIEW with an http Uri hands the page to whatever browser the device
                // resolves.
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.chipresults.example/"));
                startActivity(myIntent);
                break;
            }
            case R.id.homeBtn:{
                Intent in = new Intent(getApplicationContext(),HomePageActivity.class);
                // With CLEAR_TOP, an existing HomePageActivity in the task is brought forward and
                // the activities above it are finished, instead of stacking a second home screen.
                in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
                break;
            }
        }
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set throws
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.faqs);
		
		 faqList = (ExpandableListView) findViewById(R.id.lvExp);
		
		Typeface tf=Typeface.createFromAsset(getAssets(), "fonts/RalewayRegular.ttf");
	    headerTitle = (TextView) findViewById(R.id.textViewHeaderMenu);
	    headerTitle.setTypeface(tf);
        headerTitle.setText("FAQ");
        rootLayout = (RelativeLayout) findViewById(R.id.rltive);

        timingLogo = (ImageView) findViewById(R.id.imageViewTimingLogo);
        timingLogo.setOnClickListener(this);
        
        setupLayoutListener();
	    setupOptionsButton();
        setupHomeButton();


        // Must run before the adapter is built, since the adapter takes the questions list and
        // answers map that this call creates.
        populateFaqData();
        adapter = new FaqExpandableAdapter(this, questions, answers);
        faqList.setAdapter(adapter);
        // The group listeners, the child listener and the layout listener each receive this
        // activity, so they can reach its fields such as faqList, adapter and headerHeight.
        faqList.setOnGroupClickListener(new FaqGroupClickListener(this));
        faqList.setOnGroupExpandListener(new FaqGroupExpandListener(this));
        faqList.setOnGroupCollapseListener(new FaqGroupCollapseListener(this));
        
        faqList.setOnChildClickListener(new FaqChildClickListener(this));
        
        
    }
	
}
