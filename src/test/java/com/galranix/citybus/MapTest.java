/*
 * Checks the map screens against the map stub, which keeps markers, polylines and the camera so
 * they can be read back. Each test first selects the Hyderabad database. It then reaches a map
 * either from the 10H route screen or through a row's nearby-stops list. Some tests toggle Play
 * Services, location and activity resolution on the device to steer the app down its other
 * branches.
 */
package com.galranix.citybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.widget.ListView;

import com.google.android.gms.maps.model.Marker;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The route map with its drawer, and the nearby stops with the map route to one of them. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	@Before
	public void setUp() throws Exception {
		Device.setUp();
		Device.city("ebus.sqlite");
	}

	/**
	 * Opens the 10H route screen, taps its distance button, and returns the map activity that the
	 * tap started.
	 */
	private static Mapforbusno routeMap() {
		Device.click(RouteScreenTest.typed("10H").distance_nav);
		return Device.follow(Mapforbusno.class);
	}

	@Test
	public void routeMapDrawsTheRouteAndFollowsTheDevice() {
		Mapforbusno map = routeMap();
		assertEquals("Hyderabad", map.titleText.getText().toString());
		// drawn lists the marker titles first, then the two ends of the single polyline as
		// "lat,lng". So the route runs from Kukatpally's point to Secunderabad's point here.
		assertEquals(List.of("Kukatpally", "Secunderabad", "17.4399,78.4983", "17.4849,78.4138"), SearchTest.drawn(map.googleMap));

		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(17.4375);
		fix.setLongitude(78.4483);
		// A simulated GPS fix reaches the app's location listener, which adds the device marker
		// and moves the camera onto the fix.
		shadowOf(Device.app().getSystemService(LocationManager.class)).simulateLocation(fix);
		Device.idle();
		List<Marker> markers = map.googleMap.getMarkers();
		// The device marker is expected to be the last one added, after the stop markers.
		Marker you = markers.get(markers.size() - 1);
		assertEquals("your location", you.getTitle());
		assertEquals(17.4375, you.getPosition().latitude, 1e-9);
		assertEquals(78.4483, map.googleMap.getCameraPosition().target.longitude, 1e-9);

		// The next fix, 15 s later, moves the one "your location" marker.
		fix.setLatitude(17.4447);
		fix.setElapsedRealtimeNanos(fix.getElapsedRealtimeNanos() + 15_000_000_000L);
		shadowOf(Device.app().getSystemService(LocationManager.class)).simulateLocation(fix);
		Device.idle();
		markers = map.googleMap.getMarkers();
		// Five entries, with "your location" among the markers exactly once, show that the second
		// fix moved the marker rather than adding another.
		assertEquals(List.of("Kukatpally", "Secunderabad", "your location", "17.4399,78.4983", "17.4849,78.4138"), SearchTest.drawn(map.googleMap));
		assertEquals(17.4447, markers.get(markers.size() - 1).getPosition().latitude, 1e-9);
	}

	@Test
	public void routeMapNeedsPlayServicesAndALocationProvider() {
		// With the Play Services package gone, the distance button is expected to raise the
		// install dialog instead of opening the map.
		shadowOf(Device.app().getPackageManager()).removePackage("com.google.android.gms");
		MainActivity main = RouteScreenTest.typed("10H");
		Device.click(main.distance_nav);
		assertEquals("The map requires Google Play Services to be installed.", Device.message());
		Device.press(DialogInterface.BUTTON_POSITIVE);
		// Positive leads to the Play Store page for Play Services. Negative then only dismisses
		// the dialog.
		assertEquals(Uri.parse("market://details?id=com.google.android.gms"), shadowOf(main).getNextStartedActivity().getData());
		Device.click(main.distance_nav);
		Device.press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(Device.dialog().isShowing());

		// Play Services is restored, so the next failure can only come from the disabled location
		// provider.
		shadowOf(Device.app().getPackageManager()).addPackage("com.google.android.gms");
		Device.location(false);
		Device.click(main.distance_nav);
		assertEquals("Your GPS seems to be disabled, please enable it to continue.", Device.message());
	}

	@Test
	public void drawerOpensAboutRatingAndSharing() {
		Mapforbusno map = routeMap();
		map.setTitle("Route Map");
		assertEquals("Route Map", map.getSupportActionBar().getTitle());
		ListView drawer = (ListView) map.findViewById(R.id.left_drawer);
		// The drawer holds three items: About at 0, rating at 1, sharing at 2.
		assertEquals(3, drawer.getAdapter().getCount());
		drawer.performItemClick(drawer.getChildAt(0), 0, 0);
		assertEquals(About.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());

		drawer.performItemClick(drawer.getChildAt(1), 1, 0);
		assertEquals("market://details?id=com.galranix.citybus", shadowOf(map).getNextStartedActivity().getDataString());
		// With activity checking on, Robolectric fails any start that no installed activity
		// resolves. Only a browser for the web store address is registered, so the rating tap must
		// end up starting the web intent.
		shadowOf(Device.app()).checkActivities(true);
		Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.galranix.citybus"));
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.Browser";
		shadowOf(Device.app().getPackageManager()).addResolveInfoForIntent(web, browser);
		drawer.performItemClick(drawer.getChildAt(1), 1, 0);
		assertEquals(web.getData(), shadowOf(map).getNextStartedActivity().getData());
		// Turned back off, so the share chooser below starts without a registered handler.
		shadowOf(Device.app()).checkActivities(false);

		drawer.performItemClick(drawer.getChildAt(2), 2, 0);
		Intent chooser = shadowOf(map).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the real share intent in EXTRA_INTENT, whose text must carry the app's
		// name.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("citybus"));
	}

	@Test
	public void stopIconListsNearbyStopsAndMapsTheWayToOne() {
		MainActivity main = RouteScreenTest.typed("10H");
		// Row 1 of 10H is Begumpet. Tapping a row, rather than its alarm views, opens the
		// nearby-stops list for that stop.
		main.list.performItemClick(main.list.getChildAt(1), 1, 0);
		NearByActivity nearby = Device.follow(NearByActivity.class);
		assertEquals("Begumpet", nearby.getIntent().getStringExtra("src_name"));
		ListView stops = (ListView) nearby.findViewById(R.id.listView1);
		assertEquals(4, stops.getChildCount());
		assertTrue(Device.texts(nearby).containsAll(List.of("Secunderabad", "Begumpet", "Ameerpet", "Kukatpally")));

		// Row 3 is Kukatpally, so the route map runs from the chosen stop, Begumpet, to
		// Kukatpally.
		stops.performItemClick(stops.getChildAt(3), 3, 0);
		MapActivityForRoute map = Device.follow(MapActivityForRoute.class);
		assertEquals(List.of("Begumpet", "Kukatpally", "17.4447,78.4664", "17.4849,78.4138"), SearchTest.drawn(map.googleMap));
	}
}
