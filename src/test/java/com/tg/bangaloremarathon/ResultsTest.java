/*
 * Robolectric tests that walk the results screens: years, a year's races, a race's categories, the
 * top-five tabs and a runner's bib details. Each test starts an activity with string extras, waits
 * through Ui.await until background loading fills a list, checks the texts shown, then taps a row
 * and checks the intent of the next screen. The static helpers share the pattern of waiting on a
 * condition before reading views, since results arrive after setup returns.
 */
package com.tg.bangaloremarathon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.tg.bangaloremarathon.activities.CategoriesListActivity;
import com.tg.bangaloremarathon.activities.GetDetailsOfEnteredBibNumberActivity;
import com.tg.bangaloremarathon.activities.ParticularYearResultsActivity;
import com.tg.bangaloremarathon.activities.ResultsActivity;
import com.tg.bangaloremarathon.activities.SelectedTabTop5ResultsActivity;
import com.tg.bangaloremarathon.activities.Top5ResultsTabActivity;
import com.tg.bangaloremarathon.model.SelectedMarathonCategoriesModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Results years, a year's races, the category list, the top five and a runner's bib details. */
@RunWith(RobolectricTestRunner.class)
public class ResultsTest {

	@Before
	public void standIn() throws Exception {
		StandIn.useShared();
	}

	@Test
	public void resultsListsYearsAndOpensYear() throws Exception {
		ResultsActivity results = start(ResultsActivity.class);
		ListView years = loaded(results);
		// Each row is the entry's year, a space and its marathon name; the order follows the list
		// the loader returned.
		assertEquals(Arrays.asList("2014 Bengaluru Marathon", "2013 Bengaluru Marathon"), texts(years));
		// Row 1 is the 2013 entry, so the year extra is "2013" while the name extra drops the
		// year.
		Intent year = tap(results, years, 1);
		assertEquals(ParticularYearResultsActivity.class.getName(), year.getComponent().getClassName());
		assertEquals("Bengaluru Marathon", year.getStringExtra("MARATHONSNAME"));
		assertEquals("2013", year.getStringExtra("MARATHONSYEAR"));
	}

	@Test
	public void yearListsRacesAndOpensCategoriesOrTopFive() throws Exception {
		ParticularYearResultsActivity year = start(ParticularYearResultsActivity.class,
				"MARATHONSNAME", "Bengaluru Marathon", "MARATHONSYEAR", "2014");
		ListView races = loaded(year);
		assertEquals("Results-2014", header(year));
		// Each race is shown by the text after the first "~", so "1~Half Marathon" becomes "Half
		// Marathon".
		assertEquals(Arrays.asList("Half Marathon", "10K Run", "Relay Marathon", "Full Marathon"), texts(races));

		// The Half Marathon row is expected to open the category list, while the 10K row below
		// opens the top five directly; both carry the full "N~Race name" and its table name.
		Intent categories = tap(year, races, 0);
		assertEquals(CategoriesListActivity.class.getName(), categories.getComponent().getClassName());
		assertRace(categories, "1~Half Marathon", "bm2014_hm");
		List<String> names = new ArrayList<>();
		// The categories travel as a Parcelable list under "Categories", so each item is read back
		// as a SelectedMarathonCategoriesModel.
		for (Object c : categories.getParcelableArrayListExtra("Categories")) {
			names.add(((SelectedMarathonCategoriesModel) c).getCategory());
		}
		assertEquals(Arrays.asList("18-34", "35-44", "45+"), names);

		Intent topFive = tap(year, races, 1);
		assertEquals(Top5ResultsTabActivity.class.getName(), topFive.getComponent().getClassName());
		assertRace(topFive, "2~10K Run", "bm2014_10k");
	}

	@Test
	public void categoryOpensTopFive() throws Exception {
		ArrayList<SelectedMarathonCategoriesModel> categories = new ArrayList<>();
		for (String name : new String[] { "18-34", "35-44", "45+" }) {
			SelectedMarathonCategoriesModel category = new SelectedMarathonCategoriesModel();
			category.setCategory(name);
			categories.add(category);
		}
		// Built by hand rather than with start() because start() only takes string extras and this
		// screen also needs the Parcelable list.
		Intent intent = intent(CategoriesListActivity.class, "MARATHONSNAME", "1~Half Marathon",
				"MARATHONSEVENTTABLENAME", "bm2014_hm", "MARATHONSYEAR", "2014").putParcelableArrayListExtra("Categories", categories);
		CategoriesListActivity list = Robolectric.buildActivity(CategoriesListActivity.class, intent).setup().get();
		ListView rows = loaded(list);
		// The header is the race name after "~", a hyphen and the year: "1~Half Marathon" and
		// "2014" give "Half Marathon-2014".
		assertEquals("Half Marathon-2014", header(list));
		assertEquals("Categories", ((TextView) list.findViewById(R.id.textViewHeaderMenutwo)).getText().toString());
		assertEquals(Arrays.asList("18-34", "35-44", "45+"), texts(rows));

		// Tapping row 1 passes that row's category, "35-44", along with the unchanged race extras.
		Intent topFive = tap(list, rows, 1);
		assertEquals(Top5ResultsTabActivity.class.getName(), topFive.getComponent().getClassName());
		assertEquals("35-44", topFive.getStringExtra("CATEGORY"));
		assertRace(topFive, "1~Half Marathon", "bm2014_hm");
	}

	@Test
	public void topFiveTabsSearchAndRowTap() throws Exception {
		Top5ResultsTabActivity top = start(Top5ResultsTabActivity.class, "MARATHONSNAME", "1~Half Marathon",
				"MARATHONSEVENTTABLENAME", "bm2014_hm", "MARATHONSYEAR", "2014", "CATEGORY", "18-34");
		TabHost tabs = tabs(top);
		assertEquals("Half Marathon-2014", header(top));
		assertEquals("18-34", ((TextView) top.findViewById(R.id.textViewHeaderMenutwo)).getText().toString());
		View logo = top.findViewById(R.id.imageViewTimingLogo), home = top.findViewById(R.id.homeBtn);
		for (int id : new int[] {R.id.textViewHeaderMenu, R.id.textViewHeaderMenutwo}) {
			View text = top.findViewById(id);
			// Both header texts must have been laid out with a width and must sit between the logo
			// and the home button.
			assertTrue(text.getWidth() > 0 && logo.getRight() <= text.getLeft() && text.getRight() <= home.getLeft());
		}
		assertEquals(Arrays.asList("Men", "Women"), texts(tabs.getTabWidget()));
		// Each row contributes four texts in order: rank, name, bib and time, so three rows give
		// twelve texts.
		assertEquals(Arrays.asList("1", "Arjun Example", "1001", "01:12:40", "2", "Vikram Sample", "1002", "01:15:05",
				"3", "Karthik Dummy", "1006", "01:29:31"), texts(rows(top)));
		tabs.setCurrentTab(1);
		ListView women = rows(top);
		assertEquals(Arrays.asList("1", "Priya Example", "1008", "01:22:15", "2", "Divya Placeholder", "1010", "01:28:05",
				"3", "Kavya Fakename", "1012", "01:35:44"), texts(women));
		assertBib(tap(top, women, 1), "bm2014_hm", "1010");

		EditText bib = top.findViewById(R.id.editTextSearchBibNo);
		View search = top.findViewById(R.id.imageViewSearchBibNo);
		// An empty field must only toast and start nothing; after a valid bib the details screen
		// opens and the field is cleared.
		search.performClick();
		assertEquals("Please Enter Bib number", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(top).getNextStartedActivity());
		bib.setText("1003");
		search.performClick();
		assertBib(shadowOf(top).getNextStartedActivity(), "bm2014_hm", "1003");
		assertEquals("", bib.getText().toString());
	}

	@Test
	public void topFiveSingleGenderAndRelayTabs() throws Exception {
		Top5ResultsTabActivity men = start(Top5ResultsTabActivity.class, "MARATHONSNAME", "1~Half Marathon",
				"MARATHONSEVENTTABLENAME", "bm2014_hm", "MARATHONSYEAR", "2014", "CATEGORY", "45+");
		// For category "45+" only a Men tab exists, with two rows.
		assertEquals(Arrays.asList("Men"), texts(tabs(men).getTabWidget()));
		assertEquals(Arrays.asList("1", "Sanjay Testcase", "1004", "01:21:10", "2", "Prakash Mockname", "1007", "01:33:57"),
				texts(rows(men)));

		// Without a CATEGORY extra the relay race gets a single tab tagged "Relay".
		Top5ResultsTabActivity relay = start(Top5ResultsTabActivity.class, "MARATHONSNAME", "3~Relay Marathon",
				"MARATHONSEVENTTABLENAME", "bm2014_relay", "MARATHONSYEAR", "2014");
		TabHost tabs = tabs(relay);
		assertEquals("Relay Marathon-2014", header(relay));
		assertEquals(1, tabs.getTabWidget().getTabCount());
		assertEquals("Relay", tabs.getTabWidget().getChildTabViewAt(0).getTag());
		List<String> teams = texts(rows(relay));
		// Twenty texts are five teams of four; subList(16, 20) is the fifth team.
		assertEquals(20, teams.size());
		assertEquals(Arrays.asList("1", "Team Alpha Example", "R301", "03:02:44"), teams.subList(0, 4));
		assertEquals(Arrays.asList("5", "Team Epsilon Example", "R305", "03:36:31"), teams.subList(16, 20));
	}

	@Test
	public void bibDetailsShowsRunnerOrInvalidBib() throws Exception {
		GetDetailsOfEnteredBibNumberActivity found = start(GetDetailsOfEnteredBibNumberActivity.class,
				"EVENTTABLE", "bm2014_hm", "BIBNUMBER", "1009");
		TextView details = found.findViewById(R.id.textViewBibDetails);
		// Details are filled after loading, so the text is read only once it is non-empty.
		Ui.await(() -> details.length() > 0);
		assertEquals("Bib: 1009\nName: Lakshmi Sample\nGender: Female\nCategory: 35-44\nSplit 1: 00:20:42\n"
				+ "Split 2: 00:40:45\nSplit 3: 01:01:37\nSplit 4: 01:22:49\nNet Time: 01:26:40\nGross Time: 01:27:51\n"
				+ "Rank: 7\nCategory Rank: 3\nGender Rank: 2", details.getText().toString());

		GetDetailsOfEnteredBibNumberActivity unknown = start(GetDetailsOfEnteredBibNumberActivity.class,
				"EVENTTABLE", "bm2014_hm", "BIBNUMBER", "9999");
		assertEquals("Invalid BIB", okDialog(unknown));
	}

	/** Waits for the error dialog, returns its text after pressing Ok, which must close the screen. */
	static String okDialog(Activity activity) throws InterruptedException {
		// ProgressDialog is an AlertDialog, so it is skipped; otherwise the loading dialog could
		// be taken for the error dialog.
		Ui.await(() -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && !(d instanceof ProgressDialog) && d.isShowing();
		});
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String text = ((TextView) shadowOf(dialog).getView()).getText().toString();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Pressing Ok must finish the activity; the helper waits for that before returning the
		// text.
		Ui.await(activity::isFinishing);
		return text;
	}

	static Intent intent(Class<?> activity, String... extras) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), activity);
		// Extras come as key, value pairs, so an odd count fails on the missing value.
		for (int i = 0; i < extras.length; i += 2) {
			intent.putExtra(extras[i], extras[i + 1]);
		}
		return intent;
	}

	static <T extends Activity> T start(Class<T> activity, String... extras) {
		// setup() takes the activity through create, start and resume, which begins any loading
		// the screen starts.
		return Robolectric.buildActivity(activity, intent(activity, extras)).setup().get();
	}

	static ListView loaded(Activity activity) throws InterruptedException {
		ListView list = activity.findViewById(R.id.listViewResultsPage);
		// Rows exist only after the background load has delivered its list to the adapter.
		Ui.await(() -> list.getChildCount() > 0);
		return list;
	}

	/** Taps a row as the user does and returns the intent of the screen it opens. */
	static Intent tap(Activity activity, ListView list, int row) throws InterruptedException {
		// The row's own view, its position and an id equal to the position are passed, as a touch
		// would.
		list.performItemClick(list.getChildAt(row), row, row);
		Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so each tap collects only the
		// screen it opened.
		Ui.await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	private static TabHost tabs(Top5ResultsTabActivity top) throws InterruptedException {
		TabHost tabs = top.findViewById(android.R.id.tabhost);
		Ui.await(() -> tabs.getTabWidget() != null && tabs.getTabWidget().getTabCount() > 0);
		return tabs;
	}

	private static ListView rows(Top5ResultsTabActivity top) throws InterruptedException {
		TabHost tabs = tabs(top);
		// Each tab hosts its own activity, found through the tab's tag; its list is read only
		// after rows appear.
		Activity tab = top.getLocalActivityManager().getActivity(tabs.getCurrentTabTag());
		assertEquals(SelectedTabTop5ResultsActivity.class, tab.getClass());
		ListView list = tab.findViewById(R.id.listViewTop5Results);
		Ui.await(() -> list.getChildCount() > 0);
		return list;
	}

	private static String header(Activity activity) {
		return ((TextView) activity.findViewById(R.id.textViewHeaderMenu)).getText().toString();
	}

	private static void assertRace(Intent intent, String name, String table) {
		assertEquals(name, intent.getStringExtra("MARATHONSNAME"));
		assertEquals(table, intent.getStringExtra("MARATHONSEVENTTABLENAME"));
		assertEquals("2014", intent.getStringExtra("MARATHONSYEAR"));
	}

	private static void assertBib(Intent intent, String table, String bib) {
		assertEquals(GetDetailsOfEnteredBibNumberActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(table, intent.getStringExtra("EVENTTABLE"));
		assertEquals(bib, intent.getStringExtra("BIBNUMBER"));
	}

	/** The non-empty texts of the shown text views under a view, in layout order. */
	static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// A hidden view hides its whole subtree, and empty texts are skipped, so only what the
		// user sees is collected, depth first.
		if (view.getVisibility() == View.VISIBLE) {
			if (view instanceof TextView && ((TextView) view).length() > 0) {
				out.add(((TextView) view).getText().toString());
			}
			if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					out.addAll(texts(((ViewGroup) view).getChildAt(i)));
				}
			}
		}
		return out;
	}
}
