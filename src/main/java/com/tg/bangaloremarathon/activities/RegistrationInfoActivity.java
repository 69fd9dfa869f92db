package com.tg.bangaloremarathon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.tg.bangaloremarathon.R;

/**
 * Shows the bundled registration.html asset in a WebView, without a title bar.
 */
public class RegistrationInfoActivity extends Activity  {
   @Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	setContentView(R.layout.registrationfee);
	
	WebView view =(WebView) findViewById(R.id.webView1);
	
       view.loadUrl("file:///android_asset/registration.html");
      
	
	}

}
