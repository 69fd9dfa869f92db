package com.tg.bangaloremarathon.model;

/**
 * The current weather: its conditions, its readings and the bytes of its condition icon.
 */
public class WeatherReport {

	public byte[] iconBytes;
	public Conditions conditions;
	public Readings readings;

	public static class Conditions {

		private final String main;
		private final String description;
		private final String icon;

		public Conditions(String main, String description, String icon) {
			this.main = main;
			this.description = description;
			this.icon = icon;
		}

		public String getMain() {
			return main;
		}

		public String getDescription() {
			return description;
		}

		public String getIcon() {
			return icon;
		}
	}

	public static class Readings {

		private final float temperature;

		/**
		 * temperature is in kelvin.
		 */
		public Readings(float temperature) {
			this.temperature = temperature;
		}

		public float getTemperature() {
			return temperature;
		}
	}
}
