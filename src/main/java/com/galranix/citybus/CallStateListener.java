/*
 * Silences the alarm when a call starts ringing. On the RINGING state it stops the static player
 * held by MyAlarmReceiver, if one has been created, and then passes every state change on to the
 * base listener.
 */
package com.galranix.citybus;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {
        final MainActivity activity;

        CallStateListener(MainActivity activity) {
                this.activity = activity;
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {

                if (state == TelephonyManager.CALL_STATE_RINGING) {
                        if (MyAlarmReceiver.player != null) {
                                // stop the alarm sound
                                MyAlarmReceiver.player.stop();
                        }
                }
                super.onCallStateChanged(state, incomingNumber);
        }
}
