package com.tg.bangaloremarathon.menu;

/**
 * One entry of the options popup: its id, the title shown, and the activity it opens.
 */
public class MenuEntry {

	private final int id;
	private final String title;
	private final Class activityClass;

	public MenuEntry(int id, String title, Class activityClass) {
		this.id = id;
		this.title = title;
		this.activityClass = activityClass;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public Class getActivityClass() {
		return activityClass;
	}
}
