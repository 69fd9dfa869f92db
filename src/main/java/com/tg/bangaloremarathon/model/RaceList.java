/*
 * Keeps forecast days in the order they were added, with access by index. Each Day is fixed at
 * construction: a temperature in kelvin, a main condition and a description.
 */
package com.tg.bangaloremarathon.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The forecast days, in order from the first.
 */
public class RaceList {

	private final List<Day> days = new ArrayList<Day>();

	public void addDay(Day day) {
		days.add(day);
	}

	public Day getDay(int position) {
		// Position 0 is the first day added; a position outside 0 to size() - 1 throws
		// IndexOutOfBoundsException.
		return days.get(position);
	}

	public int size() {
		return days.size();
	}

	public static class Day {

		/**
		 * Stored in kelvin: for example, 300.15 K is 27 °C after subtracting 273.15.
		 */
		private final float temperature;
		private final String main;
		private final String description;

		/**
		 * temperature is the day's temperature in kelvin.
		 */
		public Day(float temperature, String main, String description) {
			this.temperature = temperature;
			this.main = main;
			this.description = description;
		}

		public float getTemperature() {
			return temperature;
		}

		public String getMain() {
			return main;
		}

		public String getDescription() {
			return description;
		}
	}
}
