/*
 * Checks the shared header controls and several static pages under Robolectric: the options
 * popup's three entries and the screens they start, the home button and timing logo, the FAQ list
 * that opens one group at a time, and the asset page and header each info screen loads. open()
 * builds a screen and idles the main looper, pick() drives the popup, and page() and header() read
 * what a screen shows.
 */
package com.tg.bangaloremarathon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tg.bangaloremarathon.activities.AboutUsTabsActivity;
import com.tg.bangaloremarathon.activities.ContactUsActivity;
import com.tg.bangaloremarathon.activities.FAQSActivity;
import com.tg.bangaloremarathon.activities.HomePageActivity;
import com.tg.bangaloremarathon.activities.RegistrationInfoActivity;
import com.tg.bangaloremarathon.activities.SubCategoriesActivity;
import com.tg.bangaloremarathon.activities.WeatherActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The options menu, home and logo, and the FAQ, Contact Us, Registration and sub-category pages. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

	/**
	 * The screens in the order of the popup's entries, so index i is both the entry and the screen
	 * it should start.
	 */
	private static final Class<?>[] MENU = { WeatherActivity.class, FAQSActivity.class, ContactUsActivity.class };

	private static Intent intent(Class<?> screen) {
		return new Intent(RuntimeEnvironment.getApplication(), screen);
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		T activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Idling the main looper runs any work the screen posted during setup before the test
		// reads from it.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	private static PopupWindow tapOptions(Activity screen) {
		screen.findViewById(R.id.optionsMenu).performClick();
		// The popup is taken as the latest one recorded by the application's shadow.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Opens the options menu, taps an entry and returns the screen it started, if any. */
	private static String pick(Activity screen, int entry) {
		PopupWindow popup = tapOptions(screen);
		assertTrue(popup.isShowing());
		((ListView) popup.getContentView()).performItemClick(null, entry, entry);
		assertFalse(popup.isShowing());
		Intent next = shadowOf(screen).getNextStartedActivity();
		// Null means the pick started no screen.
		return next == null ? null : next.getComponent().getClassName();
	}

	private static String page(Activity screen) {
		return shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl();
	}

	private static String header(Activity screen) {
		return ((TextView) screen.findViewById(R.id.textViewHeaderMenu)).getText().toString();
	}

	@Test
	public void optionsMenuHomeAndLogo() {
		AboutUsTabsActivity screen = open(AboutUsTabsActivity.class, intent(AboutUsTabsActivity.class));
		PopupWindow popup = tapOptions(screen);
		ListView entries = (ListView) popup.getContentView();
		assertEquals(3, entries.getCount());
		assertEquals("Weather", entries.getItemAtPosition(0));
		assertEquals("FAQ", entries.getItemAtPosition(1));
		assertEquals("Contact Us", entries.getItemAtPosition(2));
		// A second tap on the options button must close the popup that is open.
		tapOptions(screen);
		assertFalse(popup.isShowing());
		for (int i = 0; i < MENU.length; i++) {
			assertEquals(MENU[i].getName(), pick(screen, i));
		}

		screen.findViewById(R.id.homeBtn).performClick();
		Intent home = shadowOf(screen).getNextStartedActivity();
		assertEquals(HomePageActivity.class.getName(), home.getComponent().getClassName());
		// The home intent must carry FLAG_ACTIVITY_CLEAR_TOP, checked by masking the flags.
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		screen.findViewById(R.id.imageViewTimingLogo).performClick();
		Intent browser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.race-results.example/", browser.getDataString());
	}

	@Test
	public void menuScreensDoNotReopenThemselves() throws Exception {
		StandIn.useShared();
		for (int i = 0; i < MENU.length; i++) {
			Activity screen = open(MENU[i].asSubclass(Activity.class), intent(MENU[i]));
			// Picking the entry for the screen already shown must start nothing.
			assertNull(pick(screen, i));
			// The next entry wraps around, e.g. for i 2 it is 0.
			int other = (i + 1) % MENU.length;
			assertEquals(MENU[other].getName(), pick(screen, other));
		}
	}

	@Test
	public void faqShowsOneAnswerAtATime() {
		FAQSActivity faq = open(FAQSActivity.class, intent(FAQSActivity.class));
		ExpandableListView list = faq.findViewById(R.id.lvExp);
		assertEquals("FAQ", header(faq));
		// Fourteen collapsed groups, one row each.
		assertEquals(14, list.getCount());
		assertEquals("What are the events at Bengaluru Marathon 2014?", list.getItemAtPosition(0));

		list.performItemClick(null, 0, 0);
		assertTrue(list.isGroupExpanded(0));
		// Expanding group 0 adds its single child row, making 15 rows.
		assertEquals(15, list.getCount());
		assertTrue(((String) list.getItemAtPosition(1)).startsWith("Full Marathon (42.2 kms)"));

		// With group 0 open, the flat rows are group 0, its child, group 1, group 2, then group 3
		// at position 4, hence id 3.
		list.performItemClick(null, 4, 3);
		assertTrue(list.isGroupExpanded(3));
		// Opening group 3 closes group 0, so the count stays at 15 and group 3's child is now at
		// row 4.
		assertFalse(list.isGroupExpanded(0));
		assertEquals(15, list.getCount());
		assertTrue(((String) list.getItemAtPosition(4)).startsWith("You can register online"));
	}

	@Test
	public void contactUsPage() {
		ContactUsActivity contact = open(ContactUsActivity.class, intent(ContactUsActivity.class));
		assertEquals("file:///android_asset/contactus.html", page(contact));
		assertEquals("Contact Us", header(contact));
	}

	@Test
	public void registrationPage() {
		RegistrationInfoActivity registration = open(RegistrationInfoActivity.class,
				intent(RegistrationInfoActivity.class));
		assertEquals("file:///android_asset/registration.html", page(registration));
	}

	@Test
	public void subCategoryPageForEachCode() {
		// Each case gives a FromCategory code, the asset file its page must load and its header
		// text.
		String[][] cases = { { "21KHM", "Halfmarathon.html", "Half Marathon" }, { "10KM", "tenkm.html", "10K Run" },
				{ "5KM", "fivekm.html", "Charity Fun Run" }, { "FULLRUN", "fullmarathon.html", "Full Marathon" },
				{ "open10k", "open10k.html", "Open 10k Marathon" } };
		for (String[] c : cases) {
			SubCategoriesActivity page = open(SubCategoriesActivity.class,
					intent(SubCategoriesActivity.class).putExtra("FromCategory", c[0]));
			assertEquals("file:///android_asset/" + c[1], page(page));
			assertEquals(c[2], header(page));
		}
	}
}
