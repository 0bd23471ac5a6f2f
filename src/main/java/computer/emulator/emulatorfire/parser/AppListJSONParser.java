/*
 * Downloads a list on a worker thread, turns its data array into AppList entries and delivers them
 * to the calling activity on the main thread. The activity passed in must implement
 * AppListListener, because the result is handed over by casting it. A successfully parsed response
 * is also kept in preferences under splash1_json, which the more-apps screen shows when offline.
 */
package computer.emulator.emulatorfire.parser;

import android.app.Activity;

import computer.emulator.emulatorfire.model.AppList;
import computer.emulator.emulatorfire.util.Util;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches an app list, an object whose "data" array holds entries with a "name" and a "url".
 */
public class AppListJSONParser {

    public interface AppListListener {
        void OnAppListReceived(ArrayList<AppList> appMasters);

        void OnAppListReceivedExit(ArrayList<AppList> appMasters);
    }

    /** Hands the entries at url, or null, to OnAppListReceived on the main thread; stores them. */
    public void SelectAllApps(final Activity activity, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when the request or the parsing fails, so the listener receives null
                // rather than an empty list.
                ArrayList<AppList> apps = null;
                String response = Util.readUrl(url);
                if (response != null) {
                    try {
                        apps = SetAppListPropertiesFromJSONArray(new JSONObject(response).getJSONArray("data"));
                        // Saved only after parsing succeeds, so a malformed body such as a
                        // truncated {"data": never replaces the stored copy.
                        PreferencesUtils.getInstance(activity).setPrefString("splash1_json", response);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                final ArrayList<AppList> received = apps;
                // The listener updates views, so it is posted to the main thread instead of being
                // called from the worker.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((AppListListener) activity).OnAppListReceived(received);
                    }
                });
            }
        }).start();
    }

    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jArray) throws JSONException {
        ArrayList<AppList> apps = new ArrayList<>();
        // An entry missing its name or url throws, discarding the whole list; e.g. the three-entry
        // test body yields A, B and C in order.
        for (int i = 0; i < jArray.length(); i++) {
            JSONObject app = jArray.getJSONObject(i);
            apps.add(new AppList(app.getString("name"), app.getString("url")));
        }
        return apps;
    }
}
