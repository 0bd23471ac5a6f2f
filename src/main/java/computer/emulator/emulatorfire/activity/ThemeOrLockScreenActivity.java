/*
 * Shows a two-column grid of themes or launcher apps, chosen by the activity_name intent extra,
 * and keeps each downloaded list in a local table through ResponsesDAO. onCreate sets up the views
 * and, when online, calls addAppsAndGamesSection. That method checks which responses are already
 * stored and passes the matching URL, row name and preference key to displayData. displayData
 * either parses the stored row or calls fetchResponse, which downloads on a worker thread, saves
 * the row and a timestamp, then parses. parseAppThemesResponse refills appThems in place and
 * notifies the adapter that was built on that list.
 */
package computer.emulator.emulatorfire.activity;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.view.ContextThemeWrapper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import computer.emulator.emulatorfire.DB.ResponsesDAO;
import computer.emulator.emulatorfire.DB.ResponsesTable;
import computer.emulator.emulatorfire.R;
import computer.emulator.emulatorfire.adapters.RecyclerViewAdapter;
import computer.emulator.emulatorfire.background.Utils;
import computer.emulator.emulatorfire.model.AppList;
import computer.emulator.emulatorfire.model.AppThemeOrLockScreen;
import computer.emulator.emulatorfire.parser.AppListJSONParser;
import computer.emulator.emulatorfire.util.Util;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeOrLockScreenActivity extends AppCompatActivity {

    /**
     * Rows loaded from ResponsesDAO. They are reloaded in addAppsAndGamesSection and read by
     * displayData when it uses a stored response.
     */
    private List<ResponsesTable> responsesInfo;
    private ResponsesDAO responsesInfoDao;
    private SharedPreferences sharedPreferences;
    CollapsingToolbarLayout collapsingToolbar;
    private RecyclerViewAdapter adapter;
    public SharedPreferences.Editor editor;
    private ProgressDialog pd_progressDialog;
    /**
     * Shared with the RecyclerViewAdapter. It is only cleared and refilled in place, never
     * replaced, so notifyDataSetChanged reaches the adapter.
     */
    private ArrayList<AppThemeOrLockScreen> appThems = new ArrayList<>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_activity);
        // Non-cancelable spinner shown while fetchResponse is downloading.
        pd_progressDialog = new ProgressDialog(new ContextThemeWrapper(this, R.style.AlertDialogCustom));
        pd_progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        pd_progressDialog.setMessage(" Please wait...");
        pd_progressDialog.setCancelable(false);
        pd_progressDialog.setTitle("Loading");
        responsesInfoDao = new ResponsesDAO();
        responsesInfo = responsesInfoDao.getAll();
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        editor = sharedPreferences.edit();
        String activity_name = getIntent().getStringExtra("activity_name");
        collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setTitle(" ");
        AppBarLayout appBarLayout = findViewById(R.id.appbar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            boolean isShow = false;
            int scrollRange = -1;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The total scroll range is read once, on the first callback, and reused after
                // that.
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }
                // verticalOffset runs from 0 down to minus the scroll range, so the sum is zero
                // only when the bar is fully collapsed; for example, a range of 300 and an offset
                // of -300. The app name is shown then, and the blank title returns on the first
                // offset change after that.
                if (scrollRange + verticalOffset == 0) {
                    collapsingToolbar.setTitle(getString(R.string.app_name));
                    isShow = true;
                } else if (isShow) {
                    collapsingToolbar.setTitle(" ");
                    isShow = false;
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setHasFixedSize(true);
        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(this, R.dimen.large_margin);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new RecyclerViewAdapter(this, appThems, activity_name);

        recyclerView.setAdapter(adapter);
        // Offline, nothing is loaded, not even a stored response, and the grid stays empty.
        if (Util.isOnline(this)) {
            addAppsAndGamesSection(activity_name);
        } else {
            Toast.makeText(this, "Internet is unavailable", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_left_in, R.anim.anim_left_out);
    }


    private void addAppsAndGamesSection(String activity_name) {
        responsesInfo.clear();
        // The rows are read again here so that the flags and displayData see the current table.
        responsesInfo = responsesInfoDao.getAll();
        boolean isThemeResponseExist = false;
        boolean isCSAppsResponseExist = false;
        for (int i = 0; i < responsesInfo.size(); i++) {
            if (responsesInfo.get(i).name.equals("appThems")) {
                isThemeResponseExist = true;
            } else if (responsesInfo.get(i).name.equals("AppsCSApps")) {
                isCSAppsResponseExist = true;

            }
        }

        // activity_name must not be null, because a Java switch on a null String throws
        // NullPointerException. Unknown names display nothing.
        switch (activity_name) {
            case "theme_activity":
                displayData(isThemeResponseExist, activity_name, Utils.strURLThemes, "appThems", "theme_date");
                break;
            case "computer.launcher_apps_activity":
                displayData(isCSAppsResponseExist, activity_name, Utils.strURLApps, "AppsCSApps", "cs_apps_date");
                break;
        }
    }


    public void displayData(boolean isResponseExist, String activity_name, String url, String name, String date) {
        // The date key holds a stored timestamp string, and "" means none was stored. The
        // condition holds only when a stored response exists and Util.calculateTimeDifference
        // reports more than 30 since that timestamp; the list is then fetched again.
        if (!sharedPreferences.getString(date, "").equals("") && isResponseExist
                && Util.calculateTimeDifference(sharedPreferences.getString(date, "")) > 30) {
            fetchResponse(url, name, date);
        } else if (isResponseExist) {
            // Every stored row with this name is parsed. Each parse clears the list first, so the
            // last matching row is the one shown.
            for (ResponsesTable responseInfo : responsesInfo) {
                if (responseInfo.name.equals(name)) {
                    parseAppThemesResponse(responseInfo.response, url, name);
                }
            }
        } else {
            // Nothing is stored under this name, so the list is downloaded whatever the date key
            // holds.
            fetchResponse(url, name, date);
        }
    }


    /** Fetches url off the main thread, stores the response under name and the time under date. */
    private void fetchResponse(final String url, final String name, final String date) {
        pd_progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread. The result is handed back to the UI thread, where the
                // dialog and the views are touched.
                final String response = Util.readUrl(url);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pd_progressDialog.dismiss();
                        // On a failed read nothing is saved and the timestamp is left as it was,
                        // so the next visit tries the download again.
                        if (response == null) {
                            Toast.makeText(ThemeOrLockScreenActivity.this, "Could not load the list", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        responsesInfoDao.save(name, response);
                        // Stored as a millisecond string, which is the value displayData passes to
                        // Util.calculateTimeDifference.
                        editor.putString(date, String.valueOf(System.currentTimeMillis())).apply();
                        parseAppThemesResponse(response, url, name);
                    }
                });
            }
        }).start();
    }


    private void parseAppThemesResponse(String response, String url, String name) {
        try {
            JSONObject list = new JSONObject(response);
            // Cleared only after the JSON object has parsed, so a response that is not a JSON
            // object leaves the current grid unchanged.
            appThems.clear();
            for (AppList app : new AppListJSONParser().SetAppListPropertiesFromJSONArray(list.getJSONArray("data"))) {
                appThems.add(new AppThemeOrLockScreen(app.getAppName(), app.getAppUrl()));
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // The dialog is dismissed when the screen leaves the foreground, so it is not left
        // showing.
        if (pd_progressDialog != null && pd_progressDialog.isShowing())
            pd_progressDialog.dismiss();

    }


}
