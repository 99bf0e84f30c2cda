/*
 * Decides on each alarm broadcast whether the last saved position is within half a kilometre of
 * the alarm point, and if so ends the journey. Both positions are scaled to integer microdegrees
 * and compared through Utility.distanceKm. A hit clears the shared Utility.locationManager and
 * plays a sound through the static player. It then cancels the alarm unless the locationAlarmFlag
 * preference is set, copies the active search into the last_search preference keys and launches
 * MainActivity.
 */
package com.galranix.citybus;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;

import java.util.HashMap;

/**
 * Runs on each scheduled alarm. When the saved location is no further than 0.5 km from the point
 * built from Utility.alarmLatitude and alarmLongitude, it stops location updates, plays a tone and reopens
 * MainActivity.
 */
public class MyAlarmReceiver extends BroadcastReceiver {

    /**
     * Static so that one player is shared across broadcasts; each hit releases the previous
     * instance before replacing it, so a later hit never leaves an earlier player holding its
     * resources.
     */
    static MediaPlayer player;
    @Override
    public void onReceive(Context context, Intent intent) {

        // A null map means no saved location, and then the broadcast does nothing; both keys must
        // hold Double values for the casts and unboxing below to succeed.
        HashMap locationMap = Utility.getLocationMap(context);
        if (locationMap != null) {
            double lat = (Double) locationMap.get("latitude");
            double longi = (Double) locationMap.get("longitude");

            Log.d("MyAlarmReceiver", "latitude" + lat + "longitude=" + longi);


            // GeoPoint takes integer microdegrees, so degrees are multiplied by 1,000,000 and
            // truncated; for example 12.9715987 becomes 12971598.
            GeoPoint point_1 = new GeoPoint((int) (lat * 1000000),
                    (int) (longi * 1000000));

            GeoPoint point_2 = new GeoPoint(
                    (int) (Utility.alarmLatitude * 1000000),
                    (int) (Utility.alarmLongitude * 1000000));

            double distance = Utility.distanceKm(point_1, point_2);

            Log.d("MyAlarmReceiver", "distance=" + distance);
            // Checks come every 30 s, so the stop counts as reached within half a kilometre.
            if (distance <= 0.5) {

                Log.d("MyAlarmReceiver", "got");
                // Nulling the shared manager here means the same check in the cancel branch below
                // finds nothing left to remove.
                if (Utility.locationManager != null) {
                    Utility.locationManager.removeUpdates(Utility.locationListener);
                    Utility.locationManager = null;
                }

                Toast toast = null;
                // Releasing the old player first frees the sound left from an earlier hit before a
                // new player is created.
                if (player != null)
                    player.release();
                // An empty ringtonePath plays the bundled sound. Otherwise ringtonePath is used
                // as a file path for the player.
                if (Utility.ringtonePath.length() == 0) {
                    Log.d("ringtone in if()", "" + Utility.ringtonePath);
                    player = MediaPlayer.create(context, R.raw.midi_sound);
                    player.start();
                } else {
                    Log.d("ringtonein else", "" + Utility.ringtonePath);
                    player = new MediaPlayer();
                    // A bad path or unreadable file only prints a stack trace; there is then no
                    // sound, but the toasts, preference updates and relaunch still happen.
                    try {
                        player.setDataSource(Utility.ringtonePath);
                        player.prepare();
                        player.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // The five long toasts are queued one after another, so the message stays on
                // screen for several toast durations.
                for (int i = 0; i < 5; i++) {
                    toast = Toast.makeText(context, "You are close to Your destination.To Stop the Tone click MENU", Toast.LENGTH_LONG);
                    toast.show();

                }


                // AlarmManager.cancel removes only alarms whose PendingIntent matches this one's
                // intent and request code 0.
                PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, 0);


                final SharedPreferences prefs = context.getSharedPreferences(Utility.prefsName, Context.MODE_PRIVATE);
                // An unset flag reads as false, so by default the repeating check is cancelled;
                // when the flag is true the alarm keeps firing.
                boolean flag = prefs.getBoolean("locationAlarmFlag", false);
                if (!flag) {
                    AlarmManager alarmManager = (AlarmManager) context
                            .getSystemService(Context.ALARM_SERVICE);
                    alarmManager.cancel(sender);
                    if (Utility.locationManager != null) {
                        Utility.locationManager
                                .removeUpdates(Utility.locationListener);
                        Utility.locationManager = null;
                    }
                }

                // The preferences are read before any writes, so the current bus, source and
                // destination are carried into the last_search keys as alarm_flag is reset to "0".
                String bus_number = Utility.getPreference(context, "bus_number");
                String source = Utility.getPreference(context, "source");
                String dest = Utility.getPreference(context, "dest");
                Utility.savePreference(context, "alarm_flag", "0");
                Utility.savePreference(context, "last_search_bus_number", bus_number);
                Utility.savePreference(context, "last_search_source", source);
                Utility.savePreference(context, "last_search_dest", dest);
                Utility.savePreference(context, "last_search_flag", "1");
                final Intent i = new Intent(context, MainActivity.class);
                // The receiver's context is not an Activity, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);

            }
        }
    }
}
