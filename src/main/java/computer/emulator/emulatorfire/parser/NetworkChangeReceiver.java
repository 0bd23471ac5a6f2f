/*
 * Forwards every broadcast it receives to SplashActivity.setNetworkdetail, whatever the Intent
 * holds, so the splash screen can react when connectivity changes.
 */
package computer.emulator.emulatorfire.parser;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import computer.emulator.emulatorfire.activity.SplashActivity;

public class NetworkChangeReceiver extends BroadcastReceiver {

    private final SplashActivity activity;

    public NetworkChangeReceiver(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.setNetworkdetail();
    }
}
