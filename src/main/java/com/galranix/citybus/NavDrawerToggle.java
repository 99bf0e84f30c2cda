/*
 * Keeps the action bar in step with a navigation drawer. Opening shows the activity's
 * originalTitle and hides the keyboard, closing restores currentTitle, and both rebuild the
 * options menu.
 */
package com.galranix.citybus;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.WindowManager;

/**
 * Drawer toggle that forwards callbacks to DrawerActivity.
 */
class NavDrawerToggle extends ActionBarDrawerToggle {
	final DrawerActivity activity;

	/**
	 * Takes the DrawerActivity whose title fields and window the callbacks touch, plus the
	 * Activity context that is handed to the superclass.
	 */
	NavDrawerToggle(DrawerActivity activity, Activity actvityContext, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes,
			int closeDrawerContentDescRes) {
		super(actvityContext, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.activity = activity;
	}

	@Override
	public void onDrawerOpened(View drawerView) {
		activity.getSupportActionBar().setTitle(activity.originalTitle);
		// Invalidating makes the options menu be prepared again, so its items can reflect whether
		// the drawer is open.
		activity.supportInvalidateOptionsMenu();
		// onDrawerOpened and onDrawerClosed differ only in the title they pass and in this
		// keyboard-hiding step.
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	public void onDrawerClosed(View view) {
		activity.getSupportActionBar().setTitle(activity.currentTitle);
		activity.supportInvalidateOptionsMenu();
	}
}
