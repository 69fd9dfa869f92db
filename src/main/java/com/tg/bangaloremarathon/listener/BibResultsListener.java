package com.tg.bangaloremarathon.listener;

import java.util.List;

/**
 * Receives the ParticularBibNumberDetailsModel list loaded by BibResultsLoader.
 */
public interface BibResultsListener {

	void onBibResultsLoaded(List results);
}
