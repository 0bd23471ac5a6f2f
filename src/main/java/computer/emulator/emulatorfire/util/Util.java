/*
 * Helpers for the list screens: a connectivity check, the age in minutes of a stored timestamp,
 * and a blocking read of a URL's whole body.
 */
package computer.emulator.emulatorfire.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.URL;
import java.util.NoSuchElementException;
import java.util.Scanner;

public class Util {

    /** Online as in SplashActivity: an active network, and Wi-Fi or mobile connected or connecting. */
    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = cm.getActiveNetworkInfo();
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Both must hold: an active network, and Wi-Fi or mobile connected or connecting; with no
        // active network it returns false without looking at the types.
        return active != null && active.isConnectedOrConnecting()
                && (wifi != null && wifi.isConnectedOrConnecting() || mobile != null && mobile.isConnectedOrConnecting());
    }

    /** Minutes from a time stored as System.currentTimeMillis() to now. */
    public static long calculateTimeDifference(String time) {
        // Integer division truncates: a time stored 31 min 30 s ago gives 31, and anything under a
        // minute gives 0.
        return (System.currentTimeMillis() - Long.parseLong(time)) / 60000;
    }

    /** The body at url, or null when the request fails; called off the main thread. */
    public static String readUrl(String url) {
        try (Scanner scanner = new Scanner(new URL(url).openStream(), "UTF-8")) {
            // \A matches only at the start of input, so the first token is the whole body. An
            // empty body throws NoSuchElementException, and an HTTP error status makes openStream
            // throw IOException; both return null.
            return scanner.useDelimiter("\\A").next();
        } catch (IOException | NoSuchElementException e) {
            return null;
        }
    }
}
