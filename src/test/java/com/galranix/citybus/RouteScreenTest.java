/*
 * Tests the bus route screen, MainActivity, against the Hyderabad database. Helpers open the
 * screen either with a search's extras or by typing a bus number and firing the search action.
 * Other helpers read back the stop rows and bell icons, and set an alarm by tapping a row and
 * confirming. The alarm tests read the stored preferences and the scheduled AlarmManager entry, so
 * a test must run the dialog step before checking them.
 */
package com.galranix.citybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The bus route screen: a route from a search or a typed number, reversing it, and setting a stop alarm. */
@RunWith(RobolectricTestRunner.class)
public class RouteScreenTest {

	@Before
	public void setUp() throws Exception {
		Device.setUp();
		Device.city("ebus.sqlite");
	}

	/**
	 * The extras are those a search screen sends; "fromsearch" tells the screen where the route
	 * came from.
	 */
	static MainActivity route(String bus, String source, String dest) {
		Intent intent = new Intent(Device.app(), MainActivity.class);
		intent.putExtra("busno", bus);
		intent.putExtra("source", source);
		intent.putExtra("dest", dest);
		intent.putExtra("fromsearch", "fromsearch");
		return Device.start(MainActivity.class, intent);
	}

	/**
	 * Keys are appended one at a time so the field's input filter sees each character, as with
	 * real typing.
	 */
	static MainActivity typed(String keys) {
		MainActivity main = Device.start(MainActivity.class, new Intent(Device.app(), MainActivity.class));
		for (char key : keys.toCharArray()) {
			main.searchField.getText().append(String.valueOf(key));
		}
		main.searchField.requestFocus();
		// The activity's current focus is set on its shadow as well as on the view before the
		// search action fires.
		shadowOf(main).setCurrentFocus(main.searchField);
		main.searchField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Lets work the search posted to the main looper finish before the caller reads the list.
		Device.idle();
		return main;
	}

	/**
	 * Each row reads "<stop> <distance>", for example "Begumpet 4.50 km", over the rows the list
	 * has laid out as children.
	 */
	static List<String> rows(MainActivity main) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < main.list.getChildCount(); i++) {
			View row = main.list.getChildAt(i);
			rows.add(((TextView) row.findViewById(R.id.textView2)).getText() + " " + ((TextView) row.findViewById(R.id.textView3)).getText());
		}
		return rows;
	}

	static int bell(MainActivity main, int row) {
		ImageView bell = (ImageView) main.list.getChildAt(row).findViewById(R.id.bell_iv_id);
		// Gives the drawable resource the bell was built from, so callers compare it with
		// R.drawable.alram or R.drawable.selectalaram.
		return shadowOf(bell.getDrawable()).getCreatedFromResId();
	}

	/** Taps a stop row and confirms the alarm. */
	static void setAlarm(MainActivity main, int row) {
		Device.click(main.list.getChildAt(row).findViewById(R.id.layout_id));
		Device.press(DialogInterface.BUTTON_POSITIVE);
	}

	@Test
	public void routeFromASearchRunsFromSourceToDestination() {
		MainActivity main = route("49M", "Begumpet", "Lakdikapul");
		assertEquals("Secunderabad", main.startPoint.getText().toString());
		assertEquals("Mehdipatnam", main.endPoint.getText().toString());
		// A row's distance is the leg from the previous stop. The total adds the legs: 4.50 + 3.50
		// + 3.50 + 4.40 = 15.9 km.
		assertEquals(List.of("Secunderabad 0.00 km", "Begumpet 4.50 km", "Punjagutta 3.50 km", "Lakdikapul 3.50 km",
				"Mehdipatnam 4.40 km"), rows(main));
		// trim is needed because the distance text may carry surrounding whitespace.
		assertEquals("15.9 km", main.distance.getText().toString().trim());
	}

	@Test
	public void sourceAfterDestinationReversesTheRoute() {
		MainActivity main = route("49M", "Lakdikapul", "Begumpet");
		assertEquals("Mehdipatnam", main.startPoint.getText().toString());
		// Reversed, each leg moves to the other stop of its pair: Lakdikapul now shows the 4.40 km
		// leg from Mehdipatnam. The sum stays 15.9 km.
		assertEquals(List.of("Mehdipatnam 0.00 km", "Lakdikapul 4.40 km", "Punjagutta 3.50 km", "Begumpet 3.50 km",
				"Secunderabad 4.50 km"), rows(main));
		assertEquals("15.9 km", main.distance.getText().toString().trim());
	}

	@Test
	public void unknownBusSaysSo() {
		MainActivity main = route("999", "Koti", "Charminar");
		assertEquals("No Bus is available with this Number.", main.empty_result.getText().toString().trim());
		assertEquals(View.VISIBLE, main.empty_result.getVisibility());
		assertEquals(View.INVISIBLE, main.detail.getVisibility());

		main = typed("999");
		// Reversing a route that was never found must keep the details hidden.
		shadowOf(main).clickMenuItem(R.id.menu);
		assertEquals(View.INVISIBLE, main.detail.getVisibility());
	}

	@Test
	public void typedBusNumberShowsItsRouteAndTotal() {
		MainActivity main = typed("10h");
		assertEquals("10H", main.searchField.getText().toString());
		// "10h" is shown as "10H". The legs 4.50 + 2.70 + 8.30 sum to 15.5 km.
		assertEquals(List.of("Secunderabad 0.00 km", "Begumpet 4.50 km", "Ameerpet 2.70 km", "Kukatpally 8.30 km"), rows(main));
		assertEquals("15.5 km", main.distance.getText().toString().trim());
	}

	@Test
	@Config(qualifiers = "de")
	public void totalIsRoundedOnADeviceThatWritesDecimalCommas() {
		// Under German settings the number formatter would give "15,5". The total must still read
		// "15.5 km".
		assertEquals("15.5 km", typed("10H").distance.getText().toString().trim());
	}

	@Test
	public void inputFilterWantsADigitFirstAndUpperCasesLetters() {
		MainActivity main = typed("h");
		// A leading letter is refused entirely, with a toast.
		assertEquals("", main.searchField.getText().toString());
		assertEquals("First character should be a digit.", ShadowToast.getTextOfLatestToast());
		main.searchField.getText().append("1");
		// A later "#" is dropped and a later "h" is upper-cased, so "1#0h" becomes "10H".
		main.searchField.getText().append("#");
		main.searchField.getText().append("0");
		main.searchField.getText().append("h");
		assertEquals("10H", main.searchField.getText().toString());
		main.searchField.setText("Ab12");
		// Text set in one go that does not start with a digit is rejected as a whole, not trimmed.
		assertEquals("", main.searchField.getText().toString());
	}

	@Test
	public void emptyBusNumberAsksForOne() {
		typed("");
		assertEquals("Please enter Bus Number.", Device.message());
	}

	@Test
	public void reverseKeepsTheAlarmOnItsStop() {
		MainActivity main = typed("10H");
		// Row 2 is Ameerpet in the forward order.
		setAlarm(main, 2);
		shadowOf(main).clickMenuItem(R.id.menu);
		Device.idle();
		assertEquals(List.of("Kukatpally 0.00 km", "Ameerpet 8.30 km", "Begumpet 2.70 km", "Secunderabad 4.50 km"), rows(main));
		// After reversing, Ameerpet sits at row 1. The stored index and the highlighted bell
		// follow the stop, and row 2, now Begumpet, shows the plain bell.
		assertEquals(1, main.alarmStopIndex);
		assertEquals(R.drawable.selectalaram, bell(main, 1));
		assertEquals(R.drawable.alram, bell(main, 2));
	}

	@Test
	public void confirmedRowTapSetsARepeatingAlarm() {
		MainActivity main = typed("10H");
		Device.click(main.list.getChildAt(2).findViewById(R.id.layout_id));
		assertEquals("Are You sure to set the alarm for \"Ameerpet\"", Device.message());
		Device.press(DialogInterface.BUTTON_POSITIVE);
		AlarmManager alarms = Device.app().getSystemService(AlarmManager.class);
		Intent fired = shadowOf(shadowOf(alarms).peekNextScheduledAlarm().operation).getSavedIntent();
		assertEquals(MyAlarmReceiver.class.getName(), fired.getComponent().getClassName());
		// The receiver is scheduled to repeat every 30000 ms, that is 30 s.
		assertEquals(30000, shadowOf(alarms).peekNextScheduledAlarm().interval);
		assertEquals("1", Utility.getPreference(main, "alarm_flag"));
		assertEquals("10H", Utility.getPreference(main, "bus_number"));
		// The stored position is the row index as a string. source and dest are the route's ends,
		// not the chosen stop.
		assertEquals("2", Utility.getPreference(main, "globalPosition"));
		assertEquals("Secunderabad", Utility.getPreference(main, "source"));
		assertEquals("Kukatpally", Utility.getPreference(main, "dest"));
		assertEquals(R.drawable.selectalaram, bell(main, 2));

		Device.click(main.list.getChildAt(2).findViewById(R.id.bell_iv_id));
		// A second tap on the same stop's bell is refused rather than opening the confirmation
		// again.
		assertEquals("You have already set the alarm for this location.", Device.message());
	}

	@Test
	public void cancelDropsTheRowHighlight() {
		MainActivity main = typed("10H");
		Device.click(main.list.getChildAt(1).findViewById(R.id.layout_id));
		// The tapped row is held as pending until the dialog is answered. Cancelling resets it to
		// -1, clears the highlight background and stores no alarm flag.
		assertEquals(1, main.pendingStopIndex);
		Device.press(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(-1, main.pendingStopIndex);
		assertFalse(main.list.getChildAt(1).findViewById(R.id.layout_id).getBackground() instanceof ColorDrawable);
		assertEquals("", Utility.getPreference(main, "alarm_flag"));
	}

	@Test
	public void bellAsksToConfirmAndNeedsANetwork() {
		MainActivity main = typed("10H");
		Device.click(main.list.getChildAt(3).findViewById(R.id.bell_iv_id));
		assertEquals("Are You sure to set the alarm for \"Kukatpally\"", Device.message());
		Device.press(DialogInterface.BUTTON_POSITIVE);
		// The bell sets the same alarm a row tap does, here for row 3.
		assertEquals("3", Utility.getPreference(main, "globalPosition"));

		// An empty network operator stands for no mobile network, which blocks setting an alarm.
		shadowOf(Device.app().getSystemService(TelephonyManager.class)).setNetworkOperator("");
		Device.click(main.list.getChildAt(1).findViewById(R.id.bell_iv_id));
		assertEquals("Please turn on your mobile network.", Device.message());
	}

	@Test
	public void noLocationProviderAsksForGps() {
		MainActivity main = typed("10H");
		Device.location(false);
		Device.click(main.list.getChildAt(1).findViewById(R.id.layout_id));
		assertEquals("Your GPS seems to be disabled, please enable it to continue.", Device.message());
		// With no location provider the alarm is not stored: the flag preference stays empty.
		assertTrue(Utility.getPreference(main, "alarm_flag").isEmpty());
	}
}
