/*
 * Tests the search screen in its two modes, along with SearchBusActivity's list of buses between
 * two stops. The extra "routesearch" opens bus-number search and "busnosearch" opens route search.
 * Helpers read the map stub's drawing, imitate picking a suggestion, and read result rows. buses
 * opens the search screen before the list, so the city's database is opened the way the app opens
 * it.
 */
package com.galranix.citybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Bus-number search, route search and the buses between two stops. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() throws Exception {
		Device.setUp();
		Device.city("ebus.sqlite");
	}

	static Search search(String mode) {
		return Device.start(Search.class, new Intent(Device.app(), Search.class).putExtra("search", mode));
	}

	/** The titles of the map's markers and the ends of its one route line. */
	static List<String> drawn(GoogleMap map) {
		List<String> drawn = new ArrayList<String>();
		for (Marker marker : map.getMarkers()) {
			drawn.add(marker.getTitle());
		}
		// Fails unless exactly one polyline was drawn, so stale lines from an earlier draw are
		// caught.
		assertEquals(1, map.getPolylines().size());
		List<LatLng> line = map.getPolylines().get(0).getPoints();
		// Doubles are concatenated as Java prints them, for example "17.4399,78.4983".
		drawn.add(line.get(0).latitude + "," + line.get(0).longitude);
		drawn.add(line.get(line.size() - 1).latitude + "," + line.get(line.size() - 1).longitude);
		return drawn;
	}

	/** Picks a suggestion as a tap in the field's drop-down does. */
	static void pick(android.widget.AutoCompleteTextView field, String text) {
		field.setText(text);
		// Passes a null parent and view with position 0. This works only while the listener takes
		// the choice from the field's text rather than from its arguments.
		field.getOnItemClickListener().onItemClick(null, null, 0, 0);
		Device.idle();
	}

	/**
	 * Each row reads "<bus> <frequency>", for example "10H Every 10 min".
	 */
	static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.textView1)).getText() + " " + ((TextView) row.findViewById(R.id.textView2)).getText());
		}
		return rows;
	}

	@Test
	public void busNumberSearchDrawsTheBusRouteAndOpensIt() {
		Search search = search("routesearch");
		assertEquals("Bus Number Search", search.titleText.getText().toString());
		search.busNoAuto.setText("4");
		// Idle lets the adapter's filtering of "4" finish. The only suggestion is then 49M.
		Device.idle();
		assertEquals(1, search.busNoAdapter.getCount());
		pick(search.busNoAuto, (String) search.busNoAdapter.getItem(0));
		assertEquals(List.of("Secunderabad", "Mehdipatnam", "17.4399,78.4983", "17.3959,78.4331"), drawn(search.map));

		// Tapping start opens the route screen for that bus from its first to its last stop.
		Device.click(search.startLayout);
		Intent route = shadowOf(search).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), route.getComponent().getClassName());
		assertEquals("49M", route.getStringExtra("busno"));
		assertEquals("Secunderabad", route.getStringExtra("source"));
		assertEquals("Mehdipatnam", route.getStringExtra("dest"));
	}

	@Test
	public void typedNamesWithoutAPickOpenTheirScreens() {
		Search search = search("routesearch");
		// A typed number with no pick from the list still resolves to 49M's ends.
		search.busNoAuto.setText("49M");
		Device.click(search.startLayout);
		Intent route = shadowOf(search).getNextStartedActivity();
		assertEquals("49M", route.getStringExtra("busno"));
		assertEquals("Secunderabad", route.getStringExtra("source"));
		assertEquals("Mehdipatnam", route.getStringExtra("dest"));

		search = search("busnosearch");
		search.sourceAuto.setText("Koti");
		search.destAuto.setText("Charminar");
		Device.click(search.startLayout);
		SearchBusActivity buses = Device.follow(SearchBusActivity.class);
		assertEquals("Koti", buses.sourceField.getText().toString());
		assertEquals("Charminar", buses.destinationField.getText().toString());
	}

	@Test
	public void emptyBusNumberAsksForOne() {
		Device.click(search("routesearch").startLayout);
		assertEquals("Please enter Bus number", Device.message());
	}

	@Test
	public void routeSearchDrawsTheRouteAndOpensItsBuses() {
		Search search = search("busnosearch");
		assertEquals("Route Search", search.titleText.getText().toString());
		assertTrue(search.stopNames.contains("Charminar"));
		pick(search.sourceAuto, "Koti");
		// The destination field appears once a source is picked.
		assertEquals(View.VISIBLE, search.destAuto.getVisibility());
		pick(search.destAuto, "Charminar");
		assertEquals(List.of("Koti", "Charminar", "17.3854,78.4855", "17.3616,78.4747"), drawn(search.map));

		Device.click(search.startLayout);
		SearchBusActivity buses = Device.follow(SearchBusActivity.class);
		assertEquals("Koti", buses.sourceField.getText().toString());
		assertEquals("Charminar", buses.destinationField.getText().toString());
	}

	@Test
	public void routeSearchRejectsEmptyAndUnknownNames() {
		Search search = search("busnosearch");
		// With both fields empty, start asks for both. The search key on the focused destination
		// field, with both still empty, asks only for the destination.
		Device.click(search.startLayout);
		assertEquals("Please enter source and destination", Device.message());
		shadowOf(search).setCurrentFocus(search.destAuto);
		search.destAuto.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Please enter Destination", Device.message());
		search.sourceAuto.setText("Nowhere");
		search.destAuto.setText("Koti");
		search.destAuto.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Names are checked against the known stops, the source first.
		assertEquals("Source Area not Valid", Device.message());
		search.sourceAuto.setText("Koti");
		search.destAuto.setText("Nowhere");
		search.destAuto.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("Destination Area not Valid", Device.message());
		search.destAuto.setText("Charminar");
		search.destAuto.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Device.idle();
		// A valid pair draws one marker at each end.
		assertEquals(2, search.map.getMarkers().size());
	}

	/** The buses between two stops, after Search has opened the city's database as the app does. */
	static SearchBusActivity buses(String source, String dest) {
		search("busnosearch");
		Intent intent = new Intent(Device.app(), SearchBusActivity.class).putExtra("source", source).putExtra("dest", dest);
		SearchBusActivity buses = Device.start(SearchBusActivity.class, intent);
		// The bus list is filled after delayed work, which the test lets run for 1000 ms.
		Device.idleFor(1000);
		return buses;
	}

	@Test
	public void hyderabadBusesShowTheirFrequencyAndOpenTheirRoute() {
		SearchBusActivity buses = buses("Secunderabad", "Begumpet");
		// Row 1 is 49M. Its route is opened from its own first stop to its last stop, not from the
		// two searched stops.
		assertEquals(List.of("10H Every 10 min", "49M Every 15 min"), rows(buses.routeListView));
		buses.routeListView.performItemClick(buses.routeListView.getChildAt(1), 1, 0);
		Intent route = shadowOf(buses).getNextStartedActivity();
		assertEquals("49M", route.getStringExtra("busno"));
		assertEquals("Secunderabad", route.getStringExtra("source"));
		assertEquals("Mehdipatnam", route.getStringExtra("dest"));
	}

	@Test
	public void otherCitiesShowNoFrequency() {
		Device.city("chennai.sqlite");
		// Databases other than Hyderabad's give "--" where the frequency would be.
		assertEquals(List.of("21G --", "70 --"), rows(buses("Guindy", "Tambaram").routeListView));
	}

	@Test
	public void busSearchMessages() {
		SearchBusActivity buses = buses("Secunderabad", "Dilsukhnagar");
		assertEquals("No Buses available", buses.noItemText.getText().toString());
		buses.sourceField.setText("Koti");
		// Names that differ only in case get one message and identical names get another, so the
		// two checks are distinct.
		buses.destinationField.setText("koti");
		Device.click(buses.searchButton);
		Device.idleFor(1000);
		assertEquals("Source and Destination can not be same.", Device.message());
		buses.destinationField.setText("Koti");
		Device.click(buses.searchButton);
		assertEquals("Source destination both are same", Device.message());
		// A blank of spaces counts as empty.
		buses.destinationField.setText(" ");
		Device.click(buses.searchButton);
		assertEquals("Destination can not be empty", Device.message());
		buses.sourceField.setText("");
		// With both fields empty the source is reported, so the source check runs first.
		Device.click(buses.searchButton);
		assertEquals("Source can not be empty", Device.message());
	}
}
