package com.tg.bangaloremarathon.model;

/**
 * One race of a year, as loaded by EventListLoader. The marathon name has the form "N~Race name".
 * A failed load is a single entry holding only an error message.
 */
public class EventEntry {

	int id;
	String marathonName;
	String eventTableName;
	String errorMessage;

	public void setId(int id) {
		this.id = id;
	}

	public String getMarathonName() {
		return marathonName;
	}

	public void setMarathonName(String marathonName) {
		this.marathonName = marathonName;
	}

	public String getEventTableName() {
		return eventTableName;
	}

	public void setEventTableName(String eventTableName) {
		this.eventTableName = eventTableName;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
