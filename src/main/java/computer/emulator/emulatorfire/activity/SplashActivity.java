/*
 * Shows a full-screen grid of apps loaded from a remote list, and opens a tapped app's link with
 * ACTION_VIEW. When online, onCreate first shows any list already held in the static
 * Utils.splashAppLists. It then asks AppListJSONParser for a fresh list, which comes back through
 * OnAppListReceived and replaces both that cache and the grid. When offline, it parses the JSON
 * stored under the preference key splash1_json instead. Each of these paths reaches the grid
 * through setGridView, which copies the given list into the appList field that the adapter and the
 * click handler share.
 */
package computer.emulator.emulatorfire.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import computer.emulator.emulatorfire.R;
import computer.emulator.emulatorfire.adapters.AppList_AdapterExit;
import computer.emulator.emulatorfire.background.Utils;
import computer.emulator.emulatorfire.model.AppList;
import computer.emulator.emulatorfire.parser.AppListJSONParser;
import computer.emulator.emulatorfire.parser.NetworkChangeReceiver;
import computer.emulator.emulatorfire.parser.PreferencesUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity implements AppListJSONParser.AppListListener {

    private LinearLayout loutApps;

    AppListJSONParser objAppListJSONParser;

    /**
     * Backing list of the grid's adapter. Item clicks index into it by position, so it must match
     * what the adapter shows.
     */
    ArrayList<AppList> appList;

    ExpandableGridView grid_list;

    private PreferencesUtils pref;
    /**
     * Number of entries displayList copies. setGridView sets it to the size of the incoming list
     * just before the copy.
     */
    int itemCount;
    BroadcastReceiver mNetworkBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // The views must be bound before setNetworkdetail, because setGridView reads loutApps,
        // appList and grid_list.
        setContentView(R.layout.activity_exit);
        objAppListJSONParser = new AppListJSONParser();
        pref = PreferencesUtils.getInstance(this);
        bindView();

        setNetworkdetail();
        grid_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Connectivity is checked at tap time, not taken from when the list was loaded.
                // With no network a toast is shown and no intent is sent.
                if (isOnline()) {
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(appList.get(position).getAppUrl()));
                    try {
                        startActivity(myAppLinkToMarket);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(SplashActivity.this, "You don't have Google Play installed",
                                Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(SplashActivity.this, "No internet connection", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }
    private void bindView() {

        grid_list = findViewById(R.id.gvAppList);
        grid_list.setExpanded(true);
        loutApps = findViewById(R.id.loutApps);
        loutApps.setVisibility(View.GONE);
        appList = new ArrayList<>();
    }

    private void setGridView(ArrayList<AppList> lstAppLists) {

        // Clearing first means each call replaces the grid contents instead of appending. A cached
        // list followed by a fresh one therefore shows only the fresh one.
        appList.clear();
        itemCount = lstAppLists.size();
        displayList(true, false, false, lstAppLists);
    }

    private void displayList(boolean show, boolean b1, boolean b2, ArrayList<AppList> lstAppLists) {

        if (show) {
            loutApps.setVisibility(View.VISIBLE);

            for (int d = 0; d < itemCount; d++) {
                appList.add(lstAppLists.get(d));

                Log.d("size", "setGridView: " + appList.size());

            }
            // A new adapter is built on each call, over the same appList.
            final AppList_AdapterExit adapterApp = new AppList_AdapterExit(this, appList, true);
            // Posted through runOnUiThread so the adapter is set on the UI thread, whatever thread
            // delivered the list.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    grid_list.setAdapter(adapterApp);
                }
            });

            grid_list.setVisibility(View.VISIBLE);
        } else {
            grid_list.setVisibility(View.GONE);
        }
    }

    private void requestAppList() {

        // Passes this activity as the listener. The fetched list arrives later in
        // OnAppListReceived.
        objAppListJSONParser.SelectAllApps(SplashActivity.this, Utils.strURLSplashHalf);
    }

    public void setNetworkdetail() {
        if (isOnline()) {
            // A non-empty cache from an earlier load is shown right away, so the grid is filled
            // while the new request is pending.
            if (Utils.splashAppLists.size() > 0) {
                setGridView(Utils.splashAppLists);
            }
            requestAppList();
        } else {
            showMoreApps();
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> appMasters) {
        // A null or empty result becomes an empty list, so setGridView never sees null. An
        // empty result leaves an empty grid.
        if (appMasters != null && appMasters.size() > 0) {
            Utils.splashAppLists = appMasters;
        } else {
            Utils.splashAppLists = new ArrayList<>();
        }
        setGridView(Utils.splashAppLists);
    }

    @Override
    public void OnAppListReceivedExit(ArrayList<AppList> appMasters) {

    }

    /**
     * Returns true only when the active network is connected or connecting and the Wi-Fi or mobile
     * network is as well. For example, an active network of another type, with Wi-Fi and mobile
     * both down, yields false.
     */
    private boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        boolean connected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (connected) {

            NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            connected = (mobileInfo != null && mobileInfo.isConnectedOrConnecting())
                    || (wifiInfo != null && wifiInfo.isConnectedOrConnecting());
        }
        return connected;
    }

    private void showMoreApps() {

        String strResponse = pref.getPrefString("splash1_json");


        // With no stored JSON, or a stored object whose data array is empty, the grid stays
        // hidden, because bindView set its container to GONE.
        if (!TextUtils.isEmpty(strResponse)) {

            try {
                JSONObject jsonRootObject = new JSONObject(strResponse);
                JSONArray jArray = jsonRootObject.getJSONArray("data");
                if (jArray.length() != 0) {
                    // This local list shadows the appList field; setGridView copies its entries
                    // into the field.
                    ArrayList<AppList> appList = objAppListJSONParser.SetAppListPropertiesFromJSONArray(jArray);
                    setGridView(appList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }



    @Override
    protected void onResume() {
        super.onResume();

        // A new receiver is created on every resume and kept in the field, so onPause unregisters
        // that same instance. The register and unregister calls must stay paired, because Android
        // throws when asked to unregister a receiver that is not registered.
        mNetworkBroadcastReceiver = new NetworkChangeReceiver(this);
        registerReceiver(mNetworkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

    }

    @Override
    protected void onPause() {
        super.onPause();

        unregisterReceiver(mNetworkBroadcastReceiver);
    }




}
