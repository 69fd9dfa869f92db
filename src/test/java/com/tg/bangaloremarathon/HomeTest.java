/*
 * Drives HomePageActivity under Robolectric to check its race countdown and its navigation. Tests
 * build the screen through home() and steer its server time lookup with StandIn and the
 * getServerTime preference. They read the four countdown fields through shown() and compare them
 * with countdown(), which formats seconds the same way. Failure cases check the fallback toast and
 * thanks text, and a paused AsyncTask executor shows that a later launch starts no task.
 */
package com.tg.bangaloremarathon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.tg.bangaloremarathon.activities.AboutUsTabsActivity;
import com.tg.bangaloremarathon.activities.BengaluruCountdownTimer;
import com.tg.bangaloremarathon.activities.HomePageActivity;
import com.tg.bangaloremarathon.activities.MarathonsMapsTabActivity;
import com.tg.bangaloremarathon.activities.RaceInfoTabsActivity;
import com.tg.bangaloremarathon.activities.ResultsActivity;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The home countdown and the home navigation. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The race start in whole epoch seconds, taken in the JVM's default time zone; tests subtract
	 * a known current time from it to get the seconds left.
	 */
	private static final long RACE_SECONDS =
			new GregorianCalendar(2014, Calendar.OCTOBER, 19, 5, 0, 8).getTimeInMillis() / 1000;
	private static final String FALLBACK = "Unable to connect to internet, verify device time is correct"
			+ " as the countdown to the race is calculated based on current device time";

	private static HomePageActivity home() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePageActivity.class);
		return Robolectric.buildActivity(HomePageActivity.class, intent).setup().get();
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCE", Context.MODE_PRIVATE);
	}

	private static String text(HomePageActivity home, int id) {
		return ((TextView) home.findViewById(id)).getText().toString();
	}

	private static String shown(HomePageActivity home) {
		return text(home, R.id.textViewCountdownTimerDays) + ":" + text(home, R.id.textViewCountdownTimerHours)
				+ ":" + text(home, R.id.textViewCountdownTimerMinutes) + ":"
				+ text(home, R.id.textViewCountdownTimerSeconds);
	}

	/**
	 * Splits seconds into days, hours, minutes and seconds, each zero-padded to two digits; e.g.
	 * 90061 is 86400 + 3600 + 60 + 1, giving 01:01:01:01.
	 */
	private static String countdown(long s) {
		return String.format("%02d:%02d:%02d:%02d", s / 86400, s / 3600 % 24, s / 60 % 60, s % 60);
	}

	@Test
	public void countdownFromServerTimeTicksEachSecond() throws Exception {
		// The test then treats 1400000000 as the server's current time in seconds when it works
		// out the seconds left.
		StandIn.use(StandIn.start("1400000000"));
		try {
			HomePageActivity home = home();
			// Waits through Ui.await until the days field leaves "00", taken here as the sign that
			// the countdown has started.
			Ui.await(() -> !"00".equals(text(home, R.id.textViewCountdownTimerDays)));
			String first = shown(home);
			long left = RACE_SECONDS - 1400000000L;
			long s = left;
			// The timer may already have ticked before the fields are read, so this steps back at
			// most ten seconds from the expected value to find the one shown.
			while (s > left - 10 && !countdown(s).equals(first)) {
				s--;
			}
			assertEquals(countdown(s), first);
			// Advancing the main looper by one second must lower the display by exactly one
			// second.
			shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
			assertEquals(countdown(s - 1), shown(home));
		} finally {
			StandIn.useShared();
		}
	}

	@Test
	public void countdownSplitsSecondsAndPadsToTwoDigits() {
		// Storing getServerTime as false lets home be built without waiting on a server time
		// reply.
		prefs().edit().putBoolean("getServerTime", false).commit();
		HomePageActivity home = home();
		BengaluruCountdownTimer timer = new BengaluruCountdownTimer(home, 0, 1000);
		// Milliseconds are cut to whole seconds: 90061999 is 90061 s, one day, hour, minute and
		// second each; 950399000 is 950399 s, 10 days plus 86399 s, so 23:59:59.
		timer.onTick(90061999);
		assertEquals("01:01:01:01", shown(home));
		timer.onTick(950399000);
		assertEquals("10:23:59:59", shown(home));
	}

	@Test
	public void eachErrorReplyFallsBackToDeviceClock() throws Exception {
		// Binding and then closing a free port leaves a port that nothing listens on, so the
		// lookup cannot connect.
		ServerSocket socket = new ServerSocket(0);
		StandIn.use(socket.getLocalPort());
		socket.close();
		try {
			HomePageActivity unreachable = home();
			Ui.await(() -> ShadowToast.shownToastCount() == 1);
			assertEquals(FALLBACK, ShadowToast.getTextOfLatestToast());
			assertEquals("Thank You Bengaluru", text(unreachable, R.id.textViewLoading));
		} finally {
			StandIn.useShared();
		}
		// Clears stored preferences so the offline launch starts from the same state as the first
		// launch.
		prefs().edit().clear().commit();
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the lookup cannot go out, yet the same toast and text must
		// appear, counted here as the second toast.
		shadowOf(network).setActiveNetworkInfo(null);
		HomePageActivity offline = home();
		Ui.await(() -> ShadowToast.shownToastCount() == 2);
		assertEquals(FALLBACK, ShadowToast.getTextOfLatestToast());
		assertEquals("Thank You Bengaluru", text(offline, R.id.textViewLoading));
	}

	@Test
	public void introOnFirstRunOnlyThenThanksWithoutServer() throws Exception {
		StandIn.useShared();
		HomePageActivity first = home();
		Ui.await(() -> first.findViewById(R.id.linearLayoutloading).isShown());
		assertEquals("Thank You Bengaluru", text(first, R.id.textViewLoading));
		AlertDialog intro = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(intro.isShowing());
		intro.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(getMainLooper()).idle();
		assertFalse(intro.isShowing());

		// The paused executor holds any AsyncTask without running it, so an empty queue shows that
		// the second launch started none.
		PausedExecutorService tasks = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(tasks);
		HomePageActivity later = home();
		assertFalse(tasks.hasQueuedTasks());
		assertTrue(later.findViewById(R.id.linearLayoutloading).isShown());
		assertEquals("Thank You Bengaluru", text(later, R.id.textViewLoading));
		// The same dialog object still being the latest shows that the intro was not shown again.
		assertSame(intro, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void homeButtonsOpenTheirScreens() {
		prefs().edit().putBoolean("getServerTime", false).commit();
		HomePageActivity home = home();
		int[] buttons = { R.id.linearLayoutAboutUs, R.id.linearLayoutRaceInfo, R.id.linearLayoutResults,
				R.id.linearLayoutMaps };
		Class<?>[] screens = { AboutUsTabsActivity.class, RaceInfoTabsActivity.class, ResultsActivity.class,
				MarathonsMapsTabActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			home.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
		home.findViewById(R.id.imageViewTimingLogo).performClick();
		Intent browser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.chipresults.example/", browser.getDataString());
	}
}
