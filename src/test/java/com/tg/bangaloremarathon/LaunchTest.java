/*
 * Starts the app the way the system would, through the package's launch intent. It waits for the
 * splash screen to start HomePageActivity and finish itself, then builds home from that intent and
 * prints the text of every visible TextView. The final check asks only that some text was shown.
 */
package com.tg.bangaloremarathon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tg.bangaloremarathon.activities.HomePageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start: launches the manifest's launcher activity, lets its timer open the home page,
 * and prints what the home page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashOpensHomePage() throws Exception {
		StandIn.useShared();
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The launcher class is read from the manifest's launch intent, so the test follows
		// whichever activity is declared there.
		Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();

		Intent next = null;
		// Polls every 50 ms for at most 200 tries, about ten seconds; if nothing starts, next
		// stays null and the following assertion fails with NullPointerException.
		for (int i = 0; i < 200 && next == null; i++) {
			Thread.sleep(50);
			next = shadowOf(splash).getNextStartedActivity();
		}
		assertEquals(HomePageActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		final HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, next).setup().get();
		final TextView loading = home.findViewById(R.id.textViewLoading);
		final TextView days = home.findViewById(R.id.textViewCountdownTimerDays);
		// Either the loading panel showing or a countdown that has started means home has settled
		// enough to read.
		Ui.await(() -> loading.isShown() || !"00".equals(days.getText().toString()));
		StringBuilder shown = new StringBuilder();
		collect(home.getWindow().getDecorView(), shown);
		System.out.println("Home page shows:" + shown);
		assertTrue(shown.length() > 0);
	}

	private static void collect(View view, StringBuilder out) {
		// A hidden view ends the walk for its whole subtree, and only non-empty texts are
		// recorded, in depth-first order.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(" [").append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
