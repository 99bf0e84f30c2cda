/*
 * Shows the about layout and nothing else; it keeps no state and handles no input.
 */
package com.galranix.citybus;

import android.app.Activity;
import android.os.Bundle;

/**
 * The about screen that Home and the navigation drawer open.
 */
public class About extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about);
	}
}
