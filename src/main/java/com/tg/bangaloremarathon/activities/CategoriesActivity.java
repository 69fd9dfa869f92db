/*
 * Shows the categories.html asset in the WebView of the raceinfo_webview layout; the title bar is
 * dropped first, since Android rejects that request after setContentView.
 */
package com.tg.bangaloremarathon.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import com.tg.bangaloremarathon.R;

public class CategoriesActivity extends Activity
{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.raceinfo_webview);
		
		WebView webView = (WebView) findViewById(R.id.webView1);
		webView.loadUrl("file:///android_asset/categories.html");
	}

	
}
