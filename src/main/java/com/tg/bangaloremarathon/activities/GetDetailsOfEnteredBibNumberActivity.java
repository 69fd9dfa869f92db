/*
 * Looks up one runner's result and shows it as text. onCreate reads the two extras, starts a
 * BibResultsLoader with them as the "event_table" and "bib" request parameters and registers
 * itself as its listener. onBibResultsLoaded then either shows an error dialog or writes the first
 * runner's fields into the details text. The options popup is built only after layout, once the
 * header height is known, so that it opens under the header. onPause shuts the loader's progress
 * dialog so it does not outlive the screen in the foreground.
 */
package com.tg.bangaloremarathon.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.listener.BibResultsListener;
import com.tg.bangaloremarathon.menu.MenuEntry;
import com.tg.bangaloremarathon.menu.OptionsPopupMenu;
import com.tg.bangaloremarathon.model.ParticularBibNumberDetailsModel;
import com.tg.bangaloremarathon.task.BibResultsLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

/**
 * Shows the result of one runner, found by the event table and bib number passed in the extras
 * EVENTTABLE and BIBNUMBER.
 */
@SuppressLint("NewApi")
public class GetDetailsOfEnteredBibNumberActivity extends Activity implements
		View.OnClickListener, BibResultsListener {

	ImageView logoButton, optionsMenuButton, homeButton;
	TextView headerMenuText, bibDetailsText;
	RelativeLayout rootLayout;
	OptionsPopupMenu optionsMenuHelper;
	/**
	 * Stays 0 until the layout listener measures the header; the popup uses it as its top offset,
	 * so a popup built earlier would open at the very top.
	 */
	int headerHeight = 0;
	BibResultsLoader bibResultsTask;
	String eventTable, bibNumber;

	/**
	 * Header height can only be measured after a layout pass; during onCreate views still report
	 * 0, so measuring and setupMenu wait for this callback.
	 */
	private void setupLayoutListener() {
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new BibDetailsLayoutListener(this));
	}

	/**
	 * Called by BibDetailsLayoutListener once headerHeight holds the header's measured height.
	 */
	final void setupMenu() {

		MenuEntry option1 = new MenuEntry(0, "Weather", WeatherActivity.class);
		MenuEntry option2 = new MenuEntry(1, "FAQ", FAQSActivity.class);
		MenuEntry option3 = new MenuEntry(2, "Contact Us",
				ContactUsActivity.class);
		// Titles appear in the order they are added (Weather, FAQ, Contact Us); the numbers here
		// are the ids handed to the launcher when an entry is tapped.
		optionsMenuHelper = new OptionsPopupMenu(this, headerHeight);
		optionsMenuHelper.addEntry(option1);
		optionsMenuHelper.addEntry(option2);
		optionsMenuHelper.addEntry(option3);
		registerMenuListener();
	}

	private void registerMenuListener() {
		// OptionsPopupMenu dismisses the popup and then passes the tapped entry's activity class
		// and id to BibDetailsNavigator.
		optionsMenuHelper
				.setOnItemClickListener(new BibDetailsNavigator(this));

	}

	private void bindHomeButton() {
		homeButton = (ImageView) findViewById(R.id.homeBtn);
		homeButton.setOnClickListener(this);
	}

	private void bindOptionsButton() {
		optionsMenuButton = (ImageView) findViewById(R.id.optionsMenu);
		optionsMenuButton.setOnClickListener(this);
	}

	private void showErrorDialog(String errorMessage) {
		TextView textview = new TextView(this);
		textview.setText(errorMessage);
		textview.setPadding(10, 15, 10, 10);
		textview.setGravity(Gravity.CENTER_HORIZONTAL);
		textview.setTextSize(18);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(textview);
		// Back and outside taps cannot close the dialog. Ok finishes this activity.
		builder.setCancelable(false);
		builder.setPositiveButton("Ok", new BibDetailsExitListener(this));
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Builds one multi-line string with a "Label: value" line per field and no newline after the
	 * last line; StringBuilder appends a null getter value as the text "null".
	 */
	private void showDetails(ParticularBibNumberDetailsModel runner) {
		StringBuilder details = new StringBuilder();
		details.append("Bib: ").append(runner.getBib()).append("\n");
		details.append("Name: ").append(runner.getName()).append("\n");
		details.append("Gender: ").append(runner.getGender()).append("\n");
		details.append("Category: ").append(runner.getCategory()).append("\n");
		String[] splits = { runner.getSplit1(), runner.getSplit2(),
				runner.getSplit3(), runner.getSplit4(), runner.getSplit5(),
				runner.getSplit6(), runner.getSplit7(), runner.getSplit8(),
				runner.getSplit9() };
		// Only the splits the race has (non-empty values) are shown.
		for (int i = 0; i < splits.length; i++) {
			// Numbering follows the slot, not the count shown: splits "0:25:10", "" and "0:51:02"
			// print as "Split 1" and "Split 3", with no "Split 2" line.
			if (splits[i] != null && splits[i].length() > 0) {
				details.append("Split ").append(i + 1).append(": ")
						.append(splits[i]).append("\n");
			}
		}
		details.append("Net Time: ").append(runner.getNetTime()).append("\n");
		details.append("Gross Time: ").append(runner.getGrossTime()).append("\n");
		details.append("Rank: ").append(runner.getRank()).append("\n");
		details.append("Category Rank: ").append(runner.getCategoryRank()).append("\n");
		details.append("Gender Rank: ").append(runner.getGenderRank());
		bibDetailsText.setText(details.toString());
	}

	@Override
	public void onBibResultsLoaded(List results) {
		if (results != null) {
			// Every element is cast to ParticularBibNumberDetailsModel; a null list leaves the
			// screen unchanged.
			ParticularBibNumberDetailsModel first = (ParticularBibNumberDetailsModel) results.get(0);
			String errorMsg = first.getErrorMessage();
			// One entry with a message is a failed load; otherwise the first runner is shown.
			if (results.size() == 1 && errorMsg != null)
				showErrorDialog(errorMsg);
			else
				showDetails(first);
		}
	}

	@Override
	public void onClick(View v) {

		// One handler serves the logo, options and home views, and the view id picks the action.
		switch (v.getId()) {
		case R.id.imageViewTimingLogo:
			// The timing logo opens the results site in whatever app handles web links.
			Intent i = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://www.race-results.example/"));
			startActivity(i);
			break;
		case R.id.optionsMenu:
			if (optionsMenuHelper.popupWindow == null) {
				optionsMenuHelper = new OptionsPopupMenu(getApplicationContext(),
						headerHeight);
				optionsMenuHelper.popupWindow.setOutsideTouchable(true);
			}
			// The options button toggles the popup: a tap while it shows dismisses it; otherwise
			// the popup opens at the right, headerHeight below the top.
			if (optionsMenuHelper.popupWindow.isShowing()) {
				optionsMenuHelper.popupWindow.dismiss();

			} else {
				optionsMenuHelper.show(v);
				optionsMenuHelper.popupWindow.setIgnoreCheekPress();

			}
			break;
		case R.id.homeBtn:
			Intent intent = new Intent(getApplicationContext(),
					HomePageActivity.class);
			// With CLEAR_TOP, if the home page is already in the task, the activities above it,
			// this one included, are closed and the existing instance comes forward instead of a
			// new copy being stacked.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bibdetails);

		// Either extra is null when absent and is sent to the server unchanged.
		eventTable = getIntent().getStringExtra("EVENTTABLE");
		bibNumber = getIntent().getStringExtra("BIBNUMBER");

		bibDetailsText = (TextView) findViewById(R.id.textViewBibDetails);

		Typeface fontType = Typeface.createFromAsset(getAssets(),
				"fonts/RalewayRegular.ttf");
		headerMenuText = (TextView) findViewById(R.id.textViewHeaderMenu);
		headerMenuText.setTypeface(fontType);
		headerMenuText.setText("Results");

		rootLayout = (RelativeLayout) findViewById(R.id.rltive);

		// Parameters are sent in this order: event_table, then bib. The request starts before the
		// buttons are bound, and its result arrives later through onBibResultsLoaded.
		List bibParams = new ArrayList(2);
		bibParams.add(new BasicNameValuePair("event_table", eventTable));
		bibParams.add(new BasicNameValuePair("bib", bibNumber));
		bibResultsTask = new BibResultsLoader(this, bibParams);
		// The listener is set before execute so the result has a receiver when the task finishes.
		bibResultsTask.listener = this;
		bibResultsTask.execute();

		logoButton = (ImageView) findViewById(R.id.imageViewTimingLogo);
		logoButton.setOnClickListener(this);
		setupLayoutListener();
		bindOptionsButton();
		bindHomeButton();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The progress dialog is closed on pause so it is not left showing once this activity
		// leaves the foreground.
		if (bibResultsTask.progressDialog != null
				&& bibResultsTask.progressDialog.isShowing())
			bibResultsTask.progressDialog.dismiss();
		// The reference is cleared even when no dialog was showing, so after a pause the loader
		// holds no dialog.
		bibResultsTask.progressDialog = null;
	}

}
