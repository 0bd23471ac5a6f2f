/*
 * Opens the more-apps, themes and apps screens through AppTest's helpers and prints each
 * activity's name with the names its grid shows. No server is started here, so the lists come from
 * the URLs Utils holds by default.
 */
package computer.emulator.emulatorfire;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app against the stand-in of stubs/ and prints each list. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        int[][] screens = {{R.id.btnMoreApps, R.id.gvAppList}, {R.id.btnThemes, R.id.recycler}, {R.id.btnApps, R.id.recycler}};
        for (int[] screen : screens) {
            Activity activity = AppTest.open(screen[0]);
            System.out.println(activity.getLocalClassName() + ": " + AppTest.shown(activity, screen[1]));
        }
    }
}
