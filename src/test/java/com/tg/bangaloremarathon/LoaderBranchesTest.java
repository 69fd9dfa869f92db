/*
 * Checks the failure dialogs of the results screens' loaders under four link states: a refused
 * connection, a reply holding the literal "ConnectTimeoutException", no active network, and a
 * server without results. failures() loads a year's race list while the link works, breaks the
 * link, then collects the dialog messages of five loaders in a fixed order, so each test compares
 * five copies of one message. restoreProxy resets StandIn after each test.
 */
package com.tg.bangaloremarathon;

import static com.tg.bangaloremarathon.ResultsTest.loaded;
import static com.tg.bangaloremarathon.ResultsTest.okDialog;
import static com.tg.bangaloremarathon.ResultsTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;
import com.tg.bangaloremarathon.activities.GetDetailsOfEnteredBibNumberActivity;
import com.tg.bangaloremarathon.activities.ParticularYearResultsActivity;
import com.tg.bangaloremarathon.activities.ResultsActivity;
import com.tg.bangaloremarathon.activities.Top5ResultsTabActivity;
import com.tg.bangaloremarathon.model.CalendarEntry;
import com.tg.bangaloremarathon.task.CalendarLoader;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The loaders' failure branches under the results screens (CalendarLoader, EventListLoader,
 * CategoriesTask, EventResultsLoader, BibResultsLoader), each seen as the message of the dialog its
 * screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderBranchesTest {

	/**
	 * The dialog messages expected, in order, for a null reply, the timeout literal, no network
	 * and no results.
	 */
	private static final String DOWN = "Your internet connection is down, please retry";
	private static final String PROBLEM = "Problem fetching data from server,please try again";
	private static final String OFFLINE = "Requires internet connection, please check your settings";
	private static final String NOT_YET = "Results will be displayed here post run, only after the organiser approves";

	/**
	 * Runs after every test so that a link broken by one test does not carry into the next.
	 */
	@After
	public void restoreProxy() throws Exception {
		StandIn.useShared();
	}

	@Test
	public void nullReplySaysConnectionDown() throws Exception {
		// Closing the freshly bound port means connections are refused; MessageUtils.sendRequest
		// then catches the IOException and returns null, which the loaders show as DOWN.
		ServerSocket socket = new ServerSocket(0);
		int closed = socket.getLocalPort();
		socket.close();
		assertEquals(Collections.nCopies(5, DOWN), failures(() -> StandIn.use(closed)));
	}

	@Test
	public void timeoutLiteralSaysProblemFetching() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Answers every path with status 200 and the body ConnectTimeoutException, the same text
		// sendRequest returns when connecting times out, so the loaders treat the reply as a
		// timeout.
		server.createContext("/", exchange -> {
			byte[] body = "ConnectTimeoutException".getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		try {
			assertEquals(Collections.nCopies(5, PROBLEM), failures(() -> StandIn.use(server.getAddress().getPort())));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void noNetworkSaysRequiresConnection() throws Exception {
		ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// With no active network info, MessageUtils.isNetworkAvailable returns false, and each
		// loader is expected to show OFFLINE.
		assertEquals(Collections.nCopies(5, OFFLINE), failures(() -> shadowOf(manager).setActiveNetworkInfo(null)));
	}

	@Test
	public void serverWithoutResultsSaysNotYetApproved() throws Exception {
		StandIn.useShared();
		List<String> calendar = new ArrayList<>();
		List<BasicNameValuePair> params = Arrays.asList(new BasicNameValuePair("eventname", "Nowhere Night Run"));
		CalendarLoader loader = new CalendarLoader(Robolectric.buildActivity(Activity.class).setup().get(), params);
		// The listener records the error message of the first entry in the list it receives.
		loader.listener = list -> calendar.add(((CalendarEntry) list.get(0)).getErrorMessage());
		loader.execute();
		Ui.await(() -> !calendar.isEmpty());
		assertEquals(Arrays.asList(NOT_YET), calendar);

		// The same message must reach the dialogs of the year screen and the top-five screen.
		assertEquals(NOT_YET, okDialog(start(ParticularYearResultsActivity.class,
				"MARATHONSNAME", "Bengaluru Marathon", "MARATHONSYEAR", "2012")));
		assertEquals(NOT_YET, okDialog(start(Top5ResultsTabActivity.class, "MARATHONSNAME", "4~Full Marathon",
				"MARATHONSEVENTTABLENAME", "bm2014_fm", "MARATHONSYEAR", "2014")));
	}

	/**
	 * Breaks the link as given, then returns the dialog messages of a race tap (CategoriesTask), the
	 * results years, a year's races, the top five and the bib details, in that order.
	 */
	private static List<String> failures(Runnable breakLink) throws Exception {
		// Starts from the shared setting so that the year's race list loads before the link is
		// broken.
		StandIn.useShared();
		ParticularYearResultsActivity year = start(ParticularYearResultsActivity.class,
				"MARATHONSNAME", "Bengaluru Marathon", "MARATHONSYEAR", "2014");
		ListView races = loaded(year);
		// Breaking the link only after the races have loaded means the tap below reaches
		// CategoriesTask over the broken link.
		breakLink.run();
		races.performItemClick(races.getChildAt(0), 0, 0);
		List<String> messages = new ArrayList<>();
		messages.add(okDialog(year));
		// Each later screen is started fresh, so its own loader runs against the broken link.
		messages.add(okDialog(start(ResultsActivity.class)));
		messages.add(okDialog(start(ParticularYearResultsActivity.class,
				"MARATHONSNAME", "Bengaluru Marathon", "MARATHONSYEAR", "2014")));
		messages.add(okDialog(start(Top5ResultsTabActivity.class, "MARATHONSNAME", "1~Half Marathon",
				"MARATHONSEVENTTABLENAME", "bm2014_hm", "MARATHONSYEAR", "2014", "CATEGORY", "18-34")));
		messages.add(okDialog(start(GetDetailsOfEnteredBibNumberActivity.class, "EVENTTABLE", "bm2014_hm", "BIBNUMBER", "1001")));
		return messages;
	}
}
