/*
 * Shows the organiser page, asset oraganiser.html, in the WebView of the shared aboutus layout,
 * with the title bar removed before the content view is set.
 */
package com.tg.bangaloremarathon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.tg.bangaloremarathon.R;

public class AboutOrganiserActivity extends Activity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aboutus);
		
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.loadUrl("file:///android_asset/oraganiser.html");
	}

	
}
