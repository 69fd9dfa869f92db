package com.tg.bangaloremarathon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tg.bangaloremarathon.activities.ContactUsActivity;
import com.tg.bangaloremarathon.activities.WeatherActivity;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** The weather screen, opened from the options menu, and its connection dialog. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {

	@Test
	public void menuOpensWeatherWithCurrentConditionsAndForecast() throws Exception {
		StandIn.useShared();
		ContactUsActivity contact = Robolectric.buildActivity(ContactUsActivity.class).setup().get();
		contact.findViewById(R.id.optionsMenu).performClick();
		ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int position = 0;
		while (!"Weather".equals(menu.getAdapter().getItem(position))) {
			position++;
		}
		menu.performItemClick(null, position, 0);
		Intent intent = shadowOf(contact).getNextStartedActivity();
		assertEquals(WeatherActivity.class.getName(), intent.getComponent().getClassName());

		WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class, intent).setup().get();
		TextView temp = weather.findViewById(R.id.temp);
		ViewPager pager = weather.findViewById(R.id.pager);
		Ui.await(() -> temp.length() > 0 && pager.getAdapter() != null);

		String[] city = Files.lines(Paths.get("stubs/weather.tsv"))
				.filter(line -> line.startsWith("Bengaluru\t0\t")).findFirst().get().split("\t");
		float kelvin = Float.parseFloat(city[2]);
		float c = (float) (kelvin - 275.15);
		float f = (float) (((kelvin - 273.15) * 9 / 5) + 32) - 4;
		assertEquals("Bengaluru,India", text(weather, R.id.cityText));
		assertEquals(Math.round(c) + "\u2103/" + Math.round(f) + "\u2109", temp.getText().toString());
		assertEquals(city[5] + "(" + city[6] + ")", text(weather, R.id.skydesc));
		assertNotNull(((ImageView) weather.findViewById(R.id.condIcon)).getDrawable());
		int days = Integer.parseInt(ReflectionHelpers.getStaticField(WeatherActivity.class, "forecastDays"));
		assertEquals(days, pager.getAdapter().getCount());
	}

	@Test
	public void failedFetchShowsConnectionDialogWhoseOkFinishes() throws Exception {
		int closed;
		try (ServerSocket socket = new ServerSocket(0)) {
			closed = socket.getLocalPort();
		}
		StandIn.use(closed);
		try {
			WeatherActivity weather = Robolectric.buildActivity(WeatherActivity.class).setup().get();
			Ui.await(() -> {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != null && d.isShowing() && !(d instanceof ProgressDialog);
			});
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("Your internet connection is down, please retry",
					((TextView) shadowOf(dialog).getView()).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertTrue(weather.isFinishing());
		} finally {
			StandIn.useShared();
		}
	}

	private static String text(WeatherActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
