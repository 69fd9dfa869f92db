package com.tg.bangaloremarathon.listener;

import java.util.HashMap;

/**
 * Receives the map of result lists (or of error messages) built by EventResultsLoader.
 */
public interface EventResultsListener {

	void onResultsReceived(HashMap results);
}
