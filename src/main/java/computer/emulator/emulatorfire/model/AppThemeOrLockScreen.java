/*
 * The same name and URL pair, typed for the themes and apps grid.
 */
package computer.emulator.emulatorfire.model;

public class AppThemeOrLockScreen extends AppList {

    public AppThemeOrLockScreen(String appName, String appUrl) {
        super(appName, appUrl);
    }
}
