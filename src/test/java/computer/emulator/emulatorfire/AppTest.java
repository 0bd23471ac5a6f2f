/*
 * Drives the app through Robolectric from its launcher activity against a local HttpServer that
 * answers every path with a settable status and body. Each test clicks a launcher button, starts
 * the activity that click requested, then checks its views, the shared preferences and the
 * server's request count. Connectivity is switched through the ConnectivityManager shadow. waitFor
 * polls while idling the main looper, so results posted from worker threads get delivered. setUp
 * resets the static URLs and the static more-apps list, since static state carries over between
 * tests.
 */
package computer.emulator.emulatorfire;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import computer.emulator.emulatorfire.activity.MainActivity;
import computer.emulator.emulatorfire.background.Utils;

import java.net.InetSocketAddress;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Each job, from the manifest's LAUNCHER activity on, against a list server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Three entries, A, B and C with urls a, b and c, so a screen showing them all reads A B C
     * with shown's trailing space.
     */
    static final String THREE = "{\"data\":[{\"name\":\"A\",\"url\":\"a\"},{\"name\":\"B\",\"url\":\"b\"},{\"name\":\"C\",\"url\":\"c\"}]}";

    HttpServer server;
    /**
     * volatile because the handler runs on the server's threads while the tests set the reply and
     * read the count.
     */
    volatile int status = 200;
    volatile String body = THREE;
    volatile int requests;
    ConnectivityManager connectivity;
    NetworkInfo mobile;
    SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the URLs.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests++;
            // body.length() equals the byte count only for ASCII bodies, which is what every test
            // sends.
            exchange.sendResponseHeaders(status, body.length());
            exchange.getResponseBody().write(body.getBytes());
            exchange.close();
        });
        server.start();
        // All three lists point at the server root, and the / context matches every path, so each
        // screen gets the same body.
        Utils.strURLSplashHalf = Utils.strURLThemes = Utils.strURLApps = "http://127.0.0.1:" + server.getAddress().getPort();
        Utils.splashAppLists.clear();
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved so online(true) can bring back the default active network after online(false)
        // removed it.
        mobile = connectivity.getActiveNetworkInfo();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    void online(boolean online) {
        // A null active network makes Util.isOnline false whatever the Wi-Fi or mobile state.
        shadowOf(connectivity).setActiveNetworkInfo(online ? mobile : null);
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 10 ms, about five seconds; it never fails by itself, so the
        // assertion after it reports a timeout.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(10);
            // Idling runs what worker threads posted with runOnUiThread, which is how fetched
            // lists reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Activity start(Intent intent) throws Exception {
        // setup drives the activity through create, start, resume and visible, so layouts and
        // onCreate work are done when it returns.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static Activity launch() throws Exception {
        return start(RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("computer.emulator.emulatorfire"));
    }

    static Activity open(int button) throws Exception {
        Activity launcher = launch();
        launcher.findViewById(button).performClick();
        // Under Robolectric the click only records the Intent, so the target activity is built
        // here with that Intent and its extras.
        return start(shadowOf(launcher).getNextStartedActivity());
    }

    static String shown(Activity activity, int grid) throws Exception {
        ViewGroup view = activity.findViewById(grid);
        // Waits for cells to appear, then joins their texts, each followed by a space, e.g. A B C
        // with a trailing space.
        waitFor(() -> view.getChildCount() > 0);
        String names = "";
        for (int i = 0; i < view.getChildCount(); i++) {
            names += ((TextView) view.getChildAt(i)).getText() + " ";
        }
        return names;
    }

    @Test
    public void pickedWallpaperBecomesTheBackgroundOnDoneOnly() throws Exception {
        Activity launcher = launch();
        Drawable before = launcher.getWindow().getDecorView().getBackground();
        launcher.findViewById(R.id.btnWallpaper).performClick();
        ShadowActivity.IntentForResult request = shadowOf(launcher).getNextStartedActivityForResult();
        // Back first, then done, with one request reused so the background can be compared against
        // the same starting one.
        for (int button : new int[] {R.id.iv_back, R.id.iv_done}) {
            Activity picker = start(request.intent);
            picker.findViewById(R.id.wall2).performClick();
            // Picking wall2 and then wall5 must leave only marker5 visible, so the markers show
            // just the latest pick.
            picker.findViewById(R.id.wall5).performClick();
            for (int marker : new int[] {R.id.marker1, R.id.marker2, R.id.marker3, R.id.marker4, R.id.marker5, R.id.marker6}) {
                assertEquals(marker == R.id.marker5, picker.findViewById(marker).getVisibility() == View.VISIBLE);
            }
            assertEquals(0xFF8E24AA, MainActivity.scaledImage.getPixel(0, 0));
            picker.findViewById(button).performClick();
            // Delivers whatever result code the picker set, as the system would when the picker
            // returns.
            shadowOf(launcher).receiveResult(request.intent, shadowOf(picker).getResultCode(), null);
            // Only done changes the window background; back leaves the earlier one in place.
            assertEquals(button == R.id.iv_done, before != launcher.getWindow().getDecorView().getBackground());
        }
        // The background draws the very bitmap held in MainActivity.scaledImage.
        assertSame(MainActivity.scaledImage, ((BitmapDrawable) launcher.getWindow().getDecorView().getBackground()).getBitmap());
    }

    @Test
    public void moreAppsOfflineShowsTheStoredListWhoseLinksOpenOnlyOnline() throws Exception {
        online(false);
        Activity activity = null;
        // Stored values are nothing, an empty data array and three entries; only the last makes
        // the apps layout visible.
        for (String stored : new String[] {"", "{\"data\":[]}", THREE}) {
            preferences.edit().putString("splash1_json", stored).apply();
            activity = open(R.id.btnMoreApps);
            assertEquals(stored == THREE, activity.findViewById(R.id.loutApps).getVisibility() == View.VISIBLE);
        }
        assertEquals("A B C ", shown(activity, R.id.gvAppList));
        // Offline, the grid is filled from the stored copy without a single request.
        assertEquals(0, requests);

        GridView grid = activity.findViewById(R.id.gvAppList);
        // Position 1 is B: offline the tap only shows a toast, and once online it opens b.
        grid.performItemClick(null, 1, 1);
        assertEquals("No internet connection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        online(true);
        grid.performItemClick(null, 1, 1);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("b", opened.getDataString());
    }

    @Test
    public void moreAppsFetchesTheListOnlineAndWhenTheNetworkComesBack() throws Exception {
        online(false);
        Activity activity = open(R.id.btnMoreApps);
        online(true);
        // Opening offline made no request; once online, the connectivity broadcast alone triggers
        // the fetch.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals("A B C ", shown(activity, R.id.gvAppList));
        assertEquals(THREE, preferences.getString("splash1_json", ""));

        assertEquals("A B C ", shown(open(R.id.btnMoreApps), R.id.gvAppList));
        // The reopened screen may show the list before its own request arrives, so the count is
        // awaited.
        waitFor(() -> requests == 2);
        assertEquals(2, requests);
    }

    @Test
    public void moreAppsFailedOrMalformedListLeavesAnEmptyGrid() throws Exception {
        // A truncated body: with status 500 readUrl returns null, and with 200 parsing throws;
        // both must leave an empty adapter and nothing stored.
        body = "{\"data\":";
        for (int code : new int[] {500, 200}) {
            status = code;
            GridView grid = open(R.id.btnMoreApps).findViewById(R.id.gvAppList);
            waitFor(() -> grid.getAdapter() != null);
            assertEquals(0, grid.getAdapter().getCount());
        }
        assertEquals(2, requests);
        assertEquals("", preferences.getString("splash1_json", ""));
    }

    @Test
    public void themesAndAppsAreFetchedStoredAndFetchedAgainAfterThirtyMinutes() throws Exception {
        String[] dateKeys = {"theme_date", "cs_apps_date"};
        int[] buttons = {R.id.btnThemes, R.id.btnApps};
        for (int section = 0; section < 2; section++) {
            requests = 0;
            // Fetched, then read from the database, then fetched again once 31 minutes old.
            for (int expected : new int[] {1, 1, 2}) {
                if (expected == 2) {
                    // Set 31 minutes back, so the stored age passes thirty minutes and the third
                    // open fetches again.
                    preferences.edit().putString(dateKeys[section], "" + (System.currentTimeMillis() - 31 * 60000)).apply();
                }
                assertEquals("A B C ", shown(open(buttons[section]), R.id.recycler));
                assertEquals(expected, requests);
            }
            // Each fetch rewrites the date key with the current time.
            assertTrue(System.currentTimeMillis() - Long.parseLong(preferences.getString(dateKeys[section], "")) < 60000);
        }
    }

    @Test
    public void themesFailedFetchOrOfflineShowsAToast() throws Exception {
        status = 500;
        open(R.id.btnThemes);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not load the list", ShadowToast.getTextOfLatestToast());
        // The latest dialog must be closed once the fetch has failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        online(false);
        open(R.id.btnThemes);
        // Offline, the screen shows its toast without a request, so the count stays at the one
        // from the first open.
        assertEquals("Internet is unavailable", ShadowToast.getTextOfLatestToast());
        assertEquals(1, requests);
    }

    @Test
    public void themesTapBackAndAppBar() throws Exception {
        Activity activity = open(R.id.btnApps);
        shown(activity, R.id.recycler);
        ((ViewGroup) activity.findViewById(R.id.recycler)).getChildAt(2).performClick();
        assertEquals("c", shadowOf(activity).getNextStartedActivity().getDataString());

        AppBarLayout appBar = activity.findViewById(R.id.appbar);
        CollapsingToolbarLayout toolbar = activity.findViewById(R.id.collapsing_toolbar);
        // Collapsed, the toolbar title is the app name; expanded, it is a single space.
        appBar.setExpanded(false, false);
        waitFor(() -> !" ".equals(toolbar.getTitle()));
        assertEquals(activity.getString(R.string.app_name), toolbar.getTitle());
        appBar.setExpanded(true, false);
        waitFor(() -> " ".equals(toolbar.getTitle()));
        assertEquals(" ", toolbar.getTitle());

        activity.onBackPressed();
        // Back must leave with the left-in and left-out transition.
        assertEquals(R.anim.anim_left_in, shadowOf(activity).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.anim_left_out, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }
}
