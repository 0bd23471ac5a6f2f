/*
 * Keeps the running Application in a static field so code without a Context, such as ResponsesDAO,
 * can reach one.
 */
package computer.emulator.emulatorfire;

import android.app.Application;

/** Hands its Context to classes that are created without one. */
public class App extends Application {

    public static App instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
