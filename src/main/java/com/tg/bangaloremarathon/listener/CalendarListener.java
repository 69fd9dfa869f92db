package com.tg.bangaloremarathon.listener;

import java.util.List;

/**
 * Receives the CalendarEntry list loaded by CalendarLoader.
 */
public interface CalendarListener {

	void onResultsLoaded(List results);
}
