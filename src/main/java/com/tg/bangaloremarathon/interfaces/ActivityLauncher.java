package com.tg.bangaloremarathon.interfaces;

/**
 * Starts the given activity class for the event identified by eventId.
 */
public interface ActivityLauncher {
	public void launch(Class activityClass, int eventId);
}
