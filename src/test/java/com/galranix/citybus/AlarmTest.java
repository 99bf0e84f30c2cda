/*
 * Robolectric tests of the stop alarm once it is set on bus 10H's third stop. Each test starts
 * from Device.setUp with ebus.sqlite chosen and sets the alarm through the route screen. It then
 * moves the device's GPS fix and sends the PendingIntent that AlarmManager holds, as the system
 * would when the alarm fires. Results are read from MyAlarmReceiver's static player, the next
 * scheduled alarm, shared preferences, toasts and dialogs. AudioFiles supplies the one audio file
 * the tone picker can find.
 */
package com.galranix.citybus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.LocationManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The stop alarm once set: it fires, is cancelled, its tone stops, and its tone is chosen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

	/** The device's audio files, as MediaStore lists them. */
	public static final class AudioFiles extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The columns use MediaStore's names. Every query returns this same single row
			// whatever the uri, projection or selection, which is enough for the picker to list
			// one file.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data", "_id", "_display_name" });
			cursor.addRow(new Object[] { "/sdcard/Music/bell.mp3", 1, "bell.mp3" });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The write methods change nothing and report no rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		// Statics are reset first, then the saved city is loaded, so each test starts like a fresh
		// launch with ebus.sqlite chosen.
		Device.setUp();
		Device.city("ebus.sqlite");
	}

	private static AlarmManager alarms() {
		return Device.app().getSystemService(AlarmManager.class);
	}

	/** Bus 10H with an alarm at its third stop, Ameerpet. */
	private static MainActivity alarmAtAmeerpet() {
		MainActivity main = RouteScreenTest.typed("10H");
		// Row index 2 is the third stop, Ameerpet.
		RouteScreenTest.setAlarm(main, 2);
		return main;
	}

	/** The device is at the given place when the scheduled alarm goes off. */
	private static void fireAt(double latitude, double longitude) throws Exception {
		// Only the last known GPS fix changes, so it must be set before the alarm is sent.
		Device.at(latitude, longitude);
		// peekNextScheduledAlarm does not remove the alarm, so it can be sent again; when none is
		// scheduled it returns null and this line throws.
		shadowOf(alarms()).peekNextScheduledAlarm().operation.send();
		// Runs whatever the receiver posted to the main looper, so the test sees its results.
		Device.idle();
	}

	/** The device reaches Ameerpet and the scheduled alarm goes off. */
	private static void arriveAndFire() throws Exception {
		fireAt(17.4375, 78.4483);
	}

	@Test
	public void alarmRingsAtTheStopAndReopensTheRoute() throws Exception {
		alarmAtAmeerpet();
		arriveAndFire();
		assertTrue(MyAlarmReceiver.player.isPlaying());
		assertEquals("You are close to Your destination.To Stop the Tone click MENU", ShadowToast.getTextOfLatestToast());
		// A ring unschedules the alarm, resets alarm_flag and saves the bus number; MainActivity
		// then reopens with 10H searched and four stops listed.
		assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
		assertEquals("0", Utility.getPreference(Device.app(), "alarm_flag"));
		assertEquals("10H", Utility.getPreference(Device.app(), "last_search_bus_number"));
		MainActivity reopened = Device.follow(MainActivity.class);
		assertEquals("10H", reopened.searchField.getText().toString());
		assertEquals(4, reopened.list.getAdapter().getCount());
	}

	@Test
	public void alarmAwayFromTheStopStaysSilent() throws Exception {
		alarmAtAmeerpet();
		// This fix is 0.05° of longitude, about 5 km, east of the stop. It is sent twice to show a
		// repeat check adds no second listener and the alarm stays scheduled.
		fireAt(17.4399, 78.4983);
		fireAt(17.4399, 78.4983);
		assertNull(MyAlarmReceiver.player);
		assertNotNull(shadowOf(alarms()).peekNextScheduledAlarm());
		// Each check asks for updates with the one listener that cancelling removes.
		assertEquals(1, shadowOf(Device.app().getSystemService(LocationManager.class)).getLocationUpdateListeners().size());
	}

	@Test
	public void alarmRingsNearTheStop() throws Exception {
		alarmAtAmeerpet();
		// 0.0025° north of the stop, about 280 m, still counts as close.
		fireAt(17.4400, 78.4483);
		assertTrue(MyAlarmReceiver.player.isPlaying());
	}

	@Test
	public void clearAlarmTileCancelsItAfterConfirming() {
		MainActivity main = alarmAtAmeerpet();
		Device.click(main.findViewById(R.id.clearalaram_LI_layout));
		// Cancel on the first dialog leaves the alarm scheduled; the second click confirms.
		Device.press(DialogInterface.BUTTON_NEGATIVE);
		assertNotNull(shadowOf(alarms()).peekNextScheduledAlarm());
		Device.click(main.findViewById(R.id.clearalaram_LI_layout));
		assertEquals("Are you sure to cancel the alarm?", Device.message());
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertEquals("Alarm Cancelled", Device.message());
		assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
		assertEquals("0", Utility.getPreference(main, "alarm_flag"));
		assertEquals(-1, main.alarmStopIndex);
		// The bell on row 2 goes back to the plain alarm drawable.
		assertEquals(R.drawable.alram, RouteScreenTest.bell(main, 2));
	}

	@Test
	public void clearAlarmTileCancelsAnAlarmSetBeforeARestart() {
		alarmAtAmeerpet();
		// A new MainActivity starts with fresh fields and must still find and cancel the alarm
		// scheduled earlier.
		MainActivity restarted = Device.start(MainActivity.class, new Intent(Device.app(), MainActivity.class));
		Device.click(restarted.findViewById(R.id.clearalaram_LI_layout));
		Device.press(DialogInterface.BUTTON_POSITIVE);
		assertNull(shadowOf(alarms()).peekNextScheduledAlarm());
	}

	@Test
	public void clearAlarmTileWithoutAnAlarmSaysSo() {
		MainActivity main = RouteScreenTest.typed("10H");
		Device.click(main.findViewById(R.id.clearalaram_LI_layout));
		assertEquals("You didn't set any alarm.", Device.message());
	}

	@Test
	public void stopToneTileStopsTheToneAndClearsTheAlarm() throws Exception {
		MainActivity main = alarmAtAmeerpet();
		arriveAndFire();
		Device.click(main.findViewById(R.id.stoptone_LI_layout));
		assertFalse(MyAlarmReceiver.player.isPlaying());
		assertEquals(-1, main.alarmStopIndex);
		// The default of true means a false result shows the flag was written.
		assertFalse(main.getSharedPreferences(Utility.prefsName, 0).getBoolean("locationAlarmFlag", true));
	}

	@Test
	public void incomingCallStopsTheTone() throws Exception {
		alarmAtAmeerpet();
		arriveAndFire();
		// After idle, the ringing call state must reach whatever stops the tone.
		shadowOf(Device.app().getSystemService(TelephonyManager.class)).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		Device.idle();
		assertFalse(MyAlarmReceiver.player.isPlaying());
	}

	@Test
	public void chosenToneIsWhatTheAlarmPlays() throws Exception {
		// Registers AudioFiles under the "media" authority before the picker opens, so MediaStore
		// queries reach it.
		Robolectric.setupContentProvider(AudioFiles.class, "media");
		MainActivity main = alarmAtAmeerpet();
		ImageView tile = (ImageView) main.findViewById(R.id.ringtone_IMV);
		Device.click(main.findViewById(R.id.ringtone_LI_layout));
		assertEquals(R.drawable.ringtonens, shadowOf(tile.getDrawable()).getCreatedFromResId());
		RingToneActivity tones = Device.follow(RingToneActivity.class);
		assertEquals("Select RingTone", tones.titleText.getText().toString());
		Device.click(tones.listView.getChildAt(0));
		assertEquals("Ringtone has been set successfully", Device.message());

		// A cancelled result still resets the tile, and the tone picked by the click stays chosen.
		shadowOf(main).receiveResult(new Intent(main, RingToneActivity.class), Activity.RESULT_CANCELED, null);
		assertEquals(R.drawable.ringtonen, shadowOf(tile.getDrawable()).getCreatedFromResId());
		arriveAndFire();
		// The player must have been given exactly the _data path of the chosen row.
		assertEquals(DataSource.toDataSource("/sdcard/Music/bell.mp3"), shadowOf(MyAlarmReceiver.player).getDataSource());
	}

	@Test
	public void noAudioFilesSaysSo() {
		// No AudioFiles provider is registered in this test, so the picker finds no files.
		RingToneActivity tones = Device.start(RingToneActivity.class, new Intent(Device.app(), RingToneActivity.class));
		assertEquals("No audio files found.", tones.emptyText.getText().toString());
	}
}
