package com.dalbelia.repair;

import android.app.Activity;

/**
 * The launcher screen, also opened by a tapped reminder. While it is shown no reminder is pending;
 * when the player leaves, the reminders are set again.
 */
public class MainActivity extends Activity {
    @Override
    protected void onResume() {
        super.onResume();
        MyReceiver.cancelAll(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MyReceiver.add(this);
    }
}
