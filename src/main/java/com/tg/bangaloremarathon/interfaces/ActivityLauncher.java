package com.tg.bangaloremarathon.interfaces;

/**
 * Starts the activity class of the options menu entry whose id is menuId.
 */
public interface ActivityLauncher {
	public void launch(Class activityClass, int menuId);
}
