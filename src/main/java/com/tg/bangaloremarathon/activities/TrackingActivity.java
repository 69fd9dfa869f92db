package com.tg.bangaloremarathon.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.util.MessageUtils;

/**
 * The Tracking tab: a header bar and a dialog asking for a bib number, or, without a network, a
 * dialog whose Ok closes the tab's activity.
 */
public class TrackingActivity extends Activity {

	LinearLayout headLayout;
	int headLayoutHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.tracking);
		headLayout = (LinearLayout) findViewById(R.id.head);
		// Records the bar's height once it has been laid out.
		headLayout.post(new TrackingTabHeightRunnable(this));
		headLayout.setOnClickListener(new TrackingNoOpClickListener(this));
		if (!MessageUtils.isNetworkAvailable(this)) {
			showConnectionError();
		} else {
			showBibDialog();
		}
	}

	private void showConnectionError() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Requires internet connection, please check your settings");
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", new TrackingExitDialogListener(this));
		builder.create().show();
	}

	private void showBibDialog() {
		Dialog dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.tracking_bib_dialog);
		Button trackButton = (Button) dialog.findViewById(R.id.buttonTrackBib);
		trackButton.setOnClickListener(new TrackingBibDialogClickListener(this, dialog));
		dialog.show();
	}
}
