package com.tg.bangaloremarathon.listener;

import java.util.List;

/**
 * Receives the EventEntry list loaded by EventListLoader.
 */
public interface YearResultsListener {

	void onResultsLoaded(List results);
}
