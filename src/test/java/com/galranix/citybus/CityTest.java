/*
 * Robolectric tests of city choice, the home screen's tiles, the about screen and the title
 * typeface, each starting from ebus.sqlite chosen. They drive SelectCity, HomeActivity and About
 * through Device. Checks read the selected-city preference, database files on disk and the next
 * started screen.
 */
package com.galranix.citybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Choosing the city, the home screen's tiles, the about screen and the titles' typeface. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {

	@Before
	public void setUp() throws Exception {
		Device.setUp();
		Device.city("ebus.sqlite");
	}

	private static SelectCity cities() {
		return Device.start(SelectCity.class, new Intent(Device.app(), SelectCity.class));
	}

	private static int background(ImageView icon) {
		// getCreatedFromResId names the drawable the background came from; arrow marks the current
		// city and menu marks the others.
		return shadowOf(icon.getBackground()).getCreatedFromResId();
	}

	@Test
	public void switchingCityWipesTheOldDataAndSearchesTheNewOne() {
		// Searching first creates ebus.sqlite on disk, so its deletion after the switch can be
		// checked.
		SearchTest.search("routesearch");
		assertTrue(Device.app().getDatabasePath("ebus.sqlite").exists());
		SelectCity select = cities();
		assertEquals(R.drawable.arrow, background(select.hydIcon));
		assertEquals(R.drawable.menu, background(select.vizagIcon));

		Device.click(select.vizagLayout);
		assertFalse(Device.app().getDatabasePath("ebus.sqlite").exists());
		assertEquals(R.drawable.arrow, background(select.vizagIcon));
		// "Vizag" comes from the same file-name-to-city mapping that sets DrawerActivity's title.
		assertEquals("Vizag", Device.follow(HomeActivity.class).titleText.getText().toString());
		// The bus numbers are compared as a list, in the order the search returns them.
		assertEquals(List.of("28", "400", "38"), SearchTest.search("routesearch").busNumbers);
	}

	@Test
	public void aSetAlarmKeepsTheCity() {
		Utility.savePreference(Device.app(), "alarm_flag", "1");
		Utility.savePreference(Device.app(), "bus_number", "10H");
		Device.click(cities().mumbaiLayout);
		// With alarm_flag "1" the switch is refused with a toast naming the saved bus.
		// MainActivity is started, and the saved city stays ebus.sqlite.
		assertEquals("You set an alaram to 10H, First clear alarms", ShadowToast.getTextOfLatestToast());
		Device.follow(MainActivity.class);
		assertEquals("ebus.sqlite", Device.app().getSharedPreferences("selectcity", 0).getString("seletcityname", null));
	}

	@Test
	public void homeTilesOpenTheirScreens() {
		HomeActivity home = Device.start(HomeActivity.class, new Intent(Device.app(), HomeActivity.class));
		Device.click(home.aboutLayout);
		// texts walks visible views in tree order, so get(0) is the first visible text on the
		// window.
		assertTrue(Device.texts(Device.follow(About.class)).get(0).startsWith("City Bus finds the buses"));
		Device.click(home.busNoSearchLayout);
		assertEquals("Bus Number Search", Device.follow(Search.class).titleText.getText().toString());
		Device.click(home.routeSearchLayout);
		assertEquals(View.VISIBLE, Device.follow(Search.class).routeSearchLayout.getVisibility());
		Device.click(home.changeCityLayout);
		// follow itself asserts that SelectCity was the class started.
		Device.follow(SelectCity.class);
	}

	@Test
	public void titlesUseTheirAssetTypeface() {
		HomeActivity home = Device.start(HomeActivity.class, new Intent(Device.app(), HomeActivity.class));
		// The asset path comes back as the typeface's family name.
		assertEquals("fonts/DejaVuSerifCondensed-Bold.ttf", shadowOf(home.titleText.getTypeface()).getFontDescription().getFamilyName());
	}
}
