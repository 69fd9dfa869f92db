/*
 * Feeds a ViewPager one inflated forecast page per day. Each page takes its date from dates, and
 * its rounded Celsius and Fahrenheit temperatures and its sky text from the RaceList day at the
 * same position. instantiateItem returns the page view itself as the key, which isViewFromObject
 * compares by identity and destroyItem removes from the container.
 */
package com.tg.bangaloremarathon.ui.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tg.bangaloremarathon.R;
import com.tg.bangaloremarathon.activities.WeatherReportTask;
import com.tg.bangaloremarathon.model.RaceList;

/**
 * A page a forecast day: its date, its temperature in Celsius and Fahrenheit, and its sky.
 */
public class RaceResultsAdapter extends PagerAdapter {

	private final Context context;
	private final int days;
	private final String[] dates;
	private final RaceList raceList;

	public RaceResultsAdapter(Context context, int days, String[] dates, RaceList raceList) {
		this.context = context;
		this.days = days;
		this.dates = dates;
		this.raceList = raceList;
	}

	@Override
	public int getCount() {
		// The page count is capped by both the requested days and the parsed days, e.g. days 5
		// with 3 parsed entries gives 3 pages; dates needs at least that many entries or
		// instantiateItem throws ArrayIndexOutOfBoundsException.
		return Math.min(days, raceList.size());
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = LayoutInflater.from(context).inflate(R.layout.forecast_page, container, false);
		RaceList.Day day = raceList.getDay(position);
		((TextView) page.findViewById(R.id.textViewForecastDate)).setText(dates[position]);
		((TextView) page.findViewById(R.id.textViewForecastTemp)).setText(
				Math.round(WeatherReportTask.toCelsiusAdjusted(day.getTemperature())) + "\u2103/"
						+ Math.round(WeatherReportTask.toFahrenheitAdjusted(day.getTemperature())) + "\u2109");
		((TextView) page.findViewById(R.id.textViewForecastSky)).setText(
				day.getMain() + "(" + day.getDescription() + ")");
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
