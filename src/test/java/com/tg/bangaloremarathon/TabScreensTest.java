package com.tg.bangaloremarathon;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tg.bangaloremarathon.activities.AboutEventActivity;
import com.tg.bangaloremarathon.activities.AboutOrganiserActivity;
import com.tg.bangaloremarathon.activities.AboutUsTabsActivity;
import com.tg.bangaloremarathon.activities.CategoriesActivity;
import com.tg.bangaloremarathon.activities.ExpoActivity;
import com.tg.bangaloremarathon.activities.MarathonsMapsTabActivity;
import com.tg.bangaloremarathon.activities.RaceInfoTabsActivity;
import com.tg.bangaloremarathon.activities.ResultsActivity;
import com.tg.bangaloremarathon.activities.ResultsAndTrackingTabsActivity;
import com.tg.bangaloremarathon.activities.TrackingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The tab screens: About Us, Race Info, Maps, and Results and Tracking. */
@RunWith(RobolectricTestRunner.class)
public class TabScreensTest {

	private static <T extends ActivityGroup> T open(Class<T> screen) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
		T group = Robolectric.buildActivity(screen, intent).setup().get();
		shadowOf(getMainLooper()).idle();
		return group;
	}

	private static TabWidget tabs(Activity group) {
		return ((TabHost) group.findViewById(android.R.id.tabhost)).getTabWidget();
	}

	/** Taps tab i and returns the activity it runs. */
	private static Activity tap(ActivityGroup group, int i) {
		tabs(group).getChildAt(i).performClick();
		shadowOf(getMainLooper()).idle();
		return group.getLocalActivityManager().getCurrentActivity();
	}

	private static String header(Activity screen) {
		return ((TextView) screen.findViewById(R.id.textViewHeaderMenu)).getText().toString();
	}

	private static int background(Activity group, int tab) {
		return ((ColorDrawable) tabs(group).getChildAt(tab).getBackground()).getColor();
	}

	/** Pairs of page activity and asset, one per tab in order. */
	private static void checkPages(ActivityGroup group, String header, Object... pages) {
		int highlight = background(group, 0);
		for (int i = 0; i < pages.length / 2; i++) {
			Activity page = tap(group, i);
			assertEquals(pages[2 * i], page.getClass());
			WebView web = page.findViewById(R.id.webView1);
			assertEquals("file:///android_asset/" + pages[2 * i + 1], shadowOf(web).getLastLoadedUrl());
			assertEquals(header, header(group));
			assertEquals(highlight, background(group, i));
			assertNotEquals(highlight, background(group, 1 - i));
		}
	}

	@Test
	public void aboutUsTabs() {
		checkPages(open(AboutUsTabsActivity.class), "About Us",
				AboutEventActivity.class, "aboutus.html", AboutOrganiserActivity.class, "oraganiser.html");
	}

	@Test
	public void raceInfoTabs() {
		checkPages(open(RaceInfoTabsActivity.class), "Race Info",
				CategoriesActivity.class, "categories.html", ExpoActivity.class, "expo.html");
	}

	private static void touch(View view, int action, float... xy) {
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] pointers = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			pointers[i] = new MotionEvent.PointerProperties();
			pointers[i].id = i;
			pointers[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, pointers, coords, 0, 0, 1, 1, 0, 0,
				InputDevice.SOURCE_TOUCHSCREEN, 0));
	}

	private static float matrix(ImageView map, int index) {
		float[] values = new float[9];
		map.getImageMatrix().getValues(values);
		return values[index];
	}

	@Test
	public void mapsTabsShowTheirMapsThatPanAndZoom() {
		MarathonsMapsTabActivity maps = open(MarathonsMapsTabActivity.class);
		String[] names = { "Half Marathon", "Charity Fun Run", "Marathon" };
		int[] tracks = { R.drawable.hm_track, R.drawable.fivekm_track, R.drawable.tenkm_track };
		ImageView map = null;
		for (int i = 0; i < names.length; i++) {
			map = tap(maps, i).findViewById(R.id.imageView);
			assertEquals(names[i], header(maps));
			assertEquals(tracks[i], shadowOf(map.getDrawable()).getCreatedFromResId());
		}
		touch(map, MotionEvent.ACTION_DOWN, 100, 100);
		touch(map, MotionEvent.ACTION_MOVE, 150, 130);
		assertEquals(50, matrix(map, Matrix.MTRANS_X), 0.01);
		assertEquals(30, matrix(map, Matrix.MTRANS_Y), 0.01);
		touch(map, MotionEvent.ACTION_UP, 150, 130);

		touch(map, MotionEvent.ACTION_DOWN, 100, 100);
		touch(map, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 100, 100, 200, 100);
		touch(map, MotionEvent.ACTION_MOVE, 100, 100, 250, 100);
		assertEquals(1.5, matrix(map, Matrix.MSCALE_X), 0.01);
		assertEquals(1.5, matrix(map, Matrix.MSCALE_Y), 0.01);
	}

	@Test
	public void resultsAndTrackingTabs() throws Exception {
		StandIn.useShared();
		ResultsAndTrackingTabsActivity group = open(ResultsAndTrackingTabsActivity.class);
		Activity results = group.getLocalActivityManager().getCurrentActivity();
		assertEquals(ResultsActivity.class, results.getClass());
		ListView years = results.findViewById(R.id.listViewResultsPage);
		Ui.await(() -> years.getAdapter() != null && years.getAdapter().getCount() > 0);
		group.findViewById(R.id.optionsMenu).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int header = group.findViewById(R.id.head).getHeight();
		assertTrue(header > 0);
		assertEquals(header, ((WindowManager.LayoutParams) menu.getRootView().getLayoutParams()).y);

		assertEquals(TrackingActivity.class, tap(group, 1).getClass());
		Dialog bibDialog = ShadowDialog.getLatestDialog();
		View track = bibDialog.findViewById(R.id.buttonTrackBib);
		track.performClick();
		assertEquals("Enter BIB ", ShadowToast.getTextOfLatestToast());
		assertTrue(bibDialog.isShowing());
		((EditText) bibDialog.findViewById(R.id.editText1)).setText("1001");
		track.performClick();
		assertFalse(bibDialog.isShowing());
	}
}
