/*
 * Drives the app's real launch path and prints what each screen shows. main sets a Robolectric
 * property and runs this class through JUnitCore. run then starts the splash activity, waits out
 * its 3 s delay, and starts each activity the app asked for, one after another.
 */
package com.galranix.citybus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would, on Robolectric's device: the manifest's launcher activity, the 3 s
 * splash, then every activity that the app starts, printing each one's title and visible texts.
 * Run: mvn -q test-compile exec:java
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	public static void main(String[] args) {
		System.setProperty("robolectric.usePreinstrumentedJars", "false");
		// The exit status is 0 only when the run test passed, so a shell script can check the
		// outcome.
		System.exit(JUnitCore.runClasses(Launcher.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		Device.setUp();
		Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print(activity);
		Device.idleFor(3000);
		Intent next;
		// Each activity started here may queue the next one, so the loop ends only when the app
		// queues nothing further.
		while ((next = shadowOf(Device.app()).getNextStartedActivity()) != null) {
			activity = Device.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
			print(activity);
		}
	}

	private static void print(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName());
		for (String text : Device.texts(activity)) {
			System.out.println("   " + text);
		}
	}
}
