/*
 * Holds one drawer row's title and icon id for the adapter; both are set only by the constructors
 * and have no setters.
 */
package com.galranix.citybus;

/**
 * One navigation drawer row: its title and icon resource (0 when it has none).
 */
public class DrawerItem {
	private final String title;
	private int icon;

	public DrawerItem(String title) {
		this.title = title;
	}

	public DrawerItem(String title, int icon) {
		this.title = title;
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public int getIcon() {
		return icon;
	}
}
