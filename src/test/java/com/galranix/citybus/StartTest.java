/*
 * Tests the three ways on from the splash screen: no city yet, a city stored, and a pending alarm.
 * Each test seeds preferences, runs the splash, waits past its delay, and checks the activity it
 * then opened.
 */
package com.galranix.citybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The launcher activity's three ways on, and the city choice that a first start leads to. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Device.setUp();
	}

	private static void splash() {
		// setup runs the activity through its creation steps. The 3000 ms wait then lets the
		// splash's delayed start fire.
		Robolectric.buildActivity(SplashActivity.class).setup();
		Device.idleFor(3000);
	}

	@Test
	public void firstStartChoosesACityAndOpensHomeForIt() {
		splash();
		SelectCity select = Device.follow(SelectCity.class);
		Device.click(select.findViewById(R.id.selectcity_pune_LI_layout));
		HomeActivity home = Device.follow(HomeActivity.class);
		assertEquals("Pune", home.titleText.getText().toString());
		// The choice is stored as a database file name under the "selectcity" preferences and the
		// key "seletcityname".
		assertEquals("pune.sqlite", Device.app().getSharedPreferences("selectcity", 0).getString("seletcityname", null));
	}

	@Test
	public void startWithACityOpensHome() {
		Device.city("chennai.sqlite");
		splash();
		assertEquals("Chennai", Device.follow(HomeActivity.class).titleText.getText().toString());
	}

	@Test
	public void startWithAnAlarmOpensItsRoute() {
		Device.city("ebus.sqlite");
		// A stored alarm flag makes the splash open that alarm's route instead of home. The route
		// comes from bus_number, source and dest, and the row from globalPosition.
		Utility.savePreference(Device.app(), "alarm_flag", "1");
		Utility.savePreference(Device.app(), "bus_number", "49M");
		Utility.savePreference(Device.app(), "source", "Secunderabad");
		Utility.savePreference(Device.app(), "dest", "Mehdipatnam");
		Utility.savePreference(Device.app(), "globalPosition", "2");
		splash();
		MainActivity main = Device.follow(MainActivity.class);
		assertEquals(5, main.list.getAdapter().getCount());
		// The stored "2" becomes the selected stop index, and row 2 of 49M is Punjagutta.
		assertEquals(2, main.alarmStopIndex);
		assertTrue(Device.texts(main).contains("Punjagutta"));
	}
}
