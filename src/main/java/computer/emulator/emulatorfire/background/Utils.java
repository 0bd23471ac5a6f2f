/*
 * Static state shared across screens: the last fetched more-apps list and the three list URLs,
 * which are not final so tests can point them at their own server.
 */
package computer.emulator.emulatorfire.background;

import computer.emulator.emulatorfire.model.AppList;

import java.util.ArrayList;

/** The last more-apps list, and the lists' addresses: by default the stand-in of stubs/. */
public class Utils {

    public static ArrayList<AppList> splashAppLists = new ArrayList<>();

    public static String strURLSplashHalf = "http://localhost:8000/splash.json";
    public static String strURLThemes = "http://localhost:8000/themes.json";
    public static String strURLApps = "http://localhost:8000/apps.json";
}
