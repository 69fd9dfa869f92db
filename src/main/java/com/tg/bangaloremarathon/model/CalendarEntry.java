package com.tg.bangaloremarathon.model;

/**
 * One year of the event's calendar, as loaded by CalendarLoader. A failed load is a single entry
 * holding only an error message.
 */
public class CalendarEntry {

	int id;
	String date;
	String year;
	String month;
	String marathonName;
	String eventLink;
	String city;
	String errorMessage;

	public void setId(int id) {
		this.id = id;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getMarathonName() {
		return marathonName;
	}

	public void setMarathonName(String marathonName) {
		this.marathonName = marathonName;
	}

	public void setEventLink(String eventLink) {
		this.eventLink = eventLink;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
