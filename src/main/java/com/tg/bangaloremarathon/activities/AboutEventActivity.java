/*
 * Shows the bundled about-us HTML page without a title bar: onCreate inflates the aboutus layout
 * and loads the asset file into its WebView.
 */
package com.tg.bangaloremarathon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.tg.bangaloremarathon.R;

public class AboutEventActivity extends Activity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutus);
		 WebView webView = (WebView) findViewById(R.id.webView1);
		  webView.loadUrl("file:///android_asset/aboutus.html");

	}

	
}
